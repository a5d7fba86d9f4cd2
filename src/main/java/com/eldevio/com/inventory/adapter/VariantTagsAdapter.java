/*
 * Shows the price units of one item as a row of tag buttons, and lets the user pick, add or rename
 * a unit. The item is the one in the outer home-list row held by `holder`. Every lookup in `items`
 * uses that outer row's adapter position, while a tag's own adapter position indexes that item's
 * `price_unit` list. Tapping an unselected tag makes it the item's selected unit and rewrites the
 * outer row's price and stock text. The outer row's button opens the dialog from `showEditDialog`,
 * which adds (or, with `isEdit`, renames) a `PricePerUnit`, rebinds the tags and, if its checkbox
 * is ticked, sends the whole unit list with a timestamp through `Reff`. `AppState.nestedCache`
 * supplies the cart quantity shown in the outer row's subtitle.
 */
package com.eldevio.com.inventory.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatButton;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.firestore.c0;
import com.eldevio.com.inventory.ColorRes;
import com.eldevio.com.inventory.IdRes;
import com.eldevio.com.inventory.LayoutRes;
import com.eldevio.com.inventory.StringRes;
import com.eldevio.pos.app.AppState;
import com.eldevio.pos.common.helper.Constant;
import com.eldevio.pos.common.helper.LocalSave;
import com.eldevio.pos.common.helper.Reff;
import com.eldevio.pos.common.model.Items;
import com.eldevio.pos.common.model.PricePerUnit;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * The constructor stores the list it is given, not a copy, so any change made here to an item's
 * units or selected unit is seen by every other holder of that list.
 */
public class VariantTagsAdapter extends RecyclerView.Adapter<VariantTagsAdapter.ViewHolder> {
    /**
     * Reassigned on each `showEditDialog` call. The listeners built there read this field when
     * clicked, so they act on whichever dialog was built last.
     */
    private h.a.a.f_2 dialog;
    private Context context;
    private final List<Items> items;
    /**
     * The outer row. Its adapter position picks the item in `items`, and a position of -1 makes
     * `getItemCount` report zero.
     */
    private final HomeItemAdapter.ViewHolder holder;
    AppState cache;

    public VariantTagsAdapter(Context context, List<Items> items, HomeItemAdapter.ViewHolder holder) {
        this.context = context;
        this.items = items;
        // Preselects the item's first unit before any tag is bound. This requires the outer row to
        // be bound (position not -1) and the item to have at least one price unit.
        items.get(holder.getAdapterPosition()).setSelected_list(items.get(holder.getAdapterPosition()).getPrice_unit().get(0));
        this.holder = holder;
        cache = AppState.getInstance();
    }

