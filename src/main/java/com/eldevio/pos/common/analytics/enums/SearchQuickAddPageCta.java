package com.eldevio.pos.common.analytics.enums;

/**
 * The control tapped on the search quick add page. The value is what the events carry.
 */
public enum SearchQuickAddPageCta {
    ;

    private final String value;

    SearchQuickAddPageCta(String value) {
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
