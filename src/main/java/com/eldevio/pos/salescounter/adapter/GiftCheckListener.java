/*
 * Same handling as FreeCheckListener for the other box of the gift/free pair. Checking makes the
 * pair exclusive by unchecking box, unchecking removes "g", and in both cases the discount input
 * and the "d" and "p" keys are cleared in the live item map.
 */
package com.eldevio.pos.salescounter.adapter;

import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;

import com.eldevio.pos.salescounter.ResourceIds;

import java.util.Map;

class GiftCheckListener implements CompoundButton.OnCheckedChangeListener {
    final ItemClickListener itemListener;
    final CheckBox box;
    final Map map;

    GiftCheckListener(ItemClickListener itemListener, CheckBox box, Map map) {
        this.itemListener = itemListener;
        this.box = box;
        this.map = map;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            // Unchecking the partner re-enters that box's listener only if it was checked, and
            // that listener then removes "g" and clears the discount too.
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
