/*
 * Gives the ingredient screens of this package short names for view ids that live in the inventory
 * module's R, not this app's. Each constant copies the R.id field of the same name, so removing or
 * renaming that view id in a layout stops this class from compiling until the constant follows.
 */
package com.eldevio.pos.ingredient;

import com.eldevio.com.inventory.R;

/**
 * View ids of the ingredient screens.
 */
public final class IngredientViewIds {
    /**
     * The class only holds constants and is never instantiated.
     */
    private IngredientViewIds() {
    }

    /**
     * Constants are kept in alphabetical order of their names; a new id goes in its place in that
     * order.
     */
    public static final int addAddressCard = R.id.addAddressCard;
    public static final int addButton = R.id.addButton;
    public static final int addressSection = R.id.addressSection;
    public static final int appBar = R.id.appBar;
    public static final int cancelButton = R.id.cancelButton;
    public static final int cancelText = R.id.cancelText;
    public static final int card = R.id.card;
    public static final int closeButton = R.id.closeButton;
    public static final int container = R.id.container;
    public static final int decrementButton = R.id.decrementButton;
    public static final int editPhotoText = R.id.editPhotoText;
    public static final int editStock = R.id.editStock;
    public static final int fab = R.id.fab;
    public static final int frameLayout = R.id.frameLayout;
    public static final int icon = R.id.icon;
    public static final int image = R.id.image;
    public static final int incrementButton = R.id.incrementButton;
    public static final int itemQuantity = R.id.itemQuantity;
    public static final int nameInitial = R.id.nameInitial;
    public static final int nameInput = R.id.nameInput;
    public static final int nameText = R.id.nameText;
    public static final int noAddressText = R.id.noAddressText;
    public static final int noteInput = R.id.noteInput;
    public static final int photoText = R.id.photoText;
    public static final int placeAutoComplete = R.id.placeAutoComplete;
    public static final int priceInput = R.id.priceInput;
    public static final int quantityInput = R.id.quantityInput;
    /**
     * recyclerView, like every field here, is an R.id value to pass to findViewById, not a view.
     */
    public static final int recyclerView = R.id.recyclerView;
    public static final int removeButton = R.id.removeButton;
    public static final int saveButton = R.id.saveButton;
    public static final int search = R.id.search;
    public static final int selectControls = R.id.selectControls;
    public static final int stockText = R.id.stockText;
    public static final int textView = R.id.textView;
    public static final int titleText = R.id.titleText;
    public static final int toolbar = R.id.toolbar;
    public static final int uploadPhotoLayout = R.id.uploadPhotoLayout;
}
