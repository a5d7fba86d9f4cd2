/*
 * Tap handler for a cart row that builds and shows the item's edit sheet. It inflates the sheet
 * into adapter.dialogView, hides sections according to the StaffHelper checks, fills the controls
 * from the item map, and seeds adapter.quantity or adapter.fraction. Only then does it attach the
 * sheet's listeners, so prefilling triggers none of them. Those listeners reach the adapter and
 * the sheet view through this object and edit the item map in place, and Save or Remove write the
 * result into AppState.nestedCache and rebuild the list.
 */
package com.eldevio.pos.salescounter.adapter;

import android.content.res.Configuration;
import android.content.res.Resources;
import android.text.InputType;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.eldevio.pos.common.helper.LocalSave;
import com.eldevio.pos.common.helper.StaffHelper;
import com.eldevio.pos.common.ui.CurrencyEditText;
import com.eldevio.pos.salescounter.LayoutIds;
import com.eldevio.pos.salescounter.ResourceIds;
import com.eldevio.pos.salescounter.activity.BarCodeBaseActivity;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.List;
import java.util.Locale;
import java.util.Map;

class ItemClickListener implements View.OnClickListener {
    final ItemAdapter adapter;
    /**
     * Bind-time row position, used to find the item when the sheet opens.
     */
    final int position;
    final ItemAdapter.ItemViewHolder holder;

