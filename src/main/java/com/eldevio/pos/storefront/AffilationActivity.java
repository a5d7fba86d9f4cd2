/*
 * Sets up a screen with a toolbar and a vertically scrolling list filled by an AffiliationAdapter
 * built with this activity. The toolbar becomes the action bar, shows a back arrow without a
 * title, and its arrow runs the normal back action. The list gets its layout manager and default
 * item animations before the adapter is attached.
 */
package com.eldevio.pos.storefront;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.eldevio.pos.base.activity.SalesSyncActivity;
import com.eldevio.pos.storefront.adapter.AffiliationAdapter;

public class AffilationActivity extends SalesSyncActivity {
    private RecyclerView recyclerView;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.affiliationActivity);
        Toolbar toolbar = findViewById(StorefrontResourceIds.toolbar);

        setSupportActionBar(toolbar);
        // Runs after setSupportActionBar so these flags apply to the toolbar; the arrow they show
        // is handled by the navigation listener set below.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap on the toolbar arrow behaves exactly like the system back action.
                onBackPressed();

            }
        });
        getSupportFragmentManager();
        recyclerView = findViewById(StorefrontResourceIds.recycler);
        // Built from the application context; with no orientation given, the list scrolls
        // vertically.
        LinearLayoutManager layoutManager = new LinearLayoutManager(getApplicationContext());
        AffiliationAdapter categoryAdapter = new AffiliationAdapter(this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(categoryAdapter);
    }

}
