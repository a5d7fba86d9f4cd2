package com.eldevio.pos.common.analytics.enums;

/**
 * The form of the subscription page's pay button. The value is what the events carry.
 */
public enum PaymentButtonView {
    ;

    private final String value;

    PaymentButtonView(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }

    public String analyticsValue() {
        return value;
    }
}
