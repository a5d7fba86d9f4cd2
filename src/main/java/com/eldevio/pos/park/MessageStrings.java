/*
 * Names the string resource ids for titles, labels, confirmations and validation messages, as
 * constants copied from R.string. Several names share one text: positiveLabel, positiveText and
 * positiveButton are all park_yes, and their three negative counterparts are all park_no, so
 * editing either string changes every place that uses any of those names.
 */
package com.eldevio.pos.park;

import com.eldevio.pos.R;

/**
 * Texts of the parked-sale, table and captain-ordering screens.
 */
public final class MessageStrings {

    public static final int defaultName = R.string.park_default_name;
    public static final int itemsLabel = R.string.park_items_label;
    public static final int deleteTitle = R.string.park_delete_title;
    public static final int positiveLabel = R.string.park_yes;
    public static final int negativeLabel = R.string.park_no;
    public static final int parkDeleted = R.string.park_deleted;
    /**
     * This title is the held-order delete title and is a separate resource from deleteTitle.
     */
    public static final int title = R.string.held_order_delete_title;
    public static final int positiveText = R.string.park_yes;
    public static final int negativeText = R.string.park_no;
    public static final int positiveButton = R.string.park_yes;
    public static final int negativeButton = R.string.park_no;
    public static final int editButtonText = R.string.table_update;
    public static final int createButtonText = R.string.table_create;
    public static final int emptyTitleWarning = R.string.dine_space_name_required;
    public static final int tableNameRequired = R.string.table_name_required;
    public static final int orderSaved = R.string.table_order_saved;
}
