/*
 * Shows a list of printers to buy, filled from one Firestore document read. onCreate makes the
 * toolbar's navigation arrow act as Back and binds a PrinterAdapter to the RecyclerView, then
 * requests the config document. The success callback hides the loading view, copies one array of
 * printer maps into the adapter, and reveals the empty view when nothing was added. Which array is
 * used depends on the country code saved by LocalSave.
 */
package com.eldevio.pos.buy.activity;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.firestore.DocumentSnapshot;
import com.eldevio.pos.res.BuyLayouts;
import com.eldevio.pos.res.ViewIds;
import com.eldevio.pos.buy.adapter.PrinterAdapter;
import com.eldevio.pos.common.helper.LocalSave;
import com.eldevio.pos.common.helper.Reff;

import java.util.List;
import java.util.Map;

public class BuyHardwareActivity extends AppCompatActivity {
    private RecyclerView recyclerView;
    private PrinterAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(BuyLayouts.activityLayout);
        Toolbar toolbar = findViewById(ViewIds.toolbar);
        setSupportActionBar(toolbar);
        // getSupportActionBar() is non-null here only because setSupportActionBar ran just above.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        recyclerView = findViewById(ViewIds.recyclerView);
        adapter = new PrinterAdapter(this);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        // The adapter is attached empty; rows appear as the Firestore callback appends them.
        recyclerView.setAdapter(adapter);

        Reff.config_ecom.get().addOnSuccessListener(new OnSuccessListener<DocumentSnapshot>() {
            @Override
            public void onSuccess(DocumentSnapshot documentSnapshot) {
                // The loading view is hidden on any successful read, even one that yields no rows.
                findViewById(ViewIds.loadingView).setVisibility(View.GONE);
                if(documentSnapshot!=null && documentSnapshot.exists()){
                    // "in_printer" is chosen only when that field exists and the saved country
                    // code is "in", ignoring case; otherwise control falls to "all_printer". For
                    // example, code "IN" with both fields present uses "in_printer", while code
                    // "us" uses "all_printer" even though "in_printer" exists.
                    if(documentSnapshot.getData().get("in_printer")!=null && LocalSave.getCountryCode(getApplicationContext()).equalsIgnoreCase("in")){
                        // Each element is a map whose "n", "p", "i" and "l" keys PrinterAdapter
                        // reads for name, price, image and link.
                        List<Map<String,Object>> items = (List<Map<String,Object>>)documentSnapshot.getData().get("in_printer");
                        for (Map<String,Object> item:items) {
                            adapter.addItem(item);
                        }
                    }
                    else if(documentSnapshot.getData().get("all_printer")!=null){
                        List<Map<String,Object>> items = (List<Map<String,Object>>)documentSnapshot.getData().get("all_printer");
                        for (Map<String,Object> item:items) {
                            adapter.addItem(item);
                        }
                    }
                }
                // Reached after either branch or a missing document, so the empty view appears
                // whenever no printer was added.
                if(adapter.getItemCount()==0){
                    findViewById(ViewIds.emptyView).setVisibility(View.VISIBLE);
                }
            }
        });

    }
}
