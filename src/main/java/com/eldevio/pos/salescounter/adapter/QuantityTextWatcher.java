/*
 * Keeps the sheet's working quantity in step with typing in the quantity field. The text is parsed
 * as a double into adapter.fraction for items with "ff" true, or as an int into adapter.quantity
 * otherwise, and the cursor is moved to the end.
 */
package com.eldevio.pos.salescounter.adapter;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import com.eldevio.pos.salescounter.ResourceIds;

import java.util.Map;

class QuantityTextWatcher implements TextWatcher {
    final ItemClickListener itemListener;
    final Map map;

    QuantityTextWatcher(ItemClickListener itemListener, Map map) {
        this.itemListener = itemListener;
        this.map = map;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (s.length() > 0) {
            // A lone "." becomes "0.", which re-enters this method. For decimal items that parses
            // as 0.0; for others Integer.parseInt fails and the old value stays.
            if (s.toString().equalsIgnoreCase(".")) {
                ((EditText) itemListener.adapter.dialogView.findViewById(ResourceIds.quantityField)).setText("0.");
            } else {
                // Text that fails to parse, such as "1.5" for a whole-number item, is ignored and
                // the last good value is kept; an emptied field keeps it too.
                try {
                    if (map.get("ff") != null && (boolean) map.get("ff")) {
                        itemListener.adapter.fraction = Double.parseDouble(s.toString());
                    } else {
                        itemListener.adapter.quantity = Integer.parseInt(s.toString());
                    }
                } catch (Exception ignored) {
                }
            }
            ((EditText) itemListener.adapter.dialogView.findViewById(ResourceIds.quantityField)).setSelection(((EditText) itemListener.adapter.dialogView.findViewById(ResourceIds.quantityField)).getText().length());

        }

    }

    @Override
    public void afterTextChanged(Editable s) {

    }


}
