package com.eldevio.pos.common.analytics.enums;

/**
 * The demo items and payment modes of the onboarding sale. The value is what the events carry.
 */
public enum PaymentMode2 {
    DUMMY_ITEM_01("Dummy_Item_01"),
    DUMMY_ITEM_02("Dummy_Item_02"),
    DUMMY_ITEM_03("Dummy_Item_03"),
    DUMMY_ITEM_04("Dummy_Item_04"),
    PAYMENT_MODE_CARDS("Payment_Mode_Cards"),
    PAYMENT_MODE_UPI("Payment_Mode_UPI"),
    PAYMENT_MODE_STORE_CREDIT("Payment_Mode_Store_Credit");

    private final String value;

    PaymentMode2(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }

    public String analyticsValue() {
        return value;
    }
}
