/*
 * Shows a bottom sheet where the user chooses the supplier for the purchase being built in
 * AddPurchaseActivity. The fragment gets its own SupplierViewModel, observes the supplier list it
 * loads and pushes each emitted list into the adapter, while the search box filters that adapter.
 * The adapter is given this fragment so a row tap can call selectSupplier. The sheet reports one
 * of three results to the activity through updateSupplier: a real supplier, "Self Purchase" with
 * no supplier object, or null and null when closed through the close button, and then dismisses
 * itself.
 */
package com.eldevio.pos.purchase.fragment;

import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.eldevio.pos.common.model.Supplier;
import com.eldevio.pos.purchase.activity.AddPurchaseActivity;
import com.eldevio.pos.purchase.adapter.SuppilerAdapter;
import com.eldevio.pos.purchase.PurchaseLayoutIds;
import com.eldevio.pos.purchase.PurchaseViewIds;
import com.eldevio.pos.purchase.databinding.SelectSupplierBottomBinding;
import com.eldevio.pos.purchase.viewmodel.SupplierViewModel;

public class SelectSupplierButtomFragment extends BottomSheetDialogFragment implements View.OnClickListener {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    /**
     * Read from the argument Bundle in onCreate; both stay null when no arguments were set.
     */
    public String firstParam;
    public String secondParam;
    public SuppilerAdapter adapter;
    public SelectSupplierBottomBinding binding;
    /**
     * Scoped to this fragment by ViewModelProvider(this), so it is not shared with the activity or
     * other fragments.
     */
    public SupplierViewModel viewModel;

    public SelectSupplierButtomFragment() {
    }


    /**
     * Stores the strings as fragment arguments, which the framework restores when it recreates the
     * fragment through the empty constructor.
     */
    public static SelectSupplierButtomFragment newInstance(String param1, String param2) {
        SelectSupplierButtomFragment fragment = new SelectSupplierButtomFragment();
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
            firstParam =  getArguments().getString(ARG_PARAM1);
            secondParam = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, PurchaseLayoutIds.select_supplier_bottom, container, false);
        adapter = new SuppilerAdapter(getActivity());
        // Gives the adapter a back reference so a tapped row can reach selectSupplier.
        adapter.setFragment(this);

        viewModel = new ViewModelProvider(this).get(SupplierViewModel.class);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        binding.suppliesList.setLayoutManager(layoutManager);
        binding.suppliesList.setItemAnimator(new DefaultItemAnimator());
        binding.suppliesList.setAdapter(adapter);
        binding.clearSearch.setOnClickListener(this);
        binding.searchClose.setOnClickListener(this);
        binding.selfPurchase.setOnClickListener(this);
        // Called after the adapter exists because the watcher filters it on each text change.
        setupSearchWatcher();

        // The fragment is the lifecycle owner, so updates arrive only while it is at least
        // started; each emitted value is handed to adapter.addSupplier.
        viewModel.loadSuppliers().observe(this, adapter::addSupplier);
        return binding.getRoot();
    }

    private void setupSearchWatcher() {
        binding.searchText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                // An empty search, such as after clear_search sets "", hides the clear button and
                // filters with an empty string.
                if(charSequence.length()>0){
                    binding.clearSearch.setVisibility(View.VISIBLE);
                } else {
                    binding.clearSearch.setVisibility(View.GONE);
                }
                adapter.filter(charSequence.toString());
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

    }


    /**
     * Passes the supplier's name for display together with the object itself, then closes the
     * sheet.
     */
    public void selectSupplier(Supplier supplier){
        ((AddPurchaseActivity) getActivity()).updateSupplier(supplier.getName(), supplier);
        dismiss();
    }


    @Override
    public void onViewCreated(final View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        view.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        // Removes itself first so expansion and resizing run only once for this
                        // view.
                        view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        BottomSheetDialog dialog = (BottomSheetDialog) getDialog();
                        // Finds the sheet container by the material library's design_bottom_sheet
                        // id to control its state.
                        BottomSheetBehavior<FrameLayout> behavior = BottomSheetBehavior.from((FrameLayout)dialog.findViewById(com.google.android.material.R.id.design_bottom_sheet));
                        // The sheet opens at full height.
                        behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                        Configuration configuration = getActivity().getResources().getConfiguration();
                        // In wide landscape layouts, limit the sheet to 450dp wide
                        if (configuration.orientation == Configuration.ORIENTATION_LANDSCAPE && configuration.screenWidthDp > 450) {
                            final float scale = Resources.getSystem().getDisplayMetrics().density;

                            int statsDialogHeightDp = 450;
                            // dp to pixels rounded to nearest; at density 3.0 this is 450 × 3.0 +
                            // 0.5 = 1350.5, cast to 1350 px.
                            int statsDialogHeightPx = (int) (statsDialogHeightDp * scale + 0.5f);
                            dialog.getWindow().setLayout(statsDialogHeightPx, ViewGroup.LayoutParams.MATCH_PARENT);

                        }

                    }
                }
        );

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Closing through this button clears any supplier on the activity by sending null for both
        // name and object before dismissing.
        if(id == PurchaseViewIds.search_close){
            ((AddPurchaseActivity) getActivity()).updateSupplier(null, null);
            dismiss();
        }
        if(id == PurchaseViewIds.clear_search){
            binding.searchText.setText("");
        }
        // Self purchase sends a fixed display label with no Supplier object, so the activity
        // receives a name but no supplier.
        if(id == PurchaseViewIds.self_purchase){
            ((AddPurchaseActivity) getActivity()).updateSupplier("Self Purchase", null);
            dismiss();
        }
    }
}
