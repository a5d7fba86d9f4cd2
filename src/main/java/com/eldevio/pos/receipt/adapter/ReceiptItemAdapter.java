/*
 * Shows each line of an editable receipt as a RecyclerView row built from a map of loosely typed
 * values, and lets the user change or remove a line through a bottom sheet. onBindViewHolder
 * formats quantity, price, discount, unit and stock badge from the map keys. It also wires a long
 * press that deletes the row and a tap that opens the sheet. The sheet copies the row's map values
 * into its inputs, keeps quantity edits in the adapter-wide quantity and fractionQuantity fields,
 * and writes everything back into the map on save. Every removal or replacement is followed by
 * notifyDataSetChanged and EditReceiptActivity.recalculateTotals with the updated list, so the
 * context passed in must be that activity or the casts throw.
 */
package com.eldevio.pos.receipt.adapter;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.text.Editable;
import android.text.InputType;
import android.text.TextPaint;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.Source;
import com.eldevio.pos.app.AppState;
import com.eldevio.pos.common.helper.Constant;
import com.eldevio.pos.common.helper.LocalSave;
import com.eldevio.pos.common.helper.Reff;
import com.eldevio.pos.common.helper.StaffHelper;
import com.eldevio.pos.common.model.Items;
import com.eldevio.pos.common.ui.CurrencyEditText;
import com.eldevio.pos.resource2.LayoutIds;
import com.eldevio.pos.resource2.ResourceIds;
import com.eldevio.pos.receipt.activity.EditReceiptActivity;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class ReceiptItemAdapter extends RecyclerView.Adapter<ReceiptItemAdapter.ItemViewHolder> {

    /**
     * Backing rows, each a map keyed by short names; replaced wholesale by setItems and mutated in
     * place by the row and sheet handlers, so any holder of the same list sees deletions and
     * edits.
     */
    public List<Map<String, Object>> items = new ArrayList<>();
    /**
     * Used for settings lookups, the dialog and the casts to EditReceiptActivity; the long-press
     * handler returns early when it is null.
     */
    Context context;

    public ReceiptItemAdapter(Context context) {
        this.context = context;
    }

    /**
     * Keeps the caller's list object itself and publishes that same reference to
     * AppState.rawRecords at this point, then redraws every row.
     */
    public void setItems(List<Map<String, Object>> items) {
        this.items = items;
        AppState.rawRecords = items;
        notifyDataSetChanged();
    }

    /**
     * Inflates the row layout without attaching it, because RecyclerView adds the view to its
     * parent itself.
     */
    @NonNull
    @Override
    public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(LayoutIds.itemRow, parent, false);
        return new ReceiptItemAdapter.ItemViewHolder(view);
    }

    /**
     * Every view property is set on both branches of each check because holders are recycled: a
     * discount line or stock badge left visible for another row would otherwise stay on this one.
     */
    @Override
    public void onBindViewHolder(@NonNull ItemViewHolder holder, int position) {
        //neglecting last item divider
        if(position == items.size()-1)
            holder.divider.setVisibility(View.GONE);
        else holder.divider.setVisibility(View.VISIBLE);

        Map<String, Object> item = items.get(position);
        // nPrice must be a boxed Double; it is the amount shown as the row price and the base the
        // discount amount is subtracted from.
        double originalPrice = (double) item.get("nPrice");

        // When "ff" is true the row reads "1 x"; otherwise "q" is turned to text and parsed, so it
        // must hold a whole number, e.g. 3 gives "3 x", and a missing "q" makes parseInt throw.
        if (item.get("ff") != null && (Boolean) item.get("ff")) {
            holder.quantityView.setText("1 x");
        } else {
            holder.quantityView.setText((Integer.parseInt(item.get("q") + "")) + " x");
        }

        // The flag view follows "i"; a missing or false value hides it.
        if (item.get("i") != null && (Boolean) item.get("i")) {
            holder.flagView.setVisibility(View.VISIBLE);
        } else {
            holder.flagView.setVisibility(View.GONE);
        }

        // An edited price in "ePrice", written by the sheet's save handler, takes precedence over
        // "price"; the chosen value feeds the unit text below.
        double price;
        if (item.containsKey("ePrice")) {
            price = (double) item.get("ePrice");
        } else {
            price = (double) item.get("price");
        }
        // A null or empty "d" means no discount; any other value needs "dPrice" as a Double and
        // "p" as a Boolean present in the map.
        if (item.get("d") == null || item.get("d").toString().isEmpty()) {
            holder.discountView.setVisibility(View.GONE);
            if (item.get("ff") != null && (Boolean) item.get("ff")) {
                holder.quantityView.setText("1 x");
            } else {
                holder.quantityView.setText((Integer.parseInt(item.get("q") + "")) + " x");
            }
        } else {
            double discountAmount = (double) item.get("dPrice");
            if (item.get("ff") != null && (Boolean) item.get("ff")) {
                holder.quantityView.setText("1 x");
            } else {
                holder.quantityView.setText((Integer.parseInt(item.get("q") + "")) + " x");
            }
            holder.discountView.setVisibility(View.VISIBLE);
            String discountString;
            // With "p" true, "d" is a percentage: nPrice 50, "d" "10" and dPrice 5.0 give
            // "Discount 10%(5.0 ) = " followed by the currency and 45 formatted by the number
            // pattern; with "p" false, "d" is shown as a currency amount.
            if ((Boolean) item.get("p")) {
                discountString = "Discount " + item.get("d") + "%(" + discountAmount + " ) = " + LocalSave.getcurrency(context) + new DecimalFormat(LocalSave.getNumberSystem(this.context)).format(originalPrice - discountAmount);
            } else {
                discountString = "Discount (" + LocalSave.getcurrency(context) + item.get("d") + ") = " + LocalSave.getcurrency(context) + new DecimalFormat(LocalSave.getNumberSystem(this.context)).format(originalPrice - discountAmount);
            }
            holder.discountView.setText(discountString);
        }
        // Price text shows nPrice, not the chosen unit price; any "g" value then replaces it
        // entirely, e.g. "gift" shows as "GIFT".
        holder.priceView.setText(LocalSave.getcurrency(context) + " " + new DecimalFormat(LocalSave.getNumberSystem(this.context)).format(originalPrice));
        if (item.containsKey("g")) {
            holder.priceView.setText(item.get("g").toString().toUpperCase());
        }
        // A non-empty "unit" labels the row; without one the chosen unit price is shown in its
        // place.
        if (item.get("unit") != null && !item.get("unit").toString().isEmpty()) {
            holder.unitView.setText(item.get("unit").toString());
        } else {
            holder.unitView.setText(new DecimalFormat(LocalSave.getNumberSystem(this.context)).format(Double.parseDouble(price + "")));
        }

        // Rows with "ff" true also get the amount in "f", formatted with the fraction pattern and
        // US symbols so the decimal mark is a dot whatever the device locale, followed by the unit
        // price; when "f" is absent only the price is appended.
        if (item.get("ff") != null && (Boolean) item.get("ff")) {
            if (item.get("f") != null) {
                holder.unitView.setText(holder.unitView.getText() + " (" + new DecimalFormat(Constant.getFractionSystem(), new DecimalFormatSymbols(Locale.US)).format(((Double) item.get("f")).doubleValue()) + ") " + "| " + LocalSave.getcurrency(context) + new DecimalFormat(LocalSave.getNumberSystem(this.context)).format(price));
            } else {
                holder.unitView.setText(holder.unitView.getText() + " | " + LocalSave.getcurrency(context) + new DecimalFormat(LocalSave.getNumberSystem(this.context)).format(price));
            }
        }

        if (item.get("name") == null || item.get("name").toString().isEmpty()) {
            holder.nameView.setText("");
        } else {
            holder.nameView.setText(item.get("name").toString());
        }

        // The stock badge appears only when "u" is true and the remaining amount is zero or below:
        // "ft" read as a double for rows with "ff", otherwise "s" read as an int; a missing value
        // leaves the badge hidden.
        if (item.get("u") != null && (Boolean) item.get("u")) {
            if (item.get("ff") != null && (Boolean) item.get("ff")) {
                if (item.get("ft") != null && Double.parseDouble("" + item.get("ft")) <= 0) {
                    holder.stockView.setVisibility(View.VISIBLE);
                } else {
                    holder.stockView.setVisibility(View.GONE);
                }
            } else {
                if (item.get("s") != null && Integer.parseInt(item.get("s").toString()) <= 0) {
                    holder.stockView.setVisibility(View.VISIBLE);
                } else {
                    holder.stockView.setVisibility(View.GONE);
                }
            }
        } else {
            holder.stockView.setVisibility(View.GONE);
        }

        // Long press removes the row at its current adapter position, redraws, and has the
        // activity recompute totals from the shortened list; returning true consumes the press so
        // the tap handler does not also fire.
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // NO_POSITION is reported while the holder is being removed or rebound; removing
                // at that index would throw.
                if (holder.getAdapterPosition() == RecyclerView.NO_POSITION || context == null)
                    return true;
                items.remove(holder.getAdapterPosition());
                notifyDataSetChanged();
                ((EditReceiptActivity) context).recalculateTotals(items);
                return true;
            }
        });

        // Tap opens the edit sheet for the row. temp is the list's own map, not a copy, so changes
        // the sheet listeners make to it are visible in the list at once, before save runs.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (holder.getAdapterPosition() == RecyclerView.NO_POSITION)
                    return;
                Map<String, Object> temp = items.get(holder.getAdapterPosition());
                // Reads the item document named by "oid" from the local cache only, so it never
                // waits on the network and delivers nothing when the document is not cached. The
                // callback runs after the sheet below is already shown, so refreshed stock reaches
                // the row badge only at its next bind.
                Reff.getBusinessItems(LocalSave.getSelectedBusinessId(context)).document(temp.get("oid").toString())
                        .get(Source.CACHE)
                        .addOnSuccessListener(new OnSuccessListener<DocumentSnapshot>() {
                            @Override
                            public void onSuccess(DocumentSnapshot task) {
                                // Stops when there is no snapshot or the item has no price_unit.
                                // When the item's F flag is set, the amount for this row's "id" is
                                // copied from the fractions map into "ft"; otherwise from the
                                // stocks map into "s" as an int.
                                if (task == null || task.toObject(Items.class).getPrice_unit() == null)
                                    return;
                                if (task.toObject(Items.class).getF()) {
                                    if (task.toObject(Items.class).getFractions() != null && task.toObject(Items.class).getFractions().containsKey(temp.get("id"))) {
                                        // temp is the same map as the list entry unless the list
                                        // changed since the tap, so both puts normally write one
                                        // map; the value passes through text and parsing, so a
                                        // stored 4 becomes 4.0 here.
                                        items.get(holder.getAdapterPosition()).put("ft", Double.parseDouble(task.toObject(Items.class).getFractions().get(temp.get("id")) + ""));
                                        temp.put("ft", Double.parseDouble(task.toObject(Items.class).getFractions().get(temp.get("id")) + ""));
                                    }
                                } else {
                                    if (task.toObject(Items.class).getStocks() != null && task.toObject(Items.class).getStocks().containsKey(temp.get("id"))) {
                                        items.get(holder.getAdapterPosition()).put("s", Integer.parseInt(task.toObject(Items.class).getStocks().get(temp.get("id")) + ""));
                                        temp.put("s", Integer.parseInt(task.toObject(Items.class).getStocks().get(temp.get("id")) + ""));
                                    }
                                }
                            }
                        });

                // The sheet view is inflated with no parent, so the dialog supplies its layout
                // params. Each permission check that returns true hides its section, e.g. the
                // discount entry here and price editing below.
                View itemDetail = ((EditReceiptActivity) context).getLayoutInflater().inflate(LayoutIds.editItemSheet, null);
                if (StaffHelper.checkCanGiveDiscount(context, false))
                    itemDetail.findViewById(ResourceIds.discountLayout).setVisibility(View.GONE);
                // The whole gift and free block is hidden when either check returns true, and each
                // box is also hidden on its own check.
                if (StaffHelper.checkCanGiveGift(context, false) || StaffHelper.checkCanGiveFree(context, false)) {
                    itemDetail.findViewById(ResourceIds.giftFreeLayout).setVisibility(View.GONE);

                    if (StaffHelper.checkCanGiveGift(context, false))
                        itemDetail.findViewById(ResourceIds.giftCheck).setVisibility(View.GONE);

                    if (StaffHelper.checkCanGiveFree(context, false))
                        itemDetail.findViewById(ResourceIds.freeCheck).setVisibility(View.GONE);
                }

                if (StaffHelper.checkCanEditItems(context, false))
                    itemDetail.findViewById(ResourceIds.editPriceLayout).setVisibility(View.GONE);

                // The dialog is shown before its views are filled; the values and listeners set
                // below still apply to the live views.
                final BottomSheetDialog dialog = new BottomSheetDialog(context);
                dialog.setContentView(itemDetail);
                dialog.show();

                // In landscape the sheet opens fully expanded, and on screens wider than 450dp its
                // window is narrowed to 450dp and stretched to full height.
                if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    FrameLayout bottomSheet = dialog.findViewById(com.google.android.material.R.id.design_bottom_sheet);
                    BottomSheetBehavior.from(bottomSheet).setState(BottomSheetBehavior.STATE_EXPANDED);
                    Configuration configuration = context.getResources().getConfiguration();
                    if (configuration.orientation == Configuration.ORIENTATION_LANDSCAPE && configuration.screenWidthDp > 450) {
                        // Density comes from the system display metrics; at 2.0, 450 * 2.0 + 0.5
                        // gives 900.5, truncated to 900 pixels, the added 0.5 rounding to the
                        // nearest pixel.
                        final float scale = Resources.getSystem().getDisplayMetrics().density;
                        //calculate 450dp as pixels
                        int width = (int) (450 * scale + 0.5f);
                        dialog.getWindow().setLayout(width, android.view.ViewGroup.LayoutParams.MATCH_PARENT);
                    }
                }

                CheckBox cb = itemDetail.findViewById(ResourceIds.percentCheck);
                CheckBox free = itemDetail.findViewById(ResourceIds.freeCheck);
                CheckBox gift = itemDetail.findViewById(ResourceIds.giftCheck);

                // The checkbox and discount text are filled before their listeners are attached,
                // so loading saved values neither clamps the discount nor drops "d" and "p" from
                // temp.
                if (temp.containsKey("p")) {
                    cb.setChecked((boolean) temp.get("p"));
                }
                if (temp.containsKey("d")) {
                    EditText editText = itemDetail.findViewById(ResourceIds.discountInput);
                    editText.setText(temp.get("d") + "");
                }

                // Only "free" or "gift", in any letter case, tick a box; any other value leaves
                // both unticked.
                if (temp.containsKey("g")) {
                    if (temp.get("g").toString().equalsIgnoreCase("free")) {
                        free.setChecked(true);
                        gift.setChecked(false);
                    } else if (temp.get("g").toString().equalsIgnoreCase("gift")) {
                        free.setChecked(false);
                        gift.setChecked(true);
                    }
                }

                // Ticking percent caps an entered discount above 100 to "99", e.g. 150 becomes 99;
                // that setText goes through the discount watcher, which drops "d" and "p" from
                // temp until save writes them again.
                cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                        if(b){
                            if(((EditText)itemDetail.findViewById(ResourceIds.discountInput)).getText().length()>0 && Double.parseDouble((((EditText)itemDetail.findViewById(ResourceIds.discountInput)).getText().toString()))>100)
                                ((EditText)itemDetail.findViewById(ResourceIds.discountInput)).setText("99");
                        }
                    }
                });

                // Clearing empties the input, which also unticks percent through the watcher, and
                // removes the stored discount from the row map straight away.
                itemDetail.findViewById(ResourceIds.clearDiscount).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ((EditText) itemDetail.findViewById(ResourceIds.discountInput)).setText("");
                        if (temp.containsKey("d")) {
                            temp.remove("d");
                        }
                        if (temp.containsKey("p")) {
                            temp.remove("p");
                        }
                    }
                });
                // Title is the name, plus "- " and the unit when one is set, e.g. "Tea- Large".
                String title = "";
                if (temp.containsKey("name")) {
                    title = temp.get("name").toString();
                }
                if (temp.get("unit") != null && temp.containsKey("unit"))
                    title = title + "- " + temp.get("unit").toString();
                ((TextView) itemDetail.findViewById(ResourceIds.itemTitle)).setText(title);
                ((CurrencyEditText) itemDetail.findViewById(ResourceIds.priceInput)).setHint(new DecimalFormat(LocalSave.getNumberSystem(context)).format(temp.get("price")));
                // The base price is the hint and any edited price prefills the input; initialize
                // runs only after the text is in place.
                if (temp.containsKey("ePrice")) {
                    ((CurrencyEditText) itemDetail.findViewById(ResourceIds.priceInput)).setText(new DecimalFormat(LocalSave.getNumberSystem(context)).format(temp.get("ePrice")));
                }
                ((CurrencyEditText) itemDetail.findViewById(ResourceIds.priceInput)).initialize();
                ((EditText) itemDetail.findViewById(ResourceIds.stockQuantity)).setSelection((((EditText) itemDetail.findViewById(ResourceIds.stockQuantity)).getText().length()));
                ((EditText) itemDetail.findViewById(ResourceIds.discountInput)).addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                    }

                    @Override
                    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                        // An empty discount unticks percent. Any other change drops "d" and "p"
                        // from the map, so the old discount is gone unless save runs with text in
                        // the field.
                        if (charSequence.length() == 0) {
                            cb.setChecked(false);
                        } else {
                            if (temp.containsKey("d")) {
                                temp.remove("d");
                            }
                            if (temp.containsKey("p")) {
                                temp.remove("p");
                            }

                            // Same cap as the percent box: with percent ticked, 120 becomes 99,
                            // and that setText re-enters this watcher with a value under 100, so
                            // the recursion ends there.
                            if(cb.isChecked() && Double.parseDouble(charSequence.toString())>100){
                                ((EditText)itemDetail.findViewById(ResourceIds.discountInput)).setText("99");
                            }
                        }
                    }

                    @Override
                    public void afterTextChanged(Editable editable) {

                    }
                });
                // Free and gift exclude each other: ticking one unticks the other, whose own
                // listener then fires with false and removes "g". Either change also empties the
                // discount input and removes "d" and "p", so switching a box discards any earlier
                // discount.
                free.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        if (isChecked) {
                            gift.setChecked(isChecked ? false : true);
                        } else {
                            if (temp.containsKey("g")) {
                                temp.remove("g");
                            }
                        }
                        ((EditText) itemDetail.findViewById(ResourceIds.discountInput)).setText("");
                        if (temp.containsKey("d")) {
                            temp.remove("d");
                        }
                        if (temp.containsKey("p")) {
                            temp.remove("p");
                        }
                    }
                });

                gift.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        if (isChecked) {
                            free.setChecked(isChecked ? false : true);
                        } else {
                            if (temp.containsKey("g")) {
                                temp.remove("g");
                            }
                        }
                        ((EditText) itemDetail.findViewById(ResourceIds.discountInput)).setText("");
                        if (temp.containsKey("d")) {
                            temp.remove("d");
                        }
                        if (temp.containsKey("p")) {
                            temp.remove("p");
                        }
                    }
                });

                // Rows with "ff" true edit "f" as a decimal shown with three places, e.g. 2.5 as
                // "2.500"; others edit "q" as a whole number. The text is set before the quantity
                // watcher is attached, so this does not re-parse it.
                if (temp.get("ff") != null && (Boolean) temp.get("ff")) {
                    ((EditText) itemDetail.findViewById(ResourceIds.stockQuantity)).setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
                    ((EditText) itemDetail.findViewById(ResourceIds.stockQuantity)).setText(new DecimalFormat("#.000", new DecimalFormatSymbols(Locale.US)).format(Double.parseDouble(temp.get("f") + "")));
                    // The quantity fields are shared by the whole adapter, so seeding them on
                    // every open keeps a previous sheet's value out; save reads these fields, not
                    // the text.
                    fractionQuantity = Double.parseDouble(temp.get("f") + "");
                } else {
                    ((EditText) itemDetail.findViewById(ResourceIds.stockQuantity)).setInputType(InputType.TYPE_CLASS_NUMBER);
                    ((EditText) itemDetail.findViewById(ResourceIds.stockQuantity)).setText(temp.get("q") + "");
                    quantity = Integer.parseInt(temp.get("q") + "");
                }
                ((EditText) itemDetail.findViewById(ResourceIds.stockQuantity)).setSelection((((EditText) itemDetail.findViewById(ResourceIds.stockQuantity)).getText().length()));


                // Save writes the sheet back into temp only while the row still has a position,
                // then replaces or removes the list entry, closes the sheet and has the activity
                // recompute totals.
                itemDetail.findViewById(ResourceIds.saveButton).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (holder.getAdapterPosition() != RecyclerView.NO_POSITION) {
                            // The discount is stored as the typed string together with the percent
                            // state; an empty field leaves "d" absent, since the watcher or clear
                            // button has already removed it.
                            if (((EditText) itemDetail.findViewById(ResourceIds.discountInput)).getText().length() > 0) {
                                temp.put("d", ((EditText) itemDetail.findViewById(ResourceIds.discountInput)).getText().toString());
                                temp.put("p", cb.isChecked());
                            }
                            // Gift is written if both are ticked; with neither ticked nothing is
                            // written here, and "g" stays only if no box listener removed it.
                            if (gift.isChecked()) {
                                temp.put("g", "gift");
                            } else if (free.isChecked()) {
                                temp.put("g", "free");
                            }

                            // An empty price input removes "ePrice", so binding falls back to
                            // "price".
                            if (((CurrencyEditText) itemDetail.findViewById(ResourceIds.priceInput)).length() > 0) {
                                temp.put("ePrice", ((CurrencyEditText) itemDetail.findViewById(ResourceIds.priceInput)).getNumericValue());
                            } else {
                                temp.remove("ePrice");
                            }
                            // A quantity of zero marks the row with "isDelete" instead of storing
                            // it, and the row is then removed from the list; e.g. stepping 1 down
                            // to 0 and saving deletes the line.
                            if (temp.get("ff") != null && (Boolean) temp.get("ff")) {
                                if (fractionQuantity == 0)
                                    temp.put("isDelete", true);
                                else
                                    temp.put("f", fractionQuantity);
                            } else {
                                if (quantity == 0)
                                    temp.put("isDelete", true);
                                else
                                    temp.put("q", quantity);
                            }


                        }
                        // Position is read again; if the row has no position the list is left as
                        // is, yet the sheet still closes and totals are recomputed.
                        int position = holder.getAdapterPosition();
                        if (position != RecyclerView.NO_POSITION) {
                            if (temp.containsKey("isDelete") && (boolean) temp.get("isDelete"))
                                items.remove(position);
                            else
                                items.set(position, temp);
                        }
                        dialog.dismiss();
                        notifyDataSetChanged();
                        ((EditReceiptActivity) context).recalculateTotals(items);
                    }
                });
                // Delete removes the row at once, whatever the sheet fields hold, and does nothing
                // if the row has lost its position.
                itemDetail.findViewById(ResourceIds.deleteButton).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (holder.getAdapterPosition() != RecyclerView.NO_POSITION) {
                            items.remove(holder.getAdapterPosition());
                            dialog.dismiss();
                            notifyDataSetChanged();
                            ((EditReceiptActivity) context).recalculateTotals(items);
                        }
                    }
                });

                ((EditText) itemDetail.findViewById(ResourceIds.stockQuantity)).addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    // Typing updates the shared quantity field from the text: a lone "." becomes
                    // "0.", which re-enters the watcher and parses as 0.0. Parse failures are
                    // swallowed, so the last valid value stays, and an emptied field also leaves
                    // the previous value for save; the cursor is kept at the end after each
                    // change.
                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        if (s.length() > 0) {
                            if (s.toString().equalsIgnoreCase(".")) {
                                ((EditText) itemDetail.findViewById(ResourceIds.stockQuantity)).setText("0.");
                            } else {
                                try {
                                    if (temp.get("ff") != null && (Boolean) temp.get("ff")) {
                                        fractionQuantity = Double.parseDouble(s.toString());
                                    } else {
                                        quantity = Integer.parseInt(s.toString());
                                    }
                                } catch (Exception ex) {
                                }
                            }
                            ((EditText) itemDetail.findViewById(ResourceIds.stockQuantity)).setSelection((((EditText) itemDetail.findViewById(ResourceIds.stockQuantity)).getText().length()));
                        }

                    }

                    @Override
                    public void afterTextChanged(Editable s) {

                    }
                });

                // Stepping up works only from a positive amount, so a quantity at zero cannot be
                // raised with the button; 2.5 becomes 3.5 shown as "3.500", and 4 becomes 5.
                itemDetail.findViewById(ResourceIds.increaseButton).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (temp.get("ff") != null && (Boolean) temp.get("ff")) {
                            if (fractionQuantity > 0) {
                                // the text watcher parses the rounded text, so the exact value is stored afterwards
                                double newQuantity = fractionQuantity + 1;
                                ((TextView) itemDetail.findViewById(ResourceIds.stockQuantity)).setText(new DecimalFormat("#.000", new DecimalFormatSymbols(Locale.US)).format(Double.parseDouble(newQuantity + "")));
                                fractionQuantity = newQuantity;
                            }
                        } else {
                            if (quantity > 0) {
                                quantity = quantity + 1;
                                ((TextView) itemDetail.findViewById(ResourceIds.stockQuantity)).setText(quantity + "");
                            }
                        }
                    }
                });

                // The check runs before the step of one; a fractional step stops at zero.
                itemDetail.findViewById(ResourceIds.decreaseButton).setOnClickListener(new View.OnClickListener() {
                    // A fractional 0.4 is clamped to 0 and shown as ".000", which the watcher
                    // parses as 0.0; saving at 0 then deletes the row.
                    @Override
                    public void onClick(View view) {
                        if (temp.get("ff") != null && (Boolean) temp.get("ff")) {
                            if (fractionQuantity > 0) {
                                // the text watcher parses the rounded text, so the exact value is stored afterwards
                                double newQuantity = Math.max(0, fractionQuantity - 1);
                                ((TextView) itemDetail.findViewById(ResourceIds.stockQuantity)).setText(new DecimalFormat("#.000", new DecimalFormatSymbols(Locale.US)).format(Double.parseDouble(newQuantity + "")));
                                fractionQuantity = newQuantity;
                            }
                        } else {
                            if (quantity > 0) {
                                quantity = quantity - 1;
                                ((TextView) itemDetail.findViewById(ResourceIds.stockQuantity)).setText(quantity + "");
                            }
                        }
                    }
                });


            }
        });
    }

    /**
     * Counts the current list, which the handlers shrink in place before each redraw.
     */
    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Quantities being edited in the open sheet, one for whole and one for fractional rows; read
     * by save and changed by the watcher and step buttons.
     */
    int quantity = 0;
    double fractionQuantity = 0;

    /**
     * Holds one row's views, looked up once per inflated row so binding does no view lookups.
     */
    public class ItemViewHolder extends RecyclerView.ViewHolder {

        View divider;
        TextView unitView, priceView, nameView, quantityView, discountView, stockView, flagView;

        public ItemViewHolder(@NonNull View itemView) {
            super(itemView);
            priceView = itemView.findViewById(ResourceIds.itemPrice);
            unitView = itemView.findViewById(ResourceIds.itemUnit);
            nameView = itemView.findViewById(ResourceIds.itemName);
            quantityView = itemView.findViewById(ResourceIds.itemQuantity);
            divider = itemView.findViewById(ResourceIds.divider);
            discountView = itemView.findViewById(ResourceIds.itemDiscount);
            stockView = itemView.findViewById(ResourceIds.stockQuantity);
            flagView = itemView.findViewById(ResourceIds.itemFlag);
            // Measures "99 x" at the quantity text size and makes that the minimum width, so rows
            // with one or two digit quantities line up.
            TextPaint textPaint = new TextPaint();
            textPaint.setTextSize(quantityView.getTextSize());
            int adjustedWidth = (int) textPaint.measureText("99 x");
            quantityView.setMinWidth(adjustedWidth);
        }
    }
}
