/*
 * Holds string resource ids of the modifier screens under their snake_case resource names, sorted
 * by name, on a class that cannot be instantiated.
 */
package com.eldevio.com.inventory;

/**
 * The inventory screens' strings.
 */
public final class Strings {
    private Strings() {
    }

    /**
     * These two are the same resources that StringRes exposes as cancelAction and deleteAction.
     */
    public static final int cancel_action = R.string.cancel_action;
    public static final int delete_action = R.string.delete_action;
    public static final int delete_modifier_message = R.string.delete_modifier_message;
    public static final int delete_modifier_title = R.string.delete_modifier_title;
    public static final int edit_modifier_title = R.string.edit_modifier_title;
    public static final int logo_upload_failed = R.string.logo_upload_failed;
    public static final int modifier_name_required = R.string.modifier_name_required;
    public static final int modifier_option_required = R.string.modifier_option_required;
}
