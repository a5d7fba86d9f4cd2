/*
 * Collects drawable resource ids for payment mode icons and for a section's expanded and collapsed
 * icons. Every icon has two names holding the same id, such as card and cardIcon, so changing one
 * field leaves its twin pointing at the old drawable.
 */
package com.eldevio.pos.report;

/**
 * Icons of the grouped report rows: payment modes, and a group shown open or closed. Each field
 * reads R.
 */
public final class IconRes {
    public static final int card = R.drawable.ic_payment_card;
    public static final int cardIcon = R.drawable.ic_payment_card;
    public static final int cash = R.drawable.ic_payment_cash;
    public static final int cashIcon = R.drawable.ic_payment_cash;
    /**
     * checked reads the expanded drawable and unchecked the collapsed one.
     */
    public static final int checked = R.drawable.ic_section_expanded;
    public static final int checkedIcon = R.drawable.ic_section_expanded;
    public static final int googlePay = R.drawable.ic_payment_google_pay;
    public static final int googlePayIcon = R.drawable.ic_payment_google_pay;
    public static final int storeCredit = R.drawable.ic_payment_store_credit;
    public static final int storeCreditIcon = R.drawable.ic_payment_store_credit;
    public static final int unchecked = R.drawable.ic_section_collapsed;
    public static final int uncheckedIcon = R.drawable.ic_section_collapsed;
    public static final int upi = R.drawable.ic_payment_upi;
    public static final int upiIcon = R.drawable.ic_payment_upi;

    private IconRes() {
    }
}
