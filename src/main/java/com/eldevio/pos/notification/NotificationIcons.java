package com.eldevio.pos.notification;

/**
 * Every builder in NotificationHelper uses this icon for both notification kinds.
 */
public final class NotificationIcons {

    // Resource id of the small notification icon
    public static final int smallIconResId = 2131755010;
}
