package com.eldevio.pos.main.activity;

import android.Manifest;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.ListenerRegistration;
import androidx.recyclerview.widget.RecyclerView;

import com.eldevio.com.inventory.activity.InventoryMainActivity;
import com.eldevio.pos.app.AppState;
import com.eldevio.pos.app.CartManager;
import com.eldevio.pos.receipt.activity.RecipeManagerActivity;
import com.eldevio.pos.receipt.activity.SfReceiptEditActivity;
import com.eldevio.pos.base.callback.StoreFrontListener;
import com.eldevio.pos.business.activity.SettingsActivity;
import com.eldevio.pos.business.sync.BusinessSync;
import com.eldevio.pos.salescounter.billing.BillingBaseFragment;
import com.eldevio.pos.salescounter.home.SalesCounterFragment;
import com.eldevio.pos.salescounter.sales.SalesBaseFragment;
import com.eldevio.pos.salescounter.viewmodel.CounterSaleViewModel;
import com.eldevio.pos.salescounter.payment.PaymentDialog;
import com.eldevio.pos.common.analytics.enums.MetricsType;
import com.eldevio.pos.common.db.FireStoreHelper;
import com.eldevio.pos.common.analytics.enums.PaywallSource;
import com.eldevio.pos.common.analytics.enums.ReceiptPageViewedFrom;
import com.eldevio.pos.common.listener.StateHomeBaseListener;
import com.eldevio.pos.common.model.InAppMessage;
import com.eldevio.pos.common.model.storefront.SfOrder;
import com.eldevio.pos.common.singleton.StateValue;
import com.eldevio.pos.common.helper.LocalSave;
import com.eldevio.pos.common.helper.Reff;
import com.eldevio.pos.common.model.Business;
import com.eldevio.pos.common.model.Items;
import com.eldevio.pos.common.model.PricePerUnit;
import com.eldevio.pos.main.R;
import com.eldevio.pos.main.databinding.ActivityHomeBaseBinding;
import com.eldevio.pos.main.databinding.ActivityHomeBaseBindingImpl;
import com.eldevio.pos.main.fragment.MoreBaseFragment;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import dagger.hilt.android.AndroidEntryPoint;

import javax.inject.Inject;

/**
 * The home screen: a tab bar over the sell counter, the reports, the items and the More tab, with
 * the container mainContent over the tabs for the screens opened from them (report lists, orders).
 * The tabs' screens are found by class name, so a tab whose screen is not in the app shows a notice
 * instead. The More tab is MoreBaseFragment.
 *
 * Extras: "reports" opens the reports tab with "start_date", "end_date", "is_pos" and "is_today";
 * "order" opens the orders screen; "is_new_user" marks the item tours as pending.
 *
 * While it runs, the home is AppState.storeFrontListener, AppState.cartManager and
 * StateValue.stateHomeBaseListener: the screens it hosts ask it to open other screens and tell it
 * what changed, and it hands what concerns the cart on to the counter's cart (CartFragment).
 */
@AndroidEntryPoint
public class HomeBaseActivity extends Hilt_HomeBaseActivity implements StoreFrontListener, StateHomeBaseListener, CartManager {

    static final String CART_FRAGMENT = "com.eldevio.pos.salescounter.home.SalesCounterFragment";
    static final String REPORTS_FRAGMENT = "com.eldevio.pos.report.fragment.ReportsBaseFragment";
    static final String REPORT_LIST_FRAGMENT = "com.eldevio.pos.report.fragment.ReportListFragment";
    static final String ORDERS_FRAGMENT = "com.eldevio.pos.receipt.changes.OrdersFragment";
    static final String ADD_ITEM_ACTIVITY = "com.eldevio.com.inventory.activity.AddItemsActivity";
    static final String ITEM_VARIANT_ACTIVITY = "com.eldevio.com.inventory.activity.AddItemV2Activity";
    static final String CUSTOMERS_ACTIVITY = "com.eldevio.pos.customer.customermanager.CustomerManagerActivity";
    static final String TABLES_ACTIVITY = "com.eldevio.pos.park.activity.TableActivity";
    static final String SUBSCRIPTION_ACTIVITY = "com.eldevio.pos.business.activity.Subv2Activity";
    static final String BLOCKED_ACTIVITY = "com.eldevio.pos.common.activity.BlockedActivity";
    static final String SPLASH_ACTIVITY = "com.eldevio.pos.activity.SplashScreenActivity";
    static final String RECEIPT_ACTIVITY = "com.eldevio.pos.receipt.activity.EditReceiptActivity";
    static final int CONTACTS_REQUEST = 301;

