/*
 * Opens a bottom sheet for editing one receipt cart row when the row is tapped, where the quantity
 * can be changed or the row removed. While the sheet is open, the quantity is staged in the
 * adapter's shared intQty or fractionQty field, chosen by the item's fraction flag. Typing and the
 * plus and minus buttons all write to that field, and only Save copies it into the cart item. Save
 * and Remove both refresh the adapter and pass the whole cart list back to SfReceiptEditActivity,
 * so the adapter's context must be that activity.
 */
package com.eldevio.pos.receipt.adapter;

import android.content.res.Configuration;
import android.content.res.Resources;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.eldevio.pos.app.AppState;
import com.eldevio.pos.common.helper.Constant;
import com.eldevio.pos.common.helper.StaffHelper;
import com.eldevio.pos.common.model.Items;
import com.eldevio.pos.common.model.storefront.CartItems;
import com.eldevio.pos.resource2.LayoutIds;
import com.eldevio.pos.resource2.ResourceIds;
import com.eldevio.pos.receipt.activity.SfReceiptEditActivity;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;


class CartItemClickListener implements View.OnClickListener {
    final ReceiptCartAdapter adapter;
    /**
     * The holder is kept so the row's current position can be read at click time, while item is
     * the cart entry the row showed when it was bound; one listener is made per bind.
     */
    final ReceiptCartAdapter.CartViewHolder holder;
    final CartItems item;

