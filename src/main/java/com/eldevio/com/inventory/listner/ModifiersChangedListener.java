package com.eldevio.com.inventory.listner;

/**
 * Told when the business's modifiers were added, changed or deleted.
 */
public interface ModifiersChangedListener {
    void onModifiersChanged();
}
