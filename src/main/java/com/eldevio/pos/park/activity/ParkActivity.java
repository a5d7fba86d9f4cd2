/*
 * Shows the parked carts of the selected business and restores a chosen one into the app's shared
 * cart state. onCreate sets up the toolbar and the list, then runs a single Firestore query sorted
 * by date, newest first. On success each document is added to the adapter, and then either the
 * list or the empty view is shown. On failure the empty view is shown. In both cases the progress
 * view is hidden. loadParkedCart clears the caches, normalises the item quantities, copies the
 * customer fields into AppState, merges the cart into AppState.nestedCache, saves it, and closes
 * the screen.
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
import com.eldevio.pos.app.AppState;
import com.eldevio.pos.common.helper.Constant;
import com.eldevio.pos.common.helper.LocalSave;
import com.eldevio.pos.common.helper.Reff;
import com.eldevio.pos.park.IdResources;
import com.eldevio.pos.park.LayoutIds;
import com.eldevio.pos.park.adapter.ParkListAdapter;
import com.eldevio.pos.base.activity.SalesSyncActivity;

import java.util.Map;

/**
 * ParkActivity shows parked carts, newest first, and loads a chosen one back into the cart
 */
public class ParkActivity extends SalesSyncActivity {


    /**
     * Vertical list of parked carts, filled only by the query in onCreate.
     */
    private RecyclerView parkedList;
    /**
     * Created with this activity as its context, and filled in query order by addPark.
     */
    private ParkListAdapter parkedAdapter;

    /**
     * Adds parked draft to cart
     *
     * @param cartData cart with item details
     */
    public void loadParkedCart(Map<String, Object> cartData) {
        // Runs first, so the merge into nestedCache further down starts from cleared caches and
        // does not mix in the previous cart.
        AppState.clearCaches(this);

        // Expects "cart" to hold a nested map of group key to product key to product fields; if
        // the key is missing, the loop below throws a NullPointerException.
        Map<String, Object> cartMap = (Map<String, Object>) cartData.get("cart");

        for (Map.Entry<String, Object> productGroup : cartMap.entrySet()) {
            for (Map.Entry<String, Object> product : ((Map<String, Object>) productGroup.getValue()).entrySet()) {
                // Firestore returns whole numbers as Long, so a stored quantity of 3 comes back as
                // 3L and is put back as Integer 3; a non-integral value here would throw a
                // ClassCastException.
                if (((Map) product.getValue()).containsKey("q")) {
                    ((Map) product.getValue()).put("q", (int) (long) ((Map) product.getValue()).get("q"));
                }
                if (((Map) product.getValue()).get("nPrice") != null) {
                    if (((Map) product.getValue()).containsKey("nPrice")) {
                        double price = (double) ((Map) product.getValue()).get("nPrice");
                    }
                }

            }
            cartMap.put(productGroup.getKey(), productGroup.getValue());
        }

        // Search state is reset before the customer fields are copied in, so the reset cannot wipe
        // them; a key that is present but maps to null makes toString throw.
        AppState.resetSearchState();
        if (cartData.containsKey("uName")) {
            AppState.filterText = cartData.get("uName").toString();
        }
        if (cartData.containsKey("uPcode")) {
            AppState.sortKey = cartData.get("uPcode").toString();
        }
        if (cartData.containsKey("uNumber")) {
            AppState.groupKey = cartData.get("uNumber").toString();
        }
        if (cartData.containsKey("uEmail")) {
            AppState.tagFilter = cartData.get("uEmail").toString();
        }

        // Group keys already in nestedCache are replaced whole by the parked groups, not merged
        // item by item.
        AppState.nestedCache.putAll((Map) cartMap);
        // Saves only after nestedCache holds the restored cart; finish then closes this screen.
        LocalSave.saveFromPark(this, true);
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.activityPark);

        // The banner is shown only in demo mode; otherwise it keeps the visibility set in the
        // layout.
        if (Constant.isDemo(this)) {
            findViewById(IdResources.demoBanner).setVisibility(View.VISIBLE);
        }

        findViewById(IdResources.demoBanner).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });


        Toolbar toolbar = findViewById(IdResources.toolbar);
        setSupportActionBar(toolbar);
        // setSupportActionBar has just installed the toolbar, so getSupportActionBar is not null
        // here.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);


        // The toolbar's up arrow follows the same path as the system back button.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        parkedList = (RecyclerView) findViewById(IdResources.recyclerView);


        parkedAdapter = new ParkListAdapter(this);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        parkedList.setLayoutManager(mLayoutManager);
        parkedList.setItemAnimator(new DefaultItemAnimator());
        parkedList.setAdapter(parkedAdapter);

        // With no selected business no query runs, and none of the visibility changes below
        // happen.
        if (LocalSave.getSelectedBusinessId(this) != null) {
            // Firestore's orderBy leaves out documents that lack a "date" field, so parked carts
            // without a date never appear.
            Reff.getBusinessParked(LocalSave.getSelectedBusinessId(this)).orderBy("date", Query.Direction.DESCENDING).get()
                    .addOnSuccessListener(new OnSuccessListener<QuerySnapshot>() {
                        @Override
                        public void onSuccess(QuerySnapshot queryDocumentSnapshots) {
                            for (DocumentSnapshot doc : queryDocumentSnapshots) {
                                // The document id travels with its data, so the adapter can tell
                                // parked carts apart.
                                parkedAdapter.addPark(doc.getId(), doc.getData());
                            }
                            // An empty result hides the list and shows the empty view instead.
                            if (parkedAdapter.getItemCount() == 0) {
                                parkedList.setVisibility(View.GONE);
                                findViewById(IdResources.emptyView).setVisibility(View.VISIBLE);
                            } else {
                                findViewById(IdResources.emptyView).setVisibility(View.GONE);
                                parkedList.setVisibility(View.VISIBLE);
                            }

                            findViewById(IdResources.progressView).setVisibility(View.GONE);
                        }
                    }).addOnFailureListener(new OnFailureListener() {
                @Override
                public void onFailure(Exception e) {

                    // A failed query looks the same to the user as an empty result: no spinner and
                    // an empty view.
                    findViewById(IdResources.progressView).setVisibility(View.GONE);
                    parkedList.setVisibility(View.GONE);
                    findViewById(IdResources.emptyView).setVisibility(View.VISIBLE);
                }
            });
        }
    }

}
