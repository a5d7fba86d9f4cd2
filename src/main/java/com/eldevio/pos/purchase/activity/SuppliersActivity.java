/*
 * Shows suppliers from SupplierListViewModel and opens SupplierDetailFragment over the list for a
 * picked or new supplier. Loading true clears the adapter, suppliers are then appended one at a
 * time, and loading false reports the adapter's count back to the view model. Open forms sit on
 * the fragment back stack, and onBackPressed pops them before leaving the activity.
 */
package com.eldevio.pos.purchase.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.eldevio.pos.base.activity.SalesSyncActivity;
import com.eldevio.pos.common.model.Supplier;
import com.eldevio.pos.purchase.LayoutRes;
import com.eldevio.pos.purchase.PurchaseResourceIds;
import com.eldevio.pos.purchase.PurchaseViewIds;
import com.eldevio.pos.purchase.StringRes;
import com.eldevio.pos.purchase.adapter.SupplierAdapter;
import com.eldevio.pos.purchase.binding.PurchaseSummaryBinding;
import com.eldevio.pos.purchase.fragment.SupplierDetailFragment;
import com.eldevio.pos.purchase.viewmodel.SupplierListViewModel;

/**
 * The business's suppliers, newest first. A tap opens the supplier's form, the add button an empty
 * one; the menu leads to the purchases.
 */
public class SuppliersActivity extends SalesSyncActivity implements SupplierAdapter.OnSupplierPickListener {
    private PurchaseSummaryBinding binding;
    private SupplierAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, LayoutRes.suppliersActivity);
        setSupportActionBar(binding.appToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        binding.appToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // The activity is passed as the Context and also implements
        // SupplierAdapter.OnSupplierPickListener, whose onSupplierPicked opens the chosen
        // supplier's form.
        adapter = new SupplierAdapter(this);
        binding.itemsList.setLayoutManager(new LinearLayoutManager(this));
        binding.itemsList.setItemAnimator(new DefaultItemAnimator());
        binding.itemsList.setAdapter(adapter);

        binding.addFab.setTitle(getString(StringRes.purchase_add_supplier));
        binding.addFab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showSupplier(null);
            }
        });

        // final because the anonymous loading observer calls updateSupplierCount on it.
        final SupplierListViewModel viewModel = new ViewModelProvider(this).get(SupplierListViewModel.class);
        viewModel.isLoading().observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean loading) {
                binding.loadingBar.setVisibility(Boolean.TRUE.equals(loading) ? View.VISIBLE : View.GONE);
                // A new snapshot replaces the list, so it is emptied when loading starts.
                if (Boolean.TRUE.equals(loading)) {
                    adapter.clearSuppliers();
                } else {
                    // Worked case: a snapshot delivers four suppliers, then loading turns false,
                    // so updateSupplierCount(4) is sent. If loading is false before it was ever
                    // true, the count sent is whatever the adapter holds, possibly 0.
                    viewModel.updateSupplierCount(adapter.getItemCount());
                }
                updateEmptyView();
            }
        });
        viewModel.getSuppliers().observe(this, new Observer<Supplier>() {
            @Override
            public void onChanged(Supplier supplier) {
                adapter.addSupplier(supplier);
                updateEmptyView();
            }
        });
    }

    private void updateEmptyView() {
        findViewById(PurchaseResourceIds.emptyLayout).setVisibility(adapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
    }

    /** Shows the supplier form over the list; a null id adds a new supplier. */
    public void showSupplier(String supplierId) {
        // Each call adds a new form, so two quick picks stack two fragments and each needs its own
        // back press.
        SupplierDetailFragment fragment = new SupplierDetailFragment();
        Bundle args = new Bundle();
        // SupplierDetailFragment reads its inputs from these argument keys; param1 carries the
        // supplier id and may be null.
        args.putString("param1", supplierId);
        args.putString("param2", "");
        fragment.setArguments(args);
        // add keeps the list in place beneath the form, and addToBackStack lets popBackStack
        // remove it; one name serves as both the back stack name and the fragment tag. commit runs
        // asynchronously and throws IllegalStateException once the activity has saved its state.
        getSupportFragmentManager().beginTransaction()
                .addToBackStack("SupplierDetailFragment")
                .add(PurchaseResourceIds.frameLayout, fragment, "SupplierDetailFragment")
                .commit();
    }

    @Override
    public void onSupplierPicked(String id) {
        showSupplier(id);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The item is built in code rather than from a menu resource; returning true lets the menu
        // be shown.
        menu.add(Menu.NONE, PurchaseViewIds.purchasesMenu, Menu.NONE, getString(StringRes.purchases));
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == PurchaseViewIds.purchasesMenu) {
            startActivity(new Intent(this, PurchaseListActivity.class));
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // Worked case: with one form open the count is 1, so back pops it and the list shows
        // again. With no form open the activity handles back as usual and closes; the toolbar
        // arrow also comes through here.
        if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
            getSupportFragmentManager().popBackStack();
        } else {
            super.onBackPressed();
        }
    }
}
