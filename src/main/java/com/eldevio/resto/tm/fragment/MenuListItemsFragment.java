/*
 * Lists the cart items of one menu category. On view creation it walks that category's items in
 * StateValue.allItems and adds a key for each price variant that the host CapitanTablesActivity
 * reports as contained. The category key and a position come in through the arguments bundle. The
 * list is redrawn each time the fragment's menu becomes visible.
 */
package com.eldevio.resto.tm.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.eldevio.pos.common.model.PricePerUnit;
import com.eldevio.pos.common.model.Items;
import com.eldevio.pos.common.singleton.StateValue;
import com.eldevio.resto.tablemanagement.LayoutIds;
import com.eldevio.resto.tablemanagement.ViewIds;
import com.eldevio.pos.park.activity.CapitanTablesActivity;
import com.eldevio.pos.park.adapter.CartItemAdapter;

public class MenuListItemsFragment extends Fragment {

    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    public String categoryKey;
    public int menuPosition;
    public CartItemAdapter adapter;
    public RecyclerView recyclerView;

    public View rootView;

    public MenuListItemsFragment() {
    }

    public static MenuListItemsFragment newInstance(String param1, int menuPosition) {
        MenuListItemsFragment fragment = new MenuListItemsFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putInt(ARG_PARAM2, menuPosition);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // Without arguments categoryKey stays null, and getString also gives null for a
            // missing key; either way the item loading below is skipped.
            categoryKey = getArguments().getString(ARG_PARAM1);
            menuPosition = getArguments().getInt(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(LayoutIds.FRAGMENT_MENU_LIST_ITEMS, container, false);
        recyclerView = rootView.findViewById(ViewIds.RECYCLER_VIEW);
        adapter = new CartItemAdapter(getActivity());
        LinearLayoutManager llm = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(llm);
        recyclerView.setAdapter(adapter);
        recyclerView.setNestedScrollingEnabled(false);
        if (adapter != null) {
            // A null key or one absent from StateValue.allItems leaves the adapter empty, but it
            // is still notified.
            if (categoryKey != null && StateValue.allItems.containsKey(categoryKey)) {
                for (Items items : StateValue.allItems.get(categoryKey)) {
                    // Items with no price list are skipped, since the inner loop cannot iterate a
                    // null list.
                    if (items.getPrice_unit() == null) {
                        continue;
                    }
                    for (PricePerUnit price_unit : items.getPrice_unit()) {
                        // getActivity is checked because the fragment may not be attached; the
                        // cast assumes the host is CapitanTablesActivity.
                        if (getActivity() != null && ((CapitanTablesActivity) getActivity()).containsProduct(items.getoId() + "_" + price_unit.getId())) {
                            // A key is the item id and the price unit id joined by an underscore,
                            // for example item "abc" with unit "u1" gives "abc_u1". The same
                            // string is what containsProduct is asked about.
                            adapter.addItem(items.getoId() + "_" + price_unit.getId());
                        }
                    }
                }
            }
            adapter.notifyDataSetChanged();
        }

        return rootView;
    }

    @Override
    public void onStart() {
        super.onStart();

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void setMenuVisibility(boolean isVisibleToUser) {
        // setMenuVisibility can run before onCreateView, so the null check avoids an adapter that
        // does not exist yet. When the fragment is shown, the list is redrawn from the adapter's
        // current keys.
        if (isVisibleToUser && adapter != null) {
            adapter.notifyDataSetChanged();
        }
        super.setMenuVisibility(isVisibleToUser);
    }
}
