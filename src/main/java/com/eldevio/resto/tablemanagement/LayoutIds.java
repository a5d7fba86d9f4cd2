/*
 * Holds the layout resource ids of the table-management screens, taken from the app's R.layout
 * class. The data-binding mapper keys its lookup on five of them.
 */
package com.eldevio.resto.tablemanagement;

import com.eldevio.pos.R;

/**
 * Layouts of the table-management screens.
 */
public final class LayoutIds {

    public static final int ACTIVITY_TABLE_COUNTER = R.layout.activity_table_counter;
    public static final int FRAGMENT_ADD_TABLE = R.layout.fragment_add_table;
    public static final int FRAGMENT_TABLES = R.layout.fragment_tables;
    public static final int ITEM_TABLES_ORDER_LIST = R.layout.item_tables_order_list;
    public static final int FRAGMENT_MENU_LIST_ITEMS = R.layout.fragment_menu_list_items;
    public static final int FRAGMENT_SEARCH_MENU_ITEMS = R.layout.fragment_search_menu_items;
    public static final int FRAGMENT_TABLE_ORDERS = R.layout.fragment_table_orders;
    /**
     * DROPDOWN_ITEM and spinner_dropdown_item both point to the same table_spinner_dropdown_item
     * layout.
     */
    public static final int DROPDOWN_ITEM = R.layout.table_spinner_dropdown_item;
    public static final int spinner_dropdown_item = R.layout.table_spinner_dropdown_item;
    public static final int fragment_manage_table = R.layout.fragment_manage_table;
}
