package com.eldevio.com.inventory.activity;

import android.os.Bundle;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.eldevio.com.inventory.R;
import com.eldevio.com.inventory.adapter.VariantAdapter;
import com.eldevio.pos.common.helper.Reff;
import com.eldevio.pos.common.model.Category;
import com.eldevio.pos.common.model.ItemVariants;

/**
 * The item editor that the sell counter, reports and the variant list open: the variant form of
 * AddItemV2Activity, started the same way ("id" for the item to edit, none for a new one), with
 * the calls the category picker and the variant rows make on it. The sell counter's quick add
 * hands on the name, price and barcode it was given ("QUICK_ITEM_…"), which fill the new item;
 * "oid" opens one variant of the item.
 */
public class ItemEditorActivity extends AddItemV2Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getIntent().getStringExtra("id") == null && getIntent().hasExtra("QUICK_ITEM_NAME")) {
            ((EditText) findViewById(R.id.item_name_edit)).setText(getIntent().getStringExtra("QUICK_ITEM_NAME"));
            VariantAdapter variants = (VariantAdapter) ((RecyclerView) findViewById(R.id.items_recycler)).getAdapter();
            ItemVariants first = variants.variants.get(0);
            // As the variant sheet does for a variant without one.
            first.setId(Reff.getTemp());
            first.setPrice(getIntent().getDoubleExtra("QUICK_ITEM_SELLING_PRICE", 0));
            first.setBarcode(getIntent().getStringExtra("QUICK_ITEM_BARCODE"));
            variants.notifyItemChanged(0);
        }
        // Reports open an item at one of its units ("oid"): that variant's sheet opens once the
        // item has loaded into the variant list.
        final String unitId = getIntent().getStringExtra("oid");
        if (getIntent().getStringExtra("id") != null && unitId != null) {
            final VariantAdapter variants = (VariantAdapter) ((RecyclerView) findViewById(R.id.items_recycler)).getAdapter();
            variants.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
                @Override
                public void onChanged() {
                    variants.unregisterAdapterDataObserver(this);
                    for (int i = 0; i < variants.variants.size(); i++) {
                        if (unitId.equalsIgnoreCase(variants.variants.get(i).getId())) {
                            showVariantDialog(i);
                            return;
                        }
                    }
                }
            });
        }
    }

    /** A category picked from the category list becomes the item's category. */
    public void setSelectedCategory(Category category) {
        setCategory(category);
    }

    /** Opens the variant at this position in the variant sheet; the section is not used. */
    public void openVariantEditor(int position, String section) {
        showVariantDialog(position);
    }

    /** The variant rows' edit action opens that variant in the variant sheet. */
    public void handleVariantAction(int position, int action) {
        openVariantEditor(position, "");
    }
}
