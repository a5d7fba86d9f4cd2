package com.eldevio.pos.common.analytics.enums;

/**
 * The advanced property tapped on the quick add page. The value is what the events carry.
 */
public enum QuickAddAdvanceInventoryCta {
    ;

    private final String value;

    QuickAddAdvanceInventoryCta(String value) {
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
