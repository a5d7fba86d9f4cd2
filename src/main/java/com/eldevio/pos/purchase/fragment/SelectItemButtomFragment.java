/*
 * Shows a bottom sheet for searching and picking purchase items. The list adapter is built on the
 * hosting AddPurchaseActivity's viewModel, and every edit to the search box both shows or hides
 * the clear button and filters that adapter. After its first layout pass the sheet is fully
 * expanded and, on wide landscape screens, narrowed to a fixed width. However the sheet closes,
 * onDismiss asks the activity to recalculate totals, so the host must be an AddPurchaseActivity
 * because it is cast to one here and when the view is built.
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
import android.widget.FrameLayout;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.eldevio.pos.purchase.activity.AddPurchaseActivity;
import com.eldevio.pos.purchase.adapter.SelectItemAdapter;
import com.eldevio.pos.purchase.PurchaseLayoutIds;
import com.eldevio.pos.purchase.PurchaseViewIds;
import com.eldevio.pos.purchase.databinding.SelectItemBottomBinding;

public class SelectItemButtomFragment extends BottomSheetDialogFragment implements View.OnClickListener {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    /**
     * Read from the argument Bundle in onCreate; both stay null when the fragment was created
     * without arguments.
     */
    public String firstParam;
    public String secondParam;
    /**
     * Created in onCreateView and used by the search watcher, which calls filter on it for each
     * text change.
     */
    public SelectItemAdapter adapter;
    public SelectItemBottomBinding binding;

    public SelectItemButtomFragment() {
    }


    /**
     * Packs the two strings into the fragment's argument Bundle rather than the constructor, since
     * the framework restores arguments when it recreates the fragment but calls only the empty
     * constructor.
     */
    public static SelectItemButtomFragment newInstance(String param1, String param2) {
        SelectItemButtomFragment fragment = new SelectItemButtomFragment();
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
        // attachToRoot is false because the dialog, not this method, attaches the returned root
        // view.
        binding = DataBindingUtil.inflate(inflater, PurchaseLayoutIds.select_item_bottom, container, false);
        // The adapter reads and writes the activity's own viewModel, so item choices land in the
        // purchase that the activity later totals.
        adapter = new SelectItemAdapter(getActivity(), ((AddPurchaseActivity) getActivity()).viewModel);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        binding.suppliesItemList.setLayoutManager(layoutManager);
        binding.suppliesItemList.setItemAnimator(new DefaultItemAnimator());
        binding.suppliesItemList.setAdapter(adapter);
        binding.searchClose.setOnClickListener(this);
        binding.clearSearch.setOnClickListener(this);


        // Runs last because the watcher dereferences both binding and adapter, which must already
        // be assigned.
        setupSearchWatcher();

        return binding.getRoot();
    }

    public final void setupSearchWatcher() {
        binding.searchText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                // Clearing the box, for example through clear_search setting the text to "",
                // reaches this with length 0, hiding the clear button and calling filter with an
                // empty string.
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
     * Runs on every close path, including the close button and a swipe or outside tap, so totals
     * are recalculated after any change made in the sheet.
     */
    @Override
    public void onDismiss(DialogInterface dialog) {
        ((AddPurchaseActivity) getActivity()).recalculateTotals();
        super.onDismiss(dialog);
    }

    @Override
    public void onViewCreated(final View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        int deviceOrientation = getResources().getConfiguration().orientation;

        view.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        // Unregisters itself at once so the expand and resize below happen a
                        // single time per view, not on every later layout pass.
                        view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        BottomSheetDialog dialog = (BottomSheetDialog) getDialog();
                        // The dialog's sheet container is looked up by the material library's
                        // design_bottom_sheet id so its behavior can be driven directly.
                        BottomSheetBehavior<FrameLayout> behavior = BottomSheetBehavior.from((FrameLayout)dialog.findViewById(com.google.android.material.R.id.design_bottom_sheet));
                        // The sheet opens fully instead of at its peek height.
                        behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                        Configuration configuration = getActivity().getResources().getConfiguration();
                        // In wide landscape layouts, limit the sheet to 450dp wide
                        if (configuration.orientation == Configuration.ORIENTATION_LANDSCAPE && configuration.screenWidthDp > 450) {
                            final float scale = Resources.getSystem().getDisplayMetrics().density;

                            int statsDialogHeightDp = 450;
                            // Converts dp to pixels and rounds to the nearest pixel; with density
                            // 2.0 this is 450 × 2.0 + 0.5 = 900.5, cast to 900 px.
                            int statsDialogHeightPx = (int) (statsDialogHeightDp * scale + 0.5f);
                            dialog.getWindow().setLayout(statsDialogHeightPx, ViewGroup.LayoutParams.MATCH_PARENT);

                        }

                    }
                }
        );

    }


    @Override
    public void onClick(View v) {

        // Both checks run independently; a view matching neither id is ignored.
        int viewId = v.getId();

        if(viewId == PurchaseViewIds.search_close){
            dismiss();

        }
        if(viewId == PurchaseViewIds.clear_search){

            binding.searchText.setText("");
        }

    }

}
