package com.eldevio.pos.main.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.firestore.DocumentSnapshot;
import androidx.recyclerview.widget.RecyclerView;

import com.eldevio.pos.app.AppState;
import com.eldevio.pos.common.helper.LocalSave;
import com.eldevio.pos.common.helper.Reff;
import com.eldevio.pos.common.model.Business;
import com.eldevio.pos.common.model.Items;
import com.eldevio.pos.common.model.PricePerUnit;
import com.eldevio.pos.main.R;
import com.eldevio.pos.main.databinding.ActivityHomeBaseBinding;
import com.eldevio.pos.main.databinding.ActivityHomeBaseBindingImpl;

import dagger.hilt.android.AndroidEntryPoint;

/**
 * The home screen: a tab bar over the sell counter, the reports, the items and the More tab, with
 * the container mainContent over the tabs for the screens opened from them (report lists, orders).
 * The tabs' screens are found by class name, so a tab whose screen is not in the app shows a notice
 * instead. The More tab is MoreBaseFragment, or MoreFragment where that one is missing.
 *
 * Extras: "reports" opens the reports tab with "start_date", "end_date", "is_pos" and "is_today";
 * "order" opens the orders screen; "is_new_user" marks the item tours as pending.
 */
@AndroidEntryPoint
public class HomeBaseActivity extends Hilt_HomeBaseActivity {

    static final String SALES_FRAGMENT = "com.eldevio.pos.salescounter.sales.SalesBaseFragment";
    static final String REPORTS_FRAGMENT = "com.eldevio.pos.report.fragment.ReportsBaseFragment";
    static final String REPORT_LIST_FRAGMENT = "com.eldevio.pos.report.fragment.ReportListFragment";
    static final String ITEMS_FRAGMENT = "com.eldevio.com.inventory.additem.ItemListFragment";
    static final String ORDERS_FRAGMENT = "com.eldevio.pos.receipt.changes.OrdersFragment";
    static final String MORE_BASE_FRAGMENT = "com.eldevio.pos.main.fragment.MoreBaseFragment";
    static final String MORE_FRAGMENT = "com.eldevio.pos.more.MoreFragment";

    public ActivityHomeBaseBinding binding;

    /** Stock on hand valued at cost and at selling price, over the items in AppState. */
    public double stockCostValue = 0;
    public double stockSellingValue = 0;

    /** True while the item management tour waits to be shown on the More tab's items card. */
    public boolean pendingFlag = false;
    private boolean inventorySpotlightPending = false;

    /** The More tab's fragment, which registers itself when its view is made. */
    private Fragment moreTab;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = new ActivityHomeBaseBindingImpl(null, getLayoutInflater().inflate(R.layout.activity_home_base, null, false));
        setContentView(binding.getRoot());

        binding.bottomNavigation.setOnItemSelectedListener(item -> {
            showTab(item.getItemId(), null);
            return true;
        });

        showBusinessName();

        if (savedInstanceState == null) {
            showTab(R.id.tabSell, null);
            handleExtras(getIntent());
        }
        loadBusiness(false);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        handleExtras(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        updateStockValues();
        repaintMoreTab();
    }

    /**
     * Repaints the More tab's grid (what the More fragments' call() does), so counts and stock
     * values changed on other screens show on return.
     */
    private void repaintMoreTab() {
        if (moreTab == null || moreTab.getView() == null) {
            return;
        }
        View list = moreTab.getView().findViewById(R.id.recycler_view);
        if (list instanceof RecyclerView && ((RecyclerView) list).getAdapter() != null) {
            ((RecyclerView) list).getAdapter().notifyDataSetChanged();
        }
    }

    private void handleExtras(Intent intent) {
        if (intent == null) {
            return;
        }
        if (intent.getBooleanExtra("is_new_user", false)) {
            pendingFlag = true;
            inventorySpotlightPending = true;
        }
        if (intent.getBooleanExtra("reports", false)) {
            Bundle args = new Bundle();
            args.putString("start_date", intent.getStringExtra("start_date"));
            args.putString("end_date", intent.getStringExtra("end_date"));
            args.putBoolean("is_pos", intent.getBooleanExtra("is_pos", false));
            args.putBoolean("is_today", intent.getBooleanExtra("is_today", false));
            selectTab(R.id.tabReports, args);
        } else if (intent.getBooleanExtra("order", false)) {
            Fragment orders = createFragment(ORDERS_FRAGMENT, new Bundle());
            if (orders != null) {
                openOverTabs(orders, "OrdersFragment");
            }
        }
    }

    private void selectTab(int tabId, Bundle args) {
        if (binding.bottomNavigation.getSelectedItemId() == tabId && args == null) {
            return;
        }
        // Selecting through the bar keeps it in step; the listener shows the tab without args, so
        // a tab with args is shown again with them.
        binding.bottomNavigation.setSelectedItemId(tabId);
        if (args != null) {
            showTab(tabId, args);
        }
    }

