package com.eldevio.pos.common.analytics.enums;

/**
 * Where the activity log was opened from. The key travels in the screen's "from_action" extra and
 * is what the events carry.
 */
public enum LandingSource {
    SIDE_NAVIGATION("Side_Navigation");

    private final String key;

    LandingSource(String key) {
        this.key = key;
    }

    public String getKey() {
        return key;
    }
}
