/*
 * Shows one vertical RecyclerView, with default item animations, whose adapter is the unitAdapter
 * field of the hosting AddItemsActivity. The page keeps no list of its own. The activity owns the
 * adapter and its data, so any change the activity makes through that adapter shows here without
 * this page being told. newInstance packs its two strings into the arguments bundle.
 */
package com.eldevio.com.inventory.additem;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.eldevio.com.inventory.R;
import com.eldevio.com.inventory.activity.AddItemsActivity;

/**
 * Second page of AddItemsActivity: each price unit with its prices and its recent stock history,
 * through the activity's own PriceAdapter, which it refreshes when this page is entered.
 */
public class SecondaryFragment extends Fragment {

    public static SecondaryFragment newInstance(String param1, String param2) {
        SecondaryFragment fragment = new SecondaryFragment();
        Bundle args = new Bundle();
        args.putString("param1", param1);
        args.putString("param2", param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_item_secondary, container, false);
        RecyclerView recyclerView = rootView.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        // Casts the host to AddItemsActivity, so this page can only be shown inside that activity;
        // under any other host the cast throws.
        recyclerView.setAdapter(((AddItemsActivity) getActivity()).unitAdapter);
        return rootView;
    }
}
