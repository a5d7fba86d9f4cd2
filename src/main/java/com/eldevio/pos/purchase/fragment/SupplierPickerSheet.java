/*
 * Lets the user pick a supplier for the purchase built in the host AddPurchaseActivity from a
 * searchable bottom-sheet list. SupplierLatestViewModel feeds suppliers into the adapter one at a
 * time as they are observed, and the search box filters the adapter. Each exit sets the activity's
 * supplier through updateSupplier before dismissing: back passes nulls, the self-purchase control
 * passes a fixed name with no supplier object, and selectSupplier passes the chosen one. After its
 * first layout the sheet is expanded, and its width is capped on wide landscape screens.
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
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.eldevio.pos.common.model.Supplier;
import com.eldevio.pos.purchase.LayoutRes;
import com.eldevio.pos.purchase.PurchaseResourceIds;
import com.eldevio.pos.purchase.activity.AddPurchaseActivity;
import com.eldevio.pos.purchase.adapter.SupplierAdapter;
import com.eldevio.pos.purchase.binding.SupplierPickerBinding;
import com.eldevio.pos.purchase.viewmodel.SupplierLatestViewModel;

public class SupplierPickerSheet extends BottomSheetDialogFragment implements View.OnClickListener{
    private SupplierLatestViewModel viewModel;
    private SupplierPickerBinding binding;
    private SupplierAdapter adapter;

    public static SupplierPickerSheet newInstance(String param1, String param2) {
        SupplierPickerSheet fragment = new SupplierPickerSheet();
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
            getArguments().getString("param1");
            getArguments().getString("param2");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        binding = DataBindingUtil.inflate(inflater, LayoutRes.sheet_supplier_picker,container, false);


        // The adapter is given this sheet as its supplier callback.
        adapter = new SupplierAdapter(getActivity());
        adapter.setSupplierCallback(this);

        // The view model is scoped to this sheet, so each new sheet instance gets its own view
        // model.
        viewModel = ViewModelProviders.of(this).get(SupplierLatestViewModel.class);

        LinearLayoutManager categoryLayoutManager = new LinearLayoutManager(getActivity());
        binding.resultList.setLayoutManager(categoryLayoutManager);
        binding.resultList.setItemAnimator(new DefaultItemAnimator());
        binding.resultList.setAdapter(adapter);

        binding.backButton.setOnClickListener(this);
        binding.clearButton.setOnClickListener(this);
        binding.createButton.setOnClickListener(this);

        setupSearchWatcher();

        // Each supplier the view model emits is appended to the adapter, so the list grows as
        // entries arrive. Because the fragment is the lifecycle owner, delivery stops once the
        // fragment is destroyed.
        viewModel.getLatestSupplier().observe(this, supplier -> adapter.addSupplier(supplier));

        return binding.getRoot();
    }

    private void setupSearchWatcher(){
        binding.searchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The clear button is visible only while the query is non-empty. For example, it
                // appears on the first character and disappears when the box is emptied.
                if(s.length() > 0){
                    binding.clearButton.setVisibility(View.VISIBLE);
                }else{
                    binding.clearButton.setVisibility(View.GONE);
                }
                // The whole current query, including the empty string, is passed to the adapter on
                // every change.
                adapter.filter(s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The listener removes itself on its first call, so the sheet is expanded and resized only
        // once per view creation.
        view.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        BottomSheetDialog dialog = (BottomSheetDialog) getDialog();

                        FrameLayout bottomSheet = (FrameLayout) dialog.findViewById(com.google.android.material.R.id.design_bottom_sheet);
                        BottomSheetBehavior behavior = BottomSheetBehavior.from(bottomSheet);
                        behavior.setState(BottomSheetBehavior.STATE_EXPANDED);

                        // Limit the sheet to 450dp wide on large landscape screens
                        Configuration configuration = getActivity().getResources().getConfiguration();
                        if(configuration.orientation == Configuration.ORIENTATION_LANDSCAPE && configuration.screenWidthDp > 450){
                            // At density 3.0, the cap is 450*3+0.5 = 1350.5, which the cast makes
                            // 1350 px. This applies only when the landscape screen is wider than
                            // 450dp.
                            float scale = Resources.getSystem().getDisplayMetrics().density;
                            dialog.getWindow().setLayout((int) ((450 * scale) + 0.5f), WindowManager.LayoutParams.MATCH_PARENT);
                        }
                    }
                });
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if(id == PurchaseResourceIds.search_back){
            ((AddPurchaseActivity)getActivity()).updateSupplier(null, null);
            dismiss();
        }

        if(id == PurchaseResourceIds.search_clear){
            // Setting empty text fires the watcher, which hides the clear button and filters with
            // an empty query.
            binding.searchInput.setText("");
        }

        if(id == PurchaseResourceIds.self_purchase){
            ((AddPurchaseActivity)getActivity()).updateSupplier("Self Purchase", null);
            dismiss();
        }
    }

    /**
     * Reports the chosen supplier's name together with the object, then closes the sheet. The host
     * must be an AddPurchaseActivity for the cast to succeed.
     */
    public void selectSupplier(Supplier item){
        ((AddPurchaseActivity)getActivity()).updateSupplier(item.getName(), item);
        dismiss();
    }
}
