/*
 * Lists the priced units of one product and lets the cashier set a quantity for each, passing
 * every accepted change back to the owning ItemsAdapter through updateCartUnit. The product is the
 * element of items at the position of the given ItemsAdapter row, and that row must be bound when
 * this adapter is built, since the whole-or-fraction mode is read from it then. setSelections must
 * be called before the first bind, because binding reads the quantities already on the receipt
 * from it. Each bind fills in price and stock, may refresh the stock from the Firestore cache,
 * highlights the selected unit, and attaches text watchers and plus/minus buttons that feed the
 * cart.
 */
package com.eldevio.pos.receipt.adapter;

import android.content.Context;
import com.afollestad.materialdialogs.MaterialDialog;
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
import com.eldevio.pos.common.helper.LocalSave;
import com.eldevio.pos.common.helper.Reff;
import com.eldevio.pos.common.model.Items;
import com.eldevio.pos.common.model.PricePerUnit;
import com.eldevio.pos.receipt.R;
import com.eldevio.pos.receipt.changes.ReceiptItemsFragment;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.List;
import java.util.Locale;

public class UnitPriceAdapter extends RecyclerView.Adapter<UnitPriceAdapter.UnitViewHolder> {
    /**
     * The element at itemHolder's adapter position is the product whose units are listed. It is
     * indexed again at every use rather than held.
     */
    private final List<Items> items;
    /**
     * The outer row that owns this adapter. Its position is read again at each use and mostly
     * checked against NO_POSITION, because that row can become unbound while these rows are shown.
     */
    private final ItemsAdapter.ItemViewHolder itemHolder;
    private final ItemsAdapter callback;
    /**
     * Set once from the product's F flag. It decides for every row whether the fraction or the
     * whole-number input is shown and whether stock F or S applies.
     */
    private final boolean fractional;
    private Context context;
    /**
     * Receipt state supplied by setSelections; it stays null until that call.
     */
    private ReceiptItemsFragment selections;

    public UnitPriceAdapter(Context context, List<Items> items, MaterialDialog fragmentManager, ItemsAdapter.ItemViewHolder itemHolder, ItemsAdapter callback) {
        this.context = context;
        this.items = items;
        this.itemHolder = itemHolder;
        this.callback = callback;
        // Needs itemHolder to be bound: getAdapterPosition returns -1 otherwise, and items.get
        // then throws.
        this.fractional = items.get(itemHolder.getAdapterPosition()).getF();
    }

    /**
     * Gives 50 ms of haptic feedback for the plus and minus buttons.
     */
    private void vibrate(UnitViewHolder holder) {
        Vibrator v = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        v.vibrate(50);
    }

    @Override
    public int getItemCount() {
        // Counts the product's units. When the outer row is unbound it falls back to the first
        // product, so items must not be empty.
        if (itemHolder.getAdapterPosition() != RecyclerView.NO_POSITION)
            return items.get(itemHolder.getAdapterPosition()).getPrice_unit().size();
        else
            return items.get(0).getPrice_unit().size();
    }

