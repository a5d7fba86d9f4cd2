/*
 * Plus button of the item sheet. It raises the sheet's working quantity by one and writes it into
 * the quantity field, using adapter.fraction when the item's "ff" flag is true and
 * adapter.quantity otherwise. The field's QuantityTextWatcher then parses the same value back.
 */
package com.eldevio.pos.salescounter.adapter;

import android.view.View;
import android.widget.TextView;

import com.eldevio.pos.salescounter.ResourceIds;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;
import java.util.Map;

class IncreaseClickListener implements View.OnClickListener {
    final ItemClickListener itemListener;
    final Map map;

    IncreaseClickListener(ItemClickListener itemListener, Map map) {
        this.itemListener = itemListener;
        this.map = map;
    }

    @Override
    public void onClick(View v) {

        if (map.get("ff") != null && (boolean) map.get("ff")) {
            double quantity = itemListener.adapter.fraction;
            // A whole unit is added even to a decimal amount: 1.5 becomes 2.5 and shows as
            // "2.500", and US symbols keep the separator a dot. A negative value is left
            // unchanged.
            if (quantity >= 0) {
                quantity = quantity + 1;
                ((TextView) itemListener.adapter.dialogView.findViewById(ResourceIds.quantityField)).setText((new DecimalFormat("#.000",
                        new DecimalFormatSymbols(Locale.US)).format(Double.parseDouble("" + quantity))));
                itemListener.adapter.fraction = quantity;
            }
        } else {
            int quantity = itemListener.adapter.quantity;
            if (quantity >= 0) {
                quantity++;
                ((TextView) itemListener.adapter.dialogView.findViewById(ResourceIds.quantityField)).setText("" + quantity);
                itemListener.adapter.quantity = quantity;
            }
        }
    }
}
