/*
 * Gathers view id resources of the inventory screens as int constants, each equal to the R.id
 * value it copies and sorted by name. The private constructor keeps the class from being
 * instantiated.
 */
package com.eldevio.com.inventory;

/**
 * The inventory screens' view ids.
 */
public final class Ids {
    private Ids() {
    }

    public static final int add_option_button = R.id.add_option_button;
    public static final int back_button = R.id.back_button;
    public static final int delete_button = R.id.delete_button;
    public static final int empty_view = R.id.empty_view;
    public static final int logo_upload_progress = R.id.logo_upload_progress;
    public static final int modifier_name = R.id.modifier_name;
    public static final int recycler_view = R.id.recycler_view;
    public static final int save_button = R.id.save_button;
    public static final int title = R.id.title;
}