    public ActivityHomeBaseBinding binding;

    /** Stock on hand valued at cost and at selling price, over the items in AppState. */
    public double stockCostValue = 0;
    public double stockSellingValue = 0;

    /** True while the item management tour waits to be shown on the More tab's items card. */
    public boolean pendingFlag = false;
    private boolean inventorySpotlightPending = false;

    /** Arguments for the screen of the tab being selected through the bar. */
    private Bundle pendingTabArgs;

    /** The payment sheet while it is shown. */
    private PaymentDialog payment;

    /** The sell screens' sale, which follows the cart's lines. */
    @Inject
    CounterSaleViewModel counterSaleViewModel;

    /** The More tab's fragment, which registers itself when its view is made. */
    private Fragment moreTab;

    /** Keeps AppState.business in step with the selected business's document. */
    private ListenerRegistration businessListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (LocalSave.getSelectedBusinessId(this) == null) {
            // A new user has no business yet: the onboarding makes the first one.
            startActivity(new Intent(this, OnboardingActivity.class));
            finish();
            return;
        }
        binding = new ActivityHomeBaseBindingImpl(null, getLayoutInflater().inflate(R.layout.activity_home_base, null, false));
        setContentView(binding.getRoot());

        binding.bottomNavigation.setOnItemSelectedListener(item -> {
            if (item.getItemId() == R.id.tabItems) {
                // The item list, categories and modifiers live in the inventory's own screen.
                startActivity(new Intent(this, InventoryMainActivity.class));
                return false;
            }
            Bundle args = pendingTabArgs;
            pendingTabArgs = null;
            showTab(item.getItemId(), args);
            return true;
        });

        showBusinessName();
        AppState.setStoreFrontListener(this);
        AppState.cartManager = this;
        StateValue.setStateHomeBaseListener(this);

