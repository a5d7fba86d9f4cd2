/*
 * Names the ingredient screens' messages from the inventory module's R; each value is an R.string
 * id to resolve with getString, not the text itself.
 */
package com.eldevio.pos.ingredient;

import com.eldevio.com.inventory.R;

/**
 * Strings of the ingredient screens.
 */
public final class StringRes {
    private StringRes() {
    }

    /**
     * The quantity messages come in add and remove pairs: the enter…Quantity ones and the
     * …BelowZero ones.
     */
    public static final int addBelowZero = R.string.ingredient_add_below_zero;
    public static final int enterAddQuantity = R.string.ingredient_enter_add_quantity;
    public static final int enterRemoveQuantity = R.string.ingredient_enter_remove_quantity;
    public static final int nameRequired = R.string.ingredient_name_required;
    public static final int removeBelowZero = R.string.ingredient_remove_below_zero;
    public static final int selectIngredients = R.string.select_ingredients;
}
