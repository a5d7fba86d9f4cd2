/*
 * Shows the business's tables in two grids fed by a live Firestore listener, then switches the
 * same screen into an order view with a "Current Order" tab followed by one tab per category. When
 * started with an "id" extra, the activity loads that table order and its table from the local
 * cache. It then replays the order's POS and KDS events into per-product statuses and builds the
 * cart from every variant in AppState.items. Quantity changes reported through recordCartDelta or
 * recordCartLog pile up as deltas in cartLogs. The order button sums those deltas into POS events
 * and merges them into the order document, while the add-to-cart button copies cart quantities
 * into AppState.nestedCache and closes.
 */
package com.eldevio.pos.park.activity;

import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.view.Menu;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.tabs.TabLayout;
import com.google.firebase.Timestamp;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.EventListener;
import com.google.firebase.firestore.FieldValue;
import com.google.firebase.firestore.FirebaseFirestoreException;
import com.google.firebase.firestore.ListenerRegistration;
import com.google.firebase.firestore.QuerySnapshot;
import com.google.firebase.firestore.SetOptions;
import com.google.firebase.firestore.Source;
import com.eldevio.pos.base.activity.SalesSyncActivity;
import com.eldevio.pos.app.AppState;
import com.eldevio.pos.common.helper.Common;
import com.eldevio.pos.common.helper.Constant;
import com.eldevio.pos.common.helper.CrashlyticsReff;
import com.eldevio.pos.common.helper.LocalSave;
import com.eldevio.pos.common.helper.Reff;
import com.eldevio.pos.common.model.Category;
import com.eldevio.pos.common.model.Items;
import com.eldevio.pos.common.model.PricePerUnit;
import com.eldevio.resto.core.model.Table;
import com.eldevio.pos.common.model.TableOrders;
import com.eldevio.pos.common.model.libwise.park.CartQtyChangeEvent;
import com.eldevio.pos.common.model.libwise.park.LogsCart;
import com.eldevio.pos.common.model.libwise.park.MenuCartItems;
import com.eldevio.pos.common.model.storefront.DineSpace;
import com.eldevio.pos.park.IdResources;
import com.eldevio.pos.park.LayoutIds;
import com.eldevio.pos.park.adapter.DineSpaceAdapter;
import com.eldevio.pos.park.adapter.TableGridAdapter;
import com.eldevio.pos.park.adapter.TablePickerAdapter;
import com.eldevio.pos.tableorder.OrderSaveCallback;
import com.eldevio.pos.ui.fragment.ItemSearchFragment;
import com.eldevio.pos.ui.fragment.TableItemsFragment;
import com.eldevio.pos.ui.fragment.TableListFragment;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CapitanTablesActivity extends SalesSyncActivity {

    private RecyclerView dineSpacesRecyclerView;
    private RecyclerView tablesRecyclerView;
    private RecyclerView secondTablesRecyclerView;
    /**
     * Both grids are filled from the same snapshot of every table: this adapter receives each one
     * through addOccupiedTable and otherTablesAdapter through addEmptyTable.
     */
    private TableGridAdapter dineInTablesAdapter;
    private TableGridAdapter otherTablesAdapter;
    /**
     * Created in setupTabs. Its page count is always one more than the number of categories
     * because page 0 is the current order.
     */
    private CategoryPagerAdapter categoryPagerAdapter;
    /**
     * Filled in "position" order from the cache in setupTabs. The category at index i sits on tab
     * i + 1 and gets popup menu id i + 1.
     */
    List<Category> categories = new ArrayList<>();
    /**
     * Keyed by product id, which buildCartItems forms as itemId + "_" + variantId. The map holds
     * one entry per variant of every item, whether or not it has a quantity.
     */
    public Map<String,MenuCartItems> cartItems = new HashMap<>();
    /**
     * buildCartItems adds each product id whose quantity is above zero, and recordCartDelta keeps
     * the list in step afterwards without adding duplicates.
     */
    public List<String> activeProductIds = new ArrayList<>();
    /**
     * An append-only list of quantity deltas. saveTableOrder sums it per product, and an empty
     * list means there is nothing to save.
     */
    public List<LogsCart> cartLogs = new ArrayList<>();
    /**
     * Set by setupOrderState, by the cache load of an existing order, or by changeTable. It is
     * written into the saved order and copied to AppState.selectedTable on exit.
     */
    public Table selectedTable = null;
    /**
     * Null for a new order. Otherwise it holds the loaded order document, which saveTableOrder
     * reuses as the object it writes.
     */
    private com.eldevio.pos.common.model.TableOrders tableOrders = null;
    private FragmentManager fragmentManager;
    /**
     * Taken from the "id" intent extra. A non-null value means an existing order is being edited,
     * and buildCartItems then also reads tableOrders.
     */
    public String tableOrderId = null;
    /**
     * Registration of the tables snapshot listener added in setupViews.
     */
    private ListenerRegistration tablesListener;

    @Override
    protected void onDestroy() {
        // Removing the registration stops snapshot callbacks from clearing and refilling adapters
        // after the activity is gone.
        if (tablesListener != null) tablesListener.remove();
        super.onDestroy();
    }

    public void onCartEvent(OrderSaveCallback event) {
    }

    // Record delta and keep the product in the active list only while its quantity is positive
    public void recordCartDelta(String productId, long delta) {
        // The delta is logged before any check, so every call counts toward the sums in
        // saveTableOrder. The active list is then judged from the quantity already stored in the
        // entry, so the entry must be updated before this call. For example, an entry holding 1500
        // is added once, and one holding 0 is removed.
        cartLogs.add(new LogsCart(productId, delta));
        if (cartItems.containsKey(productId)) {
            long qty = cartItems.get(productId).getQtyMillis();
            if (qty > 0) {
                if (!activeProductIds.contains(productId)) activeProductIds.add(productId);
            } else {
                activeProductIds.remove(productId);
            }
        }
    }

    public void recordCartLog(String productId, long delta) {
        // Unlike recordCartDelta, this only logs the delta and leaves activeProductIds untouched.
        cartLogs.add(new LogsCart(productId, delta));
    }

    // Writes the quantity of one item variant into the shared cart map, removing it when the quantity is zero
    public void updateCartEntry(Items items, PricePerUnit pricePerUnit, int qtyInPercent, double qtyInkGs) {
        // The zero test depends on the item's getF() flag: flagged items are judged by qtyInkGs
        // and the rest by qtyInPercent. A flagged item with qtyInkGs 0.0 is therefore removed even
        // if qtyInPercent is non-zero.
        if ((items.getF() && qtyInkGs == 0) || (!items.getF() && qtyInPercent == 0)) {
            // Removal deletes the variant from the item's inner map, then drops the item's outer
            // entry once that inner map is empty. This path therefore never leaves an empty inner
            // map behind.
            if (AppState.nestedCache.containsKey(items.getoId())) {
                if (AppState.nestedCache.get(items.getoId()).containsKey(pricePerUnit.getId()))
                    AppState.nestedCache.get(items.getoId()).remove(pricePerUnit.getId());
                if (AppState.nestedCache.get(items.getoId()).size() == 0)
                    AppState.nestedCache.remove(items.getoId());
            }
        } else if (AppState.nestedCache.isEmpty() || AppState.nestedCache.get(items.getoId()) == null) {
            Map<String, Map<String, Object>> multiMap = new HashMap<>();
            Map<String, Object> objectHashMap = new HashMap<>();
            objectHashMap.put("price", pricePerUnit.getPrice());
            objectHashMap.put("unit", pricePerUnit.getUnitString());
            // Flagged items keep their quantity under "f" with "q" fixed at 1 plus "ft". Other
            // items keep it under "q" with "s", and "f" forced to 0.0.
            if (items.getF()) {
                objectHashMap.put("f", qtyInkGs);
                objectHashMap.put("ft", pricePerUnit.getF());
                objectHashMap.put("q", 1);
            } else {
                objectHashMap.put("q", qtyInPercent);
                objectHashMap.put("s", pricePerUnit.getS());
                objectHashMap.put("f", 0.0);
            }
            objectHashMap.put("name", items.getName());
            objectHashMap.put("img", items.getImg());
            objectHashMap.put("shape", items.getShape());
            objectHashMap.put("colour", items.getColour());
            objectHashMap.put("u", pricePerUnit.getU());
            objectHashMap.put("c", pricePerUnit.getCost());
            objectHashMap.put("id", pricePerUnit.getId());
            objectHashMap.put("i", pricePerUnit.getI());
            // "t" is stored only when getT() is positive and "cid" only when the category id is
            // non-null, so readers of these entries must allow for either key being absent.
            if (pricePerUnit.getT() > 0) objectHashMap.put("t", pricePerUnit.getT());
            objectHashMap.put("ff", items.getF());
            objectHashMap.put("oid", items.getoId());
            objectHashMap.put("modifier", pricePerUnit.getModifiers());
            if (items.getCatId() != null) objectHashMap.put("cid", items.getCatId());
            objectHashMap.put("ingredient", pricePerUnit.getIngredientHaspMap());
            objectHashMap.put("trackingredient", pricePerUnit.getTrackIngredient());
            multiMap.put(pricePerUnit.getId(), objectHashMap);
            AppState.nestedCache.put(items.getoId(), multiMap);
        } else {
            // The variant is already cached, so only the quantity keys are rewritten. Every other
            // field keeps the value it had when the entry was first built.
            if (AppState.nestedCache.get(items.getoId()).get(pricePerUnit.getId()) != null) {
                Map<String, Object> objectHashMap = AppState.nestedCache.get(items.getoId()).get(pricePerUnit.getId());
                if (items.getF()) {
                    objectHashMap.put("f", qtyInkGs);
                    objectHashMap.put("q", 1);
                } else {
                    objectHashMap.put("q", qtyInPercent);
                    objectHashMap.put("f", 0.0);
                }
                Map<String, Map<String, Object>> multiMap = new HashMap<>();
                AppState.nestedCache.get(items.getoId()).put(pricePerUnit.getId(), objectHashMap);
            } else {
                // The item is cached but this variant is new, so a full entry is added beside the
                // item's other variants without touching them.
                Map<String, Object> objectHashMap = new HashMap<>();
                objectHashMap.put("price", pricePerUnit.getPrice());
                objectHashMap.put("unit", pricePerUnit.getUnitString());
                if (items.getF()) {
                    objectHashMap.put("f", qtyInkGs);
                    objectHashMap.put("ft", pricePerUnit.getF());
                    objectHashMap.put("q", 1);
                } else {
                    objectHashMap.put("q", qtyInPercent);
                    objectHashMap.put("s", pricePerUnit.getS());
                    objectHashMap.put("f", 0.0);
                }
                objectHashMap.put("name", items.getName());
                objectHashMap.put("img", items.getImg());
                objectHashMap.put("shape", items.getShape());
                objectHashMap.put("colour", items.getColour());
                objectHashMap.put("u", pricePerUnit.getU());
                objectHashMap.put("c", pricePerUnit.getCost());
                objectHashMap.put("id", pricePerUnit.getId());
                objectHashMap.put("i", pricePerUnit.getI());
                if (pricePerUnit.getT() > 0) objectHashMap.put("t", pricePerUnit.getT());
                objectHashMap.put("ff", items.getF());
                objectHashMap.put("oid", items.getoId());
                objectHashMap.put("modifier", pricePerUnit.getModifiers());
                if (items.getCatId() != null) objectHashMap.put("cid", items.getCatId());
                objectHashMap.put("ingredient", pricePerUnit.getIngredientHaspMap());
                objectHashMap.put("trackingredient", pricePerUnit.getTrackIngredient());
                AppState.nestedCache.get(items.getoId()).put(pricePerUnit.getId(), objectHashMap);
            }
        }
        // Every branch, removals included, ends by calling onSyncStarted on
        // AppState.storeFrontListener.
        AppState.storeFrontListener.onSyncStarted();
    }

    public void refreshItem(String catId) {
        // The same id filters both table grids, keeping them showing the same subset.
        dineInTablesAdapter.filterBySpace(catId);
        otherTablesAdapter.filterBySpace(catId);
    }

    public void showNewOrder() {
        // With nulls passed, setupOrderState loads the order from the cache when tableOrderId is
        // set; otherwise it starts an empty order.
        setupOrderState(null, null);
        findViewById(IdResources.existingOrderActions).setVisibility(View.VISIBLE);
    }

    public boolean containsProduct(String productId) {
        return cartItems.containsKey(productId);
    }

    public void openSearchFragment(Table table) {
        // The fragment goes on the back stack under its tag, so onBackPressed pops it before
        // closing the activity.
        FragmentTransaction tx = fragmentManager.beginTransaction();
        tx.addToBackStack("SearchMenuItemsFragment");
        ItemSearchFragment fragment = ItemSearchFragment.newInstance("", "");
        tx.add(IdResources.fragmentContainer, fragment, "SearchMenuItemsFragment");
        tx.commit();
    }

    public void setupOrderState(Table table, com.eldevio.pos.common.model.TableOrders orders) {
        // These visibility changes are the exact reverse of those in setupViews and switch the
        // screen from the table grid to the order view.
        findViewById(IdResources.orderLayout).setVisibility(View.VISIBLE);
        findViewById(IdResources.tablesLayout).setVisibility(View.GONE);
        findViewById(IdResources.categoryTabs).setVisibility(View.VISIBLE);
        findViewById(IdResources.orderBottomBar).setVisibility(View.VISIBLE);
        findViewById(IdResources.tablesHeader).setVisibility(View.GONE);
        findViewById(IdResources.categoryMenuButton).setVisibility(View.VISIBLE);
        findViewById(IdResources.searchButton).setVisibility(View.VISIBLE);
        findViewById(IdResources.changeTableButton).setVisibility(View.VISIBLE);

        // Menu ids start at 1 because tab 0 is "Current Order", so an id is also its tab index.
        // For example, the third category gets id 3 and selects getTabAt(3).
        findViewById(IdResources.categoryMenuButton).setOnClickListener(view -> {
            PopupMenu popup = new PopupMenu(CapitanTablesActivity.this, view);
            int id = 1;
            for (Category category : categories) {
                if (category.getName() != null && !category.getName().isEmpty())
                    popup.getMenu().add(Menu.NONE, id, id, category.getName());
                else {
                    popup.getMenu().add(Menu.NONE, id, id, "EMPTY");
                }
                id += 1;
            }
            popup.setOnMenuItemClickListener(menuItem -> {
                System.out.println(menuItem.getItemId());
                ((TabLayout) findViewById(IdResources.categoryTabs)).getTabAt(menuItem.getItemId()).select();
                return true;
            });
            popup.show();
        });

        // The cache load runs only when an order id exists and no order has been loaded yet. In
        // every other case the arguments are used directly.
        if (tableOrderId != null && this.tableOrders == null) {
            // Both reads use Source.CACHE only. The order's table is looked up by its oId, and
            // restoreOrderState runs only after both reads succeed. If the order's table has no
            // oId, no cart is built and no tabs are set up.
            Reff.getTableOrdersV2(LocalSave.getSelectedBusinessId(CapitanTablesActivity.this))
                    .document(this.tableOrderId).get(Source.CACHE)
                    .addOnSuccessListener(new OnSuccessListener<DocumentSnapshot>() {
                        @Override
                        public void onSuccess(DocumentSnapshot documentSnapshot) {
                            if (documentSnapshot != null) {
                                tableOrders = documentSnapshot.toObject(com.eldevio.pos.common.model.TableOrders.class);
                                if (tableOrders.getTable().getoId() != null) {
                                    Reff.getBusinessTable(LocalSave.getSelectedBusinessId(CapitanTablesActivity.this))
                                            .document(tableOrders.getTable().getoId())
                                            .get(Source.CACHE).addOnSuccessListener(new OnSuccessListener<DocumentSnapshot>() {
                                                @Override
                                                public void onSuccess(DocumentSnapshot documentSnapshot) {
                                                    if (documentSnapshot != null) {
                                                        selectedTable = documentSnapshot.toObject(Table.class);
                                                        restoreOrderState();
                                                    }
                                                }
                                            });
                                }
                            }
                        }
                    });
        } else {
            // buildCartItems reads tableOrders only when tableOrderId is non-null, so a null
            // orders argument works for a new order.
            this.tableOrders = orders;
            this.selectedTable = table;
            buildCartItems();
            setupTabs();
        }
    }

    /**
     * selectedTable must be set. Its old value is stored as "oldTable" before being replaced. For a
     * loaded order the merge write changes only these fields, then the screen closes.
     */
    public void changeTable(Table table) {
        if (selectedTable != null) {
            Map<String, Object> updates = new HashMap<>();
            // The old table is captured before selectedTable is overwritten on the next line.
            updates.put("oldTable", selectedTable);
            selectedTable = table;
            updates.put("table", table);
            // "ts" takes the server's time at write, while "uAt" takes the device's time now.
            updates.put("ts", FieldValue.serverTimestamp());
            updates.put("uAt", Timestamp.now());
            // Without a loaded order only the local selectedTable changes: nothing is written and
            // the screen stays open.
            if (tableOrders == null) {
                Constant.toastSucess(this, "Table changed to" + table.getName());
                return;
            }
            // A merge write leaves all other order fields as they are, and finish runs without
            // waiting for the write to complete.
            Reff.getTableOrdersV2(LocalSave.getSelectedBusinessId(this))
                    .document(tableOrders.getId()).set(updates,
                            SetOptions.merge());
            Constant.toastSucess(this, "Table changed to" + table.getName());
            finish();
        } else {
            Constant.toastError(this, "Some Thing Went Wrong");
        }
    }

    @Override
    public void onBackPressed() {
        // Back first unwinds fragments such as the search screen and hides the keyboard; only with
        // an empty back stack does the activity close.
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
        setContentView(LayoutIds.activityCapitanTables);
        fragmentManager = getSupportFragmentManager();

        Toolbar toolbar = (Toolbar) findViewById(IdResources.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        // setupViews must run before showNewOrder, because it hides the order layout that
        // showNewOrder then shows again.
        setupViews();

        // Without the extra, the activity stays on the table grid.
        if (getIntent().getStringExtra("id") != null) {
            this.tableOrderId = getIntent().getStringExtra("id");
            showNewOrder();
        }

        findViewById(IdResources.searchButton).setOnClickListener(view -> openSearchFragment(null));
        // The handler named showVariantsSheet opens the bottom sheet that lists tables to move the
        // order to.
        findViewById(IdResources.changeTableButton).setOnClickListener(view -> showVariantsSheet());
        findViewById(IdResources.addToCartButton).setOnClickListener(view -> {
            saveCartAndExit();
        });
    }

    private void saveCartAndExit() {
        // Only entries whose item is in AppState.itemsById and has price units are copied, and
        // each is matched to its variant by a case-insensitive id. Zero-quantity entries also
        // reach updateCartEntry, which removes them from the cache.
        for (Map.Entry<String, MenuCartItems> entry : cartItems.entrySet()) {
            if (entry.getValue().getItemId() != null
                    && AppState.itemsById.containsKey(entry.getValue().getItemId())
                    && AppState.itemsById.get(entry.getValue().getItemId()).getPrice_unit() != null) {
                for (PricePerUnit pricePerUnit : AppState.itemsById.get(entry.getValue().getItemId()).getPrice_unit()) {
                    if (pricePerUnit.getId().equalsIgnoreCase(entry.getValue().getId())) {
                        // The quantity string from Common.getMillis is parsed as a double for
                        // flagged items and as an int for the rest.
                        if (AppState.itemsById.get(entry.getValue().getItemId()).getF()) {
                            updateCartEntry(
                                    AppState.itemsById.get(entry.getValue().getItemId()),
                                    pricePerUnit,
                                    0,
                                    Double.parseDouble(Common.getMillis(entry.getValue().getQtyMillis())));
                        } else {
                            updateCartEntry(
                                    AppState.itemsById.get(entry.getValue().getItemId()),
                                    pricePerUnit,
                                    Integer.parseInt(Common.getMillis(entry.getValue().getQtyMillis())),
                                    0.0);
                        }
                    }
                }
            }
        }

        // The selected table and this order's id are handed over through AppState fields as they
        // stand.
        AppState.selectedTable = selectedTable;
        AppState.currentBusinessId = tableOrderId;
        finish();
        // onEmpty fires 500 ms after finish on the current thread's looper, and the listener is
        // null-checked when the callback runs rather than when it is posted.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (AppState.storeFrontListener != null) AppState.storeFrontListener.onEmpty();
            }
        }, 500);
    }

    private void buildCartItems() {
        // Runs over every item and every price unit, so the cart always has one entry per variant.
        // For example, item "a1" with variant "v2" becomes product "a1_v2", titled with the item
        // name, a space and the unit string, or an empty string when the unit is null.
        cartItems.clear();
        for (Items items : AppState.items) {
            for (PricePerUnit pricePerUnit : items.getPrice_unit()) {
                MenuCartItems cartItem = new MenuCartItems();
                cartItem.setItemId(items.getoId());
                cartItem.setId(pricePerUnit.getId());
                cartItem.setCategoryId(items.getCatId());
                cartItem.setPrice(pricePerUnit.getPrice());
                cartItem.setTitle(items.getName() + " " + (pricePerUnit.getUnitString() != null ? pricePerUnit.getUnitString() : ""));
                cartItem.setProductId(cartItem.getItemId() + "_" + cartItem.getId());
                cartItem.setVariantName(pricePerUnit.getUnitString() == null || !pricePerUnit.getUnitString().isEmpty() ? pricePerUnit.getUnitString() : "");

                // A quantity is restored only when an order is being edited and its status map
                // holds this product id. Both the current and old quantity then start at the
                // ordered amount.
                if (this.tableOrderId != null && tableOrders.getTableOrderStatuses()
                        .containsKey(cartItem.getProductId())) {
                    cartItem.setTableOrderStatus(tableOrders.getTableOrderStatuses()
                            .get(cartItem.getProductId()));
                    cartItem.setQtyMillis(cartItem.getTableOrderStatus().getQtyMillis());
                    cartItem.setOldQtyMillis(cartItem.getTableOrderStatus().getQtyMillis());
                }
                cartItems.put(cartItem.getProductId(), cartItem);
                // The id is appended without a duplicate check, and zero-quantity variants stay in
                // cartItems without appearing here.
                if (cartItem.getQtyMillis() > 0L) activeProductIds.add(cartItem.getProductId());
            }
        }
    }

    private void restoreOrderState() {
        // The statuses are rebuilt from the POS and KDS event maps before the cart is built, so
        // the cart follows the events rather than any stored status map.
        tableOrders.setTableOrderStatuses(Common.getCartFromChanges(tableOrders.getPosEvents(), tableOrders.getKdsEvents()));
        buildCartItems();
        setupTabs();
    }

    private void setupViews() {
        // The activity starts in table-grid mode with every order control hidden.
        findViewById(IdResources.orderLayout).setVisibility(View.GONE);
        findViewById(IdResources.categoryTabs).setVisibility(View.GONE);
        findViewById(IdResources.orderBottomBar).setVisibility(View.GONE);
        findViewById(IdResources.tablesLayout).setVisibility(View.VISIBLE);
        findViewById(IdResources.tablesHeader).setVisibility(View.VISIBLE);
        findViewById(IdResources.categoryMenuButton).setVisibility(View.GONE);
        findViewById(IdResources.searchButton).setVisibility(View.GONE);
        findViewById(IdResources.changeTableButton).setVisibility(View.GONE);

        dineSpacesRecyclerView = (RecyclerView) findViewById(IdResources.dineSpacesList);
        DineSpaceAdapter dineSpaceAdapter = new DineSpaceAdapter(this);
        dineSpaceAdapter.enableCapitanMode();
        dineSpacesRecyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        dineSpacesRecyclerView.setItemAnimator(new androidx.recyclerview.widget.DefaultItemAnimator());
        dineSpacesRecyclerView.setAdapter(dineSpaceAdapter);
        dineSpacesRecyclerView.setNestedScrollingEnabled(false);

        // Dine spaces come from the local cache only, and a null space is added ahead of the
        // loaded ones.
        Reff.getBusinessDineSpace(LocalSave.getSelectedBusinessId(this)).get(Source.CACHE)
                .addOnSuccessListener(new OnSuccessListener<QuerySnapshot>() {
                    @Override
                    public void onSuccess(QuerySnapshot queryDocumentSnapshots) {
                        if (queryDocumentSnapshots != null) {
                            dineSpaceAdapter.clearSpaces();
                            dineSpaceAdapter.addSpace(null);
                            for (DocumentSnapshot document : queryDocumentSnapshots.getDocuments()) {
                                dineSpaceAdapter.addSpace(document.toObject(DineSpace.class));
                            }
                        }
                    }
                });

        tablesRecyclerView = (RecyclerView) findViewById(IdResources.tablesList);
        dineInTablesAdapter = new TableGridAdapter(this, true);
        GridLayoutManager firstLayoutManager = new GridLayoutManager(this, 2);

        tablesRecyclerView.setLayoutManager(firstLayoutManager);
        tablesRecyclerView.setItemAnimator(new androidx.recyclerview.widget.DefaultItemAnimator());
        tablesRecyclerView.setAdapter(dineInTablesAdapter);
        tablesRecyclerView.setNestedScrollingEnabled(false);

        secondTablesRecyclerView = (RecyclerView) findViewById(IdResources.secondTablesList);
        otherTablesAdapter = new TableGridAdapter(this, false);
        GridLayoutManager secondLayoutManager = new GridLayoutManager(this, 2);

        secondTablesRecyclerView.setLayoutManager(secondLayoutManager);
        secondTablesRecyclerView.setItemAnimator(new androidx.recyclerview.widget.DefaultItemAnimator());
        secondTablesRecyclerView.setAdapter(otherTablesAdapter);
        secondTablesRecyclerView.setNestedScrollingEnabled(false);

        // Each event clears both grids and re-adds every table, so the grids always show the full
        // latest snapshot. When the snapshot is null, the event and its error are ignored.
        tablesListener = Reff.getBusinessTable(LocalSave.getSelectedBusinessId(this))
                .addSnapshotListener(new EventListener<QuerySnapshot>() {
                    @Override
                    public void onEvent(QuerySnapshot queryDocumentSnapshots, FirebaseFirestoreException e) {
                        if (queryDocumentSnapshots != null) {
                            dineInTablesAdapter.clear();
                            otherTablesAdapter.clear();

                            for (DocumentSnapshot document : queryDocumentSnapshots) {
                                // The path and id of each table document are logged through
                                // CrashlyticsReff before the document is converted.
                                CrashlyticsReff.logMessage("Table", document.getReference().getPath(), document.getId());
                                dineInTablesAdapter.addOccupiedTable(document.toObject(Table.class));
                                otherTablesAdapter.addEmptyTable(document.toObject(Table.class));
                            }

                            dineInTablesAdapter.notifyDataSetChanged();
                            otherTablesAdapter.notifyDataSetChanged();

                            // The empty-state view shows only when the collection has no
                            // documents.
                            if (queryDocumentSnapshots.size() == 0) findViewById(IdResources.emptyTablesView).setVisibility(View.VISIBLE);
                            else findViewById(IdResources.emptyTablesView).setVisibility(View.GONE);
                        }
                    }
                });
    }

    /**
     * Links the pager and tabs in both directions so that swiping or tapping keeps them in step.
     */
    private void setupTabs() {
        ((ViewPager) findViewById(IdResources.categoryPager)).addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener((TabLayout) findViewById(IdResources.categoryTabs)));
        ((TabLayout) findViewById(IdResources.categoryTabs)).addOnTabSelectedListener(new TabLayout.ViewPagerOnTabSelectedListener((ViewPager) findViewById(IdResources.categoryPager)));
        categoryPagerAdapter = new CategoryPagerAdapter(getSupportFragmentManager());
        ((ViewPager) findViewById(IdResources.categoryPager)).setAdapter(categoryPagerAdapter);
        // Only for a new order: after 500 ms the first category tab (index 1) is selected if the
        // tabs exist by then, and tableOrderId is checked again at that moment.
        if (tableOrders == null) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (tableOrderId == null) {
                        TabLayout.Tab firstCategoryTab = ((TabLayout) findViewById(IdResources.categoryTabs)).getTabAt(1);
                        if (firstCategoryTab != null) firstCategoryTab.select();
                    }
                }
            }, 500);
        }
        ((TabLayout) findViewById(IdResources.categoryTabs)).addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // The action button reads "Send Order" on the current-order tab and "Review Order"
                // on any category tab.
                if (tab.getPosition() == 0) {
                    ((TextView) findViewById(IdResources.orderActionButton)).setText("Send Order");
                } else {
                    ((TextView) findViewById(IdResources.orderActionButton)).setText("Review Order");
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {}

            @Override
            public void onTabReselected(TabLayout.Tab tab) {}
        });
        ((TextView) findViewById(IdResources.orderActionButton)).setOnClickListener(view -> {
            // Saving happens only from tab 0; on any other tab the button jumps to tab 0, so the
            // order is always shown before it is sent.
            if (((TabLayout) findViewById(IdResources.categoryTabs)).getSelectedTabPosition() == 0) {
                saveTableOrder();
            } else {
                ((TabLayout) findViewById(IdResources.categoryTabs)).getTabAt(0).select();
            }
        });
        // Categories are read from the cache ordered by "position". The tabs are rebuilt as
        // "Current Order" followed by one tab per category, keeping tab index equal to category
        // index plus one.
        Reff.getBusinessCategory(LocalSave.getSelectedBusinessId(this))
                .orderBy("position").get(Source.CACHE)
                .addOnSuccessListener(new OnSuccessListener<QuerySnapshot>() {
                    @Override
                    public void onSuccess(QuerySnapshot queryDocumentSnapshots) {
                        if (queryDocumentSnapshots != null) {
                            categories.clear();
                            ((TabLayout) findViewById(IdResources.categoryTabs)).removeAllTabs();
                            TabLayout categoryTabs = (TabLayout) findViewById(IdResources.categoryTabs);
                            TabLayout.Tab currentOrderTab = ((TabLayout) findViewById(IdResources.categoryTabs)).newTab();
                            currentOrderTab.setText("Current Order");
                            categoryTabs.addTab(currentOrderTab);
                            for (DocumentSnapshot document : queryDocumentSnapshots.getDocuments()) {
                                categories.add(document.toObject(Category.class));
                                TabLayout tabLayout = (TabLayout) findViewById(IdResources.categoryTabs);
                                TabLayout.Tab tab = ((TabLayout) findViewById(IdResources.categoryTabs)).newTab();
                                tab.setText(document.toObject(Category.class)
                                        .getName());
                                tabLayout.addTab(tab);
                            }
                            categoryPagerAdapter.notifyDataSetChanged();
                        }
                    }
                });
    }

    /**
     * Page 0 is the current-order list. Page n shows items of categories.get(n - 1) and passes n
     * along. For example, with three categories the count is 4 and page 2 uses categories.get(1).
     */
    public class CategoryPagerAdapter extends FragmentStatePagerAdapter {
        public CategoryPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            if (position == 0) {
                return TableListFragment.newInstance("", "");
            } else {
                return TableItemsFragment.newInstance(categories.get(position - 1)
                        .getoId(), position);
            }
        }

        @Override
        public int getCount() {
            return categories.size() + 1;
        }
    }

    /**
     * Opens a bottom sheet that lists tables; choosing a table is handled by TablePickerAdapter,
     * which is given the dialog.
     */
    private void showVariantsSheet() {
        View dialogView = getLayoutInflater().inflate(LayoutIds.changeTableSheet, null);
        com.google.android.material.bottomsheet.BottomSheetDialog dialog = new com.google.android.material.bottomsheet.BottomSheetDialog(this);
        dialog.setContentView(dialogView);
        dialog.show();
        // In landscape the sheet opens fully expanded, and on screens wider than 450 dp its width
        // is capped at 450 dp converted to pixels with rounding. For example, density 2.0 gives
        // 450 * 2.0 + 0.5 = 900.5, which becomes 900 px.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            BottomSheetBehavior.from((FrameLayout) dialog.findViewById(com.google.android.material.R.id.design_bottom_sheet))
                    .setState(BottomSheetBehavior.STATE_EXPANDED);
            Configuration config = getResources().getConfiguration();
            if (config.orientation == Configuration.ORIENTATION_LANDSCAPE && config.screenWidthDp > 450) {
                float fpixels = Resources.getSystem().getDisplayMetrics().density;
                int pixels = (int) (450 * fpixels + 0.5f);
                dialog.getWindow().setLayout(pixels, FrameLayout.LayoutParams.MATCH_PARENT);
            }
        }
        RecyclerView recyclerView = dialog.findViewById(IdResources.tablesSheetList);
        TablePickerAdapter adapter = new TablePickerAdapter(this, dialog);

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setItemAnimator(new androidx.recyclerview.widget.DefaultItemAnimator());
        recyclerView.setAdapter(adapter);
        recyclerView.setNestedScrollingEnabled(false);
        // The picker receives the second grid's visibleTables list as it stands at this moment.
        adapter.setTables(otherTablesAdapter.visibleTables);

        dialog.findViewById(IdResources.closeSheetButton).setOnClickListener(view -> dialog.dismiss());
    }

    private void saveTableOrder() {
        // Sum the logged deltas per product and store the non-zero ones as POS events of the order
        if (cartLogs.size() > 0) {
            Map<String, Long> logs = new HashMap<>();
            for (LogsCart log : cartLogs) {
                // Deltas are summed per product id. For example, +1000, +1000 and -1000 for
                // "a1_v2" give 1000, and a product that nets to zero yields no event.
                if (logs.containsKey(log.getId())) logs.put(log.getId(), logs.get(log.getId()) + log.getDelta());
                else logs.put(log.getId(), log.getDelta());
            }
            // All events from one save share this single device timestamp in milliseconds.
            long ts = new Date().getTime();
            Map<String, CartQtyChangeEvent> posEvents = new HashMap<>();
            for (Map.Entry<String, Long> entry : logs.entrySet()) {
                if (entry.getValue() != 0) {
                    CartQtyChangeEvent event = new CartQtyChangeEvent();
                    event.setId(entry.getKey());
                    event.setQtyMillis(entry.getValue());
                    event.setTs(ts);
                    event.setCatId(cartItems.get(entry.getKey()).getCategoryId());
                    event.setName(cartItems.get(entry.getKey()).getTitle());
                    // Each event is stored under a fresh key from Reff.getTemp(), not under its
                    // product id.
                    posEvents.put(Reff.getTemp(), event);
                }
            }
            com.eldevio.pos.common.model.TableOrders order = new com.eldevio.pos.common.model.TableOrders();
            // An edited order reuses the loaded object and keeps its other fields, while a new
            // order gets a fresh id and creation time.
            if (tableOrderId != null) {
                order = tableOrders;
            } else {
                order.setId(Reff.getTemp());
                order.setcAt(Timestamp.now());
            }
            order.setuAt(Timestamp.now());
            order.setTs(FieldValue.serverTimestamp());
            // Only this batch of events is set here; Firestore's merge then combines the map key
            // by key, so these new keys are added to the stored events.
            order.setPosEvents(posEvents);
            order.setStatus("open");
            // The customer fields take AppState.tagFilter, AppState.filterText, and sortKey joined
            // with groupKey, as they stand.
            order.setCustomerEmail(AppState.tagFilter);
            order.setCustomerName(AppState.filterText);
            order.setCustomerNumber(AppState.sortKey + AppState.groupKey);
            order.setTable(selectedTable);

            // The write is not awaited: the activity finishes right away, and the cache and sync
            // of the Firestore client carry the change.
            Reff.getTableOrdersV2(LocalSave.getSelectedBusinessId(CapitanTablesActivity.this))
                    .document(order.getId())
                    .set(order, SetOptions.merge());
            finish();
        } else {
            // With no logged changes nothing is written and the screen stays open.
            Common.ToastNow(this, "No Changes");
        }
    }

    public void hideKeyboard() {
        try {
            // The flag value 2 is InputMethodManager.HIDE_NOT_ALWAYS, and any exception while
            // hiding the keyboard is swallowed.
            if (getCurrentFocus() != null && getCurrentFocus().getWindowToken() != null) {
                ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 2);
            }
        } catch (Exception exception) {}
    }
}
