package com.eldevio.pos.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.eldevio.pos.app.AppState;
import com.eldevio.pos.common.model.Items;
import com.eldevio.pos.common.model.PricePerUnit;
import com.eldevio.pos.park.IdResources;
import com.eldevio.pos.park.LayoutIds;
import com.eldevio.pos.park.activity.CapitanTablesActivity;
import com.eldevio.pos.park.adapter.CartItemAdapter;
import com.eldevio.pos.tableorder.OrderSaveCallback;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link TableItemsFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class TableItemsFragment extends Fragment implements OrderSaveCallback {
    // TODO: Rename parameter arguments, choose names that match
    // the fragment initialization parameters, e.g. ARG_ITEM_NUMBER
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private View rootView;
    // TODO: Rename and change types of parameters
    private String categoryKey;
    private CartItemAdapter adapter;

    private RecyclerView itemsList;

    public TableItemsFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment TableItemsFragment.
     */
    public static TableItemsFragment newInstance(String param1, int param2) {
        // param1 is the category key whose cart items this page lists.
        TableItemsFragment fragment = new TableItemsFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putInt(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            categoryKey = getArguments().getString(ARG_PARAM1);
            int param2 = getArguments().getInt(ARG_PARAM2);
        }
    }

    /**
     * The host must be a CapitanTablesActivity. This fragment registers with it as the cart
     * callback, then lists every item and price pair of the category that the cart contains.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(LayoutIds.fragmentTableItems, container, false);
        ((CapitanTablesActivity)getActivity()).onCartEvent(this);
        itemsList=(RecyclerView)rootView.findViewById(IdResources.itemsList);
        adapter=new CartItemAdapter(getActivity());
        LinearLayoutManager layoutManager=new LinearLayoutManager(getActivity());
        itemsList.setLayoutManager(layoutManager);
        itemsList.setItemAnimator(new DefaultItemAnimator());
        itemsList.setAdapter(adapter);
        itemsList.setNestedScrollingEnabled(false);
        if(adapter!=null) {
            // A null or unknown category leaves the list empty. Cart keys are the item id and the
            // price-unit id joined by an underscore: item "A1" with price unit "p2" gives "A1_p2".
            if(categoryKey!=null&&AppState.itemsByCategory.containsKey(categoryKey)) {
                for (Items item : AppState.itemsByCategory.get(categoryKey)) {
                    for (PricePerUnit price:item.getPrice_unit())
                    if(getActivity()!=null&&((CapitanTablesActivity) getActivity()).containsProduct(item.getoId() + "_" + price.getId()))
                        adapter.addItem(item.getoId() + "_" + price.getId());
                }
            }
            adapter.notifyDataSetChanged();
        }
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
    }
    @Override
    public void onStart() {
        super.onStart();
    }
    @Override
    public void setMenuVisibility(final boolean visible) {
        // Each time the fragment is made visible, rows are rebound from what the adapter holds
        // now. Before onCreateView the adapter is null, so nothing happens.
        if (visible) {
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }
        super.setMenuVisibility(visible);
    }
}
