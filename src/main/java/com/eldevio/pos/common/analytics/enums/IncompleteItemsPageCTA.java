package com.eldevio.pos.common.analytics.enums;

/**
 * The control tapped on the incomplete items page. The value is what the events carry.
 */
public enum IncompleteItemsPageCTA {
    ;

    private final String value;

    IncompleteItemsPageCTA(String value) {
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
