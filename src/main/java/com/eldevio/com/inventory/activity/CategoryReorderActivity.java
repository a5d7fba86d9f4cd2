package com.eldevio.com.inventory.activity;

import android.os.Bundle;

/**
 * Reordering categories: the inventory opened on its categories tab, where a long press drags a
 * category and the new positions are stored.
 */
public class CategoryReorderActivity extends InventoryMainActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showCategoriesTab();
    }
}
