package com.eldevio.pos.base.callback;

import android.app.Activity;

import com.google.firebase.firestore.DocumentSnapshot;
import com.eldevio.pos.common.model.storefront.SfOrder;

import java.util.List;

/**
 * Wide callback surface for storefront screens: contact entry, orders, tabs, filters and lifecycle
 * events. Implementers must provide every method.
 */
public interface StoreFrontListener {
    void intentHomeBase(Activity activity);
    /** Opens one unit (variant) of an item for editing. */
    void openItemVariant(String itemId, String variantId);
    void onPhoneEntered(String phone);
    void onNameEntered(String name);
    void onEmailEntered(String email);
    void onTaxChanged(boolean isEnabled, double taxRate);
    void onOrderSelected(com.eldevio.pos.common.model.storefront.SfOrder sfOrder);
    void getContactPermission();
    void onContactsLoaded(List<DocumentSnapshot> queryDocumentSnapshots);
    /**
     * The only method here that returns a value, so callers get an answer back synchronously.
     */
    boolean checkContact();
    void onAmountEntered(double amount);
    void onCleared();
    void onBackPressed();
    void onTabSelected(int tabIndex);
    void onRejected();
    void onAccepted();
    void onReset();
    void onFilterApplied(String filterType, boolean value);
    void onTimeout();
    void onCancelled();
    void onRefreshed();
    void onStopped();
    void onStarted();
    void onResumed();
    void onPaused();
    void onOpened();
    void onFailed();
    void onClosed();
    void onMessage(String message);
    void onEmpty();
    void onSubmitted();
    void onConfirmed();
    void onDenied();
    void onReceiptClicked(String receiptId, boolean archived);
    void onVisibilityChanged(boolean visible);
    void onLoaded();
    void onHidden();
    void onShown();
    void onDismissed();
    void onDetailsSaved(String recordId, String documentId, boolean success);
    void onSyncStarted();
    void onIndexChanged(int index);
    void onFinished();
    void onCheckedChanged(boolean checked);
    void onEnabledChanged(boolean enabled);
    void onPairSelected(String key, String value);
    void onCountChanged(int count);
    void refresh();
    void setItemCount(int count);
    /** The business was blocked by its plan (Subscribe.isBusinessBlocked). */
    void onBusinessBlocked();
    /** The user asked to upgrade from a plan-limit dialog. */
    void onUpgradeRequested();
    void onUploadChanged();
    void clear();

    // The sell counter's host: the cart, its charges, the customer and the screens opened from it.
    void refreshScreen();
    void refreshCart();
    void reloadCart();
    void clearCart();
    void clearOrder();
    void onCartChanged();
    void onCartUpdated();
    void onQuickItemAdded();
    void onAddNew();
    void openCart();
    void openChargeSettings(String chargeType);
    void openCustomer();
    void openCustomerPicker();
    void openNewItem(String itemId, String barcode);
    void openReport();
    void openTables();
    void prepareSales();
    void prepareCustomer();
    void applyCustomer(String name, String phone, boolean save);
    void saveContact(String name, String phone, boolean save);
    void printReceipt(double total);
    void setCartVisible(boolean visible);
    void setSplitCharge(boolean split, double total);
    void showTotalText(String text);
    void updateCartView();

    // The business sync (business.sync.BusinessSync): business count, end of the sync, items.
    void updateBusinessCount(int count);
    void onBusinessesSynced();
    void onItemsLoaded(List<com.google.firebase.firestore.DocumentSnapshot> documents);

    /** The receipt list asks for its older receipts or orders (archive). */
    void loadOldOrders(boolean onlineMode);

    /** The number of open online orders, for the host to show. */
    void setOnlineOrderCount(int count);

    /** A title with the edited receipt's total, for the host to show. */
    void setTotalTitle(String title);
}
