/*
 * Shows AppState.items in a searchable grid for changing a receipt's items; the adapter is given
 * this fragment through setCart. On save, whatever receiptItems holds is passed to
 * EditReceiptActivity.mergeStockChanges, the adapter is cleared and the activity goes back. Every
 * text change in the search box calls adapter.filter with the current text.
 */
package com.eldevio.pos.receipt.changes;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.eldevio.pos.app.AppState;
import com.eldevio.pos.common.helper.Constant;
import com.eldevio.pos.common.helper.LocalSave;
import com.eldevio.pos.common.model.Items;
import com.eldevio.pos.resource2.LayoutIds;
import com.eldevio.pos.resource2.ResourceIds;
import com.eldevio.pos.receipt.activity.EditReceiptActivity;
import com.eldevio.pos.receipt.adapter.ItemsAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class ReceiptItemsFragment extends Fragment {
    /**
     * Passed as it stands to mergeStockChanges on save. The shown fragment code only reads it; the
     * adapter can reach this public field through setCart.
     */
    public Map<String, Map<String, Map<String, Object>>> receiptItems = new HashMap<>();
    private RecyclerView itemList;
    private ItemsAdapter adapter;
    private View rootView;

    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    public ReceiptItemsFragment() {
        // Required empty public constructor
    }

    public static ReceiptItemsFragment newInstance(String param1, String param2) {
        ReceiptItemsFragment fragment = new ReceiptItemsFragment();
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
            getArguments().getString(ARG_PARAM1);
            getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(LayoutIds.receiptItemsLayout, container, false);
        if (getActivity() != null) {
            // emptyView visibility follows the LocalSave.getEmpty flag.
            if (getActivity() != null && LocalSave.getEmpty(getActivity())) {
                rootView.findViewById(ResourceIds.emptyView).setVisibility(View.VISIBLE);
            } else {
                rootView.findViewById(ResourceIds.emptyView).setVisibility(View.GONE);
            }

            // The progress view is shown, the adapter is filled synchronously from AppState.items,
            // and the progress view is hidden again within the same call.
            rootView.findViewById(ResourceIds.progressView).setVisibility(View.VISIBLE);
            adapter = new ItemsAdapter(new ArrayList(), getContext());
            adapter.setCart(this);
            itemList = (RecyclerView) rootView.findViewById(ResourceIds.itemsRecycler);
            for (Items item : AppState.items) {
                adapter.addItem(item);
            }
            rootView.findViewById(ResourceIds.progressView).setVisibility(View.GONE);
            // The grid has 3 columns, or 5 when Constant.isLandScape reports landscape.
            int size = 3;
            if (getActivity() != null) {
                if (Constant.isLandScape(getActivity())) size = 5;
            }
            rootView.findViewById(ResourceIds.backButton).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (getActivity() != null) {
                        getActivity().onBackPressed();
                    }
                }
            });
            rootView.findViewById(ResourceIds.saveButton).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((EditReceiptActivity)getActivity()).mergeStockChanges(receiptItems);
                    // The adapter is cleared only after mergeStockChanges has received
                    // receiptItems, and just before going back.
                    adapter.clearItems();
                    getActivity().onBackPressed();
                }
            });
            itemList.setLayoutManager(new GridLayoutManager(getActivity(), size));
            itemList.setItemAnimator(new DefaultItemAnimator());
            // Nested scrolling is turned off on the list.
            itemList.setNestedScrollingEnabled(false);
            itemList.setAdapter(adapter);

            ((EditText) rootView.findViewById(ResourceIds.searchInput)).addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    if (getActivity() != null) {
                        // Filtering runs on every keystroke with the full current text; clearing
                        // the box passes an empty string.
                        adapter.filter(s.toString());
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });

        }
        return rootView;
    }

}
