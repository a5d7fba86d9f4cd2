/*
 * Check-change handler for one box of the sheet's gift/free pair, where box is the other box of
 * the pair. Checking unchecks the other box, and unchecking drops "g" from the item map. Either
 * way the discount input is emptied and "d" and "p" are removed.
 */
package com.eldevio.pos.salescounter.adapter;

import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;

import com.eldevio.pos.salescounter.ResourceIds;

import java.util.Map;

class FreeCheckListener implements CompoundButton.OnCheckedChangeListener {
    final ItemClickListener itemListener;
    final CheckBox box;
    final Map map;

    FreeCheckListener(ItemClickListener itemListener, CheckBox box, Map map) {
        this.itemListener = itemListener;
        this.box = box;
        this.map = map;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        if (isChecked) {
            // isChecked is true here, so this unchecks the other box. If that box was checked, its
            // own listener then runs with false, drops "g" and clears the discount as well.
            box.setChecked(!isChecked);
        } else {
            if (map.containsKey("g")) {
                map.remove("g");
            }
        }
        ((EditText) itemListener.adapter.dialogView.findViewById(ResourceIds.discountInput)).setText("");
        if (map.containsKey("d")) {
            map.remove("d");
        }
        if (map.containsKey("p")) {

            map.remove("p");
        }
    }
}