    ItemClickListener(ItemAdapter adapter, int position, ItemAdapter.ItemViewHolder holder) {
        this.adapter = adapter;
        this.position = position;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        // The sheet is built only when the activity's simple class name is HomeBaseActivity or
        // the activity is a BarCodeBaseActivity. The barcode screen never shows the discount or gift/free sections.
        if (adapter.activity.getClass().getSimpleName().equalsIgnoreCase("HomeBaseActivity")) {
            adapter.dialogView = adapter.activity.getLayoutInflater().inflate(LayoutIds.editItemSheet, null);
        } else if (adapter.activity instanceof BarCodeBaseActivity) {
            adapter.dialogView = ((BarCodeBaseActivity) adapter.activity).getLayoutInflater().inflate(LayoutIds.editItemSheet, null);
            adapter.dialogView.findViewById(ResourceIds.discountSection).setVisibility(View.GONE);
            adapter.dialogView.findViewById(ResourceIds.giftFreeSection).setVisibility(View.GONE);
        }
        // A true result from checkCanGiveDiscount hides the discount section, whichever screen
        // opened the sheet.
        if (StaffHelper.checkCanGiveDiscount(adapter.activity, false)) {
            adapter.dialogView.findViewById(ResourceIds.discountSection).setVisibility(View.GONE);
        }
        // A true gift or free check hides that box, and when both checks are true the whole
        // section is hidden.
        if (StaffHelper.checkCanGiveGift(adapter.activity, false) || StaffHelper.checkCanGiveFree(adapter.activity, false)) {
            if (StaffHelper.checkCanGiveGift(adapter.activity, false) && StaffHelper.checkCanGiveFree(adapter.activity, false)) {
                adapter.dialogView.findViewById(ResourceIds.giftFreeSection).setVisibility(View.GONE);
            }
            if (StaffHelper.checkCanGiveGift(adapter.activity, false)) {
                adapter.dialogView.findViewById(ResourceIds.giftCheck).setVisibility(View.GONE);
            }
            if (StaffHelper.checkCanGiveFree(adapter.activity, false)) {
                adapter.dialogView.findViewById(ResourceIds.freeCheck).setVisibility(View.GONE);
            }
        }
        // A true checkCanEditItems result hides the price section.
        if (StaffHelper.checkCanEditItems(adapter.activity, false)) {
            adapter.dialogView.findViewById(ResourceIds.editPriceSection).setVisibility(View.GONE);
        }

        final com.google.android.material.bottomsheet.BottomSheetDialog dialog =
                new com.google.android.material.bottomsheet.BottomSheetDialog(adapter.activity);
        dialog.setContentView(adapter.dialogView);
        dialog.show();
        // In landscape the sheet opens fully expanded. On screens wider than 450dp it is also
        // narrowed to 450dp converted to pixels with rounding, so density 2.0 gives 900 px at full
        // height.
        if (adapter.activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            BottomSheetBehavior.from((FrameLayout) dialog.findViewById(com.google.android.material.R.id.design_bottom_sheet)).setState(BottomSheetBehavior.STATE_EXPANDED);
            Configuration configuration = adapter.activity.getResources().getConfiguration();
            if (configuration.orientation == Configuration.ORIENTATION_LANDSCAPE && configuration.screenWidthDp > 450) {
                final float scale = Resources.getSystem().getDisplayMetrics().density;
                int width = (int) (450 * scale + 0.5f);
                dialog.getWindow().setLayout(width, ViewGroup.LayoutParams.MATCH_PARENT);
            }
        }

        // itemsById returns the stored map itself, so every listener below changes the cart's map
        // directly.
        Map<String, Object> item
                = adapter.itemsById.get(adapter.sortedItems.get(position).getKey());
        CheckBox discountType = adapter.dialogView.findViewById(ResourceIds.percentCheck);
        CheckBox freeItem = adapter.dialogView.findViewById(ResourceIds.freeCheck);
        CheckBox giftItem = adapter.dialogView.findViewById(ResourceIds.giftCheck);
        // Prefill runs before any listener is attached, so setting "p", "d" and the gift/free
        // boxes here neither caps the discount, removes keys nor clears the input.
        if (item.containsKey("p")) {
            discountType.setChecked((boolean) item.get("p"));
        }
        if (item.containsKey("d")) {
            ((EditText) adapter.dialogView.findViewById(ResourceIds.discountInput)).setText(item.get("d") + "");
        }
        if (item.containsKey("g")) {
            if (item.get("g").toString().equalsIgnoreCase("free")) {
                freeItem.setChecked(true);
                giftItem.setChecked(false);
            } else if (item.get("g").toString().equalsIgnoreCase("gift")) {
                freeItem.setChecked(false);
                giftItem.setChecked(true);
            }
        }
        discountType.setOnCheckedChangeListener(new DiscountCheckListener(this));
        adapter.dialogView.findViewById(ResourceIds.clearDiscountButton).setOnClickListener(new ClearDiscountClickListener(this, item));

        // The title is "name- unit", so "Rice" with "kg" gives "Rice- kg"; without "unit" the
        // title is just the name.
        String itemName = "";
        if (item.containsKey("name")) {
            itemName = item.get("name").toString();
        }
        if (item.get("unit") != null && item.containsKey("unit")) {
            itemName = itemName + "- " + item.get("unit").toString();
        }

        ((TextView) adapter.dialogView.findViewById(ResourceIds.sheetItemName)).
                setText(itemName);
        ((CurrencyEditText) adapter.dialogView.findViewById(ResourceIds.priceInput)).
                setHint(new DecimalFormat(LocalSave.getNumberSystem(adapter.activity)).format(item.get("price")));
        // An edited price in "ePrice" fills the input; without one, only the hint shows "price".
        if (item.containsKey("ePrice")) {
            ((CurrencyEditText) adapter.dialogView.findViewById(ResourceIds.priceInput)).
                    setText(new DecimalFormat(LocalSave.getNumberSystem(adapter.activity)).format(item.get("ePrice")));
        }
        ((CurrencyEditText) adapter.dialogView.findViewById(ResourceIds.priceInput)).initialize();
        ((EditText) adapter.dialogView.findViewById(ResourceIds.quantityField)).setSelection(((EditText) adapter.dialogView.findViewById(ResourceIds.quantityField)).getText().length());
        ((EditText) adapter.dialogView.findViewById(ResourceIds.discountInput)).addTextChangedListener(new DiscountTextWatcher(this, discountType, item));
        // Each box of the free/gift pair gets a listener holding the other box, so checking one
        // unchecks the other and clears the discount.
        freeItem.setOnCheckedChangeListener(new GiftCheckListener(this, giftItem, item));
        giftItem.setOnCheckedChangeListener(new FreeCheckListener(this, freeItem, item));
        RecyclerView recyclerView = adapter.dialogView.findViewById(ResourceIds.modifiersRecycler);
        final ModifiersAdapter modifiersAdapter = new ModifiersAdapter(adapter.activity);
        recyclerView.setLayoutManager(new LinearLayoutManager(adapter.activity));
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(modifiersAdapter);

        // Saved selections are handed over before the item's "modifier" list is added. The section
        // is made visible only when at least one modifier results.
        if (item.containsKey("modifierList")) {
            modifiersAdapter.preselectIds((List) item.get("modifierList"));
        }
        modifiersAdapter.addModifiersById((List) item.get("modifier"));

        if (modifiersAdapter.modifierItems.size() > 0) {
            adapter.dialogView.findViewById(ResourceIds.modifiersSection).setVisibility(View.VISIBLE);
        }

        recyclerView.addItemDecoration(new DividerItemDecoration(recyclerView.getContext(),
                (new LinearLayoutManager(adapter.activity).getOrientation())));

        // Items with "ff" true take decimal input shown with three decimals, so "f" 1.5 shows
        // "1.500"; others take whole numbers from "q". The matching adapter field is seeded from
        // the same value.
        if (item.get("ff") != null && (boolean) item.get("ff")) {
            ((EditText) adapter.dialogView.findViewById(ResourceIds.quantityField)).setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
            ((EditText) adapter.dialogView.findViewById(ResourceIds.quantityField)).setText((new DecimalFormat("#.000",
                    new DecimalFormatSymbols(Locale.US)).format(Double.parseDouble(item.get("f") + ""))));

            adapter.fraction = Double.parseDouble(item.get("f") + "");
        } else {
            ((EditText) adapter.dialogView.findViewById(ResourceIds.quantityField)).setInputType(InputType.TYPE_CLASS_NUMBER);
            ((EditText) adapter.dialogView.findViewById(ResourceIds.quantityField)).setText(item.get("q") + "");

            adapter.quantity = Integer.parseInt(item.get("q") + "");
        }
        ((EditText) adapter.dialogView.findViewById(ResourceIds.quantityField)).setSelection(((EditText) adapter.dialogView.findViewById(ResourceIds.quantityField)).getText().length());
        // Save receives both boxes and the modifier adapter so it can read their state when
        // pressed.
        adapter.dialogView.findViewById(ResourceIds.saveButton)
                .setOnClickListener(new SaveEditClickListener(this, item, discountType, modifiersAdapter, giftItem, freeItem, dialog));
        adapter.dialogView.findViewById(ResourceIds.removeButton)
                .setOnClickListener(new RemoveItemClickListener(this, item, dialog));

        ((EditText) adapter.dialogView.findViewById(ResourceIds.quantityField)).addTextChangedListener(new QuantityTextWatcher(this, (Map<String, Object>) item));

        // Plus and minus change the adapter's working value and rewrite the field, which the
        // watcher above then parses again.
        adapter.dialogView.findViewById(ResourceIds.increaseButton).setOnClickListener(new IncreaseClickListener(this, (Map<String, Object>) item));
        adapter.dialogView.findViewById(ResourceIds.decreaseButton).setOnClickListener(new DecreaseClickListener(this, (Map<String, Object>) item));
    }
}
