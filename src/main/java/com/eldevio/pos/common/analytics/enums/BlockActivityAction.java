package com.eldevio.pos.common.analytics.enums;

/**
 * What the user chose on the staff block screen. The value is what the events carry.
 */
public enum BlockActivityAction {
    CLOSE_APP("Close_App"),
    BUY_PREMIUM("Buy_Premium"),
    LOGOUT_BUSINESS("Logout_Business"),
    CONTACT_SUPPORT("Contact_Support");

    private final String value;

    BlockActivityAction(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }

    public String analyticsValue() {
        return value;
    }
}
