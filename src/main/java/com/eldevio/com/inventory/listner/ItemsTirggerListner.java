/*
 * Callbacks for item lists being cleared, updated, or having selection toggled.
 */
package com.eldevio.com.inventory.listner;

public interface ItemsTirggerListner {

    public void onItemsCleared();

    public void onItemsUpdated();

    public void onSelectionToggled(boolean status);
}
