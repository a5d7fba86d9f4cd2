/*
 * Lets the user browse and search the host activity's items in a grid adapter of its own
 * (ItemVariantGrid), kept separate from the activity's shared catalog adapter. onCreateView clears
 * the activity's names list, builds the grid with this fragment as its ItemMarker, and fills it
 * through reloadProducts, which also stores a fresh Reff.db.batch() value in the activity's
 * firestoreDb field. Search text goes to productAdapter.searchItems. onDestroy commits firestoreDb
 * and then notifies the activity's shared adapter so that list rebinds.
 */
package com.eldevio.pos.storefront.settings;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.eldevio.pos.common.helper.Reff;
import com.eldevio.pos.common.model.Items;
import com.eldevio.pos.storefront.LayoutIds;
import com.eldevio.pos.storefront.StoreFrontActivity;
import com.eldevio.pos.storefront.StorefrontResourceIds;
import com.eldevio.pos.storefront.adapter.ItemMarker;
import com.eldevio.pos.storefront.adapter.ItemVariantGrid;

public class ProductSearchFragment extends Fragment implements ItemMarker {


    private View rootView;
    private ItemVariantGrid productAdapter;
    private RecyclerView itemsRecycler;

    /**
     * Rebuilds the grid from scratch. It clears first so a repeated call does not duplicate
     * entries, adds each item from getItems() with that item's own price unit, and finally sets
     * the adapter's price unit to an empty string. productAdapter must already exist, which holds
     * because onCreateView constructs it just before calling this method.
     */
    private void reloadProducts() {
        productAdapter.clear();

        for (Items itm : ((StoreFrontActivity)getActivity()).getItems()) {
            productAdapter.addItem(itm,itm.getPrice_unit());
        }

        // Stores the result of Reff.db.batch() on the activity. onDestroy calls commit() on this same
        // field.
        if (getActivity() != null) {
            ((StoreFrontActivity)getActivity()).firestoreDb = Reff.db.batch();
        }
        productAdapter.setPriceUnit("");



    }

    /**
     * Follows the same argument-bundle pattern as the other settings fragments, with both strings
     * stored under "param1" and "param2".
     */
    public static ProductSearchFragment newInstance(String param1, String param2) {
        ProductSearchFragment fragment = new ProductSearchFragment();
        Bundle args = new Bundle();
        args.putString("param1", param1);
        args.putString("param2", param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            String mParam1 = getArguments().getString("param1");
            String mParam2 = getArguments().getString("param2");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(LayoutIds.fragmentProductSearch, container, false);

        ((StoreFrontActivity)getActivity()).names.clear();
        itemsRecycler = rootView.findViewById(StorefrontResourceIds.recyclerView);

        // The grid receives the recycler and this fragment as its ItemMarker. It must be built
        // before reloadProducts runs, because that method fills it.
        productAdapter = new ItemVariantGrid(getActivity(), itemsRecycler, this, null, 1, false);


        reloadProducts();

        // Uses the same search-bar flow as the catalog screen, but here the query drives
        // productAdapter.searchItems, so only this grid is filtered and the activity's shared
        // adapter is left alone.
        rootView.findViewById(StorefrontResourceIds.searchButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rootView.findViewById(StorefrontResourceIds.searchBar).setVisibility(View.VISIBLE);
                ((EditText)rootView.findViewById(StorefrontResourceIds.searchInput)).setOnFocusChangeListener(new View.OnFocusChangeListener() {
                    @Override
                    public void onFocusChange(View v, boolean hasFocus) {
                        ((EditText)rootView.findViewById(StorefrontResourceIds.searchInput)).post(new Runnable() {
                            @Override
                            public void run() {
                                if (getActivity() != null) {
                                    InputMethodManager imm = (InputMethodManager)   getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                                    imm.showSoftInput((EditText) rootView.findViewById(StorefrontResourceIds.searchInput), InputMethodManager.SHOW_IMPLICIT);
                                }
                            }
                        });


                    }
                });
                ((EditText)rootView.findViewById(StorefrontResourceIds.searchInput)).requestFocus();
            }
        });

        // Clearing the input also fires the TextWatcher, so searchItems("") is reached twice when
        // the bar is closed.
        rootView.findViewById(StorefrontResourceIds.closeButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rootView.findViewById(StorefrontResourceIds.searchBar).setVisibility(View.GONE);
                ((EditText)rootView.findViewById(StorefrontResourceIds.searchInput)).setText("");
                productAdapter.searchItems("");
            }
        });
        rootView.findViewById(StorefrontResourceIds.backButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().onBackPressed();
            }
        });

        ((EditText)rootView.findViewById(StorefrontResourceIds.searchInput)).addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Search only runs while the fragment is attached to an activity.
                if (getActivity() != null) {

                    productAdapter.searchItems(s.toString());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });


        return rootView;
    }

    /**
     * Commits the firestoreDb value stored by reloadProducts and then notifies the shared adapter.
     * If the activity is already gone, both steps are skipped and nothing is committed.
     */
    @Override
    public void onDestroy() {
        if (getActivity() != null) {
            ((StoreFrontActivity) getActivity()).firestoreDb.commit();
            ((StoreFrontActivity) getActivity()).adapter.notifyDataSetChanged();
        }
        super.onDestroy();

    }
}
