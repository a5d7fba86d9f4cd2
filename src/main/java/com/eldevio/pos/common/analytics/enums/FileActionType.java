package com.eldevio.pos.common.analytics.enums;

/**
 * What the user did with an exported file. The value is what the events carry.
 */
public enum FileActionType {
    SHARE_ICON("Share_Icon"),
    SHARE_OTHERS("Share_Others"),
    OPEN_PDF("Open_PDF"),
    SAVE_AS("Save_As"),
    DISMISS("Dismiss");

    private final String value;

    FileActionType(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }

    public String analyticsValue() {
        return value;
    }
}
