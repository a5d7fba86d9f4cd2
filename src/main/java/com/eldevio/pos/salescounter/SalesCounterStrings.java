/*
 * Maps the sales counter's texts to string resource ids read from R, so that code passes these
 * ints to getString or to views instead of naming R directly. Each resource name is the field name
 * with a sales_ prefix, so a new field keeps that pattern by reading R.string.sales_ plus its own
 * name. Several pairs differ only in spelling style and still point at separate resources, and
 * some fields share their resource with a field of SalesStrings.
 */
package com.eldevio.pos.salescounter;

/**
 * Texts of the sales counter. Each field reads R.
 */
public final class SalesCounterStrings {
    public static final int allFeesAdded = R.string.sales_allFeesAdded;
    public static final int amount = R.string.sales_amount;
    /**
     * cancel and dialogCancel read two separate resources, sales_cancel and sales_dialogCancel;
     * dialogCancel is the same resource that SalesStrings.dialogCancel reads.
     */
    public static final int cancel = R.string.sales_cancel;
    public static final int charge = R.string.sales_charge;
    public static final int chargeRemoveBlocked = R.string.sales_chargeRemoveBlocked;
    public static final int chargeRemoveBlockedLongPress = R.string.sales_chargeRemoveBlockedLongPress;
    public static final int clear = R.string.sales_clear;
    public static final int clearCartTitle = R.string.sales_clearCartTitle;
    public static final int closeOnboarding = R.string.sales_closeOnboarding;
    public static final int deliveryFee = R.string.sales_deliveryFee;
    public static final int dialogCancel = R.string.sales_dialogCancel;
    public static final int dialogOk = R.string.sales_dialogOk;
    public static final int discount = R.string.sales_discount;
    public static final int enter = R.string.sales_enter;
    /**
     * enterItemName, itemNameEmpty, itemNameHint and itemNameTitle are four separate resources;
     * itemNameEmpty and itemNameHint are also read by SalesStrings, so an edit to either text
     * shows in both places.
     */
    public static final int enterItemName = R.string.sales_enterItemName;
    public static final int enterPrice = R.string.sales_enterPrice;
    public static final int first_section_name = R.string.sales_first_section_name;
    public static final int fraction_exceeds_stock = R.string.sales_fraction_exceeds_stock;
    public static final int inCurrency = R.string.sales_inCurrency;
    public static final int inPercent = R.string.sales_inPercent;
    public static final int in_stock = R.string.sales_in_stock;
    public static final int instantLabel = R.string.sales_instantLabel;
    public static final int instantUnitLabel = R.string.sales_instantUnitLabel;
    public static final int instant_unit = R.string.sales_instant_unit;
    public static final int insufficient_stock = R.string.sales_insufficient_stock;
    public static final int invalidEmail = R.string.sales_invalidEmail;
    /**
     * invalidNumber and invalid_number read sales_invalidNumber and sales_invalid_number, which
     * are different resources, so changing the text of one leaves the other as it was.
     */
    public static final int invalidNumber = R.string.sales_invalidNumber;
    public static final int invalid_fraction = R.string.sales_invalid_fraction;
    public static final int invalid_number = R.string.sales_invalid_number;
    public static final int invalid_weight = R.string.sales_invalid_weight;
    public static final int itemNameEmpty = R.string.sales_itemNameEmpty;
    public static final int itemNameHint = R.string.sales_itemNameHint;
    public static final int itemNameTitle = R.string.sales_itemNameTitle;
    public static final int items = R.string.sales_items;
    public static final int loadingMessage = R.string.sales_loadingMessage;
    public static final int manageDelivery = R.string.sales_manageDelivery;
    public static final int manageDiscount = R.string.sales_manageDiscount;
    public static final int manageOther = R.string.sales_manageOther;
    public static final int managePackage = R.string.sales_managePackage;
    public static final int manageService = R.string.sales_manageService;
    public static final int manageTax = R.string.sales_manageTax;
    /**
     * noPrice and no_price likewise read two resources, sales_noPrice and sales_no_price.
     */
    public static final int noPrice = R.string.sales_noPrice;
    public static final int no_price = R.string.sales_no_price;
    /**
     * notEnoughStock, insufficient_stock, quantity_exceeds_stock and stock_limit_reached are four
     * separate resources, each with its own text.
     */
    public static final int notEnoughStock = R.string.sales_notEnoughStock;
    public static final int notRoundedOff = R.string.sales_notRoundedOff;
    public static final int otherFee = R.string.sales_otherFee;
    public static final int out_of_stock = R.string.sales_out_of_stock;
    public static final int packageFee = R.string.sales_packageFee;
    public static final int paymentModeTitle = R.string.sales_paymentModeTitle;
    public static final int pendingSales = R.string.sales_pendingSales;
    public static final int pleaseEnter = R.string.sales_pleaseEnter;
    /**
     * priceRequired reads the same sales_priceRequired resource as SalesStrings.priceRequired.
     */
    public static final int priceRequired = R.string.sales_priceRequired;
    public static final int quantity_exceeds_stock = R.string.sales_quantity_exceeds_stock;
    public static final int receiptSaved = R.string.sales_receiptSaved;
    public static final int roundedOff = R.string.sales_roundedOff;
    public static final int send = R.string.sales_send;
    public static final int sendReceiptMessage = R.string.sales_sendReceiptMessage;
    public static final int sendReceiptTitle = R.string.sales_sendReceiptTitle;
    /**
     * serviceCharge, serviceChargeFee and serviceFee read three different resources.
     */
    public static final int serviceCharge = R.string.sales_serviceCharge;
    public static final int serviceChargeFee = R.string.sales_serviceChargeFee;
    public static final int serviceFee = R.string.sales_serviceFee;
    public static final int skip = R.string.sales_skip;
    public static final int splitNotMatching = R.string.sales_splitNotMatching;
    public static final int splitPaymentTitle = R.string.sales_splitPaymentTitle;
    public static final int stock_limit_reached = R.string.sales_stock_limit_reached;
    public static final int taxCharge = R.string.sales_taxCharge;
    public static final int total = R.string.sales_total;
    public static final int upiSetupMessage = R.string.sales_upiSetupMessage;
    public static final int upiSetupNegative = R.string.sales_upiSetupNegative;
    public static final int upiSetupPositive = R.string.sales_upiSetupPositive;
    public static final int upiSetupTitle = R.string.sales_upiSetupTitle;

    /**
     * No instances are made; the class only carries static ids.
     */
    private SalesCounterStrings() {
    }
}
