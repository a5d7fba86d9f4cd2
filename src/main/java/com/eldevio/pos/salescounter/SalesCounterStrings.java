package com.eldevio.pos.salescounter;

/**
 * Texts of the sales counter. Each field reads R.
 */
public final class SalesCounterStrings {
    public static final int allFeesAdded = R.string.allFeesAdded;
    public static final int amount = R.string.amount;
    public static final int cancel = R.string.cancel;
    public static final int charge = R.string.charge;
    public static final int chargeRemoveBlocked = R.string.chargeRemoveBlocked;
    public static final int chargeRemoveBlockedLongPress = R.string.chargeRemoveBlockedLongPress;
    public static final int clear = R.string.clear;
    public static final int clearCartTitle = R.string.clearCartTitle;
    public static final int closeOnboarding = R.string.closeOnboarding;
    public static final int deliveryFee = R.string.deliveryFee;
    public static final int dialogCancel = R.string.dialogCancel;
    public static final int dialogOk = R.string.dialogOk;
    public static final int discount = R.string.discount;
    public static final int enter = R.string.enter;
    public static final int enterItemName = R.string.enterItemName;
    public static final int enterPrice = R.string.enterPrice;
    public static final int first_section_name = R.string.first_section_name;
    public static final int fraction_exceeds_stock = R.string.fraction_exceeds_stock;
    public static final int inCurrency = R.string.inCurrency;
    public static final int inPercent = R.string.inPercent;
    public static final int in_stock = R.string.in_stock;
    public static final int instantLabel = R.string.instantLabel;
    public static final int instantUnitLabel = R.string.instantUnitLabel;
    public static final int instant_unit = R.string.instant_unit;
    public static final int insufficient_stock = R.string.insufficient_stock;
    public static final int invalidEmail = R.string.invalidEmail;
    public static final int invalidNumber = R.string.invalidNumber;
    public static final int invalid_fraction = R.string.invalid_fraction;
    public static final int invalid_number = R.string.invalid_number;
    public static final int invalid_weight = R.string.invalid_weight;
    public static final int itemNameEmpty = R.string.itemNameEmpty;
    public static final int itemNameHint = R.string.itemNameHint;
    public static final int itemNameTitle = R.string.itemNameTitle;
    public static final int items = R.string.items;
    public static final int loadingMessage = R.string.loadingMessage;
    public static final int manageDelivery = R.string.manageDelivery;
    public static final int manageDiscount = R.string.manageDiscount;
    public static final int manageOther = R.string.manageOther;
    public static final int managePackage = R.string.managePackage;
    public static final int manageService = R.string.manageService;
    public static final int manageTax = R.string.manageTax;
    public static final int noPrice = R.string.noPrice;
    public static final int no_price = R.string.no_price;
    public static final int notEnoughStock = R.string.notEnoughStock;
    public static final int notRoundedOff = R.string.notRoundedOff;
    public static final int otherFee = R.string.otherFee;
    public static final int out_of_stock = R.string.out_of_stock;
    public static final int packageFee = R.string.packageFee;
    public static final int paymentModeTitle = R.string.paymentModeTitle;
    public static final int pendingSales = R.string.pendingSales;
    public static final int pleaseEnter = R.string.pleaseEnter;
    public static final int priceRequired = R.string.priceRequired;
    public static final int quantity_exceeds_stock = R.string.quantity_exceeds_stock;
    public static final int receiptSaved = R.string.receiptSaved;
    public static final int roundedOff = R.string.roundedOff;
    public static final int send = R.string.send;
    public static final int sendReceiptMessage = R.string.sendReceiptMessage;
    public static final int sendReceiptTitle = R.string.sendReceiptTitle;
    public static final int serviceCharge = R.string.serviceCharge;
    public static final int serviceChargeFee = R.string.serviceChargeFee;
    public static final int serviceFee = R.string.serviceFee;
    public static final int skip = R.string.skip;
    public static final int splitPaymentTitle = R.string.splitPaymentTitle;
    public static final int stock_limit_reached = R.string.stock_limit_reached;
    public static final int taxCharge = R.string.taxCharge;
    public static final int total = R.string.total;
    public static final int upiSetupMessage = R.string.upiSetupMessage;
    public static final int upiSetupNegative = R.string.upiSetupNegative;
    public static final int upiSetupPositive = R.string.upiSetupPositive;
    public static final int upiSetupTitle = R.string.upiSetupTitle;

    private SalesCounterStrings() {
    }
}
