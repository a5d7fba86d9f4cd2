/*
 * Holds the string resource ids used by the table-management dialogs and checks, taken from the
 * app's R.string class.
 */
package com.eldevio.resto.tablemanagement;

import com.eldevio.pos.R;

/**
 * Texts of the table-management screens.
 */
public final class StringIds {

    public static final int CANCEL = R.string.cancel;
    public static final int DELETE_POSITIVE = R.string.delete;
    public static final int DELETE_TABLE_TITLE = R.string.delete_table_title;
    /**
     * TABLE_NAME_REQUIRED and table_name_required point to the same resource.
     */
    public static final int TABLE_NAME_REQUIRED = R.string.table_name_required;
    public static final int table_name_required = R.string.table_name_required;
}
