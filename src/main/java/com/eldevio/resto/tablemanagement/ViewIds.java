/*
 * Holds the view ids that the table-management screens look up, taken from the app's R.id class.
 * The values are resource ids and find views only in a layout that declares them.
 */
package com.eldevio.resto.tablemanagement;

import com.eldevio.pos.R;

/**
 * View ids of the table-management screens.
 */
public final class ViewIds {

    public static final int BACK_BUTTON = R.id.back_button;
    public static final int DELETE_BUTTON = R.id.delete_button;
    public static final int SAVE_BUTTON = R.id.save_button;
    public static final int RECYCLER_VIEW = R.id.recycler_view;
    public static final int SEARCH_INPUT = R.id.search_input;
    public static final int SHAPE_SPINNER = R.id.shape_spinner;
    public static final int SPACE_SPINNER = R.id.space_spinner;
    public static final int TABLE_NAME_INPUT = R.id.table_name_input;
    public static final int TABLE_SIZE_INPUT = R.id.table_size_input;
    public static final int TABLE_LABEL_INPUT = R.id.table_label_input;
}
