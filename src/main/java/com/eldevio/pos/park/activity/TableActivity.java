/*
 * Lets the user manage the tables and dine spaces of the selected business. onCreate sets up a
 * vertical table list and a horizontal dine-space list, then registers two Firestore snapshot
 * listeners. Each listener rebuilds its adapter on every change, and onDestroy removes both. The
 * table listener also writes the current table count back to the business document through
 * syncTableCount. The add button opens a sheet with two choices: the table editor fragment, which
 * is pushed on the back stack, or the dine-space sheet, which creates or edits a space with a
 * merge write. onBackPressed pops that fragment before it lets the activity close.
 */
package com.eldevio.pos.park.activity;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.EventListener;
import com.google.firebase.firestore.FirebaseFirestoreException;
import com.google.firebase.firestore.ListenerRegistration;
import com.google.firebase.firestore.QuerySnapshot;
import com.google.firebase.firestore.SetOptions;
import com.google.firebase.firestore.Source;
import com.eldevio.pos.common.helper.Constant;
import com.eldevio.pos.common.helper.LocalSave;
import com.eldevio.pos.common.helper.Reff;
import com.eldevio.resto.core.model.Table;
import com.eldevio.pos.common.model.storefront.DineSpace;
import com.eldevio.pos.park.IdResources;
import com.eldevio.pos.park.LayoutIds;
import com.eldevio.pos.park.MessageStrings;
import com.eldevio.pos.park.adapter.DineSpaceAdapter;
import com.eldevio.pos.park.adapter.TablesAdapter;
import com.eldevio.pos.ui.fragment.TableEditFragment;
import com.eldevio.pos.base.activity.SalesSyncActivity;

/**
 * Shows table list and dine space for tables
 */
public class TableActivity extends SalesSyncActivity {

    /**
     * Vertical list of tables, rebuilt by the table snapshot listener.
     */
    private RecyclerView tableList;
    private TablesAdapter tableAdapter;
    private RecyclerView spaceList;
    /**
     * Public, unlike the other views, so code outside this class can reach the dine-space adapter.
     */
    public DineSpaceAdapter spaceAdapter;

    /**
     * Assigned in onCreate; openManageTable and onBackPressed both depend on it being set first.
     */
    private FragmentManager fragmentManager;

    /**
     * Kept so that onDestroy can stop the dine-space listener.
     */
    private ListenerRegistration spaceRegistration;
    private ListenerRegistration tableRegistration;

    /**
     * Bottom sheet offering "add table" or "add dine space". In landscape it opens fully expanded,
     * and on wide screens its width is capped.
     */
    private void showAddOptions() {
        View sheetView = getLayoutInflater().inflate(LayoutIds.addOptionsSheet, null);
        final BottomSheetDialog bsd = new BottomSheetDialog(this);
        bsd.setContentView(sheetView);
        bsd.show();

        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            // The sheet is forced to the expanded state, so it does not open at its partial peek
            // height.
            BottomSheetBehavior.from((FrameLayout) bsd.findViewById(com.google.android.material.R.id.design_bottom_sheet)).setState(BottomSheetBehavior.STATE_EXPANDED);

            // Prevent the very wide layout.
            final Configuration config = getResources().getConfiguration();
            final int screenWidthDp = config.screenWidthDp;
            final float scale = Resources.getSystem().getDisplayMetrics().density;

            if (config.orientation == Configuration.ORIENTATION_LANDSCAPE && screenWidthDp > 450) {
                // Converts 450dp to pixels and rounds to the nearest pixel; for example, a density
                // of 2.0 gives 450*2.0+0.5 = 900.5, which truncates to 900 px. The height fills
                // the window.
                bsd.getWindow().setLayout((int) (450 * scale + 0.5f), ViewGroup.LayoutParams.MATCH_PARENT);
            }
        }

