/*
 * Shows purchases in a RecyclerView fed by PurchaseListViewModel. A loading flag toggles the
 * progress bar and, when true, clears the adapter; purchases then arrive one at a time and are
 * appended. After each change updateEmptyView shows the empty layout whenever the adapter holds
 * nothing.
 */
package com.eldevio.pos.purchase.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.eldevio.pos.base.activity.SalesSyncActivity;
import com.eldevio.pos.common.model.Purchase;
import com.eldevio.pos.purchase.LayoutRes;
import com.eldevio.pos.purchase.PurchaseResourceIds;
import com.eldevio.pos.purchase.StringRes;
import com.eldevio.pos.purchase.adapter.PurchaseAdapter;
import com.eldevio.pos.purchase.binding.PurchaseListBinding;
import com.eldevio.pos.purchase.viewmodel.PurchaseListViewModel;

/**
 * The business's purchases, newest first. A tap shows a purchase's details; the add button starts
 * a new purchase and the second button leads to the suppliers.
 */
public class PurchaseListActivity extends SalesSyncActivity {
    private PurchaseListBinding binding;
    private PurchaseAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before the toolbar setup and before any observer fires, because updateEmptyView
        // finds its view inside this content.
        binding = DataBindingUtil.setContentView(this, LayoutRes.purchaseActivity);
        setSupportActionBar(binding.appToolbar);
        // getSupportActionBar returns the toolbar set on the line above, so it is not null here.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        // The toolbar's up arrow takes the same path as the system back key.
        binding.appToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // The adapter exists before the observers are registered, since both callbacks read and
        // change it.
        adapter = new PurchaseAdapter(this);
        binding.itemsList.setLayoutManager(new LinearLayoutManager(this));
        binding.itemsList.setItemAnimator(new DefaultItemAnimator());
        binding.itemsList.setAdapter(adapter);

        binding.addFab.setTitle(getString(StringRes.purchase_new));
        binding.checkoutFab.setTitle(getString(StringRes.suppliers_title));
        binding.addFab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(PurchaseListActivity.this, AddPurchaseActivity.class));
            }
        });
        binding.checkoutFab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(PurchaseListActivity.this, SuppliersActivity.class));
            }
        });

        PurchaseListViewModel viewModel = new ViewModelProvider(this).get(PurchaseListViewModel.class);
        viewModel.isLoading().observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean loading) {
                // Boolean.TRUE.equals treats a null value as not loading, where unboxing null
                // would throw.
                binding.loadingBar.setVisibility(Boolean.TRUE.equals(loading) ? View.VISIBLE : View.GONE);
                // A new snapshot replaces the list, so it is emptied when loading starts.
                if (Boolean.TRUE.equals(loading)) {
                    adapter.clear();
                }
                // Worked case: loading true clears the adapter and the count becomes 0, so the
                // empty layout shows beneath the progress bar until purchases arrive.
                updateEmptyView();
            }
        });
        viewModel.getPurchases().observe(this, new Observer<Purchase>() {
            @Override
            public void onChanged(Purchase purchase) {
                // Each emission is one purchase, appended to whatever the adapter has held since
                // the last clear.
                adapter.addPurchase(purchase);
                updateEmptyView();
            }
        });
    }

    private void updateEmptyView() {
        // The view is looked up by id on each call; for example, three purchases give a count of
        // 3, so the empty layout is GONE.
        findViewById(PurchaseResourceIds.emptyLayout).setVisibility(adapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
    }
}