    @Override
    public VariantTagsAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Inflated without attaching to the parent, because RecyclerView attaches the view itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(LayoutRes.variantTagItem, parent, false);
        return new VariantTagsAdapter.ViewHolder(view);
    }

    /**
     * The `holder` parameter is the tapped tag and shadows the outer-row field, so the outer row
     * is always reached as `VariantTagsAdapter.this.holder`. With `isEdit` true the price is
     * locked and the unit field is focused; with false the title becomes the add-variant text and
     * the price field is focused.
     */
    private void showEditDialog(VariantTagsAdapter.ViewHolder holder, boolean isEdit) {
        h.a.a.f_2.d_2 builder = new h.a.a.f_2.d_2(context);
        builder.i(LayoutRes.variantDialog, false);
        builder.K("Lato-Bold.ttf", "Lato-Regular.ttf");
        builder.c(false);
        dialog = builder.F();
        ((TextView) dialog.h().findViewById(IdRes.descriptionText)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (((TextView) dialog.h().findViewById(IdRes.descriptionText)).getMaxLines() == 1) {
                    ((TextView) dialog.h().findViewById(IdRes.descriptionText)).setMaxLines(10);
                } else {
                    ((TextView) dialog.h().findViewById(IdRes.descriptionText)).setMaxLines(1);
                }

            }
        });

        // Compares the context's simple class name. In `HomeActivity` the user may choose whether
        // to persist; anywhere else the box is forced on and locked, so every save there is
        // persisted.
        if (context.getClass().getSimpleName().equalsIgnoreCase("HomeActivity"))
            ((CheckBox) dialog.h().findViewById(IdRes.saveToItemCheck)).setEnabled(true);
        else {
            ((CheckBox) dialog.h().findViewById(IdRes.saveToItemCheck)).setChecked(true);
            ((CheckBox) dialog.h().findViewById(IdRes.saveToItemCheck)).setEnabled(false);
        }
        // The locked price is the currency prefix followed by the number formatted with the user's
        // number pattern. For example, a "$" prefix, the pattern "#,##0.00" and a price of 1234.5
        // give "$1,234.50".
        if (isEdit) {
            ((EditText) dialog.h().findViewById(IdRes.priceInput)).setEnabled(false);
            ((EditText) dialog.h().findViewById(IdRes.priceInput)).setText(LocalSave.getcurrency(context) + new DecimalFormat(LocalSave.getNumberSystem(context)).format(items.get(this.holder.getAdapterPosition()).getPrice_unit().get(holder.getAdapterPosition()).getPrice()));
            ((EditText) dialog.h().findViewById(IdRes.unitInput)).setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    ((EditText) dialog.h().findViewById(IdRes.unitInput)).post(new Runnable() {
                        @Override
                        public void run() {
                            // Guards the system-service lookup in case the context field has been
                            // cleared.
                            if (context != null) {
                                InputMethodManager inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                                inputMethodManager.showSoftInput(((EditText) dialog.h().findViewById(IdRes.unitInput)), InputMethodManager.SHOW_IMPLICIT);
                            }
                        }
                    });
                }
            });
            ((EditText) dialog.h().findViewById(IdRes.unitInput)).requestFocus();

        } else {
            ((TextView) dialog.h().findViewById(IdRes.dialogTitle)).setText(context.getString(StringRes.addVariant));
            ((EditText) dialog.h().findViewById(IdRes.priceInput)).setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    ((EditText) dialog.h().findViewById(IdRes.priceInput)).post(new Runnable() {
                        @Override
                        public void run() {
                            if (context != null) {
                                InputMethodManager inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                                inputMethodManager.showSoftInput(((EditText) dialog.h().findViewById(IdRes.priceInput)), InputMethodManager.SHOW_IMPLICIT);
                            }
                        }
                    });
                }
            });
            ((EditText) dialog.h().findViewById(IdRes.priceInput)).requestFocus();

        }

        // Save reads the dialog fields only at click time, so whatever the user typed last is
        // used.
        dialog.h().findViewById(IdRes.saveButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (isEdit) {
                    // Renaming needs a non-empty unit name; otherwise a toast asks for one and the
                    // dialog stays open.
                    if (((EditText) dialog.h().findViewById(IdRes.unitInput)).getText().length() > 0) {
                        items.get(VariantTagsAdapter.this.holder.getAdapterPosition()).getPrice_unit().get(holder.getAdapterPosition()).setUnitString(((EditText) dialog.h().findViewById(IdRes.unitInput)).getText().toString());
                        // The renamed unit becomes the item's selected unit, so the outer row's
                        // price reflects it at once.
                        items.get(VariantTagsAdapter.this.holder.getAdapterPosition()).setSelected_list(items.get(VariantTagsAdapter.this.holder.getAdapterPosition()).getPrice_unit().get(holder.getAdapterPosition()));
                        // A price of zero or less shows the zero-price string resource instead of
                        // a formatted amount.
                        if (items.get(VariantTagsAdapter.this.holder.getAdapterPosition()).getPrice_unit().get(holder.getAdapterPosition()).getPrice() > 0) {
                            VariantTagsAdapter.this.holder.price.setText(LocalSave.getcurrency(context) + new DecimalFormat(LocalSave.getNumberSystem(context)).format(items.get(VariantTagsAdapter.this.holder.getAdapterPosition()).getPrice_unit().get(holder.getAdapterPosition()).getPrice()));
                        } else {
                            VariantTagsAdapter.this.holder.price.setText(StringRes.zeroPrice);
                        }
                        // Rebinding every tag moves the selected highlight and shows the new unit
                        // name.
                        notifyDataSetChanged();
                        // The dialog is dismissed before persisting, but its checkbox is still
                        // read afterwards from the same dialog view.
                        dialog.dismiss();

                        // Store the updated units on the item document
                        if (((CheckBox) dialog.h().findViewById(IdRes.saveToItemCheck)).isChecked()) {
                            Map<String, Object> updateMap = new HashMap<>();
                            // The whole unit list is converted and stored, not just the changed
                            // entry, so stored units follow the in-memory list order.
                            updateMap.put("price_unit", unitsToMaps(items.get(VariantTagsAdapter.this.holder.getAdapterPosition()).getPrice_unit()));
                            updateMap.put("uAt", com.google.firebase.Timestamp.now());
                            Reff.getBusinessItems(LocalSave.getSelectedBusinessId(context)).H(items.get(VariantTagsAdapter.this.holder.getAdapterPosition()).getoId()).u(updateMap, c0.c());
                        }
                    } else {
                        Toast.makeText(context, StringRes.enterUnit, Toast.LENGTH_LONG).show();
                    }
                } else {
                    // The new unit's id is taken through `Reff.db` with the "items" name before
                    // any input is checked, so an id is produced even when the save is then
                    // rejected.
                    PricePerUnit p = new PricePerUnit();
                    p.setId(Reff.db.c("items").G().l());
                    if (((EditText) dialog.h().findViewById(IdRes.priceInput)).getText().length() > 0) {
                        // The raw text is parsed as a plain decimal, so "12.5" becomes 12.5, and
                        // text such as "12,5" throws `NumberFormatException`.
                        p.setPrice(Double.parseDouble(((EditText) dialog.h().findViewById(IdRes.priceInput)).getText().toString()));
                        // The unit name is optional. If it is empty, `unitString` stays unset and
                        // the tag later shows the price in angle brackets instead.
                        if (((EditText) dialog.h().findViewById(IdRes.unitInput)).getText().length() > 0)
                            p.setUnitString(((EditText) dialog.h().findViewById(IdRes.unitInput)).getText().toString());
                        // The new unit is appended to the end of the item's list and becomes the
                        // selected unit.
                        items.get(VariantTagsAdapter.this.holder.getAdapterPosition()).getPrice_unit().add(p);
                        items.get(VariantTagsAdapter.this.holder.getAdapterPosition()).setSelected_list(p);
                        if (p.getPrice() > 0) {
                            VariantTagsAdapter.this.holder.price.setText(LocalSave.getcurrency(context) + new DecimalFormat(LocalSave.getNumberSystem(context)).format(p.getPrice()));
                        } else {
                            // In this add path a zero price shows the no-price text, while the
                            // edit and select paths show the zero-price text.
                            VariantTagsAdapter.this.holder.price.setText(context.getString(StringRes.noPrice));
                        }
                        notifyDataSetChanged();
                        dialog.dismiss();
                        if (((CheckBox) dialog.h().findViewById(IdRes.saveToItemCheck)).isChecked()) {
                            Map<String, Object> updateMap = new HashMap<>();
                            updateMap.put("price_unit", unitsToMaps(items.get(VariantTagsAdapter.this.holder.getAdapterPosition()).getPrice_unit()));
                            updateMap.put("uAt", com.google.firebase.Timestamp.now());
                            Reff.getBusinessItems(LocalSave.getSelectedBusinessId(context)).H(items.get(VariantTagsAdapter.this.holder.getAdapterPosition()).getoId()).u(updateMap, c0.c());
                        }
                    } else {


                        Toast.makeText(context, StringRes.enterPrice, Toast.LENGTH_LONG).show();
                    }
                }
            }
        });
        // Selecting from the dialog does nothing if either the outer row or the tag has become
        // detached (position -1).
        dialog.h().findViewById(IdRes.selectButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (VariantTagsAdapter.this.holder.getAdapterPosition() == -1 || holder.getAdapterPosition() == -1) {
                    return;
                }
                // Only the selection and the outer price change here. No rebind is requested, so
                // the tags keep their highlight until the next bind.
                items.get(VariantTagsAdapter.this.holder.getAdapterPosition()).setSelected_list(items.get(VariantTagsAdapter.this.holder.getAdapterPosition()).getPrice_unit().get(holder.getAdapterPosition()));
                if (items.get(VariantTagsAdapter.this.holder.getAdapterPosition()).getPrice_unit().get(holder.getAdapterPosition()).getPrice() > 0) {
                    VariantTagsAdapter.this.holder.price.setText(LocalSave.getcurrency(context) + new DecimalFormat(LocalSave.getNumberSystem(context)).format(items.get(VariantTagsAdapter.this.holder.getAdapterPosition()).getPrice_unit().get(holder.getAdapterPosition()).getPrice()));
                } else {
                    VariantTagsAdapter.this.holder.price.setText(StringRes.zeroPrice);
                }
                dialog.dismiss();
            }
        });
        // Cancel only closes the dialog and leaves the units and the selection untouched.
        dialog.h().findViewById(IdRes.cancelButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    /**
     * Builds one map per unit with exactly the keys `id`, `price` and `unitString`, in list order.
     * An empty list gives an empty list, and a unit without a name stores a null `unitString`.
     */
    private List<Map<String, Object>> unitsToMaps(List<PricePerUnit> units) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (PricePerUnit p : units
        ) {
            Map<String, Object> map = new HashMap<>();
            map.put("id", p.getId());
            map.put("price", p.getPrice());
            map.put("unitString", p.getUnitString());
            list.add(map);
        }
        return list;
    }

    @Override
    public int getItemCount() {
        // With the outer row detached (position -1), there is no item to show, so the count is
        // zero.
        if (holder.getAdapterPosition() != -1) {
            // Guards an empty item list before indexing by the outer row's position.
            if (items.size() > 0)
                return items.get(holder.getAdapterPosition()).getPrice_unit().size();
            return 0;
        } else
            return 0;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // Falls back to the first unit when nothing is selected yet, so the id comparison below
        // always has a selected unit to compare against.
        if (items.get(this.holder.getAdapterPosition()).getSelected_list() == null)
            items.get(this.holder.getAdapterPosition()).setSelected_list(items.get(this.holder.getAdapterPosition()).getPrice_unit().get(0));
        // Ids are compared ignoring case, and the tag's id must not be null. The matching tag
        // shows only `selectedButton`; every other tag shows only `unselectedButton`.
        if (items.get(this.holder.getAdapterPosition()).getPrice_unit().get(position).getId().equalsIgnoreCase(items.get(this.holder.getAdapterPosition()).getSelected_list().getId())) {
            holder.selectedButton.setVisibility(View.VISIBLE);
            holder.unselectedButton.setVisibility(View.GONE);
            // The label is the unit name when it is present and non-empty. Otherwise it is the
            // formatted price in angle brackets, so 12.5 with the pattern "0.00" reads "< 12.50
            // >".
            if (items.get(this.holder.getAdapterPosition()).getPrice_unit().get(position).getUnitString() != null && !items.get(this.holder.getAdapterPosition()).getPrice_unit().get(position).getUnitString().isEmpty())
                holder.selectedButton.setText(items.get(this.holder.getAdapterPosition()).getPrice_unit().get(position).getUnitString());
            else
                holder.selectedButton.setText("< " + new DecimalFormat(LocalSave.getNumberSystem(context)).format(items.get(this.holder.getAdapterPosition()).getPrice_unit().get(position).getPrice()) + " >");
        } else {
            holder.unselectedButton.setVisibility(View.VISIBLE);
            holder.selectedButton.setVisibility(View.GONE);
            if (items.get(this.holder.getAdapterPosition()).getPrice_unit().get(position).getUnitString() != null && !items.get(this.holder.getAdapterPosition()).getPrice_unit().get(position).getUnitString().isEmpty())
                holder.unselectedButton.setText(items.get(this.holder.getAdapterPosition()).getPrice_unit().get(position).getUnitString());
            else
                holder.unselectedButton.setText("< " + new DecimalFormat(LocalSave.getNumberSystem(context)).format(items.get(this.holder.getAdapterPosition()).getPrice_unit().get(position).getPrice()) + " >");
        }
        // Tapping the tag that is already selected does nothing.
        holder.selectedButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        // Show the quantity already in the cart for the selected unit
        if (context.getClass().getSimpleName().equalsIgnoreCase("HomeActivity")) {
            // Only in `HomeActivity`, and only when the item's `getF()` is false. `nestedCache` is
            // keyed first by the item's `oId`, then by the selected unit's id, and its `"q"` entry
            // is cast to `Integer`. A quantity of 3 shows "x 3" at size 20; no entry restores the
            // default subtitle at size 16.
            if (AppState.nestedCache.get(items.get(this.holder.getAdapterPosition()).getoId()) != null && !items.get(this.holder.getAdapterPosition()).getF()) {
                if (AppState.nestedCache.get(items.get(this.holder.getAdapterPosition()).getoId()).get(items.get(this.holder.getAdapterPosition()).getSelected_list().getId()) != null) {
                    this.holder.subtitle.setText("x " + ((Integer) AppState.nestedCache.get(items.get(this.holder.getAdapterPosition()).getoId()).get(items.get(this.holder.getAdapterPosition()).getSelected_list().getId()).get("q")).intValue());
                    this.holder.subtitle.setTextSize(20);
                } else {
                    this.holder.subtitle.setText(StringRes.subtitleDefault);
                    this.holder.subtitle.setTextSize(16);
                }
            } else {
                this.holder.subtitle.setText(StringRes.subtitleDefault);
                this.holder.subtitle.setTextSize(16);
            }
        }
        // Set again on every tag bind, so the last bound tag's holder is the one passed when the
        // outer button opens the add dialog.
        this.holder.button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showEditDialog(holder, false);

            }
        });
        // Tapping an unselected tag makes it the selected unit and refreshes the outer row's
        // price, stock and tag.
        holder.unselectedButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // A detached tag (position -1) is ignored, so nothing is indexed with -1.
                if (holder.getAdapterPosition() == -1) {
                    return;
                }
                items.get(VariantTagsAdapter.this.holder.getAdapterPosition()).setSelected_list(items.get(VariantTagsAdapter.this.holder.getAdapterPosition()).getPrice_unit().get(holder.getAdapterPosition()));
                if (items.get(VariantTagsAdapter.this.holder.getAdapterPosition()).getPrice_unit().get(holder.getAdapterPosition()).getPrice() > 0) {
                    VariantTagsAdapter.this.holder.price.setText(LocalSave.getcurrency(context) + new DecimalFormat(LocalSave.getNumberSystem(context)).format(items.get(VariantTagsAdapter.this.holder.getAdapterPosition()).getPrice_unit().get(holder.getAdapterPosition()).getPrice()));
                } else {
                    VariantTagsAdapter.this.holder.price.setText(context.getString(StringRes.noPrice));
                }
                // When the item's `getF()` is true, "x1" is appended to the price text just set,
                // so "$5.00" becomes "$5.00x1".
                if (items.get(VariantTagsAdapter.this.holder.getAdapterPosition()).getF()) {
                    VariantTagsAdapter.this.holder.price.setText(VariantTagsAdapter.this.holder.price.getText() + "x1");

                }
                // Stock text is shown only when the unit's `getU()` is true; otherwise it is
                // hidden.
                if (items.get(VariantTagsAdapter.this.holder.getAdapterPosition()).getPrice_unit().get(holder.getAdapterPosition()).getU()) {
                    VariantTagsAdapter.this.holder.stockText.setVisibility(View.VISIBLE);
                    if (items.get(VariantTagsAdapter.this.holder.getAdapterPosition()).getF()) {
                        // The unit's own `getF()` value is the default, and the item's fractions
                        // entry for this unit id overrides it. The entry is parsed through its
                        // string form, shown with `Constant`'s fraction pattern, and uses US
                        // symbols so the decimal separator is always a point.
                        double q = items.get(VariantTagsAdapter.this.holder.getAdapterPosition()).getPrice_unit().get(holder.getAdapterPosition()).getF();
                        if (items.get(VariantTagsAdapter.this.holder.getAdapterPosition()).getFractions().get(items.get(VariantTagsAdapter.this.holder.getAdapterPosition()).getPrice_unit().get(holder.getAdapterPosition()).getId()) != null) {
                            q = Double.parseDouble(items.get(VariantTagsAdapter.this.holder.getAdapterPosition()).getFractions().get(items.get(VariantTagsAdapter.this.holder.getAdapterPosition()).getPrice_unit().get(holder.getAdapterPosition()).getId()) + "");
                        }
                        // Zero or negative stock is shown as out of stock in the out-of-stock
                        // colour.
                        if (q <= 0) {
                            VariantTagsAdapter.this.holder.stockText.setTextColor(Constant.getColor(context, ColorRes.outOfStockColor));
                            VariantTagsAdapter.this.holder.stockText.setText(context.getString(StringRes.outOfStock));
                        } else {
                            VariantTagsAdapter.this.holder.stockText.setText(new DecimalFormat(Constant.getFractionSystem(), new DecimalFormatSymbols(Locale.US)).format(q) + " " + context.getString(StringRes.inStock));
                            VariantTagsAdapter.this.holder.stockText.setTextColor(Constant.getColor(context, ColorRes.inStockColor));
                        }
                    } else {
                        // Whole-unit stock defaults to the unit's `getS()`, and the item's stocks
                        // entry for this unit id overrides it. A map value whose text is not a
                        // whole number makes `parseInt` throw.
                        int q = items.get(VariantTagsAdapter.this.holder.getAdapterPosition()).getPrice_unit().get(holder.getAdapterPosition()).getS();
                        if (items.get(VariantTagsAdapter.this.holder.getAdapterPosition()).getStocks().get(items.get(VariantTagsAdapter.this.holder.getAdapterPosition()).getPrice_unit().get(holder.getAdapterPosition()).getId()) != null) {
                            q = Integer.parseInt(items.get(VariantTagsAdapter.this.holder.getAdapterPosition()).getStocks().get(items.get(VariantTagsAdapter.this.holder.getAdapterPosition()).getPrice_unit().get(holder.getAdapterPosition()).getId()) + "");
                        }
                        if (q <= 0) {
                            VariantTagsAdapter.this.holder.stockText.setTextColor(Constant.getColor(context, ColorRes.outOfStockColor));
                            VariantTagsAdapter.this.holder.stockText.setText(context.getString(StringRes.outOfStock));
                        } else {
                            VariantTagsAdapter.this.holder.stockText.setText(q + " " + context.getString(StringRes.inStock));
                            VariantTagsAdapter.this.holder.stockText.setTextColor(Constant.getColor(context, ColorRes.inStockColor));
                        }
                    }
                } else {
                    VariantTagsAdapter.this.holder.stockText.setVisibility(View.GONE);
                }
                // Records the chosen tag's position on the outer price view.
                VariantTagsAdapter.this.holder.price.setTag(holder.getAdapterPosition());
                // The selection is set again just before the rebind, which moves the highlight to
                // this tag.
                items.get(VariantTagsAdapter.this.holder.getAdapterPosition()).setSelected_list(items.get(VariantTagsAdapter.this.holder.getAdapterPosition()).getPrice_unit().get(holder.getAdapterPosition()));
                notifyDataSetChanged();


            }
        });

    }

    /**
     * Each tag has two buttons, and `onBindViewHolder` makes exactly one of them visible depending
     * on whether the tag's unit is the selected one.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        AppCompatButton selectedButton;
        AppCompatButton unselectedButton;


        public ViewHolder(View v) {
            super(v);
            selectedButton = v.findViewById(IdRes.selectedTag);
            unselectedButton = v.findViewById(IdRes.unselectedTag);

        }
    }
}
