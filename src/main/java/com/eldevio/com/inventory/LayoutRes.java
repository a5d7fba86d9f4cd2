/*
 * Names the inventory module's layout resource ids as constants on a class with no instances, and
 * each value is the R.layout id it copies. Entries sort by name in character-code order, so
 * fragmentModifierList comes before fragment_add_item_images.
 */
package com.eldevio.com.inventory;

/**
 * The inventory screens' layouts.
 */
public final class LayoutRes {
    private LayoutRes() {
    }

    public static final int activityAddItems = R.layout.activity_add_items;
    public static final int category_item = R.layout.category_item;
    public static final int fragmentAddItem = R.layout.fragment_add_item;
    public static final int fragmentCategoryList = R.layout.fragment_category_list;
    public static final int fragmentItemActivity = R.layout.fragment_item_activity;
    public static final int fragmentItemDescription = R.layout.fragment_item_description;
    public static final int fragmentItemList = R.layout.fragment_item_list;
    public static final int fragmentModifierList = R.layout.fragment_modifier_list;
    public static final int fragment_add_item_images = R.layout.fragment_add_item_images;
    public static final int item_category = R.layout.item_category;
    public static final int item_colour = R.layout.item_colour;
    public static final int item_modifier = R.layout.item_modifier;
    public static final int item_modifier_check = R.layout.item_modifier_check;
    public static final int item_modifier_list_edit = R.layout.item_modifier_list_edit;
    public static final int item_price = R.layout.item_price;
    /**
     * The one entry from the platform rather than this module's R: simple_list_item_1, a row
     * holding a single TextView with id android.R.id.text1.
     */
    public static final int listItem = android.R.layout.simple_list_item_1;
    public static final int modifier_item = R.layout.modifier_item;
    public static final int pricePerUnitSheet = R.layout.price_per_unit_sheet;
    public static final int stockDialog = R.layout.stock_dialog;
    public static final int variantDialog = R.layout.variant_dialog;
    public static final int variantTagItem = R.layout.variant_tag_item;
}
