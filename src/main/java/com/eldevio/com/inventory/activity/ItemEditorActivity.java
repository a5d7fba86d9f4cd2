package com.eldevio.com.inventory.activity;

import com.eldevio.pos.common.model.Category;

/**
 * The item editor that reports, the variant list and the category picker open: the item form of
 * AddItemsActivity, started the same way ("id" for the item, "oid" to open one of its units), with
 * the calls those screens make on it.
 */
public class ItemEditorActivity extends AddItemsActivity {

    /** A category picked from the category list becomes the item's category. */
    public void setSelectedCategory(Category category) {
        setCategory(category, false);
    }

    /** Opens the unit (variant) at this position in the unit sheet; the section is not used. */
    public void openVariantEditor(int position, String section) {
        if (position >= 0 && position < priceUnits.size()) {
            showUnitDialog(priceUnits.get(position));
        }
    }

    /** The variant rows' edit action opens that variant in the unit sheet. */
    public void handleVariantAction(int position, int action) {
        openVariantEditor(position, "");
    }
}
