package com.eldevio.pos.base.callback;

import com.eldevio.pos.common.model.Items;

/**
 * Events from an item editing screen, from selection to save.
 */
public interface ItemManagementListener {
    void onAddItem();

    void onDelete();

    void onPositionChanged(int position);

    void onItemSelected(Items item);

    void onSave();

    void onToggleActive(boolean active);

    void onNameChanged(String name);

    void update();
}
