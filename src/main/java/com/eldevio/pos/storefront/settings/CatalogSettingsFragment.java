/*
 * Builds a catalog settings screen around state owned elsewhere: the RecyclerView is bound to
 * StoreFrontActivity's adapter, and the switch reads and writes AppState.storeFront, so the
 * fragment itself holds little beyond rootView and productList. Typed search text flows through a
 * TextWatcher into adapter.filterItems, and the close button resets that filter with an empty
 * string. Every callback casts getActivity() to StoreFrontActivity, so the fragment only works
 * when hosted by that activity. onDestroy relies on the firestoreWriter value that onCreateView
 * stored on the activity.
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
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.Switch;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.eldevio.pos.app.AppState;
import com.eldevio.pos.common.helper.FirebaseFunctionsReff;
import com.eldevio.pos.common.helper.Reff;
import com.eldevio.pos.common.model.storefront.CatalogConfig;
import com.eldevio.pos.storefront.LayoutIds;
import com.eldevio.pos.storefront.StoreFrontActivity;
import com.eldevio.pos.storefront.StorefrontResourceIds;

/**
 * Shows the activity's shared catalog adapter with a search filter, and a switch for variant
 * grouping that is written back to the storefront. onCreateView also stores Reff.db.batch() on the
 * activity's firestoreWriter, which onDestroy calls commit() on.
 */
public class CatalogSettingsFragment extends Fragment {


    private RecyclerView productList;
    private View rootView;

    /**
     * Stores both strings in the arguments bundle under "param1" and "param2", which the framework
     * keeps when the fragment is recreated; onCreate reads them back under the same keys.
     */
    public static CatalogSettingsFragment newInstance(String param1, String param2) {
        CatalogSettingsFragment fragment = new CatalogSettingsFragment();
        Bundle args = new Bundle();
        args.putString("param1", param1);
        args.putString("param2", param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments() is null when the fragment was created without newInstance, so both reads
        // are guarded.
        if (getArguments() != null) {
            String mParam1 = getArguments().getString("param1");
            String mParam2 = getArguments().getString("param2");
        }


    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(LayoutIds.fragmentCatalogSettings, container, false);

        ((StoreFrontActivity)getActivity()).firestoreWriter = Reff.db.batch();

        // Back is handed to the activity, so the activity's own back handling decides what happens
        // next.
        rootView.findViewById(StorefrontResourceIds.backButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().onBackPressed();
            }
        });


        // The saved state is applied before the change listener below is attached, so this
        // setChecked never triggers a save; attaching the listener first would resend the
        // storefront each time the view is created with grouping enabled.
        if (AppState.storeFront != null && AppState.storeFront.getCatalogConfig() != null) {

            ((Switch)rootView.findViewById(StorefrontResourceIds.variantGroupingSwitch)).setChecked(AppState.storeFront.getCatalogConfig().getEnableVariantGrouping());
        }

        ((Switch)rootView.findViewById(StorefrontResourceIds.variantGroupingSwitch)).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                // Replaces the whole CatalogConfig with one built from the switch, then saves the
                // entire storefront under the business's sfId. Does nothing when no storefront is
                // loaded; requires AppState.business to be non-null when toggled.
                if (AppState.storeFront == null) {
                    return;
                }
                AppState.storeFront.setCatalogConfig(new CatalogConfig(isChecked));
                FirebaseFunctionsReff.createStorefront(AppState.business.getSfId(), AppState.storeFront, getActivity());
            }
        });

        // Each tap shows the search bar, installs a focus listener (replacing any earlier one),
        // and then requests focus on the input. The listener runs on any focus change, gained or
        // lost, and posts the keyboard request so it runs after the focus change is processed; the
        // request is skipped once the fragment has no activity.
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

        // Clearing the input with setText("") also fires the TextWatcher added below, so
        // filterItems("") is reached both from there and from the explicit call.
        rootView.findViewById(StorefrontResourceIds.closeButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rootView.findViewById(StorefrontResourceIds.searchBar).setVisibility(View.GONE);
                ((EditText)rootView.findViewById(StorefrontResourceIds.searchInput)).setText("");
                ((StoreFrontActivity)getActivity()).adapter.filterItems("");
            }
        });

        // Binds the activity's adapter instance instead of a new one, so filtering and data
        // changes made through that adapter elsewhere appear in this list too.
        productList = (RecyclerView)rootView.findViewById(StorefrontResourceIds.recyclerView);

        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        productList.setLayoutManager(manager);
        productList.setNestedScrollingEnabled(false);
        productList.setItemAnimator(new DefaultItemAnimator());
        productList.setAdapter(((StoreFrontActivity)getActivity()).adapter);

        // The empty view is chosen once, from the adapter's item count when the view is created:
        // an empty catalog (size 0) shows it, and one or more items hide it. No other code in this
        // fragment changes that choice afterwards.
        if (((StoreFrontActivity)getActivity()).adapter.items.size() == 0) {
            rootView.findViewById(StorefrontResourceIds.emptyView).setVisibility(View.VISIBLE);
        } else {
            rootView.findViewById(StorefrontResourceIds.emptyView).setVisibility(View.GONE);
        }

        ((EditText)rootView.findViewById(StorefrontResourceIds.searchInput)).addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Only filters while the fragment is attached, so text events that arrive after
                // detachment do not dereference a null activity.
                if (getActivity() != null) {

                    ((StoreFrontActivity)getActivity()).adapter.filterItems(s.toString());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        // Opens the activity's item list with two empty strings; the shared adapter is rebound in
        // onResume when this fragment resumes.
        rootView.findViewById(StorefrontResourceIds.addButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                ((StoreFrontActivity)getActivity()).openItemList("", "");

            }
        });

        return rootView;
    }

    /**
     * Calls commit() on the firestoreWriter value stored in onCreateView. Unlike ProductSearchFragment,
     * it casts without checking that the activity is still attached.
     */
    @Override
    public void onDestroy() {
        ((StoreFrontActivity)getActivity()).firestoreWriter.commit();
        super.onDestroy();
    }

    /**
     * notifyDataSetChanged runs on every resume, so the list rebinds to whatever the shared
     * adapter holds after the fragment was paused.
     */
    @Override
    public void onResume() {
        ((StoreFrontActivity) getActivity()).adapter.notifyDataSetChanged();
        super.onResume();
    }
}
