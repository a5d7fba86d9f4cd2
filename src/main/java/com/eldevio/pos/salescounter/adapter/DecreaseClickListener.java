/*
 * Minus button of the item sheet. It lowers the sheet's working quantity by one and writes it into
 * the quantity field. It works on adapter.fraction when the item's "ff" flag is true and on
 * adapter.quantity otherwise.
 */
package com.eldevio.pos.salescounter.adapter;

import android.view.View;
import android.widget.TextView;

import com.eldevio.pos.salescounter.ResourceIds;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;
import java.util.Map;

class DecreaseClickListener implements View.OnClickListener {
    final ItemClickListener itemListener;
    final Map map;

    DecreaseClickListener(ItemClickListener itemListener, Map map) {
        this.itemListener = itemListener;
        this.map = map;
    }

    @Override
    public void onClick(View v) {
        if (map.get("ff") != null && (boolean) map.get("ff")) {
            double quantity = itemListener.adapter.fraction;
            // Only a positive value is lowered, and by a whole unit even on the decimal path: 2.25
            // becomes 1.25 and shows as "1.250" with US symbols.
            if (quantity > 0) {
                quantity = quantity - 1;
                ((TextView) itemListener.adapter.dialogView.findViewById(ResourceIds.quantityField)).setText((new DecimalFormat("#.000",
                        new DecimalFormatSymbols(Locale.US)).format(Double.parseDouble("" + quantity))));
                itemListener.adapter.fraction = quantity;
            }
        } else {
            int quantity = itemListener.adapter.quantity;
            // Stops at zero: 1 becomes 0, and a further press leaves it at 0.
            // SaveEditClickListener treats a working quantity of 0 as removing the item.
            if (quantity > 0) {
                quantity--;
                ((TextView) itemListener.adapter.dialogView.findViewById(ResourceIds.quantityField)).setText("" + quantity);
                itemListener.adapter.quantity = quantity;
            }
        }
    }
}