        sheetView.findViewById(IdResources.addTableButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes a null table, which openManageTable hands on to
                // TableEditFragment.newInstance.
                openManageTable(null);
            }
        });

        sheetView.findViewById(IdResources.addDineSpaceButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDineSpaceDialog(null);
                bsd.dismiss();
            }
        });

    }

    /**
     * Reads the business document from the local Firestore cache only. It writes tableCount when
     * the field is missing or differs from num, so 6 stored against 6 tables makes no write, while
     * 5 stored against 6 tables writes 6. If the cached read fails, the success listener never
     * runs and nothing is written.
     */
    private void syncTableCount(final int num) {

        Reff.business.document(LocalSave.getSelectedBusinessId(this)).get(Source.CACHE).addOnSuccessListener(new OnSuccessListener<DocumentSnapshot>() {
            @Override
            public void onSuccess(DocumentSnapshot documentSnapshot) {
                if (documentSnapshot != null) {
                    if (documentSnapshot.get("tableCount") == null) {
                        if (num == 0)
                            Reff.business.document(LocalSave.getSelectedBusinessId(TableActivity.this)).update("tableCount", 0);
                        else
                            Reff.business.document(LocalSave.getSelectedBusinessId(TableActivity.this)).update("tableCount", num);
                    } else if (((long) documentSnapshot.get("tableCount")) != num) {
                        Reff.business.document(LocalSave.getSelectedBusinessId(TableActivity.this)).update("tableCount", num);
                    }
                }
            }
        });

    }

    /**
     * Filters the table list
     *
     * @param text to be filtered
     */
    public void filterTables(String text) {
        // Filtering is done entirely inside the adapter.
        tableAdapter.filter(text);
    }

    /**
     * Utility to hide soft keyboard
     */
    public void hideKeyboard() {
        // Both checks are needed: without a focused view, or without its window token, there is
        // nothing to hide, and the calls below would throw a NullPointerException.
        if (getCurrentFocus() != null && getCurrentFocus().getWindowToken() != null) {
            InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            inputManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * Public wrapper, so other code can trigger the same back handling as the toolbar, including
     * popping the table fragment.
     */
    public void goBack() {
        onBackPressed();
    }

    /**
     * Takes a null dineSpace for create mode and an existing one for edit mode. In edit mode the
     * uid field is locked and filled in; in create mode the uid is derived from the title as the
     * user types.
     */
    public void showDineSpaceDialog(final DineSpace dineSpace) {
        final View sheetView = getLayoutInflater().inflate(LayoutIds.dineSpaceSheet, null);
        final BottomSheetDialog bsd = new BottomSheetDialog(this);
        bsd.setContentView(sheetView);
        bsd.show();

        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            BottomSheetBehavior.from((FrameLayout) bsd.findViewById(com.google.android.material.R.id.design_bottom_sheet)).setState(BottomSheetBehavior.STATE_EXPANDED);

            // Prevent the very wide layout.
            final Configuration config = getResources().getConfiguration();
            final int screenWidthDp = config.screenWidthDp;
            final float scale = Resources.getSystem().getDisplayMetrics().density;

            if (config.orientation == Configuration.ORIENTATION_LANDSCAPE && screenWidthDp > 450) {
                bsd.getWindow().setLayout((int) (450 * scale + 0.5f), ViewGroup.LayoutParams.MATCH_PARENT);
            }
        }

        if (dineSpace != null) {
            ((EditText) sheetView.findViewById(IdResources.uidInput)).setEnabled(false);
            ((EditText) sheetView.findViewById(IdResources.uidInput)).setText(dineSpace.getUid());
            ((EditText) sheetView.findViewById(IdResources.titleInput)).setText(dineSpace.getTitle());
            ((AppCompatButton) sheetView.findViewById(IdResources.saveButton)).setText(MessageStrings.editButtonText);

        } else {

            ((AppCompatButton) sheetView.findViewById(IdResources.saveButton)).setText(MessageStrings.createButtonText);

            ((EditText) sheetView.findViewById(IdResources.titleInput)).addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    ((EditText) sheetView.findViewById(IdResources.uidInput))
                            .setText(s.toString().replaceAll("[^a-zA-Z0-9]", "").toLowerCase());
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });

        }


        sheetView.findViewById(IdResources.closeButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bsd.dismiss();
            }
        });

        sheetView.findViewById(IdResources.saveButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Validation for empty title
                if (((EditText) sheetView.findViewById(IdResources.titleInput)).getText().length() > 0) {
                    DineSpace entity = new DineSpace();

                    if (dineSpace != null) {
                        // In edit mode the passed object itself is changed and keeps its existing
                        // id.
                        entity = dineSpace;
                    } else {
                        entity.setId(Reff.getTemp());
                    }


                    entity.setTitle(((EditText) sheetView.findViewById(IdResources.titleInput)).getText().toString());
                    entity.setUid(((EditText) sheetView.findViewById(IdResources.uidInput)).getText().toString());
                    entity.setInputLabel("Enter Table Number");

                    // A merge write replaces only the fields present in entity and keeps any other
                    // stored fields. The sheet closes without waiting for the write, and the
                    // snapshot listener shows the result.
                    Reff.getBusinessDineSpace(LocalSave.getSelectedBusinessId(TableActivity.this)).document(entity.getId()).set(entity, SetOptions.merge());
                    bsd.dismiss();
                } else {
                    // The sheet stays open, so the user can fix the title.
                    Constant.toastWarning(TableActivity.this, getString(MessageStrings.emptyTitleWarning));
                }
            }
        });
    }

    /**
     * The fragment is added over the container rather than replacing it, and is pushed on the back
     * stack so that back removes it. Every call pushes another copy under the same tag.
     */
    public void openManageTable(Table table) {
        FragmentTransaction ft = fragmentManager.beginTransaction();
        ft.addToBackStack("ManageTableFragment");

        ft.add(IdResources.fragmentContainer, TableEditFragment.newInstance(table), "ManageTableFragment");
        ft.commit();
    }

    @Override
    public void onBackPressed() {
        // While a table fragment is on the stack, back removes that fragment and hides the
        // keyboard; the activity closes only when the stack is empty.
        if (fragmentManager.getBackStackEntryCount() > 0) {
            fragmentManager.popBackStack();

            hideKeyboard();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.activityTable);

        fragmentManager = getSupportFragmentManager();

        Toolbar toolbar = findViewById(IdResources.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);


        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        findViewById(IdResources.addButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showAddOptions();
            }
        });

        tableList = (RecyclerView) findViewById(IdResources.recyclerView);
        tableAdapter = new TablesAdapter(this);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        tableList.setLayoutManager(mLayoutManager);
        tableList.setItemAnimator(new DefaultItemAnimator());
        tableList.setAdapter(tableAdapter);

        tableList.setNestedScrollingEnabled(false);

        spaceList = (RecyclerView) findViewById(IdResources.dineSpaceList);
        spaceAdapter = new DineSpaceAdapter(this);
        // Dine spaces scroll sideways as a strip, above or beside the vertical table list.
        LinearLayoutManager hLayoutManager = new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false);
        spaceList.setLayoutManager(hLayoutManager);
        spaceList.setAdapter(spaceAdapter);

        spaceList.setNestedScrollingEnabled(false);


        // This listener is removed in onDestroy and fires on every change. Each event rebuilds the space
        // list from scratch.
        spaceRegistration = Reff.getBusinessDineSpace(LocalSave.getSelectedBusinessId(this)).addSnapshotListener(new EventListener<QuerySnapshot>() {
            @Override
            public void onEvent(QuerySnapshot queryDocumentSnapshots, FirebaseFirestoreException e) {

                // On an error Firestore passes a null snapshot; the error is ignored and the
                // current list is kept.
                if (queryDocumentSnapshots != null) {
                    spaceAdapter.clearSpaces();
                    // A null entry is always inserted at position 0, ahead of the stored spaces;
                    // the adapter decides how to show it.
                    spaceAdapter.addSpace(null);
                    for (DocumentSnapshot documentSnapshot : queryDocumentSnapshots.getDocuments()) {

                        spaceAdapter.addSpace(documentSnapshot.toObject(DineSpace.class));
                    }
                }

            }
        });


        // Removed in onDestroy. Each event clears and refills the table list, so edits made
        // elsewhere show up without a reload.
        tableRegistration = Reff.getBusinessTable(LocalSave.getSelectedBusinessId(this)).addSnapshotListener(new EventListener<QuerySnapshot>() {
            @Override
            public void onEvent(QuerySnapshot queryDocumentSnapshots, FirebaseFirestoreException e) {

                if (queryDocumentSnapshots != null) {
                    tableAdapter.clear();
                    for (DocumentSnapshot document : queryDocumentSnapshots) {
                        tableAdapter.addTable(document.toObject(Table.class));
                    }

                    // The count is taken from the unfiltered snapshot, not from the adapter.
                    syncTableCount(queryDocumentSnapshots.size());
                }

                // This runs even when the snapshot is null, so after an error the empty view
                // follows whatever the adapter still holds.
                if (tableAdapter.getItemCount() == 0) {
                    findViewById(IdResources.emptyView).setVisibility(View.VISIBLE);
                } else {
                    findViewById(IdResources.emptyView).setVisibility(View.GONE);
                }
            }
        });

    }

    @Override
    protected void onDestroy() {
        // Removing both registrations stops the callbacks from touching the views of a destroyed
        // activity; the null checks cover an onCreate that did not get as far as registering them.
        if (spaceRegistration != null) {
            spaceRegistration.remove();
        }
        if (tableRegistration != null) {
            tableRegistration.remove();
        }
        super.onDestroy();
    }

}
