package com.eldevio.pos.common.analytics.enums;

/**
 * Whether the user came with a staff invite. The value is what the events carry.
 */
public enum InviteStatus {
    HAS_INVITE("Has_Invite"),
    NO_INVITE("No_Invite");

    private final String value;

    InviteStatus(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }

    public String analyticsValue() {
        return value;
    }
}