    /**
     * Binding reads the unit at the bind position, but the listeners set here look it up again
     * through holder.getAdapterPosition when they fire, so they act on whatever unit the holder
     * shows at that moment.
     */
    @Override
    public void onBindViewHolder(final UnitViewHolder holder, final int position) {

        // If either row has lost its position, the holder is left as it was.
        if (holder.getAdapterPosition() != RecyclerView.NO_POSITION && itemHolder.getAdapterPosition() != RecyclerView.NO_POSITION) {

            final PricePerUnit unit = items.get(itemHolder.getAdapterPosition()).getPrice_unit().get(position);

            // display text
            if (fractional)
                holder.priceText.setText(LocalSave.getcurrency(context) + new DecimalFormat(LocalSave.getNumberSystem(context)).format(unit.getPrice()) + " for 1");
            else
                holder.priceText.setText(LocalSave.getcurrency(context) + new DecimalFormat(LocalSave.getNumberSystem(context)).format(unit.getPrice()));

            // The unit label is the upper-cased unit string, or the price itself when no unit
            // string is set.
            if (unit.getUnitString() != null && !unit.getUnitString().isEmpty())
                holder.unitText.setText(unit.getUnitString().toUpperCase());
            else
                holder.unitText.setText("" + unit.getPrice());

            // U marks units with tracked stock. Fractional products show the decimal stock F and
            // others the whole stock S. Zero or below reads as out of stock with the amount, so an
            // F of -0.25 shows the out-of-stock text followed by ( -0.250 ).
            if (unit.getU()) {
                if (fractional) {
                    if (unit.getF() <= 0)
                        holder.stockText.setText(context.getString(R.string.out_of_stock) + " ( " + new DecimalFormat("0.000", new DecimalFormatSymbols(Locale.US)).format(unit.getF()) + " )");
                    else
                        holder.stockText.setText(unit.getF() + " " + context.getString(R.string.in_stock));
                } else {
                    if (unit.getS() <= 0)
                        holder.stockText.setText(context.getString(R.string.out_of_stock) + " ( " + unit.getS() + " )");
                    else
                        holder.stockText.setText(unit.getS() + " " + context.getString(R.string.in_stock));
                }

                // The figure just shown is then replaced from the product document in the local
                // Firestore cache. Source.CACHE does not reach the server, so if the document is
                // not cached the success listener never runs and the text set above stays.
                Reff.getBusinessItems(LocalSave.getSelectedBusinessId(context))
                        .document(items.get(itemHolder.getAdapterPosition()).getoId()).get(Source.CACHE).addOnSuccessListener(new OnSuccessListener<DocumentSnapshot>() {
                    @Override
                    public void onSuccess(DocumentSnapshot documentSnapshot) {
                        // The result arrives later, so both positions are checked again, since the
                        // holder may have been recycled or the outer row unbound meanwhile.
                        if (itemHolder.getAdapterPosition() != RecyclerView.NO_POSITION && holder.getAdapterPosition() != RecyclerView.NO_POSITION) {
                            if (fractional) {
                                double stockQt = unit.getF();
                                // The document's fractions map, keyed by unit id, overrides the
                                // unit's own F when it has an entry. The out-of-stock wording
                                // below still follows the unit's F, while the number shown comes
                                // from the document.
                                if (documentSnapshot.toObject(Items.class).getFractions().containsKey(items.get(itemHolder.getAdapterPosition()).getPrice_unit().get(holder.getAdapterPosition()).getId()))
                                    stockQt = Double.parseDouble("" + documentSnapshot.toObject(Items.class).getFractions().get(items.get(itemHolder.getAdapterPosition()).getPrice_unit().get(holder.getAdapterPosition()).getId()));

                                if (unit.getF() <= 0)
                                    holder.stockText.setText(context.getString(R.string.out_of_stock) + " ( " + new DecimalFormat("0.000", new DecimalFormatSymbols(Locale.US)).format(stockQt) + " )");
                                else
                                    holder.stockText.setText(stockQt + " " + context.getString(R.string.in_stock));
                            } else {
                                int stockQt = unit.getS();
                                // The same lookup for whole units goes through the stocks map. The
                                // value is parsed from its string form, so it must be an integer.
                                if (documentSnapshot.toObject(Items.class).getStocks().containsKey(items.get(itemHolder.getAdapterPosition()).getPrice_unit().get(holder.getAdapterPosition()).getId()))
                                    stockQt = Integer.parseInt("" + documentSnapshot.toObject(Items.class).getStocks().get(items.get(itemHolder.getAdapterPosition()).getPrice_unit().get(holder.getAdapterPosition()).getId()));

                                if (unit.getS() <= 0)
                                    holder.stockText.setText(context.getString(R.string.out_of_stock) + " ( " + stockQt + " )");
                                else
                                    holder.stockText.setText(stockQt + " " + context.getString(R.string.in_stock));
                            }
                        }
                    }
                });

            } else
                holder.stockText.setText("");

            // Checking Selected Item
            if (!items.get(itemHolder.getAdapterPosition()).getSelected_list().getId()
                    .equalsIgnoreCase(items.get(itemHolder.getAdapterPosition()).getPrice_unit().get(position).getId())) {
                // Units other than the product's selected_list get the plain row, text and input
                // styles.
                holder.rowContainer.setBackgroundColor(Color.TRANSPARENT);
                holder.unitText.setTextColor(Constant.getColor(context, R.color.secondary_text));
                holder.priceText.setTextColor(Constant.getColor(context, R.color.primary));
                holder.minusButton.setColorFilter(Constant.getColor(context, R.color.primary));
                holder.plusButton.setColorFilter(Constant.getColor(context, R.color.primary));
                holder.stockText.setTextColor(Constant.getColor(context, R.color.stock_text));

                holder.quantityInput.setBackgroundResource(R.drawable.input_background);
                holder.quantityInput.setTextColor(Constant.getColor(context, R.color.primary));
                holder.quantityInput.setHintTextColor(Constant.getColor(context, R.color.hint_text));

                holder.fractionRow.setBackgroundResource(R.drawable.input_background);
                holder.fractionInput.setTextColor(Constant.getColor(context, R.color.primary));
                holder.fractionInput.setHintTextColor(Constant.getColor(context, R.color.hint_text));

            } else {
                // The unit whose id matches the product's selected_list gets the primary-coloured
                // row with contrasting text and input styles.
                holder.rowContainer.setBackgroundResource(R.color.primary);
                holder.minusButton.setColorFilter(Constant.getColor(context, R.color.on_primary));
                holder.plusButton.setColorFilter(Constant.getColor(context, R.color.on_primary));
                holder.priceText.setTextColor(Constant.getColor(context, R.color.on_primary));
                holder.stockText.setTextColor(Constant.getColor(context, R.color.on_primary));
                holder.unitText.setTextColor(Constant.getColor(context, R.color.selected_unit_text));

                holder.quantityInput.setBackgroundResource(R.drawable.input_background_selected);
                holder.quantityInput.setTextColor(Constant.getColor(context, R.color.on_primary));
                holder.quantityInput.setHintTextColor(Constant.getColor(context, R.color.selected_hint));

                holder.fractionRow.setBackgroundResource(R.drawable.input_background_selected);
                holder.fractionInput.setTextColor(Constant.getColor(context, R.color.on_primary));
                holder.fractionInput.setHintTextColor(Constant.getColor(context, R.color.selected_hint));

                // In fractional mode the selected row's fraction input takes focus. The listener
                // posts its work so that the soft keyboard request and the move of the cursor to
                // the end run after the focus change has been handled.
                if (fractional) {
                    holder.fractionInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                        @Override
                        public void onFocusChange(View v, boolean hasFocus) {
                            holder.fractionInput.post(new Runnable() {
                                @Override
                                public void run() {
                                    if (context != null) {
                                        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                                        imm.showSoftInput(holder.fractionInput, InputMethodManager.SHOW_IMPLICIT);

                                        if (holder.fractionInput.getText() != null)
                                            holder.fractionInput.setSelection(holder.fractionInput.getText().length());
                                    }
                                }
                            });

                        }
                    });
                    holder.fractionInput.requestFocus();
                }
            }

