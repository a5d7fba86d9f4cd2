package com.eldevio.pos.common.analytics.enums;

/**
 * The control tapped on the camera permission page. The value is what the events carry.
 */
public enum CameraPermissionPageCta {
    ;

    private final String value;

    CameraPermissionPageCta(String value) {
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