        if (savedInstanceState == null) {
            showTab(R.id.tabSell, null);
            handleExtras(getIntent());
        }
        String businessId = LocalSave.getSelectedBusinessId(this);
        if (businessId != null) {
            businessListener = Reff.business.document(businessId).addSnapshotListener((snapshot, error) -> {
                if (snapshot != null) {
                    showBusiness(snapshot);
                }
            });
            BusinessSync.loadCategoriesAndItems(this);
            // The business's table setting picks whether open table orders or parked sales are
            // listened to, so the business is read first.
            Reff.business.document(businessId).get().addOnSuccessListener(snapshot -> {
                showBusiness(snapshot);
                BusinessSync.loadParkedOrders(this);
            });
            BusinessSync.syncBusinessData(this, LocalSave.getBuildVersionCode(this));
            // The More tab's "Income - Expense (this month)".
            SimpleDateFormat day = new SimpleDateFormat("yyyyMMdd", Locale.US);
            Calendar monthStart = Calendar.getInstance();
            monthStart.set(Calendar.DAY_OF_MONTH, 1);
            Calendar monthEnd = Calendar.getInstance();
            monthEnd.set(Calendar.DAY_OF_MONTH, monthEnd.getActualMaximum(Calendar.DAY_OF_MONTH));
            FireStoreHelper.getInstance().listenBusinessExpenses(this, day.format(monthStart.getTime()), day.format(monthEnd.getTime()));
        }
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
        AppState.setStoreFrontListener(this);
        AppState.cartManager = this;
        StateValue.setStateHomeBaseListener(this);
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
            args.putBoolean("is_pos", intent.getBooleanExtra("is_pos", true));
            args.putBoolean("is_today", intent.getBooleanExtra("is_today", true));
            selectTab(R.id.tabReports, args);
        } else if (intent.getBooleanExtra("order", false)) {
            Fragment orders = createFragment(ORDERS_FRAGMENT, new Bundle());
            if (orders != null) {
                openOverTabs(orders, "OrdersFragment");
            }
        }
    }

    /** Selects the tab in the bar, which shows it, with args for its screen. */
    private void selectTab(int tabId, Bundle args) {
        if (binding.bottomNavigation.getSelectedItemId() == tabId) {
            if (args != null) {
                showTab(tabId, args);
            }
            return;
        }
        pendingTabArgs = args;
        binding.bottomNavigation.setSelectedItemId(tabId);
    }

    private void showTab(int tabId, Bundle args) {
        Fragment fragment;
        String tag;
        if (tabId == R.id.tabReports) {
            if (args == null) {
                // The counter's sales of today, as the reports' own callers open them.
                args = new Bundle();
                args.putBoolean("is_pos", true);
                args.putBoolean("is_today", true);
            }
            fragment = createFragment(REPORTS_FRAGMENT, args);
            tag = "ReportsBaseFragment";
        } else if (tabId == R.id.tabMore) {
            fragment = MoreBaseFragment.newInstance();
            tag = "MoreBaseFragment";
        } else {
            fragment = SalesBaseFragment.Companion.newInstance(false);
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

    /** The payment sheet, over the customer that the counter holds in AppState. */
    private void showPayment(boolean split, double total) {
        payment = PaymentDialog.newInstance(orEmpty(AppState.filterText), orEmpty(AppState.groupKey),
                orEmpty(AppState.sortKey), orEmpty(AppState.tagFilter), split, total);
        payment.show(getSupportFragmentManager(), "PaymentDialog");
    }

    private static String orEmpty(String value) {
        return value != null ? value : "";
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
            selectTab(R.id.tabMore, null);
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
                showBusiness(documentSnapshot);
                if (reopenMoreTab) {
                    openMoreTab();
                }
            }
        });
    }

    private void showBusiness(DocumentSnapshot documentSnapshot) {
        Business business = documentSnapshot.toObject(Business.class);
        if (business != null) {
            AppState.business = business;
            StateValue.businessValue = business;
        }
        showBusinessName();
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

    @Override
    protected void onDestroy() {
        if (businessListener != null) {
            businessListener.remove();
        }
        if (AppState.storeFrontListener == this) {
            AppState.setStoreFrontListener(null);
        }
        if (StateValue.stateHomeBaseListener == this) {
            StateValue.setStateHomeBaseListener(null);
        }
        if (AppState.cartManager == this) {
            AppState.cartManager = null;
        }
        super.onDestroy();
    }

    /** Opens another part's screen by class name; one that is not in the app shows a notice. */
    private void openScreen(String className, Intent extras) {
        Intent intent = extras != null ? extras : new Intent();
        intent.setClassName(this, className);
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(this, R.string.home_tab_unavailable, Toast.LENGTH_SHORT).show();
        }
    }

    // StoreFrontListener: what the hosted screens ask of the home.

    @Override
    public void intentHomeBase(Activity activity) {
        Intent intent = new Intent(activity, HomeBaseActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        activity.startActivity(intent);
        activity.finish();
    }

    @Override
    public void refresh() {
        loadBusiness(false);
        repaintMoreTab();
    }

    @Override
    public void setItemCount(int count) {
        updateStockValues();
        repaintMoreTab();
    }

    @Override
    public void onItemsLoaded(List<DocumentSnapshot> documents) {
        // The sell counter's grid reads the items, their names and the items of each category.
        AppState.items.clear();
        AppState.names.clear();
        AppState.itemsByCategory.clear();
        AppState.itemsById.clear();
        for (DocumentSnapshot document : documents) {
            Items item = document.toObject(Items.class);
            if (item == null) {
                continue;
            }
            item.setoId(document.getId());
            AppState.items.add(item);
            AppState.itemsById.put(item.getoId(), item);
            AppState.names.add(item.getName() != null ? item.getName().toLowerCase() : "");
            String key = item.getFav() ? "fav" : item.getCatId();
            if (key != null) {
                if (!AppState.itemsByCategory.containsKey(key)) {
                    AppState.itemsByCategory.put(key, new java.util.ArrayList<>());
                }
                AppState.itemsByCategory.get(key).add(item);
            }
        }
        StateValue.allItemsList = new java.util.ArrayList<>(AppState.items);
        StateValue.allItemsMap = new java.util.HashMap<>(AppState.itemsById);
        StateValue.allItems = new java.util.HashMap<>(AppState.itemsByCategory);
        // The sell screen shows them again, while its view is there.
        if (StateValue.salesFragmentListner instanceof Fragment
                && ((Fragment) StateValue.salesFragmentListner).getView() != null) {
            StateValue.salesFragmentListner.update();
        }
        if (AppState.itemManagementListener != null) {
            AppState.itemManagementListener.update();
        }
        updateStockValues();
        repaintMoreTab();
    }

    @Override
    public void updateBusinessCount(int count) {
        repaintMoreTab();
    }

    @Override
    public void onBusinessesSynced() {
        loadBusiness(false);
    }

    /** The selected business was deleted: forget it and start again from the splash. */
    @Override
    public void clear() {
        LocalSave.saveSelectedBusinessId(this, null);
        AppState.business = null;
        StateValue.businessValue = null;
        Intent intent = new Intent();
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        openScreen(SPLASH_ACTIVITY, intent);
        finish();
    }

    @Override
    public void onBusinessBlocked() {
        openScreen(BLOCKED_ACTIVITY, null);
    }

    @Override
    public void onUpgradeRequested() {
        openScreen(SUBSCRIPTION_ACTIVITY, null);
    }

    /** "Tax Charge", "Discount", … open the charges of that type. */
    @Override
    public void openChargeSettings(String chargeType) {
        Intent intent = new Intent(this, SettingsActivity.class);
        if (chargeType != null && !chargeType.trim().isEmpty()) {
            intent.putExtra("type", chargeType.trim().split(" ")[0].toLowerCase(Locale.ROOT));
        }
        startActivity(intent);
    }

    /** The sell counter asks for the payment mode settings: "payment", or "upi" for the UPI details. */
    @Override
    public void onEmailEntered(String setting) {
        if ("payment".equalsIgnoreCase(setting) || "upi".equalsIgnoreCase(setting)) {
            Intent intent = new Intent(this, SettingsActivity.class);
            intent.putExtra("payment", true);
            intent.putExtra("upi", "upi".equalsIgnoreCase(setting));
            startActivity(intent);
        }
    }

    @Override
    public void openReport() {
        selectTab(R.id.tabReports, null);
    }

    @Override
    public void openItemVariant(String itemId, String variantId) {
        Intent intent = new Intent();
        intent.putExtra("id", itemId);
        openScreen(ITEM_VARIANT_ACTIVITY, intent);
    }

    @Override
    public void openNewItem(String itemId, String barcode) {
        Intent intent = new Intent();
        if (itemId != null) {
            intent.putExtra("id", itemId);
        }
        openScreen(ADD_ITEM_ACTIVITY, intent);
    }

    @Override
    public void openCustomer() {
        openScreen(CUSTOMERS_ACTIVITY, null);
    }

    @Override
    public void openCustomerPicker() {
        openScreen(CUSTOMERS_ACTIVITY, null);
    }

    /** New sale in table mode: the table picker places a new order on a table. */
    @Override
    public void openTables() {
        new com.eldevio.pos.ui.fragment.TablePickerSheet().show(getSupportFragmentManager(), "TablePickerSheet");
    }

    /** A receipt in a list was tapped: open it. */
    @Override
    public void onReceiptClicked(String receiptId, boolean archived) {
        Intent intent = new Intent();
        intent.putExtra("id", receiptId);
        openScreen(RECEIPT_ACTIVITY, intent);
    }

    @Override
    public boolean checkContact() {
        return ContextCompat.checkSelfPermission(this, Manifest.permission.READ_CONTACTS)
                == PackageManager.PERMISSION_GRANTED;
    }

    @Override
    public void getContactPermission() {
        if (!checkContact()) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_CONTACTS}, CONTACTS_REQUEST);
        }
    }

    @Override
    public void loadOldOrders(boolean onlineMode) {
        Intent intent = new Intent(this, RecipeManagerActivity.class);
        intent.putExtra("archive", true);
        intent.putExtra("order", onlineMode);
        startActivity(intent);
    }

    @Override
    public void setOnlineOrderCount(int count) {
        if (getSupportActionBar() != null) {
            getSupportActionBar().setSubtitle(count > 0 ? getString(R.string.home_online_orders, count) : null);
        }
    }

    @Override
    public void setTotalTitle(String title) {
        setTitle(title);
    }

    // The cart: the counter keeps its lines in AppState.nestedCache and its customer in
    // AppState.filterText (name) and groupKey (number); the home repaints the grid's counter button
    // and the cart opened over the tabs when they change.
    @Override public void refreshScreen() { }

    /** The cart over the tabs while its view is shown, else null. */
    private SalesCounterFragment shownCart() {
        Fragment cart = getSupportFragmentManager().findFragmentByTag("CartFragment");
        return cart instanceof SalesCounterFragment && cart.getView() != null ? (SalesCounterFragment) cart : null;
    }

    /**
     * The cart's lines changed: the grid's counter button follows, and a shown cart either turns
     * to its pending list in place (emptied) or is built again from the lines.
     */
    @Override public void refreshCart() {
        counterSaleViewModel.refresh();
        if (AppState.itemManagementListener != null) {
            AppState.itemManagementListener.onCounterCountChanged(AppState.nestedCache.size());
        }
        SalesCounterFragment cart = shownCart();
        if (cart == null) {
            return;
        }
        if (AppState.nestedCache.isEmpty()) {
            cart.refreshCartOrTables();
        } else {
            reloadCart();
        }
    }

    /** A stored sale was loaded into the lines (the counter's onDataReady): show it in the cart. */
    @Override public void reloadCart() {
        SalesCounterFragment cart = shownCart();
        if (cart == null) {
            openCart();
            return;
        }
        // Its view is made again, which builds the cart from the lines.
        getSupportFragmentManager().beginTransaction().detach(cart).commit();
        getSupportFragmentManager().beginTransaction().attach(cart).commit();
    }

    /** The sale ended or was parked: its lines, charges and customer are forgotten. */
    @Override public void clearCart() {
        AppState.clearCaches(this);
        AppState.resetSearchState();
    }

    /** The cart's clear button: the sale is dropped and the cart shows the pending sales. */
    @Override public void clearOrder() {
        clearCart();
        refreshCart();
    }

    @Override public void onCartChanged() {
        refreshCart();
    }

    @Override public void onCartUpdated() {
        refreshCart();
    }

    @Override public void onQuickItemAdded() { }
    @Override public void onAddNew() { }
    /** The cart over the tabs, which carries the counter's sale: its figures are the bill's. */
    @Override public void openCart() {
        Fragment cart = createFragment(CART_FRAGMENT, new Bundle());
        if (cart != null) {
            ((SalesCounterFragment) cart).applySale(counterSaleViewModel);
            openOverTabs(cart, "CartFragment");
        }
    }
    @Override public void prepareSales() { }
    /** The payment sheet's customer form is about to be applied: take its fields. */
    @Override public void prepareCustomer() {
        if (payment != null && payment.getDialog() != null) {
            payment.saveFields();
        }
    }

    /**
     * The sale's customer, by name and number, as the counter keeps it; the cart shows it. Saved
     * from the split sheet, whose parts add up, it also finishes the sale with those parts.
     */
    @Override public void applyCustomer(String name, String phone, boolean save) {
        if (name != null && !name.isEmpty()) {
            AppState.filterText = name;
        }
        if (phone != null && !phone.isEmpty()) {
            AppState.groupKey = phone;
        }
        SalesCounterFragment cart = shownCart();
        if (save && cart != null && payment != null && payment.splits != null) {
            cart.openBillStatus(payment.splits);
            payment.dismiss();
            return;
        }
        refreshCart();
    }
    @Override public void saveContact(String name, String phone, boolean save) { }
    /** The cart's charge button: take the payment of total in one mode. */
    @Override public void printReceipt(double total) {
        showPayment(false, total);
    }
    @Override public void setCartVisible(boolean visible) { }
    /**
     * The cart's split button asks for a split payment. The counter calls this again when the
     * payment sheet closes, which only forgets the sheet.
     */
    @Override public void setSplitCharge(boolean split, double total) {
        if (payment != null) {
            payment = null;
        } else if (split) {
            showPayment(true, total);
        }
    }
    @Override public void showTotalText(String text) { }
    @Override public void updateCartView() { }

    // Events of the other screens that change nothing the home shows.
    /** The payment sheet chose a mode: the counter finishes the sale with it. */
    @Override public void onPhoneEntered(String mode) {
        if (AppState.screenListener != null) {
            AppState.screenListener.onError(mode);
        }
        if (payment != null && payment.getDialog() != null) {
            payment.dismiss();
        }
    }
    @Override public void onNameEntered(String name) { }
    @Override public void onTaxChanged(boolean isEnabled, double taxRate) { }
    @Override public void onOrderSelected(SfOrder sfOrder) { }
    @Override public void onContactsLoaded(List<DocumentSnapshot> queryDocumentSnapshots) { }
    @Override public void onAmountEntered(double amount) { }
    @Override public void onCleared() { }
    @Override public void onTabSelected(int tabIndex) { }
    @Override public void onRejected() { }
    @Override public void onAccepted() { }
    @Override public void onReset() { }
    @Override public void onFilterApplied(String filterType, boolean value) { }
    @Override public void onTimeout() { }
    @Override public void onCancelled() { }
    @Override public void onRefreshed() { }
    @Override public void onStopped() { }
    @Override public void onStarted() { }
    @Override public void onResumed() { }
    @Override public void onPaused() { }
    @Override public void onOpened() { }
    @Override public void onFailed() { }
    @Override public void onClosed() { }
    @Override public void onMessage(String message) { }
    /** The sell grid's counter button: open the cart. */
    @Override public void onEmpty() {
        openCart();
    }
    @Override public void onSubmitted() { }
    @Override public void onConfirmed() { }
    @Override public void onDenied() { }
    @Override public void onVisibilityChanged(boolean visible) { }
    @Override public void onLoaded() { }
    @Override public void onHidden() { }
    @Override public void onShown() { }
    @Override public void onDismissed() { }
    @Override public void onDetailsSaved(String recordId, String documentId, boolean success) { }
    @Override public void onSyncStarted() { }
    @Override public void onIndexChanged(int index) { }
    @Override public void onFinished() { }
    @Override public void onCheckedChanged(boolean checked) { }
    @Override public void onEnabledChanged(boolean enabled) { }
    @Override public void onPairSelected(String key, String value) { }
    @Override public void onCountChanged(int count) { }
    @Override public void onUploadChanged() { }

    // StateHomeBaseListener: what the helpers and lists of the other parts ask of the home.

    /** The sell screen's counter button: the bill over the tabs. */
    @Override
    public void goToCounter(boolean fromItems) {
        openOverTabs(new BillingBaseFragment(), "BillingBaseFragment");
    }

    @Override
    public void notifyHome() {
        counterSaleViewModel.refresh();
    }

    @Override
    public void navigateBack() {
        onBackPressed();
    }

    private boolean addNewRequested = false;

    @Override
    public void openReceipt(String id, boolean online, ReceiptPageViewedFrom viewedFrom, MetricsType metricsType) {
        onReceiptClicked(id, !online);
    }

    @Override
    public void openItemEdit(String itemId, String variantId, boolean isNew) {
        if (isNew || itemId == null) {
            openNewItem(itemId, null);
        } else {
            openItemVariant(itemId, variantId);
        }
    }

    @Override
    public void openCustomer(String customerId) {
        Intent intent = new Intent();
        intent.putExtra("id", customerId);
        openScreen(CUSTOMERS_ACTIVITY, intent);
    }

    @Override
    public void openReportCustomer(String customerId) {
        openCustomer(customerId);
    }

    @Override
    public void onBusinessSelected(Activity activity) {
        intentHomeBase(activity);
    }

    /** Opens the screen that an in-app message's first button names, with its extras. */
    @Override
    public void openInAppMessage(InAppMessage message) {
        Intent intent = new Intent();
        if (message.getButtonMap1() != null) {
            for (Map.Entry<String, Object> entry : message.getButtonMap1().entrySet()) {
                if (entry.getValue() instanceof Number) {
                    intent.putExtra(entry.getKey(), ((Number) entry.getValue()).longValue());
                } else if (entry.getValue() instanceof Boolean) {
                    intent.putExtra(entry.getKey(), (Boolean) entry.getValue());
                } else if (entry.getValue() != null) {
                    intent.putExtra(entry.getKey(), entry.getValue().toString());
                }
            }
        }
        openScreen(message.getButtonClick1(), intent);
    }

    /** "payment" opens the payment mode settings, to add a mode; anything else a new item. */
    @Override
    public void openAddNew(String type) {
        if ("payment".equalsIgnoreCase(type)) {
            onEmailEntered(type);
        } else {
            openNewItem(null, null);
        }
    }

    @Override
    public void setAddNewRequested(boolean requested) {
        addNewRequested = requested;
    }

    public boolean isAddNewRequested() {
        return addNewRequested;
    }

    @Override
    public void openOlderTransactions(boolean orderMode) {
        loadOldOrders(orderMode);
    }

    /** The charge sheet's payment mode: the counter's cart finishes the sale with it, at the sale's amounts. */
    @Override
    public void onPaymentModeSelected(String mode) {
        if ("UPI / BHIM".equalsIgnoreCase(mode) && LocalSave.getUPIID(this).isEmpty()) {
            onEmailEntered("upi");
            return;
        }
        if (getSupportFragmentManager().findFragmentByTag("CartFragment") == null) {
            openCart();
        }
        getSupportFragmentManager().executePendingTransactions();
        SalesCounterFragment cart = shownCart();
        if (cart != null) {
            cart.applySale(counterSaleViewModel);
            cart.onError(mode);
        }
    }

    @Override
    public void onPendingOrderCount(int count) {
        setOnlineOrderCount(count);
    }

    @Override
    public void onPaywallRequested(PaywallSource source) {
        onUpgradeRequested();
    }

    @Override
    public void onItemsEmpty() {
        updateStockValues();
        repaintMoreTab();
    }

    @Override
    public void onBusinessesLoaded() {
        loadBusiness(false);
    }

    @Override
    public void onBusinessUpdated() {
        loadBusiness(false);
    }

    @Override
    public void onBusinessCleared() {
        clear();
    }

    // CartManager: what the orders, subscription, staff and store-front screens ask of the cart.

    /** An online order's card opens its receipt in the store-front receipt editor. */
    @Override
    public void openReceipt(String receiptId, boolean edit) {
        startActivity(new Intent(this, SfReceiptEditActivity.class).putExtra("id", receiptId));
    }

    /** An online order got its payment mode: its lines are taken out of the stock. */
    @Override
    public void checkoutOrder(SfOrder order) {
        new StoreFrontStockTask().execute(order);
    }

    @Override
    public void openUpgrade() {
        onUpgradeRequested();
    }

    @Override
    public void editVariant(String itemId, String variantId) {
        openItemVariant(itemId, variantId);
    }

    // The store front and sync states are shown by their own screens.
    @Override public void setStoreFrontItem(String itemId, String variantId, boolean enabled) { }
    @Override public void onStoreFrontOrderPaid(SfOrder order) { }
    @Override public void onSyncStatusChanged() { }
    @Override public void onSyncIssue() { }
}
