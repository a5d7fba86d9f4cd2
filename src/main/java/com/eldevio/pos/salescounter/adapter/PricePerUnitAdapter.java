/*
 * Lists every price-per-unit entry of a single Items object as a row in which the cashier can
 * enter an amount. Each change is passed to ItemsAdapter.updateCart. The mode is read once from
 * items.getF() and fixes three things: which of the two input layouts each holder shows, how price
 * and stock are printed, and which text watcher is attached. On bind, a row shows its price, unit
 * and stock, with the stock refreshed from the locally cached Firestore item document. The row
 * matching items' selected entry is highlighted, and any amount already stored in
 * AppState.nestedCache is restored. The plus and minus buttons only rewrite the input text, so the
 * watcher is what actually reaches the cart. Tapping a row or pressing plus changes the shared
 * selected entry on items and rebinds every row.
 */
package com.eldevio.pos.salescounter.adapter;

import android.content.Context;
import android.graphics.Color;
import android.os.Vibrator;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.Source;
import com.eldevio.pos.common.helper.Constant;
import com.eldevio.pos.common.helper.CrashlyticsReff;
import com.eldevio.pos.common.helper.LocalSave;
import com.eldevio.pos.common.helper.Reff;
import com.eldevio.pos.common.model.Items;
import com.eldevio.pos.common.model.PricePerUnit;
import com.eldevio.pos.app.AppState;
import com.eldevio.pos.salescounter.ColorIds;
import com.eldevio.pos.salescounter.DrawableIds;
import com.eldevio.pos.salescounter.LayoutIds;
import com.eldevio.pos.salescounter.ResourceIds;
import com.eldevio.pos.salescounter.SalesCounterStrings;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

public class PricePerUnitAdapter extends RecyclerView.Adapter<PricePerUnitAdapter.ItemViewHolder> {
    /**
     * Used for system services, string and colour lookups, and LocalSave settings in every bind
     * and callback.
     */
    private Context context;
    /**
     * Shared with the caller; this adapter mutates its selected entry through setSelected_list,
     * and row positions index straight into its price_unit list.
     */
    private final Items items;
    /**
     * Receives every quantity or fraction change through updateCart(items, priceUnit, quantity,
     * fraction), where exactly one of the two amounts is non-zero.
     */
    private final ItemsAdapter listener;
    /**
     * Copied from items.getF() in the constructor, so holders built later still follow the value
     * the item had when this adapter was created.
     */
    private final boolean fractionMode;

    public PricePerUnitAdapter(Context context , Items items, ItemsAdapter listener) {
        this.context =context;
        this.items = items;
        this.listener = listener;
        this.fractionMode = items.getF();

    }

    /**
     * Fires a 50 ms vibration through the system vibrator service; it is called from both buttons
     * and from the fraction watcher's beforeTextChanged.
     */
    private void vibrate(ItemViewHolder holder){
        ((Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE)).vibrate(50);

    }

    /**
     * Caches the row's views; the choice between whole-number and fraction input is made once
     * here, when the holder is created, not on each bind.
     */
    public class ItemViewHolder extends RecyclerView.ViewHolder {
        TextView priceText, unitText, stockText;
        ImageView minusButton, plusButton;
        AppCompatEditText quantityEdit;
        AppCompatEditText fractionEdit;
        LinearLayout integerLayout;
        RelativeLayout fractionLayout;
        RelativeLayout rowLayout;


