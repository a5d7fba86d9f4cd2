package com.eldevio.pos.common.analytics.enums;

/**
 * Where the camera permission was asked from. The value is what the events carry.
 */
public enum CameraPermissionCtaFrom {
    ;

    private final String value;

    CameraPermissionCtaFrom(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }

    public String analyticsValue() {
        return value;
    }

    public String getLabel() {
        return value;
    }

    public String label() {
        return value;
    }
}
