package com.eldevio.pos.salescounter.adapter;

import android.widget.CompoundButton;
import android.widget.EditText;

import com.eldevio.pos.salescounter.ResourceIds;

/**
 * Ticking the percent box while the discount input holds more than 100 replaces it with "99", e.g.
 * 150 becomes 99. An empty or non-numeric input is left alone.
 */
class DiscountCheckListener implements CompoundButton.OnCheckedChangeListener {
    final ItemClickListener itemListener;

    DiscountCheckListener(ItemClickListener itemListener) {
        this.itemListener = itemListener;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        if ((isChecked)
                && ((EditText) itemListener.adapter.dialogView.findViewById(ResourceIds.discountInput)).getText().length() > 0
                && ItemListAdapter.isNumeric(((EditText) itemListener.adapter.dialogView.findViewById(ResourceIds.discountInput)).getText().toString())
                && Double.parseDouble(((EditText) itemListener.adapter.dialogView.findViewById(ResourceIds.discountInput))
                .getText().toString()) > 100) {
            ((EditText) itemListener.adapter.dialogView.findViewById(ResourceIds.discountInput)).setText("99");
        }
    }
}
