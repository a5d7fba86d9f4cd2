/*
 * Watches the sheet's discount input. Emptying it unchecks the percent box, and any other edit
 * drops "d" and "p" from the item map, so only Save can store the new discount.
 */
package com.eldevio.pos.salescounter.adapter;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.CheckBox;
import android.widget.EditText;

import com.eldevio.pos.salescounter.ResourceIds;

import java.util.Map;

class DiscountTextWatcher implements TextWatcher {
    final ItemClickListener itemListener;
    final CheckBox box;
    final Map map;

    DiscountTextWatcher(ItemClickListener itemListener, CheckBox box, Map map) {
        this.itemListener = itemListener;
        this.box = box;
        this.map = map;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (s.length() == 0) {
            box.setChecked(false);
        } else {
            if (map.containsKey("d")) {
                map.remove("d");
            }
            if (map.containsKey("p")) {
                map.remove("p");
            }
            try {
                // With the percent box ticked, a value over 100 is replaced by "99", so 250
                // becomes 99. That setText runs this method again, which removes the keys again
                // and stops because 99 is not over 100. Text that doesn't parse is ignored.
                if (box.isChecked() && Double.parseDouble(s.toString()) > 100) {
                    ((EditText) itemListener.adapter.dialogView.findViewById(ResourceIds.discountInput)).setText("99");

                }
            } catch (NumberFormatException ignored) {
            }
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }


}
