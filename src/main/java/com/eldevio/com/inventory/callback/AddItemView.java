package com.eldevio.com.inventory.callback;

import com.eldevio.pos.common.model.Category;

/**
 * The item form page that AddItemsActivity updates when the item, its image, its category or an
 * upload's progress changes.
 */
public interface AddItemView {
    void update();

    void updateImage();

    void setName(String name);

    void setProgressVisible(boolean visible);

    void showCategory(Category category, boolean categoryLocked);
}