            holder.stockText.setVisibility(View.VISIBLE);

            // Restores the quantity already on the receipt. receiptItems maps product oId to a map
            // of unit id to an entry whose ff flag chooses between fraction f and whole count q.
            // Both inputs are cleared first so a recycled holder does not keep another unit's
            // value, and a value of zero or below shows as empty. ff must be a Boolean, f a Double
            // and q an Integer, or the casts throw.
            if (selections.receiptItems.get(items.get(itemHolder.getAdapterPosition()).getoId()) != null) {
                holder.fractionInput.setText("");
                holder.quantityInput.setText("");

                if (selections.receiptItems.get(items.get(itemHolder.getAdapterPosition()).getoId()).get(items.get(itemHolder.getAdapterPosition()).getPrice_unit().get(position).getId()) != null) {
                    if ((boolean) selections.receiptItems.get(items.get(itemHolder.getAdapterPosition()).getoId()).get(items.get(itemHolder.getAdapterPosition()).getPrice_unit().get(position).getId()).get("ff")) {
                        if ((double) selections.receiptItems.get(items.get(itemHolder.getAdapterPosition()).getoId()).get(items.get(itemHolder.getAdapterPosition()).getPrice_unit().get(position).getId()).get("f") > 0) {
                            holder.fractionInput.setText("" + selections.receiptItems.get(items.get(itemHolder.getAdapterPosition()).getoId()).get(items.get(itemHolder.getAdapterPosition()).getPrice_unit().get(position).getId()).get("f"));
                        } else {
                            holder.fractionInput.setText("");
                        }
                    } else {
                        if ((int) selections.receiptItems.get(items.get(itemHolder.getAdapterPosition()).getoId()).get(items.get(itemHolder.getAdapterPosition()).getPrice_unit().get(position).getId()).get("q") > 0) {
                            holder.quantityInput.setText("" + selections.receiptItems.get(items.get(itemHolder.getAdapterPosition()).getoId()).get(items.get(itemHolder.getAdapterPosition()).getPrice_unit().get(position).getId()).get("q"));
                        } else {
                            holder.quantityInput.setText("");
                        }
                    }
                }
            }