    private void showTab(int tabId, Bundle args) {
        Fragment fragment;
        String tag;
        if (tabId == R.id.tabReports) {
            fragment = createFragment(REPORTS_FRAGMENT, args != null ? args : new Bundle());
            tag = "ReportsBaseFragment";
        } else if (tabId == R.id.tabItems) {
            Bundle itemArgs = new Bundle();
            itemArgs.putInt("param1", 0);
            fragment = createFragment(ITEMS_FRAGMENT, itemArgs);
            tag = "ItemListFragment";
        } else if (tabId == R.id.tabMore) {
            fragment = createFragment(MORE_BASE_FRAGMENT, new Bundle());
            tag = "MoreBaseFragment";
            if (fragment == null) {
                fragment = createFragment(MORE_FRAGMENT, new Bundle());
                tag = "MoreFragment";
            }
        } else {
            Bundle salesArgs = new Bundle();
            salesArgs.putBoolean("IS_SALE_EDIT_MODE", false);
            fragment = createFragment(SALES_FRAGMENT, salesArgs);
            tag = "SalesBaseFragment";
        }
        // Screens opened over the previous tab are closed first.
        getSupportFragmentManager().popBackStack(null, androidx.fragment.app.FragmentManager.POP_BACK_STACK_INCLUSIVE);
        Fragment current = getSupportFragmentManager().findFragmentById(R.id.homeContainer);
        if (fragment == null) {
            if (current != null) {
                getSupportFragmentManager().beginTransaction().remove(current).commit();
            }
            binding.contentHomeBase.tabUnavailableText.setVisibility(View.VISIBLE);
            return;
        }
        binding.contentHomeBase.tabUnavailableText.setVisibility(View.GONE);
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.homeContainer, fragment, tag)
                .commit();
    }

    /**
     * Creates the named fragment with args, or returns null when its class is not in the app.
     */
    private Fragment createFragment(String className, Bundle args) {
        try {
            Fragment fragment = getSupportFragmentManager().getFragmentFactory()
                    .instantiate(getClassLoader(), className);
            fragment.setArguments(args);
            return fragment;
        } catch (Fragment.InstantiationException e) {
            return null;
        }
    }

    private void openOverTabs(Fragment fragment, String tag) {
        getSupportFragmentManager().beginTransaction()
                .add(R.id.mainContent, fragment, tag)
                .addToBackStack(tag)
                .commit();
    }

    private void showBusinessName() {
        String name = AppState.business != null && AppState.business.getName() != null
                ? AppState.business.getName()
                : LocalSave.getSelectedName(this);
        if (name != null) {
            setTitle(name);
        }
    }

    /** MoreFragment registers itself here, to be repainted when the home resumes. */
    public void setResumeCallback(Fragment moreFragment) {
        this.moreTab = moreFragment;
    }

    /** MoreBaseFragment registers itself here, to be repainted when the home resumes. */
    public void setMoreBaseFragment(Fragment moreBaseFragment) {
        this.moreTab = moreBaseFragment;
    }

    public void openMoreTab() {
        if (binding.bottomNavigation.getSelectedItemId() == R.id.tabMore) {
            showTab(R.id.tabMore, null);
        } else {
            binding.bottomNavigation.setSelectedItemId(R.id.tabMore);
        }
    }

    /** Opens the report list of the given type ("Low Stock", …) over the tabs. */
    public void openReportList(String reportType) {
        Bundle args = new Bundle();
        args.putString("param1", reportType);
        args.putString("param2", "");
        args.putBoolean("IS_FROM_MORE_PAGE", true);
        Fragment fragment = createFragment(REPORT_LIST_FRAGMENT, args);
        if (fragment != null) {
            openOverTabs(fragment, "ReportListFragment");
        }
    }

    /** Shows the items that match the filter, such as "Low Stock", as a report list. */
    public void showItemsWithFilter(String filter) {
        openReportList(filter);
    }

    public boolean isInventorySpotlightPending() {
        return inventorySpotlightPending;
    }

    public void setInventorySpotlightPending(boolean pending) {
        this.inventorySpotlightPending = pending;
    }

    /** Reads the selected business again, then repaints the name and the More tab. */
    public void reloadBusiness() {
        loadBusiness(true);
    }

    private void loadBusiness(boolean reopenMoreTab) {
        String businessId = LocalSave.getSelectedBusinessId(this);
        if (businessId == null) {
            return;
        }
        Reff.business.document(businessId).get().addOnSuccessListener(new OnSuccessListener<DocumentSnapshot>() {
            @Override
            public void onSuccess(DocumentSnapshot documentSnapshot) {
                Business business = documentSnapshot.toObject(Business.class);
                if (business != null) {
                    AppState.business = business;
                }
                showBusinessName();
                if (reopenMoreTab) {
                    openMoreTab();
                }
            }
        });
    }

    public double getTotalCostValue() {
        updateStockValues();
        return stockCostValue;
    }

    public double getTotalSellingValue() {
        updateStockValues();
        return stockSellingValue;
    }

    /**
     * Sums, over the items whose stock is tracked, each unit's stock in hand times its cost and
     * times its selling price. Units with no stock, or stock below zero, add nothing.
     */
    public void updateStockValues() {
        double cost = 0;
        double selling = 0;
        for (Items item : AppState.items) {
            if (item == null || item.getF() || item.getPrice_unit() == null || item.getStocks() == null) {
                continue;
            }
            for (PricePerUnit unit : item.getPrice_unit()) {
                double stock = stockOf(item, unit);
                if (stock > 0) {
                    cost += stock * unit.getCost();
                    selling += stock * unit.getPrice();
                }
            }
        }
        stockCostValue = cost;
        stockSellingValue = selling;
    }

    private static double stockOf(@NonNull Items item, @NonNull PricePerUnit unit) {
        Object value = item.getStocks().get(unit.getId());
        if (value instanceof Number) {
            return ((Number) value).doubleValue();
        }
        if (value != null) {
            try {
                return Double.parseDouble(value.toString());
            } catch (NumberFormatException ignored) {
            }
        }
        return 0;
    }
}
