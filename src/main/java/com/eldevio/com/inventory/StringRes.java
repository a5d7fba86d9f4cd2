/*
 * Names the inventory module's string resource ids as constants, each equal to the R.string id it
 * copies, on a class whose private constructor allows no instance. Entries sort by name in
 * character-code order, so an uppercase letter comes before an underscore, as deleteUnitTitle
 * before delete_all. A new entry should keep that order.
 */
package com.eldevio.com.inventory;

/**
 * The inventory screens' strings.
 */
public final class StringRes {
    private StringRes() {
    }

    public static final int addPriceUnitMessage = R.string.add_price_unit_message;
    public static final int addUnit = R.string.add_unit;
    public static final int addVariant = R.string.add_variant;
    public static final int allItems = R.string.all_items;
    /**
     * cancel, cancelAction and cancelUnitAction point at three different resources, as do delete,
     * deleteAction, deleteUnitAction and delete_all, so these ids are not interchangeable.
     */
    public static final int cancel = R.string.cancel;
    /**
     * cancelAction is the same resource as Strings.cancel_action, and deleteAction below matches
     * Strings.delete_action.
     */
    public static final int cancelAction = R.string.cancel_action;
    public static final int cancelUnitAction = R.string.cancel_unit_action;
    public static final int category_and_items_deleted = R.string.category_and_items_deleted;
    public static final int category_deleted = R.string.category_deleted;
    public static final int category_has = R.string.category_has;
    public static final int category_items_deleted = R.string.category_items_deleted;
    public static final int choose_category = R.string.choose_category;
    public static final int delete = R.string.delete;
    public static final int deleteAction = R.string.delete_action;
    public static final int deleteConfirmMessage = R.string.delete_confirm_message;
    public static final int deleteItemTitle = R.string.delete_item_title;
    public static final int deleteUnitAction = R.string.delete_unit_action;
    public static final int deleteUnitTitle = R.string.delete_unit_title;
    public static final int delete_all = R.string.delete_all;
    public static final int delete_category_confirm = R.string.delete_category_confirm;
    public static final int delete_category_message = R.string.delete_category_message;
    public static final int delete_category_title = R.string.delete_category_title;
    public static final int delete_items = R.string.delete_items;
    public static final int delete_title_prefix = R.string.delete_title_prefix;
    public static final int enterNameMessage = R.string.enter_name_message;
    public static final int enterPrice = R.string.enter_price;
    public static final int enterUnit = R.string.enter_unit;
    public static final int errorMessage = R.string.error_message;
    /**
     * favorites and allItems are the resources InventoryMainActivity reads straight from R for its
     * tab titles.
     */
    public static final int favorites = R.string.favorites;
    public static final int imageUploadingMessage = R.string.image_uploading_message;
    public static final int import_image_not_allowed = R.string.import_image_not_allowed;
    public static final int inStock = R.string.in_stock;
    public static final int infoMessage = R.string.info_message;
    public static final int invalidPrice = R.string.invalid_price;
    public static final int itemNotFoundMessage = R.string.item_not_found_message;
    public static final int items = R.string.items;
    public static final int items_count_prefix = R.string.items_count_prefix;
    public static final int items_count_suffix = R.string.items_count_suffix;
    public static final int items_moved = R.string.items_moved;
    public static final int items_moved_suffix = R.string.items_moved_suffix;
    public static final int loading = R.string.loading;
    public static final int move = R.string.move;
    public static final int move_items = R.string.move_items;
    public static final int moving_items = R.string.moving_items;
    public static final int noPrice = R.string.no_price;
    public static final int no_other_category = R.string.no_other_category;
    public static final int outOfStock = R.string.out_of_stock;
    public static final int priceRequired = R.string.price_required;
    public static final int quantityRequiredAdd = R.string.quantity_required_add;
    public static final int quantityRequiredRemove = R.string.quantity_required_remove;
    public static final int scanBarcodeHint = R.string.scan_barcode_hint;
    public static final int selectCategoryMessage = R.string.select_category_message;
    public static final int select_category = R.string.select_category;
    public static final int subtitleDefault = R.string.subtitle_default;
    public static final int updateUnit = R.string.update_unit;
    public static final int zeroPrice = R.string.zero_price;
}
