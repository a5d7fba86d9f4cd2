/*
 * Shows a bottom sheet of the selected business's tables, read from the Firestore local cache into
 * a TablesAdapter, and starts an order through TableOrderSaver.placeOrder. The order can be for
 * the table held in AppState.selectedTable or for no table. In both cases openTable reads the
 * customer and username inputs at that moment. A separate button opens TableActivity for managing
 * tables. In landscape the sheet is expanded and its width capped once the first layout is done.
 */
package com.eldevio.pos.ui.fragment;

import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.google.firebase.firestore.QueryDocumentSnapshot;
import com.google.firebase.firestore.QuerySnapshot;
import com.google.firebase.firestore.Source;
import com.eldevio.pos.app.AppState;
import com.eldevio.pos.common.helper.LocalSave;
import com.eldevio.pos.common.helper.Reff;
import com.eldevio.resto.core.model.Table;
import com.eldevio.pos.park.IdResources;
import com.eldevio.pos.park.LayoutIds;
import com.eldevio.pos.park.activity.TableActivity;
import com.eldevio.pos.park.adapter.TablesAdapter;
import com.eldevio.pos.tableorder.TableOrderSaver;

/**
 * Bottom sheet listing the business's tables to pick one for an order.
 */
public class TablePickerSheet extends BottomSheetDialogFragment {

    /**
     * Static, so shared by every sheet instance; openTable passes them to placeOrder as Y then X.
     */
    private static double pointX, pointY;
    private RecyclerView tablesList;
    private View rootView;
    private TablesAdapter adapter;
    /**
     * Assigned only inside the landscape layout callback.
     */
    private BottomSheetDialog dialog;
    public TablePickerSheet() {
        // Required empty public constructor

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(LayoutIds.sheetTablePicker, container, false);
        tablesList = (RecyclerView) rootView.findViewById(IdResources.tablesList);
        adapter = new TablesAdapter(getActivity());
        adapter.setSelectionListener(this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        tablesList.setLayoutManager(layoutManager);
        tablesList.setItemAnimator(new DefaultItemAnimator());
        tablesList.setAdapter(adapter);
        tablesList.setNestedScrollingEnabled(false);
        ((TextView) rootView.findViewById(IdResources.selectedTableButton)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button does nothing while no table is selected in AppState.
                Table selectedTable = AppState.selectedTable;
                if (selectedTable != null)
                    openTable(selectedTable);
            }
        });
        rootView.findViewById(IdResources.manageTablesButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismisses this sheet once table management starts, so returning from
                // TableActivity does not land back on it.
                Intent intent=new Intent(getActivity(), TableActivity.class);
                startActivity(intent);
                dismiss();
            }
        });
        // Fill the list from the locally cached tables only
        Reff.getBusinessTable(LocalSave.getSelectedBusinessId(getActivity())).get(Source.CACHE).addOnSuccessListener(new OnSuccessListener<QuerySnapshot>() {
            @Override
            public void onSuccess(QuerySnapshot s) {
                // Clearing first keeps a repeated result from duplicating rows; each document is
                // converted to a Table and added in query order.
                if (s != null) {
                    adapter.clear();
                    for (QueryDocumentSnapshot doc : s)
                        adapter.addTable(doc.toObject(Table.class));
                }
            }
        });
        rootView.findViewById(IdResources.backButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                dismiss();
            }
        });

        rootView.findViewById(IdResources.withoutTableButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passing null places the order without a table.
                openTable(null);
            }
        });
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {

            view.getViewTreeObserver().addOnGlobalLayoutListener(
                    new ViewTreeObserver.OnGlobalLayoutListener() {
                        @Override
                        public void onGlobalLayout() {
                            // Runs once, on the first layout pass, when getDialog and the sheet
                            // container are available.
                            view.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                            dialog = (BottomSheetDialog) getDialog();
                            FrameLayout bottomSheet = (FrameLayout) dialog.findViewById(com.google.android.material.R.id.design_bottom_sheet);
                            BottomSheetBehavior.from(bottomSheet).setState(BottomSheetBehavior.STATE_EXPANDED);
                            // get the configuration
                            final Configuration configuration = getActivity().getResources().getConfiguration();
                            // Screens wider than 450dp get a 450dp-wide window whose height fills
                            // the parent, e.g. density 3.0 gives 450 × 3.0 + 0.5 = 1350.5, cast to
                            // 1350 px.
                            if (configuration.orientation == Configuration.ORIENTATION_LANDSCAPE && configuration.screenWidthDp > 450) {
                                float scale = Resources.getSystem().getDisplayMetrics().density;
                                dialog.getWindow().setLayout((int) ((450 * scale) + 0.5f), ViewGroup.LayoutParams.MATCH_PARENT);
                            }
                        }
                    }
            );

        }
    }

    public void openTable(Table table) {
        // Reads both inputs at click time and passes this sheet as the last argument to
        // placeOrder.
        TableOrderSaver.placeOrder(getActivity(), table, ((EditText) rootView.findViewById(IdResources.customerInput)).getText().toString(),
                ((EditText) rootView.findViewById(IdResources.usernameInput)).getText().toString(), pointY, pointX, this);

    }

}
