/*
 * Shows table orders in a vertical list backed by a TableOrdersAdapter built from the host
 * activity. The two string arguments are read into orderKey and orderFilter in onCreate. The rows
 * the adapter holds are redrawn each time the fragment's menu becomes visible.
 */
package com.eldevio.resto.tm.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.eldevio.resto.tablemanagement.LayoutIds;
import com.eldevio.resto.tablemanagement.ViewIds;
import com.eldevio.pos.park.adapter.TableOrdersAdapter;

public class TableOrdersFragment extends Fragment {

    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    public String orderKey, orderFilter;

    public TableOrdersAdapter adapter;
    public RecyclerView recyclerView;

    public View rootView;

    public TableOrdersFragment() {

    }

    public static TableOrdersFragment newInstance(String param1, String param2) {
        TableOrdersFragment fragment = new TableOrdersFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments both fields stay null, and getString also gives null for a missing
        // key.
        if (getArguments() != null) {
            orderKey = getArguments().getString(ARG_PARAM1);
            orderFilter = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(LayoutIds.FRAGMENT_TABLE_ORDERS, container, false);
        recyclerView = rootView.findViewById(ViewIds.RECYCLER_VIEW);
        adapter = new TableOrdersAdapter(getActivity());
        LinearLayoutManager llm = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(llm);
        recyclerView.setAdapter(adapter);
        // Nested scrolling is turned off so the list moves with an enclosing scrolling parent
        // rather than scrolling on its own.
        recyclerView.setNestedScrollingEnabled(false);
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void setMenuVisibility(boolean isVisibleToUser) {
        // setMenuVisibility can arrive before onCreateView has built the adapter, hence the null
        // check. When the fragment is shown, the whole list is redrawn.
        if (isVisibleToUser && adapter != null) {
            adapter.notifyDataSetChanged();
        }
        super.setMenuVisibility(isVisibleToUser);
    }
}
