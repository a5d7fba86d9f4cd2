/*
 * Shows a full-height bottom sheet for searching the products held by the host
 * AddPurchaseActivity. The list adapter is built over the activity's itemList, each change in the
 * search box re-filters that adapter, and dismissing the sheet asks the activity to recalculate
 * its totals, so the sheet works only when opened from an AddPurchaseActivity. After the first
 * layout pass the sheet is forced fully open and, on wide landscape screens, narrowed to a fixed
 * width.
 */
package com.eldevio.pos.purchase.fragment;

import android.content.DialogInterface;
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
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.eldevio.pos.purchase.LayoutRes;
import com.eldevio.pos.purchase.PurchaseResourceIds;
import com.eldevio.pos.purchase.activity.AddPurchaseActivity;
import com.eldevio.pos.purchase.adapter.ItemSearchAdapter;
import com.eldevio.pos.purchase.binding.ProductSearchBinding;

public class ProductSearchSheet extends BottomSheetDialogFragment implements View.OnClickListener{
    private ProductSearchBinding binding;
    private ItemSearchAdapter searchAdapter;

    public static ProductSearchSheet newInstance(String param1, String param2) {
        ProductSearchSheet fragment = new ProductSearchSheet();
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
        binding = DataBindingUtil.inflate(inflater, LayoutRes.sheet_product_search,container, false);

        // The cast ties this sheet to AddPurchaseActivity, and the adapter is built over that
        // activity's itemList, so search results come from the activity's items.
        searchAdapter = new ItemSearchAdapter(getActivity(), ((AddPurchaseActivity)getActivity()).itemList);
        LinearLayoutManager categoryLayoutManager = new LinearLayoutManager(getActivity());
        binding.resultList.setLayoutManager(categoryLayoutManager);
        binding.resultList.setItemAnimator(new DefaultItemAnimator());
        binding.resultList.setAdapter(searchAdapter);

        binding.clearButton.setOnClickListener(this);
        binding.backButton.setOnClickListener(this);

        setupSearchWatcher();

        return binding.getRoot();
    }

    /**
     * The watcher keeps the clear button and the adapter's filter in step with the search text. It
     * is registered again each time the view is created.
     */
    private void setupSearchWatcher(){
        binding.searchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The clear button is shown only while there is text to clear. For example, typing
                // one character shows it and deleting that character hides it again.
                if(s.length() > 0){
                    binding.clearButton.setVisibility(View.VISIBLE);
                }else{
                    binding.clearButton.setVisibility(View.GONE);
                }
                // Each change passes the whole current query to the adapter, including the empty
                // string after the box is cleared.
                searchAdapter.filter(s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if(id == PurchaseResourceIds.search_back){
            dismiss();
        }

        if(id == PurchaseResourceIds.search_clear){
            // Setting empty text fires onTextChanged, which hides the clear button and filters
            // with an empty query.
            binding.searchInput.setText("");
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        final int orientation = getResources().getConfiguration().orientation;

        // The dialog's sheet is adjusted from a layout listener that removes itself on its first
        // call, so the resize runs only once per view creation.
        view.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        BottomSheetDialog dialog = (BottomSheetDialog) getDialog();

                        FrameLayout bottomSheet = (FrameLayout) dialog.findViewById(com.google.android.material.R.id.design_bottom_sheet);
                        BottomSheetBehavior behavior = BottomSheetBehavior.from(bottomSheet);
                        // Expanding skips the collapsed peek state, so the results get the full
                        // sheet height.
                        behavior.setState(BottomSheetBehavior.STATE_EXPANDED);

                        // Limit the sheet to 450dp wide on large landscape screens
                        Configuration configuration = getActivity().getResources().getConfiguration();
                        if(configuration.orientation == Configuration.ORIENTATION_LANDSCAPE && configuration.screenWidthDp > 450){
                            // Converts 450dp to pixels, rounding to the nearest pixel. At density
                            // 2.0 that is 450*2+0.5 = 900.5, which the cast makes 900 px, while
                            // the height fills the window.
                            float scale = Resources.getSystem().getDisplayMetrics().density;
                            dialog.getWindow().setLayout((int) ((450 * scale) + 0.5f), WindowManager.LayoutParams.MATCH_PARENT);
                        }
                    }
                });
    }

    /**
     * The host activity recalculates its totals every time this sheet is dismissed, before the
     * base dismiss handling runs.
     */
    @Override
    public void onDismiss(DialogInterface dialog) {
        ((AddPurchaseActivity)getActivity()).recalculateTotals();
        super.onDismiss(dialog);

    }
}
