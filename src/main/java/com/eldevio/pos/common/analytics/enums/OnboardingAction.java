package com.eldevio.pos.common.analytics.enums;

/**
 * What the user did in the onboarding demo sale. The value is what the events carry.
 */
public enum OnboardingAction {
    DUMMY_ITEMS("Dummy_Items"),
    DUMMY_PAYMENT_MODE("Dummy_Payment_Mode"),
    ADD_NEW_ITEM("Add_New_Item"),
    ADD_TAX("Add_Tax"),
    ADD_DISCOUNT("Add_Discount"),
    PRINT("Print"),
    SHARE("Share");

    private final String value;

    OnboardingAction(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }

    public String analyticsValue() {
        return value;
    }
}
