/*
 * Holds string resource ids as static constants for the report screens. Every field reads the
 * resource whose name is its own written in snake case, so a field can be found from the resource
 * name and back.
 */
package com.eldevio.pos.report;

/**
 * Texts of the report screens.
 */
public final class ReportStrings {

    /**
     * These are ids; getString or a similar Resources call turns one into text in the current
     * locale.
     */
    public static final int avgSales = R.string.avg_sales;
    public static final int cashierSubtitle = R.string.cashier_subtitle;
    public static final int customers = R.string.customers;
    public static final int defaultSubtitle = R.string.default_subtitle;
    public static final int discount = R.string.discount;
    public static final int expired_stock = R.string.expired_stock;
    /**
     * exportFailed, no_expired_stock and no_low_stock read the same resources as the exportFailed,
     * noExpiredStock and noLowStock fields of StringRes, so editing one text changes it wherever
     * either field is used.
     */
    public static final int exportFailed = R.string.export_failed;
    public static final int hourly = R.string.hourly;
    public static final int low_ingredient = R.string.low_ingredient;
    public static final int low_stock = R.string.low_stock;
    public static final int monthly = R.string.monthly;
    public static final int noReportToast = R.string.no_report_toast;
    public static final int noStockMessage = R.string.no_stock_message;
    public static final int no_expired_stock = R.string.no_expired_stock;
    public static final int no_low_stock = R.string.no_low_stock;
    public static final int paymentSubtitle = R.string.payment_subtitle;
    public static final int pdfExportFailed = R.string.pdf_export_failed;
    public static final int pdf_share_failed = R.string.pdf_share_failed;
    public static final int permissionDenied = R.string.permission_denied;
    public static final int profit = R.string.profit;
    public static final int revenue = R.string.revenue;
    public static final int salesCount = R.string.sales_count;
    public static final int tax = R.string.tax;
    public static final int top_category = R.string.top_category;
    public static final int top_stocks = R.string.top_stocks;
    public static final int weekly = R.string.weekly;

    private ReportStrings() {
    }
}
