package com.eldevio.pos.salescounter.listener;

/**
 * Told which charge type ("Tax Charge", "Discount", "Delivery Fee", "Package Fee", "Service
 * Charge/Fee" or "Other Fee") was picked to add to the sale.
 */
public interface AddChargeTypeToSaleListener {
    void onChargeTypeSelected(String chargeType);
}
