/*
 * Callbacks from item management and the sales counter's item grid. The default methods do
 * nothing, so implementers override only the editing events they need. The abstract methods must
 * all be implemented, covering updates, search, progress, empty state, list mode and categories.
 */
package com.eldevio.pos.base.callback;

import com.eldevio.pos.common.model.Items;

public interface ItemManagementListener {
    void onAddItem();

    default void onDelete() {
    }

    default void onPositionChanged(int position) {
    }

    default void onItemSelected(Items item) {
    }

    default void onSave() {
    }

    default void onToggleActive(boolean active) {
    }

    default void onNameChanged(String name) {
    }

    void update();

    // The sales counter's item grid (salescounter.ui.SalesCounterFragment) implements the rest.
    void onItemChanged(Items item);

    void onCounterCountChanged(int limit);

    void onSearch(String text);

    void showProgress();

    void onItemAdded(Items items);

    void showEmptyState();

    void onListModeChanged(boolean isGrid);

    void reloadCategories();
}