    CartItemClickListener(ReceiptCartAdapter adapter, ReceiptCartAdapter.CartViewHolder holder, CartItems item) {
        this.adapter = adapter;
        this.holder = holder;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        // The catalog entry is looked up by the item id of the row at the holder's current
        // position; if the catalog has no such id, the tap does nothing and no sheet opens.
        Items i = null;
        if (AppState.itemsById.containsKey(adapter.cartItems.get(holder.getAdapterPosition()).getItemId())) {
            i = AppState.itemsById.get(adapter.cartItems.get(holder.getAdapterPosition()).getItemId());
        }
        if (i == null) return;
        View sheetView = ((SfReceiptEditActivity) adapter.context).getLayoutInflater().inflate(LayoutIds.quantitySheet, null);
        // When checkCanGiveDiscount returns true for this context with false as its second
        // argument, the discount label and input are hidden from the sheet.
        if (StaffHelper.checkCanGiveDiscount(adapter.context, false)) {
            sheetView.findViewById(ResourceIds.discountLabel).setVisibility(View.GONE);
            sheetView.findViewById(ResourceIds.discountInput).setVisibility(View.GONE);
        }
        BottomSheetDialog dialog = new BottomSheetDialog(adapter.context);
        dialog.setContentView(sheetView);
        dialog.show();

        // In landscape the sheet opens expanded and its width is capped
        if (adapter.context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            FrameLayout bottomSheet = (FrameLayout) dialog.findViewById(com.google.android.material.R.id.design_bottom_sheet);
            BottomSheetBehavior<FrameLayout> behavior = BottomSheetBehavior.from(bottomSheet);
            behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
            Configuration configuration = adapter.context.getResources().getConfiguration();
            // Width is capped at 450 dp only on screens wider than that, converted to pixels with
            // rounding: at density 2.0 it is 450 × 2 + 0.5 = 900.5, cast to 900 px, while the
            // height fills the window.
            if (configuration.orientation == Configuration.ORIENTATION_LANDSCAPE && configuration.screenWidthDp > 450) {
                final float scale = Resources.getSystem().getDisplayMetrics().density;
                int width = (int) (450 * scale + 0.5f);
                dialog.getWindow().setLayout(width, ViewGroup.LayoutParams.MATCH_PARENT);
            }
        }
        // A null title becomes empty text, and the variant name is appended after a dash when
        // present, e.g. "Rice - Large".
        String title = item.getTitle() != null ? item.getTitle() : "";
        String titleWithVariant = item.getVariantName() != null ? title + " - " + item.getVariantName() : title;
        ((TextView) sheetView.findViewById(ResourceIds.sheetTitle)).setText(titleWithVariant);

        ((EditText) sheetView.findViewById(ResourceIds.valueText)).setSelection(((EditText) sheetView.findViewById(ResourceIds.valueText)).getText().length());
        // Fraction items accept decimals and show the quantity with three decimals in US format,
        // e.g. 2.5 as "2.500" and 0.5 as ".500", since the pattern needs no integer digit; whole
        // items show the quantity as an integer. Either way the matching adapter field is seeded
        // with the current quantity, so Save without edits keeps it.
        if (item.getIsFraction()) {
            ((EditText) sheetView.findViewById(ResourceIds.valueText)).setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
            ((EditText) sheetView.findViewById(ResourceIds.valueText)).setText(new DecimalFormat("#.000", new DecimalFormatSymbols(Locale.US)).format(item.getQty()));
            adapter.fractionQty = item.getQty();
        } else {
            ((EditText) sheetView.findViewById(ResourceIds.valueText)).setInputType(InputType.TYPE_CLASS_NUMBER);
            ((EditText) sheetView.findViewById(ResourceIds.valueText)).setText(Constant.getIntegerFromDouble(item.getQty()) + "");
            adapter.intQty = Constant.getIntegerFromDouble(item.getQty());
        }
        ((EditText) sheetView.findViewById(ResourceIds.valueText)).setSelection(((EditText) sheetView.findViewById(ResourceIds.valueText)).getText().length());
        sheetView.findViewById(ResourceIds.saveButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The staged quantity is written only while the row still has a valid adapter
                // position; the dialog is dismissed and the list refreshed either way.
                if (holder.getAdapterPosition() != RecyclerView.NO_POSITION) {
                    if (item.getIsFraction()) {
                        item.setQty(adapter.fractionQty);
                    } else {
                        item.setQty(adapter.intQty);
                    }
                }
                dialog.dismiss();
                adapter.notifyDataSetChanged();
                ((SfReceiptEditActivity) adapter.context).setCartItems(adapter.cartItems);
            }
        });


        sheetView.findViewById(ResourceIds.removeButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Removal uses the position at click time, not at bind time; if the row has no
                // position, the dialog stays open and the cart is unchanged.
                if (holder.getAdapterPosition() != RecyclerView.NO_POSITION) {
                    adapter.cartItems.remove(holder.getAdapterPosition());
                    dialog.dismiss();
                    adapter.notifyDataSetChanged();
                    ((SfReceiptEditActivity) adapter.context).setCartItems(adapter.cartItems);
                }

            }
        });
        ((EditText) sheetView.findViewById(ResourceIds.valueText)).addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {
            }

            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {
                // Setting text from code also fires this watcher, so each seeded or stepped value
                // passes through here too, and clearing the field leaves the staged value
                // unchanged.
                if (s.length() > 0) {
                    // A lone "." is replaced by "0.", which re-enters this method and parses as
                    // 0.0.
                    if (s.toString().equalsIgnoreCase(".")) {
                        ((EditText) sheetView.findViewById(ResourceIds.valueText)).setText("0.");
                    } else {
                        // Text that does not parse, e.g. a whole number too large for an int such
                        // as 3000000000, is ignored and the last parsed value stays staged.
                        try {
                            if (item.getIsFraction()) {
                                adapter.fractionQty = Double.parseDouble(s.toString());
                            } else {
                                adapter.intQty = Integer.parseInt(s.toString());
                            }
                        } catch (Exception ignored) {
                        }
                    }
                    ((EditText) sheetView.findViewById(ResourceIds.valueText)).setSelection(((EditText) sheetView.findViewById(ResourceIds.valueText)).getText().length());

                }
            }
        });
        sheetView.findViewById(ResourceIds.increaseButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Plus adds exactly 1 and works only while the staged quantity is above zero, e.g.
                // 0.250 becomes 1.250, while 0 stays 0 and cannot be raised with this button.
                if (item.getIsFraction()) {
                    double qty = adapter.fractionQty;
                    if (qty > 0) {
                        qty++;
                        ((TextView) sheetView.findViewById(ResourceIds.valueText)).setText(new DecimalFormat("#.000", new DecimalFormatSymbols(Locale.US)).format(Double.parseDouble(qty + "")));
                        adapter.fractionQty = qty;
                    }
                } else {
                    int qty = adapter.intQty;
                    if (qty > 0) {
                        qty++;
                        ((TextView) sheetView.findViewById(ResourceIds.valueText)).setText(qty + "");
                        adapter.intQty = qty;
                    }
                }
            }
        });
        sheetView.findViewById(ResourceIds.decreaseButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Steps down by 1 only while the result stays at or above zero, so a quantity
                // stops at 0.
                if (item.getIsFraction()) {
                    double qty = adapter.fractionQty;
                    // Fraction quantities step down only from 1 or more, e.g. 1.250 becomes 0.250
                    // while 0.750 is left as is; whole quantities step down from any positive
                    // value.
                    if (qty >= 1) {
                        qty--;
                        ((TextView) sheetView.findViewById(ResourceIds.valueText)).setText(new DecimalFormat("#.000", new DecimalFormatSymbols(Locale.US)).format(Double.parseDouble(qty + "")));
                        adapter.fractionQty = qty;
                    }
                } else {
                    int qty = adapter.intQty;
                    if (qty > 0) {
                        qty--;
                        ((TextView) sheetView.findViewById(ResourceIds.valueText)).setText(qty + "");
                        adapter.intQty = qty;
                    }
                }
            }
        });
    }
}