        public ItemViewHolder(View view) {
            super(view);

            priceText = view.findViewById(ResourceIds.price_text);
            unitText = view.findViewById(ResourceIds.unit_text);
            stockText = view.findViewById(ResourceIds.stock_text);

            minusButton = view.findViewById(ResourceIds.minus_button);
            plusButton = view.findViewById(ResourceIds.plus_button);
            quantityEdit = view.findViewById(ResourceIds.quantity_edit);
            fractionEdit = view.findViewById(ResourceIds.fraction_edit);
            ImageView cartIcon = view.findViewById(ResourceIds.cart_icon);

            integerLayout = view.findViewById(ResourceIds.quantity_layout);

            rowLayout = view.findViewById(ResourceIds.row_layout);
            fractionLayout = view.findViewById(ResourceIds.fraction_layout);

            // Exactly one input area is visible: the three-decimal fraction field in fraction
            // mode, the integer quantity field otherwise.
            if (fractionMode) {
                fractionLayout.setVisibility(View.VISIBLE);
                integerLayout.setVisibility(View.GONE);
            } else {
                fractionLayout.setVisibility(View.GONE);
                integerLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onBindViewHolder(ItemViewHolder holder, int position) {

        // Initial reads use the bind position, but the callbacks below re-read getAdapterPosition
        // because the holder may have moved or been recycled by the time they run.
        if (holder.getAdapterPosition() != RecyclerView.NO_POSITION) {
        PricePerUnit pricePerUnit = items.getPrice_unit().get(position);

        // Currency prefix and number pattern come from LocalSave; in fraction mode the label gets
        // the suffix " for 1" to mark a price per single unit.
        if (fractionMode){
            holder.priceText.setText(LocalSave.getcurrency(context) + new DecimalFormat(LocalSave.getNumberSystem(context)).format(pricePerUnit.getPrice()) + " for 1");
        }else {
            holder.priceText.setText(LocalSave.getcurrency(context) + new DecimalFormat(LocalSave.getNumberSystem(context)).format(pricePerUnit.getPrice()));
        }

        // With no unit text, the unit label falls back to the price printed as plain text.
        if (pricePerUnit.getUnitString() != null && !pricePerUnit.getUnitString().isEmpty()) {
        holder.unitText.setText(pricePerUnit.getUnitString().toUpperCase());
        } else {
        // unit field missing → show price as string
        holder.unitText.setText(pricePerUnit.getPrice() + "");
        }

        // getU decides whether stock is shown at all; when it is false the stock label is blanked.
        if (pricePerUnit.getU()) {
            if (fractionMode) {
                // Fraction stock is printed with pattern 0.000 and US symbols, so the decimal mark
                // is always '.'; for example 2.5 shows as "2.500" followed by the in-stock text,
                // and 0 shows the out-of-stock text with "( 0.000 )".
                if (pricePerUnit.getF() <= 0.000) {
                    holder.stockText.setText(context.getString(SalesCounterStrings.out_of_stock) + " ( " + new DecimalFormat("0.000", new DecimalFormatSymbols(Locale.US)).format(pricePerUnit.getF()) + " )");
                } else {
                    holder.stockText.setText(new DecimalFormat("0.000", new DecimalFormatSymbols(Locale.US)).format(pricePerUnit.getF()) + " " + context.getString(SalesCounterStrings.in_stock));
                }
            } else {
                // Whole-number stock: zero or negative gives the out-of-stock text with the count
                // in brackets, and a positive count such as 5 shows "5" followed by the in-stock
                // text.
                if (pricePerUnit.getS() <= 0) {
                    holder.stockText.setText(context.getString(SalesCounterStrings.out_of_stock) + " ( " + pricePerUnit.getS() + " )");
                } else {
                    holder.stockText.setText(pricePerUnit.getS() + " " + context.getString(SalesCounterStrings.in_stock));
                }
            }

            // Refresh the shown stock from the cached item document
            Reff.getBusinessItems(LocalSave.getSelectedBusinessId(context)).document(items.getoId()).get(Source.CACHE).addOnSuccessListener(new OnSuccessListener<DocumentSnapshot>() {
                @Override
                public void onSuccess(DocumentSnapshot documentSnapshot) {
                    // Skips the update if the holder was detached before the cache read finished.
                    if (holder.getAdapterPosition() != RecyclerView.NO_POSITION) {
                        if (fractionMode) {
                            double fraction = pricePerUnit.getF();
                            if (documentSnapshot.toObject(Items.class).getFractions().containsKey(items.getPrice_unit().get(holder.getAdapterPosition()).getId())) {
                                // The map value is turned into text and then parsed, so a numeric
                                // value stored as an integer or as a decimal both end up as a
                                // double.
                                fraction = Double.parseDouble(documentSnapshot.toObject(Items.class).getFractions().get(items.getPrice_unit().get(holder.getAdapterPosition()).getId()) + "");
                            }

                            if (pricePerUnit.getF() <= 0.000) {
                                holder.stockText.setText(context.getString(SalesCounterStrings.out_of_stock) + " ( " + new DecimalFormat("0.000", new DecimalFormatSymbols(Locale.US)).format(fraction) + " )");
                            } else {
                                holder.stockText.setText(new DecimalFormat("0.000", new DecimalFormatSymbols(Locale.US)).format(fraction) + " " + context.getString(SalesCounterStrings.in_stock));
                            }

                        } else {

                            int stock = pricePerUnit.getS();
                            if (documentSnapshot.toObject(Items.class).getStocks().containsKey(items.getPrice_unit().get(holder.getAdapterPosition()).getId())) {
                                // Same text round trip as for fractions, but parsed with
                                // Integer.parseInt.
                                stock = Integer.parseInt(documentSnapshot.toObject(Items.class).getStocks().get(items.getPrice_unit().get(holder.getAdapterPosition()).getId()) + "");

                            }

                            if (pricePerUnit.getS() <= 0) {
                                holder.stockText.setText(context.getString(SalesCounterStrings.out_of_stock) + " ( " + stock + " )");
                            } else {
                                holder.stockText.setText(stock + " " + context.getString(SalesCounterStrings.in_stock));
                            }

                        }
                    }
                }
            });
        } else {
            holder.stockText.setText("");
        }
        // The highlighted row is the one whose id matches the item's selected entry, compared
        // without regard to case.
        if (items.getSelected_list().getId().equalsIgnoreCase(items.getPrice_unit().get(position).getId())) {
            holder.rowLayout.setBackgroundResource(ColorIds.primary);
            holder.minusButton.setColorFilter(Constant.getColor(context, ColorIds.on_primary));
            holder.plusButton.setColorFilter(Constant.getColor(context, ColorIds.on_primary));
            holder.priceText.setTextColor(Constant.getColor(context, ColorIds.on_primary));
            holder.stockText.setTextColor(Constant.getColor(context, ColorIds.on_primary));
            holder.unitText.setTextColor(Constant.getColor(context, ColorIds.unit_text_selected));
            holder.quantityEdit.setBackgroundResource(DrawableIds.edit_background_selected);
            holder.quantityEdit.setTextColor(Constant.getColor(context, ColorIds.on_primary));
            holder.quantityEdit.setHintTextColor(Constant.getColor(context, ColorIds.hint_selected));


            holder.fractionLayout.setBackgroundResource(DrawableIds.edit_background_selected);
            holder.fractionEdit.setTextColor(Constant.getColor(context, ColorIds.on_primary));
            holder.fractionEdit.setHintTextColor(Constant.getColor(context, ColorIds.hint_selected));


            // Only in fraction mode does the selected row's fraction field take focus. The
            // keyboard request and the caret move are posted so they run after the view has been
            // laid out.
            if (fractionMode){
                holder.fractionEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                    @Override
                    public void onFocusChange(View view, boolean b) {
                        holder.fractionEdit.post(() -> {
                            if (context != null) {
                                InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                                imm.showSoftInput(holder.fractionEdit, InputMethodManager.SHOW_IMPLICIT);

                                if (holder.fractionEdit.getText() != null) {
                                    holder.fractionEdit.setSelection(holder.fractionEdit.getText().length());
                                }
                            }
                        });
                    }
                });
                holder.fractionEdit.requestFocus();
            }

        } else {
            // Unselected rows reset every colour and background, because a recycled holder may
            // still carry the highlighted style from an earlier bind.
            holder.rowLayout.setBackgroundColor(Color.TRANSPARENT);

            holder.unitText.setTextColor(Constant.getColor(context, ColorIds.unit_text));
            holder.priceText.setTextColor(Constant.getColor(context, ColorIds.primary));
            holder.minusButton.setColorFilter(Constant.getColor(context, ColorIds.primary));
            holder.plusButton.setColorFilter(Constant.getColor(context, ColorIds.primary));
            holder.stockText.setTextColor(Constant.getColor(context, ColorIds.stock_text));
            holder.quantityEdit.setBackgroundResource(DrawableIds.edit_background);
            holder.quantityEdit.setTextColor(Constant.getColor(context, ColorIds.primary));
            holder.quantityEdit.setHintTextColor(Constant.getColor(context, ColorIds.hint));

            holder.fractionLayout.setBackgroundResource(DrawableIds.edit_background);
            holder.fractionEdit.setTextColor(Constant.getColor(context, ColorIds.primary));
            holder.fractionEdit.setHintTextColor(Constant.getColor(context, ColorIds.hint));

        }

        holder.stockText.setVisibility(View.VISIBLE);

        // nestedCache maps item id to price-unit id to a map holding "ff" (fraction entry flag),
        // "f" (double amount) and "q" (int amount). Both fields are cleared first so a recycled
        // holder does not show another row's amount.
        if (AppState.nestedCache.get(items.getoId()) != null) {
            holder.fractionEdit.setText("");
            holder.quantityEdit.setText("");
            if (AppState.nestedCache.get(items.getoId()).get(items.getPrice_unit().get(position).getId()) != null) {
                // The casts assume the stored types match: "ff" is a Boolean, "f" a double and "q"
                // an int. A stored amount of zero or less leaves the field blank.
                if ((Boolean) AppState.nestedCache.get(items.getoId()).get(items.getPrice_unit().get(position).getId()).get("ff")) {
                    if ((double) AppState.nestedCache.get(items.getoId()).get(items.getPrice_unit().get(position).getId()).get("f") > 0) {
                        // A stored fraction such as 1.5 is restored as "1.500".
                        holder.fractionEdit.setText("" + new DecimalFormat("0.000", new DecimalFormatSymbols(Locale.US)).format(AppState.nestedCache.get(items.getoId()).get(items.getPrice_unit().get(position).getId()).get("f")));
                    } else {
                        holder.fractionEdit.setText("");
                    }
                } else {
                    if ((int) AppState.nestedCache.get(items.getoId()).get(items.getPrice_unit().get(position).getId()).get("q") > 0) {
                        holder.quantityEdit.setText("" + AppState.nestedCache.get(items.getoId()).get(items.getPrice_unit().get(position).getId()).get("q"));
                    } else {
                        holder.quantityEdit.setText("");
                    }
                }
            }
        }


            if (!fractionMode) {
                holder.quantityEdit.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                    }

                    @Override
                    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                        // Empty text is ignored, so clearing the field sends nothing to the cart.
                        if (charSequence.length() > 0) {
                            if (holder.getAdapterPosition() != RecyclerView.NO_POSITION) {
                                // A stock cap applies only when both getU and getC are true. If
                                // the entered amount is larger than the stock S, the text is
                                // replaced by S. That replacement fires this watcher again and
                                // then passes. For example, with S = 5, typing 7 ends with
                                // updateCart receiving a quantity of 5.
                                if (items.getPrice_unit().get(holder.getAdapterPosition()).getU() && items.getPrice_unit().get(holder.getAdapterPosition()).getC()) {
                                    try {
                                        if (items.getPrice_unit().get(holder.getAdapterPosition()).getS() < Integer.parseInt(charSequence.toString())) {
                                            holder.quantityEdit.setText(items.getPrice_unit().get(holder.getAdapterPosition()).getS() + "");
                                            Toast.makeText(context, SalesCounterStrings.stock_limit_reached, Toast.LENGTH_LONG).show();
                                        } else {
                                            listener.updateCart(items, items.getPrice_unit().get(holder.getAdapterPosition()), Integer.parseInt(charSequence.toString()), 0);
                                        }
                                    } catch (Exception e) {
                                        // Non-numeric text makes parseInt throw here; the
                                        // exception is only printed and the cart is left
                                        // unchanged.
                                        System.out.println("kk " + e);
                                    }
                                } else {
                                    try {
                                        // Without the cap, any parsed integer goes to the cart as
                                        // the quantity, with a fraction of 0.
                                        listener.updateCart(items, items.getPrice_unit().get(holder.getAdapterPosition()), Integer.parseInt(charSequence.toString()), 0);
                                    } catch (Exception e) {
                                        CrashlyticsReff.logException(e);

                                    }
                                }
                            }
                        }
                    }

                    @Override
                    public void afterTextChanged(Editable editable) {
                        // Keeps the caret at the end of the field after each change, including
                        // changes made in code.
                        holder.quantityEdit.setSelection(holder.quantityEdit.getText().length());
                    }
                });

            } else {

                holder.fractionEdit.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                        vibrate(holder);
                    }

                    @Override
                    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                        if (charSequence.length() > 0) {

                            // The watcher removes itself so its own setText calls below do not
                            // call it again; it is added back after the try block, even when
                            // parsing fails.
                            holder.fractionEdit.removeTextChangedListener(this);

                            try {
                                // Typed digits are read as thousandths
                                double typedDigits = Double.parseDouble(charSequence.toString().replace(".", ""));
                                // Dots are stripped and the digits divided by 1000, so entry
                                // shifts in from the right. For example, "1.234" followed by a
                                // typed 5 becomes 12345, which is shown as "12.345".
                                String newString = new DecimalFormat("0.000", new DecimalFormatSymbols(Locale.US)).format(typedDigits / 1000);

                                // With getU and getC both true, the amount is capped at getF. On
                                // the cap, the field shows getF in Double's own text form (2.5
                                // shows "2.5") and the cart receives getF.
                                if (items.getPrice_unit().get(holder.getAdapterPosition()).getU()) {
                                    if (items.getPrice_unit().get(holder.getAdapterPosition()).getC()) {
                                        try {
                                            if (items.getPrice_unit().get(holder.getAdapterPosition()).getF() < Double.parseDouble("" + newString)) {
                                                holder.fractionEdit.setText(items.getPrice_unit().get(holder.getAdapterPosition()).getF() + "");
                                                Toast.makeText(context, SalesCounterStrings.stock_limit_reached, Toast.LENGTH_LONG).show();
                                                listener.updateCart(items, items.getPrice_unit().get(holder.getAdapterPosition()), 0, Double.parseDouble("" + items.getPrice_unit().get(holder.getAdapterPosition()).getF()));
                                            } else {
                                                holder.fractionEdit.setText(newString);
                                                listener.updateCart(items, items.getPrice_unit().get(holder.getAdapterPosition()), 0, Double.parseDouble(newString));
                                            }
                                        } catch (Exception e) {
                                        }
                                    } else {
                                        // Without the cap, the formatted value is written back to
                                        // the field and sent to the cart as the fraction, with a
                                        // quantity of 0.
                                        holder.fractionEdit.setText(newString);
                                        listener.updateCart(items, items.getPrice_unit().get(holder.getAdapterPosition()), 0, Double.parseDouble(newString));
                                    }
                                } else {
                                    holder.fractionEdit.setText(newString);
                                    listener.updateCart(items, items.getPrice_unit().get(holder.getAdapterPosition()), 0, Double.parseDouble(newString));
                                }

                            } catch (Exception e) {
                                // Reached when the stripped text is not a number; the cart is left
                                // as it was.
                                Toast.makeText(context, SalesCounterStrings.invalid_number, Toast.LENGTH_LONG).show();
                            }

                            holder.fractionEdit.addTextChangedListener(this);

                        }
                    }

                    @Override
                    public void afterTextChanged(Editable editable) {
                        // Moves the caret to the end after the reformatted text is written.
                        holder.fractionEdit.setSelection(holder.fractionEdit.getText().length());
                    }
                });
            }

            // Plus adds 1 to the shown amount, or starts at "1" or "1.0" when the field is empty.
            // The watcher turns that text into the cart update. The row is then made the selection
            // and every row is rebound so the highlight moves. Exceptions are ignored.
            holder.plusButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        vibrate(holder);
                        if (fractionMode) {
                            if (holder.fractionEdit.getText().length() == 0) {
                                holder.fractionEdit.setText("1.0");
                            } else {
                                holder.fractionEdit.setText(Double.parseDouble(holder.fractionEdit.getText().toString()) + 1 + "");
                            }

                        } else {
                            if (holder.quantityEdit.getText().length() == 0) {
                                holder.quantityEdit.setText("1");
                            } else {
                                holder.quantityEdit.setText(Integer.parseInt(holder.quantityEdit.getText().toString()) + 1 + "");
                            }
                        }

                        items.setSelected_list(items.getPrice_unit().get(holder.getAdapterPosition()));
                        notifyDataSetChanged();
                    } catch (Exception e) {
                    }
                }
            });

            // Minus writes 0 into an empty field. In integer mode a field holding "0" is left
            // alone, so the quantity never goes below zero. In fraction mode the field gets the
            // value minus 1 as plain text; for example "2.500" becomes "1.5". Minus never changes
            // the selection.
            holder.minusButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        vibrate(holder);
                        if (fractionMode) {
                            if (holder.fractionEdit.getText().length() <= 0) {
                                holder.fractionEdit.setText("0");
                            } else {
                                holder.fractionEdit.setText(Double.parseDouble(holder.fractionEdit.getText().toString()) - 1 + "");
                            }

                        } else {
                            if (holder.quantityEdit.getText().length() <= 0) {
                                holder.quantityEdit.setText("0");
                            } else {
                                if ((Integer.parseInt(holder.quantityEdit.getText().toString()) - 1) >= 0) {
                                    holder.quantityEdit.setText(Integer.parseInt(holder.quantityEdit.getText().toString()) - 1 + "");
                                }
                            }
                        }
                    } catch (Exception e) {
                        CrashlyticsReff.logException(e);
                    }
                }
            });

            // Tapping anywhere on the row makes it the selected entry and rebinds all rows to
            // redraw the highlight.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    items.setSelected_list(items.getPrice_unit().get(holder.getAdapterPosition()));
                    notifyDataSetChanged();
                }
            });

        }
    }

    @Override
    public int getItemCount() {
        // One row per price-per-unit entry of the item.
        return items.getPrice_unit().size();

    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // infalte the item Layout
        View v = LayoutInflater.from(parent.getContext()).inflate(LayoutIds.item_price_unit, parent, false);
        // The row layout is inflated without being attached to the parent, which leaves attaching
        // it to the RecyclerView.
        ItemViewHolder vh = new ItemViewHolder(v); // pass the view to View Holder
        return vh;
    }
}
