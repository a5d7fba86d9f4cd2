package com.eldevio.pos.common.listener;

import android.app.Activity;

import com.eldevio.pos.common.analytics.enums.MetricsType;
import com.eldevio.pos.common.analytics.enums.PaywallSource;
import com.eldevio.pos.common.analytics.enums.ReceiptPageViewedFrom;
import com.eldevio.pos.common.model.InAppMessage;
import com.eldevio.pos.common.model.storefront.SfOrder;
import com.google.firebase.firestore.DocumentSnapshot;

import java.util.List;

/**
 * What the home screen does for the screens and helpers inside it, reached through
 * StateValue.stateHomeBaseListener: open a receipt, an item, a customer or the paywall, and hear
 * of loaded items, businesses and sync changes.
 */
public interface StateHomeBaseListener {

    /**
     * Opens a receipt or sale by id; online tells the synced copy from the one kept on the device.
     */
    void openReceipt(String id, boolean online, ReceiptPageViewedFrom viewedFrom, MetricsType metricsType);

    default void openReceiptOffline(String id, boolean online, ReceiptPageViewedFrom viewedFrom, MetricsType metricsType) {
        openReceipt(id, online, viewedFrom, metricsType);
    }

    default void openOnlineReceipt(String id, boolean online, ReceiptPageViewedFrom viewedFrom, MetricsType metricsType) {
        openReceipt(id, online, viewedFrom, metricsType);
    }

    default void openOfflineReceipt(String id, boolean online, ReceiptPageViewedFrom viewedFrom, MetricsType metricsType) {
        openReceipt(id, online, viewedFrom, metricsType);
    }

    default void openLinkedReceipt(String id, boolean online, ReceiptPageViewedFrom viewedFrom, MetricsType metricsType) {
        openReceipt(id, online, viewedFrom, metricsType);
    }

    default void openSale(String id, boolean online, ReceiptPageViewedFrom viewedFrom, MetricsType metricsType) {
        openReceipt(id, online, viewedFrom, metricsType);
    }

    default void openOnlineSale(String id, boolean online, ReceiptPageViewedFrom viewedFrom, MetricsType metricsType) {
        openReceipt(id, online, viewedFrom, metricsType);
    }

    default void openOfflineSale(String id, boolean online, ReceiptPageViewedFrom viewedFrom, MetricsType metricsType) {
        openReceipt(id, online, viewedFrom, metricsType);
    }

    default void openTransaction(String id, boolean online, ReceiptPageViewedFrom viewedFrom, MetricsType metricsType) {
        openReceipt(id, online, viewedFrom, metricsType);
    }

    default void openItemOnline(String id, boolean online, ReceiptPageViewedFrom viewedFrom, MetricsType metricsType) {
        openReceipt(id, online, viewedFrom, metricsType);
    }

    default void openItemOffline(String id, boolean online, ReceiptPageViewedFrom viewedFrom, MetricsType metricsType) {
        openReceipt(id, online, viewedFrom, metricsType);
    }

    void openItemEdit(String itemId, String variantId, boolean isNew);

    void openCustomer(String customerId);

    /** Opens a customer of the customer report. */
    void openReportCustomer(String customerId);

    /** Restarts the home screen for the business just picked. */
    void onBusinessSelected(Activity activity);

    void openInAppMessage(InAppMessage message);

    void openAddNew(String type);

    void setAddNewRequested(boolean requested);

    void openOlderTransactions(boolean orderMode);

    void setStoreFrontItem(String itemId, String variantId, boolean enabled);

    void onPaymentModeSelected(String mode);

    void onStoreFrontOrderPaid(SfOrder order);

    void onPendingOrderCount(int count);

    void onPaywallRequested(PaywallSource source);

    void onItemsLoaded(List<DocumentSnapshot> documents);

    void onItemsEmpty();

    void onBusinessesLoaded();

    void onBusinessUpdated();

    void onBusinessCleared();

    void onSyncStatusChanged();

    void onSyncIssue();

    void onBackPressed();

    // The sell tab (SalesBaseFragment) asks the home for these.
    /** Opens the counter's bill, with the sale's lines and its charge. */
    void goToCounter(boolean fromItems);

    /** The sell screen's view is made: the home repaints what it shows of the sale. */
    void notifyHome();

    /** Back on the sell screen. */
    void navigateBack();
}
