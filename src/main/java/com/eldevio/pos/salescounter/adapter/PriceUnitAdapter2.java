/*
 * Lists the price units of one item, each row showing price, unit label, stock and an amount
 * entry, and sends every entered amount to the owning ItemListAdapter through updateCart. Whether
 * the item is sold in fractions is read once from items.getF() and decides, for every row, between
 * a whole-number quantity field and a three-decimal fraction field. The selected unit lives on the
 * shared Items object (selected position and selected_list), and a row tap changes it and redraws
 * the old and new rows. Stock text is first drawn from the unit itself, then refreshed from the
 * locally cached Firestore item document. Previously entered amounts are restored from
 * AppState.nestedCache.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.Source;
import com.eldevio.pos.app.AppState;
import com.eldevio.pos.common.helper.Constant;
import com.eldevio.pos.common.helper.LocalSave;
import com.eldevio.pos.common.helper.Reff;
import com.eldevio.pos.common.model.Items;
import com.eldevio.pos.common.model.PricePerUnit;
import com.eldevio.pos.salescounter.ColorIds;
import com.eldevio.pos.salescounter.DrawableIds;
import com.eldevio.pos.salescounter.LayoutIds;
import com.eldevio.pos.salescounter.ResourceIds;
import com.eldevio.pos.salescounter.SalesCounterStrings;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

public class PriceUnitAdapter2 extends RecyclerView.Adapter<PriceUnitAdapter2.PriceUnitViewHolder> {

    /**
     * Shared with the caller; this adapter writes its selected position and selected unit.
     */
    private final Items items;
    private final boolean fractional;
    private final ItemListAdapter listener;
    /**
     * Selected index from before the latest row tap, kept so that row can be redrawn without its
     * highlight.
     */
    int previousPosition;
    private Context context;

    public PriceUnitAdapter2(Context context, Items items, ItemListAdapter listener) {
        this.context = context;
        this.items = items;
        this.listener = listener;
        // Fixed for the adapter's life; a later change to items.getF() does not switch the row
        // layout.
        this.fractional = items.getF();
        // Resets the selected index whenever an adapter is built; selected_list is not touched
        // here, so highlighting follows whatever unit it already holds.
        this.items.setSelectedPosition(0);

    }

    /**
     * Buzzes the device through the system vibrator service as feedback for fraction typing and
     * plus/minus taps.
     */
    private void vibrate(final PriceUnitViewHolder holder){
        Vibrator vibe = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        vibe.vibrate(50); // 50 is time in ms
    }

    @Override
    public void onBindViewHolder(final PriceUnitViewHolder holder, int position) {
        // Skips binding when the holder is not attached at an adapter position.
        if (holder.getAdapterPosition() != RecyclerView.NO_POSITION) {
            PricePerUnit pricePerUnit = this.items.getPrice_unit().get(position);

            // Fractional items append " for 1" to the price; both branches prefix the stored
            // currency and format with the pattern from LocalSave.getNumberSystem.
            if (fractional) {
                holder.priceText.setText(LocalSave.getcurrency(context) + new DecimalFormat(LocalSave.getNumberSystem(context)).format(pricePerUnit.getPrice()) + " for 1");
            } else {
                holder.priceText.setText(LocalSave.getcurrency(context) + new DecimalFormat(LocalSave.getNumberSystem(context)).format(pricePerUnit.getPrice()));
            }

            // A null or empty unit name falls back to the raw price as the label.
            if (pricePerUnit.getUnitString() != null && !pricePerUnit.getUnitString().isEmpty()) {
                holder.unitText.setText(pricePerUnit.getUnitString().toUpperCase());
            } else {
                holder.unitText.setText("" + pricePerUnit.getPrice());
            }

            // Stock is shown only for units with getU() set; otherwise the info text is blanked so
            // a recycled row keeps no old stock. Fractional stock comes from getF() in
            // three-decimal US format, so 2.5 shows as 2.500, and whole stock from getS(); zero or
            // below is labelled out of stock with the amount in brackets.
            if (pricePerUnit.getU()) {
                if (fractional) {
                    if (pricePerUnit.getF() <= 0.0) {
                        holder.infoText.setText(context.getString(SalesCounterStrings.out_of_stock) + " ( " + new DecimalFormat("0.000", new DecimalFormatSymbols(Locale.US)).format(pricePerUnit.getF()) + " )");
                    } else {
                        holder.infoText.setText(new DecimalFormat("0.000", new DecimalFormatSymbols(Locale.US)).format(pricePerUnit.getF()) + " " + context.getString(SalesCounterStrings.in_stock));
                    }
                } else {
                    if (pricePerUnit.getS() <= 0) {
                        holder.infoText.setText(context.getString(SalesCounterStrings.out_of_stock) + " ( " + pricePerUnit.getS() + " )");
                    } else {
                        holder.infoText.setText(pricePerUnit.getS() + " " + context.getString(SalesCounterStrings.in_stock));
                    }
                }
                // Reads the item document from the local Firestore cache only, so no network
                // request is made; if the document is not cached the task does not succeed and the
                // text drawn above stays.
                Task<DocumentSnapshot> task = Reff.getBusinessItems(LocalSave.getSelectedBusinessId(context)).document(this.items.getoId()).get(Source.CACHE);

                task.addOnSuccessListener(new OnSuccessListener<DocumentSnapshot>() {
                    @Override
                    public void onSuccess(DocumentSnapshot snapshot) {
                        // The row may have been recycled or removed before the cache read returns,
                        // so the position check is repeated and the unit is looked up again by the
                        // holder's current position.
                        if (holder.getAdapterPosition() != RecyclerView.NO_POSITION) {
                            if (fractional) {
                                double fractionStock = pricePerUnit.getF();

                                // The cached document's fractions map, keyed by unit id, overrides
                                // the shown amount; the value is parsed through its string form,
                                // so a stored 3 reads as 3.0 and shows as 3.000.
                                if (snapshot.toObject(Items.class).getFractions().containsKey(items.getPrice_unit().get(holder.getAdapterPosition()).getId())) {
                                    fractionStock = Double.parseDouble("" + snapshot.toObject(Items.class).getFractions().get(items.getPrice_unit().get(holder.getAdapterPosition()).getId()));
                                }
                                if (pricePerUnit.getF() <= 0.0) {
                                    holder.infoText.setText(context.getString(SalesCounterStrings.out_of_stock) + " ( " + new DecimalFormat("0.000", new DecimalFormatSymbols(Locale.US)).format(fractionStock) + " )");
                                } else {
                                    holder.infoText.setText(new DecimalFormat("0.000", new DecimalFormatSymbols(Locale.US)).format(fractionStock) + " " + context.getString(SalesCounterStrings.in_stock));
                                }
                            } else {
                                int stock = pricePerUnit.getS();
                                // Same override for whole-number stock, taken from the stocks map
                                // and parsed with parseInt.
                                if (snapshot.toObject(Items.class).getStocks().containsKey(items.getPrice_unit().get(holder.getAdapterPosition()).getId())) {
                                    stock = Integer.parseInt("" + snapshot.toObject(Items.class).getStocks().get(items.getPrice_unit().get(holder.getAdapterPosition()).getId()));
                                }
                                if (pricePerUnit.getS() <= 0) {
                                    holder.infoText.setText(context.getString(SalesCounterStrings.out_of_stock) + " ( " + stock + " )");
                                } else {
                                    holder.infoText.setText(stock + " " + context.getString(SalesCounterStrings.in_stock));
                                }
                            }
                        }
                    }
                });

            } else {
                holder.infoText.setText("");
            }

            // A row is highlighted when its unit id matches the item's selected unit, ignoring
            // case; every color and background is set in both branches because holders are reused
            // across rows.
            if (items.getSelected_list().getId().equalsIgnoreCase(items.getPrice_unit().get(position).getId())) {
                holder.rowLayout.setBackgroundResource(ColorIds.primary);
                holder.minusButton.setColorFilter(Constant.getColor(context, ColorIds.selected_text));
                holder.plusButton.setColorFilter(Constant.getColor(context, ColorIds.selected_text));
                holder.priceText.setTextColor(Constant.getColor(context, ColorIds.selected_text));
                holder.infoText.setTextColor(Constant.getColor(context, ColorIds.selected_text));
                holder.unitText.setTextColor(Constant.getColor(context, ColorIds.selected_unit_text));
                holder.quantityInput.setBackgroundResource(DrawableIds.input_selected_background);
                holder.quantityInput.setTextColor(Constant.getColor(context, ColorIds.selected_text));
                holder.quantityInput.setHintTextColor(Constant.getColor(context, ColorIds.selected_hint));
                holder.fractionLayout.setBackgroundResource(DrawableIds.input_selected_background);
                holder.fractionInput.setTextColor(Constant.getColor(context, ColorIds.selected_text));
                holder.fractionInput.setHintTextColor(Constant.getColor(context, ColorIds.selected_hint));
                // In fractional mode the selected row takes focus, and the focus listener posts a
                // cursor move to the end of the text so it runs after the field has handled the
                // focus change.
                if (fractional) {
                    holder.fractionInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                        @Override
                        public void onFocusChange(View v, boolean hasFocus) {
                            holder.fractionInput.post(new Runnable() {
                                @Override
                                public void run() {
                                    if( context != null && holder.fractionInput.getText() != null) {
                                        holder.fractionInput.setSelection(holder.fractionInput.getText().length());
                                    }
                                }
                            });
                        }
                    });

                    holder.fractionInput.requestFocus();
                }
            } else {
                holder.rowLayout.setBackgroundColor(Color.TRANSPARENT);
                holder.unitText.setTextColor(Constant.getColor(context, ColorIds.unit_text));
                holder.priceText.setTextColor(Constant.getColor(context, ColorIds.primary));
                holder.minusButton.setColorFilter(Constant.getColor(context, ColorIds.primary));
                holder.plusButton.setColorFilter(Constant.getColor(context, ColorIds.primary));
                holder.infoText.setTextColor(Constant.getColor(context, ColorIds.stock_text));
                holder.quantityInput.setBackgroundResource(DrawableIds.input_background);
                holder.quantityInput.setTextColor(Constant.getColor(context, ColorIds.primary));
                holder.quantityInput.setHintTextColor(Constant.getColor(context, ColorIds.hint_text));
                holder.fractionLayout.setBackgroundResource(DrawableIds.input_background);
                holder.fractionInput.setTextColor(Constant.getColor(context, ColorIds.primary));
                holder.fractionInput.setHintTextColor(Constant.getColor(context, ColorIds.hint_text));
            }
            holder.infoText.setVisibility(View.VISIBLE);

            // Restores amounts saved per item oId and unit id. Both fields are cleared first so a
            // reused holder shows nothing from its former row; the entry's "ff" flag picks the
            // fraction value "f", shown with three decimals, or the whole quantity "q", and only
            // values above zero are written back.
            if (AppState.nestedCache.get(items.getoId()) != null) {
                holder.fractionInput.setText("");
                holder.quantityInput.setText("");

                if (AppState.nestedCache.get(items.getoId()).get(items.getPrice_unit().get(position).getId()) != null) {
                    if ((boolean) AppState.nestedCache.get(items.getoId()).get(items.getPrice_unit().get(position).getId()).get("ff")) {

                        if ((double) AppState.nestedCache.get(items.getoId()).get(items.getPrice_unit().get(position).getId()).get("f") > 0) {
                            holder.fractionInput.setText("" + new DecimalFormat("0.000", new DecimalFormatSymbols(Locale.US)).format(AppState.nestedCache.get(items.getoId()).get(items.getPrice_unit().get(position).getId()).get("f")));
                        } else {
                            holder.fractionInput.setText("");
                        }
                    } else {
                        if ((int) AppState.nestedCache.get(items.getoId()).get(items.getPrice_unit().get(position).getId()).get("q") > 0) {
                            holder.quantityInput.setText("" + AppState.nestedCache.get(items.getoId()).get(items.getPrice_unit().get(position).getId()).get("q"));
                        } else {
                            holder.quantityInput.setText("");
                        }
                    }
                }
            }

            // Whole-number entry: each non-empty change is parsed and sent to the cart with a
            // fraction of 0.0.
            if (!fractional) {
                holder.quantityInput.addTextChangedListener(new TextWatcher() {

                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        if (s.length() > 0 && holder.getAdapterPosition() != RecyclerView.NO_POSITION) {
                            // Units with both getU() and getC() set are capped at their getS()
                            // stock. Typing 7 against a stock of 5 rewrites the field to 5 and
                            // shows a toast; this watcher is still attached, so that rewrite fires
                            // it again with 5, which then goes to the cart.
                            if (items.getPrice_unit().get(holder.getAdapterPosition()).getU() && items.getPrice_unit().get(holder.getAdapterPosition()).getC()) {
                                try {
                                    if (items.getPrice_unit().get(holder.getAdapterPosition()).getS() < Integer.parseInt(s.toString())) {
                                        holder.quantityInput.setText("" + items.getPrice_unit().get(holder.getAdapterPosition()).getS());
                                        Toast.makeText(context, SalesCounterStrings.quantity_exceeds_stock, Toast.LENGTH_LONG).show();
                                    } else {
                                        listener.updateCart(items, items.getPrice_unit().get(holder.getAdapterPosition()), Integer.parseInt(s.toString()), 0.0);
                                    }
                                } catch (Exception e) {
                                    System.out.println("kk " + e);
                                }
                            } else {
                                // Units without the cap send the typed number as is.
                                listener.updateCart(items, items.getPrice_unit().get(holder.getAdapterPosition()), Integer.parseInt(s.toString()), 0.0);
                            }
                        }
                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        // Keeps the cursor at the end after each change, including rewrites made
                        // by code.
                        holder.quantityInput.setSelection(holder.quantityInput.getText().length());
                    }
                });
            } else {
                // Fractional entry: the field is reformatted on every change, and the watcher
                // detaches itself while it writes so its own setText does not re-enter it.
                holder.fractionInput.addTextChangedListener(new TextWatcher() {

                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                        // Vibrates on each change this watcher sees.
                        vibrate(holder);
                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                        if (s.length() > 0) {
                            holder.fractionInput.removeTextChangedListener(this);

                            try {
                                // Typed digits are read as thousandths, so the value fills in from the right
                                double formarttedValue = Double.parseDouble(s.toString().replace(".", ""));


                                // Worked example: the field shows 0.012 and the user types 3,
                                // giving 0.0123; removing the dot leaves 00123, read as 123, and
                                // 123 / 1000 formats to 0.123. Deleting the last digit of 0.123
                                // gives 0.12, read as 12, which becomes 0.012.
                                String fv = new DecimalFormat("0.000", new DecimalFormatSymbols(Locale.US)).format((formarttedValue / 1000));

                                // With both getU() and getC() set the amount is capped at getF():
                                // above it the field is set to the stock amount, a toast is shown
                                // and that capped amount goes to the cart; otherwise the formatted
                                // value is written and sent.
                                if (items.getPrice_unit().get(holder.getAdapterPosition()).getU() && items.getPrice_unit().get(holder.getAdapterPosition()).getC()) {

                                    try {
                                        if (items.getPrice_unit().get(holder.getAdapterPosition()).getF() < Double.parseDouble(fv)) {
                                            holder.fractionInput.setText("" + items.getPrice_unit().get(holder.getAdapterPosition()).getF());
                                            Toast.makeText(context, SalesCounterStrings.fraction_exceeds_stock, Toast.LENGTH_LONG).show();
                                            listener.updateCart(items, items.getPrice_unit().get(holder.getAdapterPosition()), 0, Double.parseDouble("" + items.getPrice_unit().get(holder.getAdapterPosition()).getF()));
                                        } else {
                                            holder.fractionInput.setText(fv);
                                            listener.updateCart(items, items.getPrice_unit().get(holder.getAdapterPosition()), 0, Double.parseDouble(fv));
                                        }
                                    } catch (Exception ignored) {
                                    }
                                } else {
                                    holder.fractionInput.setText(fv);
                                    listener.updateCart(items, items.getPrice_unit().get(holder.getAdapterPosition()), 0, Double.parseDouble(fv));
                                }
                            } catch (Exception e) {
                                // A parse failure, such as text with no digits left after the dot
                                // is removed, only shows a toast; the watcher is reattached below
                                // either way.
                                Toast.makeText(context, SalesCounterStrings.invalid_fraction, Toast.LENGTH_LONG).show();
                            }

                            holder.fractionInput.addTextChangedListener(this);

                        }

                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        holder.fractionInput.setSelection(holder.fractionInput.getText().length());
                    }
                });
            }

            // Plus only sets the field's text, and the field's watcher then carries the new amount
            // to the cart; an empty field starts at 1 or 1.0. Parse errors are swallowed, leaving
            // the text as it was.
            holder.plusButton.setOnClickListener(v -> {
                try {
                    vibrate(holder);
                    if (fractional) {
                        if (holder.fractionInput.getText().length() == 0) {
                            holder.fractionInput.setText("1.0");
                        } else {
                            holder.fractionInput.setText("" + (Double.parseDouble(holder.fractionInput.getText().toString()) + 1));
                        }
                    } else {
                        if (holder.quantityInput.getText().length() == 0) {
                            holder.quantityInput.setText("1");
                        } else {
                            holder.quantityInput.setText("" + (Integer.parseInt(holder.quantityInput.getText().toString()) + 1));
                        }
                    }
                } catch (Exception e) {
                }
            });

            // Minus mirrors plus: an empty field becomes 0, otherwise one is subtracted from the
            // parsed value.
            holder.minusButton.setOnClickListener(v -> {
                try {
                    vibrate(holder);
                    if (fractional) {
                        if (holder.fractionInput.getText().length() <= 0) {
                            holder.fractionInput.setText("0");
                        } else {
                            holder.fractionInput.setText("" + (Double.parseDouble(holder.fractionInput.getText().toString()) - 1));
                        }
                    } else {
                        if (holder.quantityInput.getText().length() <= 0) {
                            holder.quantityInput.setText("0");
                        } else {
                            holder.quantityInput.setText("" + (Integer.parseInt(holder.quantityInput.getText().toString()) - 1));
                        }
                    }
                } catch (Exception e) {
                }

            });

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Moves the selection to the tapped row and redraws both it and the previously
                    // selected row, so only one stays highlighted; the focus request is delayed 10
                    // ms so it runs after those redraws are queued.
                    previousPosition = items.getSelectedPosition();
                    items.setSelectedPosition(holder.getAdapterPosition());
                    items.setSelected_list(items.getPrice_unit().get(holder.getAdapterPosition()));

                    notifyItemChanged(holder.getAdapterPosition());
                    notifyItemChanged(previousPosition);
                    holder.fractionInput.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            holder.fractionInput.requestFocus();
                        }
                    }, 10);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // One row per price unit of the item.
        return this.items.getPrice_unit().size();
    }

    @Override
    public PriceUnitViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(LayoutIds.price_unit_item, parent, false);
        return new PriceUnitViewHolder(v);
    }

    public class PriceUnitViewHolder extends RecyclerView.ViewHolder {
        TextView unitText, priceText, infoText;
        ImageView minusButton, plusButton;
        RelativeLayout rowLayout, fractionLayout;
        AppCompatEditText fractionInput, quantityInput;
        LinearLayout quantityLayout;

        public PriceUnitViewHolder(View itemView) {
            super(itemView);
            priceText = (TextView) itemView.findViewById(ResourceIds.price_text);
            unitText = (TextView) itemView.findViewById(ResourceIds.unit_text);
            infoText = itemView.findViewById(ResourceIds.info_text);
            minusButton = itemView.findViewById(ResourceIds.minus_button);
            plusButton = itemView.findViewById(ResourceIds.plus_button);
            quantityInput = itemView.findViewById(ResourceIds.quantity_input);
            fractionInput = itemView.findViewById(ResourceIds.fraction_input);
            ImageView productImage = itemView.findViewById(ResourceIds.product_image);
            quantityLayout = itemView.findViewById(ResourceIds.quantity_layout);
            rowLayout = (RelativeLayout) itemView.findViewById(ResourceIds.row_layout);
            fractionLayout = itemView.findViewById(ResourceIds.fraction_layout);
            
            // The inner holder reads the adapter's fractional flag, so each row shows either the
            // fraction field or the whole-quantity field, never both.
            if(fractional){
                fractionLayout.setVisibility(View.VISIBLE);
                quantityLayout.setVisibility(View.GONE);
            }else{
                fractionLayout.setVisibility(View.GONE);
                quantityLayout.setVisibility(View.VISIBLE);
            }
        }
    }
}
