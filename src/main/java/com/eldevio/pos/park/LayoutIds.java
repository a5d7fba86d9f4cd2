/*
 * Gives short names to the layout resource ids of the parked-sale, table and captain screens, each
 * a plain copy of an R.layout id. ParkSaleItemsSubAdapter, for one, inflates each of its lines
 * through orderItem. Renaming a layout file means updating its line here.
 */
package com.eldevio.pos.park;

import com.eldevio.pos.R;

/**
 * Layouts of the parked-sale, table and captain-ordering screens.
 */
public final class LayoutIds {

    public static final int activityCapitanTables = R.layout.activity_capitan_tables;
    public static final int activityPark = R.layout.activity_park;
    public static final int activityTable = R.layout.activity_table;
    public static final int activityTableOrders = R.layout.activity_table_orders;
    public static final int addOptionsSheet = R.layout.add_options_sheet;
    /**
     * Several names differ from their files: cartItem is table_cart_item, orderItem is
     * park_order_item and spaceItem is dine_space_item, so trace a layout by its resource name
     * rather than by the field.
     */
    public static final int cartItem = R.layout.table_cart_item;
    public static final int changeTableSheet = R.layout.change_table_sheet;
    public static final int dineSpaceSheet = R.layout.dine_space_sheet;
    public static final int fragmentItemSearch = R.layout.fragment_item_search;
    public static final int fragmentTableEdit = R.layout.fragment_table_edit;
    public static final int fragmentTableItems = R.layout.fragment_table_items;
    public static final int fragmentTableList = R.layout.fragment_table_list;
    public static final int heldOrderItem = R.layout.held_order_item;
    public static final int itemTableGrid = R.layout.item_table_grid;
    public static final int itemTableOrder = R.layout.item_table_order;
    public static final int itemTablePicker = R.layout.item_table_picker;
    public static final int orderItem = R.layout.park_order_item;
    public static final int parkItem = R.layout.park_item;
    public static final int selectedItem = R.layout.table_selected_item;
    public static final int sheetCustomerInfo = R.layout.sheet_customer_info;
    public static final int sheetTablePicker = R.layout.sheet_table_picker;
    public static final int spaceItem = R.layout.dine_space_item;
    public static final int spinnerDropdownItem = R.layout.table_spinner_dropdown_item;
    public static final int tableItem = R.layout.table_item;
}
