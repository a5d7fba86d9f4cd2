/*
 * Deletes either every category or every item of the selected business from Firestore, chosen by
 * the "type" intent extra and started from a confirmation dialog. In item mode it reads all item
 * ids, then reads each item's "activity" subcollection one item at a time. It gathers the item
 * paths and activity paths into one list, which is then deleted in write batches, each started
 * only after the previous batch completes. In category mode the category documents are read once
 * and deleted in batches of up to 450. The deleting flag blocks back navigation while an item
 * delete is running.
 */
package com.eldevio.pos.business.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import com.google.firebase.firestore.QueryDocumentSnapshot;
import com.google.firebase.firestore.QuerySnapshot;
import com.google.firebase.firestore.WriteBatch;
import com.eldevio.pos.base.activity.SalesSyncActivity;
import com.eldevio.pos.resource.ColorIds;
import com.eldevio.pos.resource.ColorIds2;
import com.eldevio.pos.resource.LayoutIds;
import com.eldevio.pos.resource.StringIds;
import com.eldevio.pos.resource.ViewIds;
import com.eldevio.pos.common.helper.LocalSave;
import com.eldevio.pos.common.helper.Reff;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DeleteActivity extends SalesSyncActivity {

    private TextView titleView;
    private TextView countView;
    private TextView pathView;

    private TextView categoryCountView;

    /**
     * Set true while a delete runs; onBackPressed reads it to refuse leaving the screen, and each
     * end of the item walk sets it back to false before finishing.
     */
    boolean deleting = false;

    /**
     * Item ids whose activity subcollection has not been read yet; the head is removed after each
     * successful read, and totalCount holds the size when the walk starts, used as the progress
     * denominator.
     */
    List<String> pendingIds = new ArrayList<>();
    int totalCount = 0;

    /**
     * Firestore document paths to delete. All item paths are added first and activity paths after
     * them, so the first reversal in flushItems puts activity documents ahead of their parent
     * items.
     */
    List<String> collectedItems = new ArrayList<>();

    @Override
    public void onBackPressed() {
        // While a delete is running, back only shows a toast.
        if (deleting) {
            Toast.makeText(getApplicationContext(), StringIds.deleteInProgress, Toast.LENGTH_SHORT).show();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.activityDelete);
        Toolbar toolbar = findViewById(ViewIds.toolbar);

        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                onBackPressed();
            }
        });

        titleView = findViewById(ViewIds.nameTextId);
        countView = findViewById(ViewIds.countText);
        pathView = findViewById(ViewIds.pathText);
        categoryCountView = findViewById(ViewIds.progressText);


        // A null type closes the screen at once; a value other than "category" or "item" (case
        // ignored) leaves the screen open with no dialog.
        if (getIntent().getStringExtra("type") == null) {
            Toast.makeText(getApplicationContext(), StringIds.invalidDeleteType, Toast.LENGTH_SHORT).show();
            finish();
        } else if (getIntent().getStringExtra("type").equalsIgnoreCase("category")) {
            titleView.setText(StringIds.deleteCategoriesTitle);
            MaterialDialog.Builder builder = new MaterialDialog.Builder(this);
            builder.title(StringIds.confirmDeleteTitle);
            builder.backgroundColorRes(ColorIds2.dialogColor);
            builder.titleColorRes(ColorIds.dialogAccentColor);
            builder.typeface("Lato-Bold.ttf", "Lato-Regular.ttf");
            builder.content(StringIds.confirmDeleteCategories);
            builder.positiveText(StringIds.deleteLabel);
            builder.onPositive(new MaterialDialog.SingleButtonCallback() {
                @Override
                public void onClick(MaterialDialog f, DialogAction which) {
                    // deleteCategories only starts an asynchronous read, so finish runs here
                    // before any category batch is committed.
                    findViewById(ViewIds.progressLayout).setVisibility(View.VISIBLE);
                    deleteCategories();
                    deleting = false;
                    finish();
                }
            });
            builder.negativeText(StringIds.cancelLabel);
            builder.show();

        } else if (getIntent().getStringExtra("type").equalsIgnoreCase("item")) {
            titleView.setText(StringIds.deleteItemsTitle);

            MaterialDialog.Builder builder = new MaterialDialog.Builder(this);
            builder.title(StringIds.confirmDeleteTitle);
            builder.backgroundColorRes(ColorIds2.dialogColor);
            builder.titleColorRes(ColorIds.dialogAccentColor);
            builder.typeface("Lato-Bold.ttf", "Lato-Regular.ttf");
            builder.content(StringIds.confirmDeleteItems);
            builder.positiveText(StringIds.deleteLabel);
            builder.onPositive(new MaterialDialog.SingleButtonCallback() {
                @Override
                public void onClick(MaterialDialog f, DialogAction which) {
                    // Reads every item document of the selected business; the progress layout
                    // appears only once this read succeeds.
                    Reff.getBusinessItems(LocalSave.getSelectedBusinessId(getApplicationContext()))
                            .get().addOnSuccessListener(new com.google.android.gms.tasks.OnSuccessListener<QuerySnapshot>() {
                        @Override
                        public void onSuccess(QuerySnapshot documentSnapshots) {
                            findViewById(ViewIds.progressLayout).setVisibility(View.VISIBLE);
                            pendingIds.clear();
                            deleting = true;
                            // Each item id is queued and its own path collected, so 3 items give 3
                            // pending ids and 3 paths before any activity is read.
                            if (documentSnapshots != null && documentSnapshots.size() > 0) {
                                for (QueryDocumentSnapshot snapshot : documentSnapshots) {
                                    pendingIds.add(snapshot.getId());
                                    collectedItems.add(Reff.getBusinessItems(LocalSave.getSelectedBusinessId(getApplicationContext())).document(snapshot.getId()).getPath());
                                    updateItemCount(collectedItems.size());
                                    pathView.setText("/../../" + snapshot.getId() + "..////..//");
                                }
                                // Fixed here so the progress figure compares the remaining count
                                // against the starting count.
                                totalCount = pendingIds.size();
                                deleteNextActivity(f);
                            } else {
                                // No items means nothing to delete, so the screen closes.
                                deleting = false;
                                finish();
                            }

                        }
                    });
                }
            });
            builder.negativeText(StringIds.cancelLabel);
            builder.show();

        }

    }

    /**
     * Walks pendingIds one at a time. Each success callback removes the head id and recurses, so
     * only one activity read is in flight. A failed read ends the walk there, keeps the items still
     * pending and flushes the rest. Once the list is empty, the collected paths are flushed.
     */
    private void deleteNextActivity(final MaterialDialog f) {

        if (pendingIds.size() == 0) {
            flushItems();
        } else {
            final String id = pendingIds.get(0);
            // The percentage is the share of ids still pending, not the share done: totalCount 4
            // with 3 pending gives 100 × 0.75 = 75. Parsing totalCount as a double forces
            // floating-point division, since int division would give 0 here.
            final double percent = 100d * (pendingIds.size() / Double.parseDouble("" + totalCount));

            Reff.getBusinessItems(LocalSave.getSelectedBusinessId(getApplicationContext()))
                    .document(id).collection("activity").get()
                    .addOnSuccessListener(new com.google.android.gms.tasks.OnSuccessListener<QuerySnapshot>() {
                        @Override
                        public void onSuccess(QuerySnapshot activityItemDocs) {
                            pathView.setText("/../../" + id + "..//..//..//");
                            // On the first read all ids are pending, so the value is exactly 100
                            // and the label is left unchanged.
                            if (percent != 100) {
                                categoryCountView.setText(new DecimalFormat("#.##").format(percent) + "% " + getString(StringIds.progressSuffix));
                            }
                                if (activityItemDocs != null && activityItemDocs.size() > 0) {
                                    for (QueryDocumentSnapshot docSnapshot : activityItemDocs) {
                                        // Activity paths are added after all item paths, which the
                                        // reversal in flushItems depends on.
                                        collectedItems.add(Reff.getBusinessItems(LocalSave.getSelectedBusinessId(getApplicationContext())).document(id).collection("activity").document(docSnapshot.getId()).getPath());
                                        updateItemCount(collectedItems.size());
                                    }


                                }
                                // The id is the head taken at the start of this call, so this
                                // drops the head. The next call starts from inside this callback,
                                // but its own read completes later, so the call stack does not
                                // grow with the number of items.
                                pendingIds.remove(id);
                                deleteNextActivity(f);
                        }
                    })
                    .addOnFailureListener(e -> {
                        // Items whose activity was not read are kept, so their subcollections
                        // are not left without a parent; the paths collected so far are flushed.
                        for (String pendingId : pendingIds) {
                            collectedItems.remove(Reff.getBusinessItems(LocalSave.getSelectedBusinessId(getApplicationContext())).document(pendingId).getPath());
                        }
                        pendingIds.clear();
                        flushItems();
                    });
        }
    }

    /**
     * Reversal runs on every call, including each call made after a batch completes, so it acts on
     * whatever paths are still queued.
     */
    private void flushItems() {
        Collections.reverse(collectedItems);
        Map<String, Object> updatePayload = new HashMap<>();

        int count = collectedItems.size();

        // At 450 or more paths, the first 449 are copied into the payload and removed from the
        // list. For example, 1000 paths go out as batches of 449, 449 and 102; the next call then
        // finds the list empty.
        if (collectedItems.size() >= 450) {
            updatePayload.put("list", new ArrayList<>(collectedItems.subList(0, 449)));
            collectedItems.subList(0, 449).clear();
            commitBatch(updatePayload, count);

        } else if (collectedItems.size() == 0) {
            deleting = false;
            finish();
        } else {
            // The paths are copied before the clear so that the payload keeps its own list.
            updatePayload.put("list", new ArrayList<>(collectedItems));
            collectedItems.clear();
            commitBatch(updatePayload, count);
        }
    }


    /**
     * Deletes the payload's paths in one write batch, then flushes the paths still queued, until
     * none are left and the screen closes.
     */
    private void commitBatch(final Map<String, Object> payload, final int count) {
        WriteBatch batch = Reff.db.batch();
        for (Object path : (List<?>) payload.get("list")) {
            // Each stored path string is turned back into a document reference on the shared
            // database.
            batch.delete(Reff.db.document(path.toString()));
        }
        // Runs the next flush whether the commit succeeded or failed, so the loop ends only when
        // the list is empty.
        batch.commit().addOnCompleteListener(task -> flushItems());
    }

    private void updateItemCount(int count) {
        // Only item mode shows this count. The type extra is non-null here, because onCreate has
        // already closed the screen when it was null.
        if (getIntent().getStringExtra("type").equalsIgnoreCase("item")) {
            countView.setText(count + " " + getString(StringIds.itemsCollectedLabel));
        }
    }
    private void updateCategoryCount(QuerySnapshot snapshot,int count) {
        if (getIntent().getStringExtra("type").equalsIgnoreCase("category")) {
            // Shows the loop index next to the snapshot size minus one; for 5 documents the first
            // pass shows 0 and 4.
            countView.setText(count + " " + getString(StringIds.categoriesDeletedLabel)+" "+(snapshot.size()-1));
        }
    }

    private void deleteCategories() {
        Reff.getBusinessCategory(LocalSave.getSelectedBusinessId(getApplicationContext())).get()
                .addOnSuccessListener(new com.google.android.gms.tasks.OnSuccessListener<QuerySnapshot>() {
            @Override
            public void onSuccess(QuerySnapshot snapshots) {
                // Set true and then false around a loop that only queues commits, so the flag is
                // false again as soon as this callback returns.
                deleting = true;
                deleteCategoryDocs(snapshots, "category");
                deleting = false;
            }
        });
    }
    private void deleteCategoryDocs(QuerySnapshot snapshots,String type) {
        WriteBatch batch = null;
        if (snapshots != null) {
            int count = 0;
            for (QueryDocumentSnapshot docSnapshot : snapshots) {
                // A new batch every 450 deletes
                if ((count % 450 == 0)) {
                    if (batch != null) batch.commit();
                    batch = Reff.db.batch();
                }

                batch.delete(Reff.getBusinessCategory(LocalSave.getSelectedBusinessId(getApplicationContext())).document(docSnapshot.getId()));
                updateCategoryCount(snapshots,count);
                count ++;
            }
        }
        // Commits the last, partial batch. With no documents the batch is still null and nothing
        // is sent.
        if (batch != null) batch.commit();
    }

}
