/*
 * Shows the table orders of the selected business as a read-only list, newest first. onCreate sets
 * up the toolbar and a vertical list backed by HeldOrdersAdapter. It then runs one Firestore query
 * sorted by date, descending. On success each document is added, and then either the list or the
 * empty view is shown; on failure the empty view is shown. Either way the progress view is hidden.
 * The list is loaded once and does not update when orders change.
 */
package com.eldevio.pos.park.activity;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.Query;
import com.google.firebase.firestore.QuerySnapshot;
import com.eldevio.pos.common.helper.LocalSave;
import com.eldevio.pos.common.helper.Reff;
import com.eldevio.pos.park.IdResources;
import com.eldevio.pos.park.LayoutIds;
import com.eldevio.pos.park.adapter.HeldOrdersAdapter;
import com.eldevio.pos.base.activity.SalesSyncActivity;

/**
 * TableOrdersActivity shows the table orders of the selected business, newest first
 */
public class TableOrdersActivity extends SalesSyncActivity {


    /**
     * Vertical list of orders, filled only by the query in onCreate.
     */
    private RecyclerView orderList;
    /**
     * Filled in query order through addOrder, one entry per document.
     */
    private HeldOrdersAdapter orderAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.activityTableOrders);


        Toolbar toolbar = findViewById(IdResources.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);


        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The up arrow follows the same path as the system back button.
                onBackPressed();
            }
        });

        orderList = (RecyclerView) findViewById(IdResources.recyclerView);


        orderAdapter = new HeldOrdersAdapter(this);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        orderList.setLayoutManager(mLayoutManager);
        orderList.setItemAnimator(new DefaultItemAnimator());
        orderList.setAdapter(orderAdapter);

        // With no selected business no query runs, and the progress, empty and list views keep
        // their layout state.
        if (LocalSave.getSelectedBusinessId(this) != null) {
            // Firestore's orderBy leaves out documents that have no "date" field, so such orders
            // are never listed.
            Reff.getTableOrders(LocalSave.getSelectedBusinessId(this)).orderBy("date", Query.Direction.DESCENDING).get()
                    .addOnSuccessListener(new OnSuccessListener<QuerySnapshot>() {
                        @Override
                        public void onSuccess(QuerySnapshot queryDocumentSnapshots) {
                            for (DocumentSnapshot doc : queryDocumentSnapshots) {
                                // Each document id is passed along with its data, so the adapter
                                // can tell orders apart.
                                orderAdapter.addOrder(doc.getId(), doc.getData());
                            }
                            // Zero orders hide the list and show the empty view; otherwise the
                            // reverse.
                            if (orderAdapter.getItemCount() == 0) {
                                orderList.setVisibility(View.GONE);
                                findViewById(IdResources.emptyView).setVisibility(View.VISIBLE);
                            } else {
                                findViewById(IdResources.emptyView).setVisibility(View.GONE);
                                orderList.setVisibility(View.VISIBLE);
                            }

                            findViewById(IdResources.progressView).setVisibility(View.GONE);
                        }
                    }).addOnFailureListener(new OnFailureListener() {
                @Override
                public void onFailure(Exception e) {

                    // A failed query is shown like an empty result: the spinner goes away and the
                    // empty view appears.
                    findViewById(IdResources.progressView).setVisibility(View.GONE);
                    orderList.setVisibility(View.GONE);
                    findViewById(IdResources.emptyView).setVisibility(View.VISIBLE);
                }
            });
        }
    }

}
