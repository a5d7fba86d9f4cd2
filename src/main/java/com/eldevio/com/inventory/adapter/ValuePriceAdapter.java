package com.eldevio.com.inventory.adapter;

import android.content.Context;
import android.widget.TextView;

import com.eldevio.pos.common.helper.LocalSave;
import com.eldevio.pos.common.model.Items;
import com.eldevio.pos.common.model.PricePerUnit;
import com.eldevio.pos.common.model.ValuePrice;

import java.text.DecimalFormat;
import java.util.List;

/**
 * The stock value sheet of the More tab: one row a price unit, valued at the price that priceType
 * names, with the total of the active units in stock written to the total view.
 */
public class ValuePriceAdapter extends PriceAdapter2 {
    public final List<ValuePrice> entries = shownPrices;
    private final Context context;
    private final TextView totalText;

    public ValuePriceAdapter(Context context, TextView totalText) {
        super(context, totalText);
        this.context = context;
        this.totalText = totalText;
    }

    public void addVariant(Items item, PricePerUnit unit) {
        addPrice(item, unit);
    }

    /** Active units in stock first, then the inactive ones, then those out of stock. */
    public void sortEntries() {
        addInactivePrices();
        addZeroQtyPrices();
    }

    public void updateTotal() {
        totalText.setText(LocalSave.getcurrency(context)
                + new DecimalFormat(LocalSave.getNumberSystem(context)).format(Total));
    }
}
