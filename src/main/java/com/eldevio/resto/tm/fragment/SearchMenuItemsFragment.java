/*
 * Shows cart items from the whole menu with a search box above them. On view creation it adds a
 * key for each price variant in StateValue.allItemsList that the host CapitanTablesActivity
 * reports as contained, then filters the adapter on every text change. Its two arguments are read
 * into filterKey and filterValue, and the back button leaves through the activity's back press.
 */
package com.eldevio.resto.tm.fragment;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.eldevio.pos.common.helper.CrashlyticsReff;
import com.eldevio.pos.common.model.PricePerUnit;
import com.eldevio.pos.common.model.Items;
import com.eldevio.pos.common.singleton.StateValue;
import com.eldevio.resto.tablemanagement.LayoutIds;
import com.eldevio.resto.tablemanagement.ViewIds;
import com.eldevio.pos.park.activity.CapitanTablesActivity;
import com.eldevio.pos.park.adapter.CartItemAdapter;

import java.util.List;

public class SearchMenuItemsFragment extends Fragment {

    public CartItemAdapter adapter;
    public RecyclerView recyclerView;
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    public String filterKey, filterValue;

    public View rootView;

    public SearchMenuItemsFragment() {
    }

    public static SearchMenuItemsFragment newInstance(String param1, String param2) {
        SearchMenuItemsFragment fragment = new SearchMenuItemsFragment();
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
            filterKey = getArguments().getString(ARG_PARAM1);
            filterValue = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(LayoutIds.FRAGMENT_SEARCH_MENU_ITEMS, container, false);
        rootView.findViewById(ViewIds.BACK_BUTTON).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getActivity().onBackPressed();
            }
        });
        recyclerView = rootView.findViewById(ViewIds.RECYCLER_VIEW);
        adapter = new CartItemAdapter(getActivity());
        LinearLayoutManager llm = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(llm);
        recyclerView.setAdapter(adapter);
        recyclerView.setNestedScrollingEnabled(false);
        if (adapter != null) {
            // The source list size goes to Crashlytics before loading, so an empty list on screen
            // can be traced to an empty source.
            CrashlyticsReff.logMessage("SearchMenuItemsFragment: allItemsList size=" + StateValue.allItemsList.size());
            for (Items items : StateValue.allItemsList) {
                // Items whose price list is null add nothing. Each variant is keyed as the item id
                // and the variant id joined by an underscore, the same format
                // MenuListItemsFragment uses.
                List<PricePerUnit> firestoreVariants = items.getPrice_unit();

                if (firestoreVariants != null) {
                    for (PricePerUnit variant : firestoreVariants) {
                        // The adapter only ever holds keys the host reports as contained, and
                        // later filtering narrows within this set.
                        if (getActivity() != null && ((CapitanTablesActivity) getActivity()).containsProduct(items.getoId() + "_" + variant.getId())) {
                            adapter.addItem(items.getoId() + "_" + variant.getId());
                        }
                    }
                }
            }
            // A single notify after the loop redraws the list once rather than once per added key.
            adapter.notifyDataSetChanged();
        }
        ((EditText) rootView.findViewById(ViewIds.SEARCH_INPUT)).addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Each change passes the whole current text of the box to adapter.filter, not just
                // the characters typed.
                SearchMenuItemsFragment.this.adapter.filter(charSequence.toString());
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        ((EditText) rootView.findViewById(ViewIds.SEARCH_INPUT)).requestFocus();
        ((CapitanTablesActivity) getActivity()).hideKeyboard();
        return rootView;
    }
}
