/*
 * Lists inventory items held in memory by AppState, either all items when tabType is 0 or
 * favorites when it is 2, with no query of its own. All items pass through the static items list
 * shared by every instance: onCreateView and onDataChanged clear it and copy AppState.items into
 * it before handing it to the adapter. Favorites come from the "fav" entry of
 * AppState.itemsByCategory. The fragment registers itself with InventoryMainActivity through
 * setListFragment and, as an ItemListCallback, gets refreshItems and onDataChanged calls from
 * there.
 */
package com.eldevio.com.inventory.additem;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.eldevio.com.inventory.IdRes;
import com.eldevio.com.inventory.LayoutRes;
import com.eldevio.com.inventory.StringRes;
import com.eldevio.com.inventory.activity.InventoryMainActivity;
import com.eldevio.com.inventory.adapter.ItemAdapter;
import com.eldevio.com.inventory.callback.ItemListCallback;
import com.eldevio.pos.app.AppState;
import com.eldevio.pos.common.helper.Constant;
import com.eldevio.pos.common.model.Items;

import java.util.ArrayList;
import java.util.List;

public class ItemListFragment extends Fragment implements ItemListCallback {

    private View rootView;
    private RecyclerView recyclerView;

    /**
     * Static, so every instance reads and refills the same list.
     */
    public static List<Items> items = new ArrayList<>();
    /**
     * 0 shows all items and 2 shows favorites; any other value loads neither.
     */
    private int tabType;
    private ItemAdapter adapter;

    @Override
    public void refreshItems() {
        // Pushes the shared list to the adapter again without copying from AppState.
        loadAllItems();
    }

    /**
     * Refreshes the current rows, then reloads whichever set the tab shows.
     */
    private void refresh() {
        if (getActivity() != null) {
            if (adapter != null) {

                adapter.notifyDataSetChanged();
            }

            if (tabType == 0) {
                loadAllItems();
            } else if (tabType == 2) {
                loadFavorites();
            }
        }
    }

    private void loadAllItems() {
        // The adapter is null until onCreateView runs, so an earlier call does nothing; the empty
        // view follows the adapter's allItems size.
        if (adapter != null) {
            adapter.setItems(items);
            if (adapter.allItems.size() == 0) {
                rootView.findViewById(IdRes.emptyView).setVisibility(View.VISIBLE);
            } else {
                rootView.findViewById(IdRes.emptyView).setVisibility(View.GONE);
            }
        }
    }

    private void loadFavorites() {

        TextView tv = rootView.findViewById(IdRes.titleText);
        // The favorites title is the string resource with a star on each side.
        tv.setText("★ "+getString(StringRes.favorites)+" ★");

        // Only the presence of the "fav" key decides the empty view, so a present but empty
        // favorites list still hides it.
        if (AppState.itemsByCategory.containsKey("fav")) {
            adapter.setItems(AppState.itemsByCategory.get("fav"));
            rootView.findViewById(IdRes.emptyView).setVisibility(View.GONE);
        } else {
            rootView.findViewById(IdRes.emptyView).setVisibility(View.VISIBLE);

        }


    }

    /**
     * tabType is stored as an int under "param1" and read back in onCreate.
     */
    public static ItemListFragment newInstance(int tabType, String param2) {
        ItemListFragment fragment = new ItemListFragment();
        Bundle args = new Bundle();
        args.putInt("param1", tabType);
        args.putString("param2", param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            tabType = getArguments().getInt("param1");
            getArguments().getString("param2");
        }

    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(LayoutRes.fragmentItemList, container, false);
        if (getActivity() != null) {

            recyclerView = (RecyclerView) rootView.findViewById(IdRes.recyclerView);
            // Refills the shared list from AppState before the adapter exists; loadAllItems later
            // hands it to the adapter.
            items.clear();
            items.addAll(AppState.items);

            if (Constant.isLandScape(getActivity())) {
                recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 2));
            } else {
                LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity());

                recyclerView.setLayoutManager(mLayoutManager);
            }
            recyclerView.setItemAnimator(new DefaultItemAnimator());
            // This linear manager replaces the one set just above, so the list is linear in either
            // orientation.
            LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
            recyclerView.setLayoutManager(mLayoutManager);
            recyclerView.setItemAnimator(new DefaultItemAnimator());

            // The adapter starts empty, and the tab-specific load below fills it.
            adapter = new ItemAdapter(getActivity(), new ArrayList<Items>(), false);
            recyclerView.setAdapter(adapter);
            ((InventoryMainActivity) getActivity()).setListFragment(this);


            if (tabType == 0) {
                TextView tv = rootView.findViewById(IdRes.titleText);
                tv.setText(StringRes.allItems);
                loadAllItems();
            } else if (tabType == 2) {
                loadFavorites();
            }
        }
        return rootView;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Only reloads once the view exists, since refresh and the loaders use rootView.
        if (isVisibleToUser && getView() != null) {
            refresh();
        }
    }

    @Override
    public void onTabSelected(boolean isSelected) {

    }

    @Override
    public void onDataChanged() {
        // Copies AppState.items into the shared list, then shows it through loadAllItems.
        items.clear();
        items.addAll(AppState.items);

        loadAllItems();

    }

}
