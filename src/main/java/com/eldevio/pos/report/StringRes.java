/*
 * Holds string resource ids as static constants for the older report screens. Unlike
 * ReportStrings, the names do not always follow the resource: several fields read a resource with
 * another name, and some resources are reached through two fields.
 */
package com.eldevio.pos.report;

/**
 * Texts of the older report screens.
 */
public final class StringRes {

    public static final int billLabel = R.string.bill_label;
    /**
     * customItemLabel and nonItemLabel both read non_item_label, and flaggedLabel and
     * itemFlagLabel both read flagged_item_label.
     */
    public static final int customItemLabel = R.string.non_item_label;
    public static final int expense = R.string.expense;
    /**
     * expiryLabel reads the resource named Q; stockRemainingLabel further down reads the one named
     * S.
     */
    public static final int expiryLabel = R.string.Q;
    public static final int exportFailed = R.string.export_failed;
    public static final int flaggedLabel = R.string.flagged_item_label;
    public static final int highest = R.string.highest;
    public static final int itemCountUnit = R.string.item_count_unit;
    public static final int itemFlagLabel = R.string.flagged_item_label;
    public static final int loadFailed = R.string.load_failed;
    public static final int moreCashiers = R.string.more_cashiers;
    /**
     * moreCustomers, moreExpiredItems and moreLowStock read new_cust, item_expired and
     * product_sold, resources named unlike the fields, so check the resource text before changing
     * either.
     */
    public static final int moreCustomers = R.string.new_cust;
    public static final int moreExpiredItems = R.string.item_expired;
    public static final int moreItems = R.string.more_items;
    public static final int moreLowStock = R.string.product_sold;
    public static final int morePaymentModes = R.string.more_payment_modes;
    public static final int noData = R.string.no_data;
    public static final int noExpense = R.string.no_expense;
    public static final int noExpiredStock = R.string.no_expired_stock;
    public static final int noItems = R.string.no_items;
    public static final int noLowIngredient = R.string.no_low_ingredient;
    public static final int noLowStock = R.string.no_low_stock;
    public static final int noReportAccess = R.string.no_report_permission;
    public static final int nonItemLabel = R.string.non_item_label;
    public static final int none = R.string.none;
    public static final int oneCashier = R.string.one_cashier;
    public static final int oneCustomer = R.string.one_customer;
    /**
     * oneIngredient and oneLowStock also read resources with longer names, one_ingredient_expired
     * and one_more_out_of_stock.
     */
    public static final int oneExpiredItem = R.string.one_item_expired;
    public static final int oneIngredient = R.string.one_ingredient_expired;
    public static final int oneItem = R.string.one_item;
    public static final int oneLowStock = R.string.one_more_out_of_stock;
    public static final int pdfSaveFailed = R.string.pdf_save_failed;
    public static final int stockLabel = R.string.stock_label;
    public static final int stockRemainingLabel = R.string.S;
    public static final int storagePermissionDenied = R.string.storage_permission_denied;
    public static final int today = R.string.today;
    public static final int yesterday = R.string.yesterday;

    /**
     * Private so the class cannot be instantiated from outside and holds constants only.
     */
    private StringRes() {
    }
}
