package com.eldevio.pos.app;

import com.eldevio.pos.common.model.storefront.SfOrder;

/**
 * The running sale's cart as other screens reach it through AppState.cartManager: open a
 * receipt or a store-front order in it, change its customer or lines, refresh it.
 */
public interface CartManager {

    void openReceipt(String receiptId, boolean edit);

    void checkoutOrder(SfOrder order);

    void refresh();

    void refreshCart();

    void clearCart();

    void openUpgrade();

    void onQuickItemAdded();

    void getContactPermission();

    void applyCustomer(String name, String phone, boolean save);

    void prepareCustomer();

    void editVariant(String itemId, String variantId);
}
