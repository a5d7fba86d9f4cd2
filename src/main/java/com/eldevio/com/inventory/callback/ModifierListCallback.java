package com.eldevio.com.inventory.callback;

/**
 * A modifier list page of InventoryMainActivity, which reloads the modifiers when asked.
 */
public interface ModifierListCallback {
    void loadModifiers();
}
