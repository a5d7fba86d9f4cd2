package com.eldevio.pos.common.analytics.enums;

/**
 * Where the business list was opened from in onboarding. The value is what the events carry.
 */
public enum SessionManager {
    OB_BUSINESS_FORM_CLICKED("OB_Business_Form_Clicked");

    private final String value;

    SessionManager(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }

    public String analyticsValue() {
        return value;
    }

    @Override
    public String toString() {
        return value;
    }
}
