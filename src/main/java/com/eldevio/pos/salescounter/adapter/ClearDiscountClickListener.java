/*
 * Clear-discount button handler for the item sheet. It empties the discount input, which through
 * DiscountTextWatcher also unchecks the percent box, and it drops "d" and "p" from the item map
 * straight away, before any Save.
 */
package com.eldevio.pos.salescounter.adapter;

import android.view.View;
import android.widget.EditText;

import com.eldevio.pos.salescounter.ResourceIds;

import java.util.Map;

class ClearDiscountClickListener implements View.OnClickListener {
    final ItemClickListener itemListener;
    final Map map;

    ClearDiscountClickListener(ItemClickListener itemListener, Map map) {
        this.itemListener = itemListener;
        this.map = map;
    }

    @Override
    public void onClick(View v) {
        ((EditText) itemListener.adapter.dialogView.findViewById(ResourceIds.discountInput)).setText("");
        if (map.containsKey("d")) {
            map.remove("d");
        }
        if (map.containsKey("p")) {
            map.remove("p");
        }
    }
}
