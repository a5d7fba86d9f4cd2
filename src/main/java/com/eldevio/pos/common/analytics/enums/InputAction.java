package com.eldevio.pos.common.analytics.enums;

/**
 * What the user did in a business detail input. The value is what the events carry.
 */
public enum InputAction {
    CTA_CLICKED("CTA_Clicked"),
    SAVE_BS("Save_BS"),
    DISMISS_BS("Dismiss_BS");

    private final String value;

    InputAction(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }

    public String analyticsValue() {
        return value;
    }
}
