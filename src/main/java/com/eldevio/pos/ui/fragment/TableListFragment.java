package com.eldevio.pos.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.eldevio.pos.park.IdResources;
import com.eldevio.pos.park.LayoutIds;
import com.eldevio.pos.park.activity.CapitanTablesActivity;
import com.eldevio.pos.park.adapter.SelectedItemsAdapter;
import com.eldevio.pos.tableorder.OrderSaveCallback;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link TableListFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class TableListFragment extends Fragment implements OrderSaveCallback {
    // TODO: Rename parameter arguments, choose names that match
    // the fragment initialization parameters, e.g. ARG_ITEM_NUMBER
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private View rootView;
    private SelectedItemsAdapter adapter;

    private RecyclerView listView;

    public TableListFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment TableListFragment.
     */
    // TODO: Rename and change types and number of parameters
    public static TableListFragment newInstance(String param1, String param2) {
        // Both strings are stored in the arguments Bundle under ARG_PARAM1 and ARG_PARAM2.
        TableListFragment fragment = new TableListFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            String mParam1 = getArguments().getString(ARG_PARAM1);
            String mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    /**
     * The host must be a CapitanTablesActivity. This fragment registers with it as the cart
     * callback before the list is built. The rows come from SelectedItemsAdapter, which is built
     * with that activity.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(LayoutIds.fragmentTableList, container, false);
        ((CapitanTablesActivity) getActivity()).onCartEvent(this);
        listView = (RecyclerView) rootView.findViewById(IdResources.itemsList);
        adapter = new SelectedItemsAdapter(getActivity());
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        listView.setLayoutManager(layoutManager);
        listView.setItemAnimator(new DefaultItemAnimator());
        listView.setAdapter(adapter);
        // With nested scrolling off, the list moves together with an enclosing scroll container
        // instead of scrolling on its own.
        listView.setNestedScrollingEnabled(false);
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void setMenuVisibility(final boolean visible) {
        // Each time the fragment is made visible, rows are rebound from the adapter's current
        // data. Before onCreateView the adapter is null, so nothing happens.
        if (visible) {
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }
        super.setMenuVisibility(visible);
    }
}
