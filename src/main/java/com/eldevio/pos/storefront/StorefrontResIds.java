/*
 * Holds int resource ids as public constants so other store-front code can refer to them by these
 * names. The two literal values are fixed numbers and do not follow R when resource ids are
 * regenerated. Every other field copies the matching R value when this class is initialized.
 */
package com.eldevio.pos.storefront;

/**
 * Two fixed ids, and the ids of the store-front item views read from R.
 */
public final class StorefrontResIds {
    public static final int firstResId = 2131230948;
    public static final int secondResId = 2131231118;

    // Views of the store-front item rows and sheets, and the item placeholder, read from R
    public static final int addTagButton = R.id.addTagButton;
    public static final int addTagsButton = R.id.addTagsButton;
    public static final int allTagsList = R.id.allTagsList;
    public static final int closeButton = R.id.closeButton;
    public static final int descriptionInput = R.id.descriptionInput;
    public static final int editButton = R.id.editButton;
    public static final int editLabel = R.id.editLabel;
    public static final int itemCategory = R.id.itemCategory;
    public static final int itemDescription = R.id.itemDescription;
    public static final int itemImage = R.id.itemImage;
    public static final int itemName = R.id.itemName;
    public static final int itemPrice = R.id.itemPrice;
    public static final int itemSpecialPrice = R.id.itemSpecialPrice;
    public static final int itemStock = R.id.itemStock;
    public static final int itemSwitch = R.id.itemSwitch;
    public static final int saveButton = R.id.saveButton;
    public static final int searchImageButton = R.id.searchImageButton;
    public static final int specialPriceInput = R.id.specialPriceInput;
    public static final int tagInput = R.id.tagInput;
    public static final int tagsList = R.id.tagsList;
    /**
     * This one comes from R.drawable rather than R.id, so it names an image resource and not a
     * view.
     */
    public static final int placeholderImage = R.drawable.sf_item_placeholder;
}
