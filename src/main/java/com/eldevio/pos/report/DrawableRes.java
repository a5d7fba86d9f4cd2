package com.eldevio.pos.report;

/**
 * Images of the older pie report and its bill rows. Each field reads R.
 */
public final class DrawableRes {
    public static final int icCard = R.drawable.ic_payment_card;
    public static final int icCash = R.drawable.ic_payment_cash;
    public static final int icGooglePay = R.drawable.ic_payment_google_pay;
    public static final int icStoreCredit = R.drawable.ic_payment_store_credit;
    public static final int icUpi = R.drawable.ic_payment_upi;
    public static final int navigationIcon = R.drawable.ic_report_back;

    private DrawableRes() {
    }
}