            if (!fractional) {
                // Whole-number entry: empty text sends nothing to the cart.
                holder.quantityInput.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        if (s.length() > 0) {
                            // When the unit has tracked stock (U) and C is set, the entry is
                            // capped at stock S. With S of 5 and input 8, the text is reset to 5
                            // and the toast shows; that setText fires this watcher again with 5,
                            // which passes the check and sends 5 to the cart.
                            if (items.get(itemHolder.getAdapterPosition()).getPrice_unit().get(holder.getAdapterPosition()).getU() && items.get(itemHolder.getAdapterPosition()).getPrice_unit().get(holder.getAdapterPosition()).getC()) {
                                try {
                                    if (items.get(itemHolder.getAdapterPosition()).getPrice_unit().get(holder.getAdapterPosition()).getS() < Integer.parseInt(s.toString())) {
                                        holder.quantityInput.setText("" + items.get(itemHolder.getAdapterPosition()).getPrice_unit().get(holder.getAdapterPosition()).getS());
                                        Toast.makeText(context, R.string.stock_exceeded, Toast.LENGTH_LONG).show();
                                    } else {
                                        callback.updateCartUnit(items.get(itemHolder.getAdapterPosition()), items.get(itemHolder.getAdapterPosition()).getPrice_unit().get(holder.getAdapterPosition()), itemHolder, Integer.parseInt(s.toString()), 0);
                                    }
                                } catch (Exception e) {
                                    // A non-numeric entry on this path is only logged, and the
                                    // cart is left unchanged.
                                    System.out.println("kk " + e);
                                }
                            } else {
                                // Without the cap, the count goes straight to updateCartUnit with
                                // a fraction of 0.
                                callback.updateCartUnit(items.get(itemHolder.getAdapterPosition()), items.get(itemHolder.getAdapterPosition()).getPrice_unit().get(holder.getAdapterPosition()), itemHolder, Integer.parseInt(s.toString()), 0);
                            }
                        }

                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        // Keeps the cursor at the end after every change, including the resets
                        // made above.
                        holder.quantityInput.setSelection(holder.quantityInput.getText().length());
                    }
                });
            } else {
                holder.fractionInput.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                        if (s.length() > 0) {

                            // detach while reformatting so setText does not re-enter this watcher
                            holder.fractionInput.removeTextChangedListener(this);
                            try {

                                // the typed digits are read as thousandths, e.g. "1500" becomes "1.500"
                                double inputFractionValue = Double.parseDouble(s.toString().replace(".", ""));

                                // Digits shift in from the right like a till display. With 1.500
                                // shown, typing 7 gives 1.5007, which is stripped to 15007 and
                                // shown as 15.007. Deleting the last digit of 1.500 leaves 1.50,
                                // which is read as 150 and shown as 0.150.
                                String finalFinalValue = new DecimalFormat("0.000", new DecimalFormatSymbols(Locale.US)).format(inputFractionValue / 1000d);

                                // For tracked, capped stock the amount is limited to the unit's F.
                                // On overflow the text becomes F in plain double form and the cart
                                // receives F.
                                if (items.get(itemHolder.getAdapterPosition()).getPrice_unit().get(holder.getAdapterPosition()).getU() && items.get(itemHolder.getAdapterPosition()).getPrice_unit().get(holder.getAdapterPosition()).getC()) {
                                    try {
                                        if (items.get(itemHolder.getAdapterPosition()).getPrice_unit().get(holder.getAdapterPosition()).getF() < Double.parseDouble(finalFinalValue)) {
                                            holder.fractionInput.setText("" + items.get(itemHolder.getAdapterPosition()).getPrice_unit().get(holder.getAdapterPosition()).getF());
                                            Toast.makeText(context, R.string.stock_exceeded, Toast.LENGTH_LONG).show();
                                            callback.updateCartUnit(items.get(itemHolder.getAdapterPosition()), items.get(itemHolder.getAdapterPosition()).getPrice_unit().get(holder.getAdapterPosition()), itemHolder, 0, Double.parseDouble("" + items.get(itemHolder.getAdapterPosition()).getPrice_unit().get(holder.getAdapterPosition()).getF()));
                                        } else {
                                            // The reformatted text is written while this watcher
                                            // is detached, so the watcher does not parse its own
                                            // output again.
                                            holder.fractionInput.setText(finalFinalValue);
                                            callback.updateCartUnit(items.get(itemHolder.getAdapterPosition()), items.get(itemHolder.getAdapterPosition()).getPrice_unit().get(holder.getAdapterPosition()), itemHolder, 0, Double.parseDouble(finalFinalValue));
                                        }
                                    } catch (Exception e) {
                                        System.out.println("kk " + e);
                                    }
                                } else {
                                    holder.fractionInput.setText(finalFinalValue);
                                    callback.updateCartUnit(items.get(itemHolder.getAdapterPosition()), items.get(itemHolder.getAdapterPosition()).getPrice_unit().get(holder.getAdapterPosition()), itemHolder, 0, Double.parseDouble(finalFinalValue));
                                }

                            } catch (Exception e) {
                                // Any parse failure, such as text that is only a dot, which leaves
                                // an empty string once dots are removed, shows the
                                // invalid-quantity toast instead of updating the cart.
                                Toast.makeText(context, R.string.invalid_quantity, Toast.LENGTH_LONG).show();
                            }

                            // Re-attached after the try block, so the watcher stays active even
                            // when parsing failed.
                            holder.fractionInput.addTextChangedListener(this);
                        }


                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        holder.fractionInput.setSelection(holder.fractionInput.getText().length());
                    }
                });
            }

            // Plus adds one to the current text. The new text passes through the input's text
            // watcher, which applies the stock cap and updates the cart. Parse errors are
            // swallowed and leave the text unchanged.
            holder.plusButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (itemHolder.getAdapterPosition() != RecyclerView.NO_POSITION) {
                        try {
                            vibrate(holder);
                            if (fractional) {
                                if (holder.fractionInput.getText().length() == 0) {
                                    // An empty input starts at 1.0 for fractions and at 1 for
                                    // whole units.
                                    holder.fractionInput.setText("1.0");
                                } else {
                                    holder.fractionInput.setText("" + (Double.parseDouble(holder.fractionInput.getText().toString()) + 1d));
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
                    }
                }
            });

            // Minus mirrors plus: empty becomes 0 and otherwise one is subtracted. The watcher
            // then handles the cart update for whatever value results.
            holder.minusButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (itemHolder.getAdapterPosition() != RecyclerView.NO_POSITION) {
                        try {
                            vibrate(holder);
                            if (fractional) {
                                if (holder.fractionInput.getText().length() <= 0) {
                                    holder.fractionInput.setText("0");
                                } else {
                                    holder.fractionInput.setText(""
                                            + (Double.parseDouble(holder.fractionInput.getText().toString()) - 1d));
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
                    }
                }
            });

            // Tapping a row makes its unit the product's selected unit and redraws all rows so the
            // highlight moves to it.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    items.get(itemHolder.getAdapterPosition()).setSelected_list(items.get(itemHolder.getAdapterPosition()).getPrice_unit().get(holder.getAdapterPosition()));
                    notifyDataSetChanged();
                }
            });
        }
    }

    @Override
    public UnitViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.adapter_unit_pricing2, parent, false);
        return new UnitViewHolder(itemView);
    }

    /**
     * Row views. Which quantity row is visible is decided once here from the outer adapter's
     * fractional flag, which is the same for all rows.
     */
    public class UnitViewHolder extends RecyclerView.ViewHolder {
        TextView priceText, unitText, stockText;
        ImageView minusButton, plusButton;
        LinearLayout integerRow;
        AppCompatEditText quantityInput, fractionInput;
        RelativeLayout rowContainer, fractionRow;

        public UnitViewHolder(View view) {
            super(view);

            this.priceText = view.findViewById(R.id.price);
            this.unitText = view.findViewById(R.id.unit);
            this.stockText = view.findViewById(R.id.stock);

            this.minusButton = view.findViewById(R.id.minus);
            this.plusButton = view.findViewById(R.id.plus);
            this.quantityInput = view.findViewById(R.id.quantity);
            this.fractionInput = view.findViewById(R.id.fraction);


            ImageView tipImage = view.findViewById(R.id.fractionTooltip);

            this.integerRow = view.findViewById(R.id.quantity_layout);
            this.rowContainer = view.findViewById(R.id.layout);
            this.fractionRow = view.findViewById(R.id.fractionLayout);

            if (fractional) {
                fractionRow.setVisibility(View.VISIBLE);
                integerRow.setVisibility(View.GONE);
            } else {
                fractionRow.setVisibility(View.GONE);
                integerRow.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Must be called before any row is bound, since onBindViewHolder reads receiptItems from it
     * without a null check.
     */
    public void setSelections(ReceiptItemsFragment items) {
        selections = items;
    }
}
