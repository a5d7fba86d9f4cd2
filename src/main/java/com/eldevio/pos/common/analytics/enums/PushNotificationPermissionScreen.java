package com.eldevio.pos.common.analytics.enums;

/**
 * The screen that asked for the notification permission. The value is what the events carry.
 */
public enum PushNotificationPermissionScreen {
    ;

    private final String value;

    PushNotificationPermissionScreen(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }

    public String analyticsValue() {
        return value;
    }
}
