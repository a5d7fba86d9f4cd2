/*
 * Shows one row for each price unit of a single item in a RecyclerView, and turns what is typed or
 * tapped in each row into entries in a nested cart map. onCreateViewHolder inflates a row whose
 * holder shows either the weight field or the quantity field, chosen by items.getF().
 * onBindViewHolder fills the price, unit label and stock text, restores any stored cart value into
 * the field, and attaches text watchers and plus/minus listeners. The buttons only rewrite field
 * text; the text watchers then call updateCart, which adds, updates or removes the entry keyed by
 * item oId and unit id. After each change updateCart tells the hosting activity, which is one of
 * the two hosts that getCartMap gives the shared map.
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

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.recyclerview.widget.RecyclerView;

import com.eldevio.pos.common.helper.Constant;
import com.eldevio.pos.common.helper.LocalSave;
import com.eldevio.pos.common.model.Items;
import com.eldevio.pos.common.model.PricePerUnit;
import com.eldevio.pos.app.AppState;
import com.eldevio.pos.salescounter.ColorIds;
import com.eldevio.pos.salescounter.DrawableIds;
import com.eldevio.pos.salescounter.LayoutIds;
import com.eldevio.pos.salescounter.R;
import com.eldevio.pos.salescounter.SalesCounterStrings;
import com.eldevio.pos.salescounter.activity.BarCodeBaseActivity;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class PriceUnitAdapter extends RecyclerView.Adapter<PriceUnitAdapter.PriceUnitViewHolder> {
    /**
     * One item per adapter; its getPrice_unit() list gives the rows, and its getF() flag picks
     * weight or quantity mode for every row alike.
     */
    private final Items items;

    /**
     * Used for resources, system services and toasts, and also to pick the cart map and the host
     * to notify, so it should be the hosting activity itself.
     */
    private Context context;

    public PriceUnitAdapter(final Context context, Items items){
        this.context = context;
        this.items = items;
    }

    // Shared cart (item id -> unit id -> entry) for the hosting activities; other hosts get a throwaway map
    private Map<String, Map<String, Map<String, Object>>> getCartMap(){
        // The home host is matched by simple class name, ignoring case, so a subclass of it with
        // another name gets the throwaway map. The barcode host is matched by type.
        if(context.getClass().getSimpleName().equalsIgnoreCase("HomeBaseActivity")){
            // Both hosts share the same static map, so a cart change made here is visible to the
            // other host.
            return AppState.nestedCache;
        }else if(context instanceof BarCodeBaseActivity){
            return AppState.nestedCache;
        }
        return new HashMap();
    }
    /**
     * Holds one row's views. The mode toggle runs in the constructor and depends only on the
     * adapter's single item, so it is never revisited on rebind.
     */
    public class PriceUnitViewHolder extends RecyclerView.ViewHolder {
        TextView priceText, unitText;
        ImageView minusButton, plusButton;
        AppCompatEditText quantityEditText,weightEditText;
        LinearLayout quantityLayout;
        RelativeLayout rowLayout,weightLayout;
        TextView stockText;

        public PriceUnitViewHolder(View itemView) {
            super(itemView);

            priceText = itemView.findViewById(R.id.price_text);
            unitText = itemView.findViewById(R.id.unit_text);
            stockText = itemView.findViewById(R.id.stock_text);

            minusButton = itemView.findViewById(R.id.qty_minus_button);
            plusButton = itemView.findViewById(R.id.qty_plus_button);

            quantityEditText = itemView.findViewById(R.id.quantityEditText);
            weightEditText = itemView.findViewById(R.id.weightEditText);

            ImageView add_to_cart_btn = itemView.findViewById(R.id.add_to_cart_btn);

            quantityLayout = itemView.findViewById(R.id.quantity_layout);
            rowLayout = itemView.findViewById(R.id.row_layout);
            weightLayout = itemView.findViewById(R.id.weight_layout);

            // When getF() is true the weight box replaces the plus/minus quantity box;
            // onBindViewHolder checks the same flag to decide which field gets a text watcher.
            if(items.getF()){
                weightLayout.setVisibility(View.VISIBLE);
                quantityLayout.setVisibility(View.GONE);
            }else{
                weightLayout.setVisibility(View.GONE);
                quantityLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Gives a 50 ms pulse on each plus or minus tap; the holder argument is not read.
     */
    private void vibrate(PriceUnitViewHolder holder) {
        Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        vibrator.vibrate(50);
    }

    /**
     * Writes one unit's value into the cart keyed by item oId then unit id. For example, oId "A",
     * unit "u1" and quantity 2 give {"A": {"u1": {"q": 2, "f": 0.0, ...}}}. A later call with
     * quantity 0 removes "u1", and since "A" is then empty, "A" is removed too.
     */
    public  void updateCart(Items item,PricePerUnit unit, int quantity,double weigt){
        // A zero in the field that matters for this item's mode means removal; the other argument
        // is ignored, because weight watchers always pass quantity 0 and quantity watchers pass
        // weight 0.
        if((!item.getF() && quantity == 0) || (item.getF() && weigt == 0)){
            if(getCartMap().containsKey(item.getoId())){
                if(getCartMap().get(item.getoId()).containsKey(unit.getId())) {
                    getCartMap().get(item.getoId()).remove(unit.getId());
                }

                // Dropping an empty item map keeps the invariant that every item key present has
                // at least one unit entry.
                if(getCartMap().get(item.getoId()).size() == 0){
                    getCartMap().remove(item.getoId());
                }
            }
        }else{
            // A brand-new entry copies the item and unit fields as they are now; later updates on
            // the same unit only rewrite "q" and "f", so price, name and the rest stay as first
            // stored.
            if(getCartMap().isEmpty()){
                Map<String, Map<String, Object>> unitMap = new HashMap<>();
                Map<String, Object> cart = new HashMap<>();

                cart.put("price", unit.getPrice());
                cart.put("unit", unit.getUnitString());

                if(item.getF()){
                    // In this mode "q" is fixed at 1 and the typed weight goes in "f"; in the
                    // other mode "f" is 0d. So "f" always holds a double and "q" always an int,
                    // which the casts in onBindViewHolder rely on.
                    cart.put("f", weigt);
                    cart.put("ft", unit.getF());
                    cart.put("q", 1);
                }else{
                    cart.put("q", quantity);
                    cart.put("s", unit.getS());
                    cart.put("f", 0d);
                }

                cart.put("name", item.getName());
                cart.put("img", item.getImg());
                cart.put("shape", item.getShape());
                cart.put("colour", item.getColour());
                cart.put("u", unit.getU());
                cart.put("c", unit.getCost());
                cart.put("id", unit.getId());
                cart.put("i", unit.getI());
                // "t" and "cid" are written only when the unit value is positive or the category
                // id is non-null, so readers must handle their absence.
                if(unit.getT()>0){
                    cart.put("t", unit.getT());
                }
                cart.put("ff", item.getF());
                cart.put("oid", item.getoId());
                cart.put("modifier", unit.getModifiers());
                if(item.getCatId()!=null){
                    cart.put("cid", item.getCatId());
                }

                cart.put("ingredient", unit.getIngredientHaspMap());
                cart.put("trackingredient", unit.getTrackIngredient());


                unitMap.put(unit.getId(), cart);
                getCartMap().put(item.getoId(), unitMap);
            }else{
                // Second way an entry is made: the cart already has other items but none for this
                // oId, so a fresh unit map is made for it.
                if(getCartMap().get(item.getoId()) == null){
                    Map<String, Map<String, Object>> unitMap = new HashMap<>();
                    Map<String, Object> cart = new HashMap<>();

                    cart.put("price", unit.getPrice());
                    cart.put("unit", unit.getUnitString());

                    if(item.getF()){
                        cart.put("f", weigt);
                        cart.put("ft", unit.getF());
                        cart.put("q", 1);
                    }else{
                        cart.put("q", quantity);
                        cart.put("s", unit.getS());
                        cart.put("f", 0d);
                    }

                    cart.put("name", item.getName());
                    cart.put("img", item.getImg());
                    cart.put("shape", item.getShape());
                    cart.put("colour", item.getColour());
                    cart.put("u", unit.getU());
                    cart.put("c", unit.getCost());
                    cart.put("id", unit.getId());
                    cart.put("i", unit.getI());
                    if(unit.getT()>0){
                        cart.put("t", unit.getT());
                    }

                    cart.put("ff", item.getF());
                    cart.put("oid", item.getoId());
                    cart.put("modifier", unit.getModifiers());
                    if(item.getCatId()!=null){
                        cart.put("cid", item.getCatId());
                    }
                    cart.put("ingredient", unit.getIngredientHaspMap());
                    cart.put("trackingredient", unit.getTrackIngredient());

                    unitMap.put(unit.getId(), cart);
                    getCartMap().put(item.getoId(), unitMap);
                }else{
                    // The unit is already in the cart, so only the amount fields change; the put
                    // back into the same unit map leaves the existing entry in place.
                    if(getCartMap().get(item.getoId()).get(unit.getId()) != null){
                        Map<String, Object> cart = getCartMap().get(item.getoId()).get(unit.getId());

                        if(item.getF()){
                            cart.put("f", weigt);
                            cart.put("q", 1);
                        }else{
                            cart.put("q", quantity);
                            cart.put("f", 0d);
                        }

                        Map<String, Map<String, Object>> unitMap = new HashMap<>();
                        getCartMap().get(item.getoId()).put(unit.getId(), cart);
                    }else{
                        // Third way an entry is made: the item already has other units in the
                        // cart, so this unit's entry is added beside them without touching theirs.
                        Map<String, Object> cart = new HashMap<>();

                        cart.put("price", unit.getPrice());
                        cart.put("unit", unit.getUnitString());

                        if(item.getF()){
                            cart.put("f", weigt);
                            cart.put("ft", unit.getF());
                            cart.put("q", 1);
                        }else{
                            cart.put("q", quantity);
                            cart.put("s", unit.getS());
                            cart.put("f", 0d);
                        }
                        cart.put("name", item.getName());
                        cart.put("img", item.getImg());
                        cart.put("shape", item.getShape());
                        cart.put("colour", item.getColour());
                        cart.put("u", unit.getU());
                        cart.put("c", unit.getCost());
                        cart.put("id", unit.getId());
                        cart.put("i", unit.getI());
                        if(unit.getT()>0){
                            cart.put("t", unit.getT());
                        }
                        cart.put("ff", item.getF());
                        cart.put("oid", item.getoId());
                        cart.put("modifier", unit.getModifiers());
                        if(item.getCatId()!=null){
                            cart.put("cid", item.getCatId());
                        }

                        cart.put("ingredient", unit.getIngredientHaspMap());
                        cart.put("trackingredient", unit.getTrackIngredient());

                        getCartMap().get(item.getoId()).put(unit.getId(), cart);
                    }
                }
            }
        }

        // The notification follows the same match as getCartMap, so any other host is
        // not told about the change.
        if(context.getClass().getSimpleName().equalsIgnoreCase("HomeBaseActivity")) {
            // Called after every add, update or removal, including a removal of something that was
            // not present.
            AppState.storeFrontListener.onCartUpdated();
        }else if(context instanceof BarCodeBaseActivity){
            ((BarCodeBaseActivity)context).refreshCart();
        }
    }

    @Override
    public void onBindViewHolder(@NonNull final PriceUnitViewHolder holder, final int position) {
        // position indexes the same list getItemCount sizes, so each row shows one PricePerUnit.
        final PricePerUnit priceUnit = items.getPrice_unit().get(position);

        if(items.getF()){
            // The number pattern comes from the saved number system setting and the currency
            // prefix from saved settings; in the getF() mode the text gets " for 1" appended.
            holder.priceText.setText(LocalSave.getcurrency(context) + new DecimalFormat(LocalSave.getNumberSystem(context)).format(priceUnit.getPrice())+ " for 1");
        }else {
            holder.priceText.setText(LocalSave.getcurrency(context) + new DecimalFormat(LocalSave.getNumberSystem(context)).format(priceUnit.getPrice()));
        }

        if(priceUnit.getUnitString() != null && !priceUnit.getUnitString().isEmpty()){
            holder.unitText.setText(priceUnit.getUnitString().toUpperCase());
        }else{
            // With a null or empty unit string the label falls back to the raw price, e.g. 12.5
            // shows as "12.5".
            holder.unitText.setText(priceUnit.getPrice()+"");
        }

        // Stock text appears only when the unit's getU() is true; otherwise it is blanked so a
        // reused row does not keep old text.
        if(priceUnit.getU()){
            if(items.getF()){
                if(priceUnit.getF() <= 0){
                    // A zero or negative value is shown with three decimals in US format, e.g.
                    // -0.5 gives "No Stock ( -0.500 )"; a positive one is shown as the raw double,
                    // e.g. "2.5 Left".
                    holder.stockText.setText("No Stock ( "+new DecimalFormat("0.000", new DecimalFormatSymbols(Locale.US)).format(priceUnit.getF())+" )");
                }else{
                    holder.stockText.setText(priceUnit.getF()+" Left");
                }
            }else{
                if(priceUnit.getS() <= 0){
                    holder.stockText.setText("No Stock ( "+priceUnit.getS()+" )");
                }else{
                    holder.stockText.setText(priceUnit.getS()+" Left");
                }
            }
        }else{
            holder.stockText.setText("");
        }

        // Colours and backgrounds are set on every bind, so a reused row always ends up with these
        // values whatever it showed before.
        holder.rowLayout.setBackgroundColor(Color.TRANSPARENT);
        holder.unitText.setTextColor(Constant.getColor(context, ColorIds.unit_text));
        holder.priceText.setTextColor(Constant.getColor(context, ColorIds.primary_text));
        holder.minusButton.setColorFilter(Constant.getColor(context, ColorIds.primary_text));
        holder.plusButton.setColorFilter(Constant.getColor(context, ColorIds.primary_text));
        holder.stockText.setTextColor(Constant.getColor(context, ColorIds.stock_text));
        holder.quantityEditText.setBackgroundResource(DrawableIds.edit_text_background);
        holder.quantityEditText.setTextColor(Constant.getColor(context, ColorIds.primary_text));
        holder.quantityEditText.setHintTextColor(Constant.getColor(context, ColorIds.hint_text));
        holder.weightLayout.setBackgroundResource(DrawableIds.edit_text_background);
        holder.weightEditText.setTextColor(Constant.getColor(context, ColorIds.primary_text));
        holder.weightEditText.setHintTextColor(Constant.getColor(context, ColorIds.hint_text));

        // Only the first row pulls focus into its weight field on bind; the listener posts to the
        // view's queue so the keyboard request and cursor move run after the current pass, not
        // during it.
        if(position == 0){
            holder.weightEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    holder.weightEditText.post(new Runnable() {

                        @Override
                        public void run() {
                            if(context!=null){
                                InputMethodManager imm = (InputMethodManager)context.getSystemService(Context.INPUT_METHOD_SERVICE);
                                imm.showSoftInput(holder.weightEditText, InputMethodManager.SHOW_IMPLICIT);
                                if(holder.weightEditText.getText()!=null){
                                    holder.weightEditText.setSelection(holder.weightEditText.getText().length());
                                }

                            }

                        }
                    });
                }
            });
            holder.weightEditText.requestFocus();
        }

        holder.stockText.setVisibility(View.VISIBLE);

        // Reused rows may carry text from another unit, so when this item has any cart entry both
        // fields are cleared before this unit's stored value, if one exists, is written back.
        if(getCartMap().get(items.getoId()) != null){
            holder.weightEditText.setText("");
            holder.quantityEditText.setText("");
            if(getCartMap().get(items.getoId()).get(items.getPrice_unit().get(position).getId()) != null){
                // The stored "ff" flag, not the current item flag, picks the field; a value of
                // zero or less leaves the field empty rather than showing 0.
                if((boolean)getCartMap().get(items.getoId()).get(items.getPrice_unit().get(position).getId()).get("ff") == true){
                    if((double)getCartMap().get(items.getoId()).get(items.getPrice_unit().get(position).getId()).get("f") > 0) {
                        holder.weightEditText.setText(getCartMap().get(items.getoId()).get(items.getPrice_unit().get(position).getId()).get("f") + "");
                    }else{
                        holder.weightEditText.setText("");
                    }
                }else{
                    if((int)getCartMap().get(items.getoId()).get(items.getPrice_unit().get(position).getId()).get("q") > 0) {
                        holder.quantityEditText.setText(getCartMap().get(items.getoId()).get(items.getPrice_unit().get(position).getId()).get("q") + "");
                    }else{
                        holder.quantityEditText.setText("");
                    }
                }
            }
        }

        // Only the field matching the item's mode gets a watcher, and only that field's edits
        // reach updateCart.
        if(!items.getF()){
            holder.quantityEditText.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    if(s.length() > 0) {
                        // getAdapterPosition is read at edit time instead of the bound position,
                        // so the edit goes to the unit the row shows now. An empty field skips the
                        // call and leaves the cart as it was.
                        updateCart(items, items.getPrice_unit().get(holder.getAdapterPosition()), Integer.parseInt(s.toString()),0);
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Moves the cursor to the end after each change, so further typing appends.
                    holder.quantityEditText.setSelection(holder.quantityEditText.getText().length());
                }
            });
        }else {
            holder.weightEditText.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    if(s.length() > 0) {
                        // The watcher is detached while it rewrites the text; otherwise each
                        // setText below would call onTextChanged again and reformat its own
                        // output.
                        holder.weightEditText.removeTextChangedListener(this);
                        try {
                            // Digits are read as thousandths, so the weight always shows three decimals
                            double typedDigits = Double.parseDouble(s.toString().replace(".", ""));
                            DecimalFormat decimalFormat = new DecimalFormat("0.000", new DecimalFormatSymbols(Locale.US));
                            // Tracing this: "1.234" with a typed "5" becomes "12345", then 12.345,
                            // then "12.345"; deleting the last digit of "1.23" gives "123", then
                            // "0.123".
                            String formatted = decimalFormat.format(typedDigits / 1000);

                            // The stock cap applies only when both getU() and getC() are true for
                            // the unit; otherwise any parsed weight is accepted.
                            if (items.getPrice_unit().get(holder.getAdapterPosition()).getU() && items.getPrice_unit().get(holder.getAdapterPosition()).getC()) {
                                try {
                                    double stockCount = items.getPrice_unit().get(holder.getAdapterPosition()).getF();
                                    double textCount = Double.parseDouble(formatted + "");
                                    // For example, a stock of 5.0 and a typed 12.345 puts "5.0" in
                                    // the field, shows the insufficient stock toast, and stores
                                    // 5.0 in the cart instead.
                                    if (stockCount < textCount) {
                                        holder.weightEditText.setText(items.getPrice_unit().get(holder.getAdapterPosition()).getF() + "");
                                        Toast.makeText(context, SalesCounterStrings.insufficient_stock, Toast.LENGTH_LONG).show();
                                        updateCart(items, items.getPrice_unit().get(holder.getAdapterPosition()), 0, Double.parseDouble(items.getPrice_unit().get(holder.getAdapterPosition()).getF() + ""));
                                    } else {
                                        holder.weightEditText.setText(formatted);
                                        updateCart(items, items.getPrice_unit().get(holder.getAdapterPosition()), 0, Double.parseDouble(formatted));
                                    }
                                } catch (Exception ex) {
                                    System.out.println("kk " + ex);
                                }
                            } else {
                                holder.weightEditText.setText(formatted);
                                updateCart(items, items.getPrice_unit().get(holder.getAdapterPosition()), 0, Double.parseDouble(formatted));
                            }
                        } catch (Exception ex) {
                            Toast.makeText(context, SalesCounterStrings.invalid_weight, Toast.LENGTH_LONG).show();
                        }
                        // Re-attached after every path, including both catches, so the field keeps
                        // reacting to later edits.
                        holder.weightEditText.addTextChangedListener(this);
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Every rewrite replaces the whole text, so the cursor is moved back to the
                    // end to keep typing at the right place.
                    holder.weightEditText.setSelection(holder.weightEditText.getText().length());
                }
            });
        }


        // The buttons only change the text; the field's watcher then does the parsing, the stock
        // check and the updateCart call. An empty field becomes "1" or "1.0", and text that does
        // not parse is left as it is because the exception is swallowed.
        holder.plusButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try{
                    vibrate(holder);
                    if (items.getF()){
                        if(holder.weightEditText.getText().length() == 0){
                            holder.weightEditText.setText("1.0");
                        }else{
                            holder.weightEditText.setText((Double.parseDouble(holder.weightEditText.getText().toString()) + 1d)+"");
                        }
                    }else{
                        if(holder.quantityEditText.getText().length() == 0){
                            holder.quantityEditText.setText("1");
                        }else{
                            holder.quantityEditText.setText((Integer.parseInt(holder.quantityEditText.getText().toString()) + 1)+"");
                        }
                    }
                }catch (Exception e){

                }
            }
        });

        // An empty field becomes "0"; otherwise the value drops by one. Reaching zero makes the
        // watcher call updateCart with zero, which removes the unit's cart entry.
        holder.minusButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try{
                    vibrate(holder);
                    if (items.getF()){
                        if(holder.weightEditText.getText().length() <= 0){
                            holder.weightEditText.setText("0");
                        }else{
                            holder.weightEditText.setText((Double.parseDouble(holder.weightEditText.getText().toString()) - 1d)+"");
                        }
                    }else{
                        if(holder.quantityEditText.getText().length() <= 0){
                            holder.quantityEditText.setText("0");
                        }else{
                            holder.quantityEditText.setText((Integer.parseInt(holder.quantityEditText.getText().toString()) - 1)+"");
                        }
                    }
                }catch (Exception e){

                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // One row for each price unit of the single item.
        return items.getPrice_unit().size();
    }

    @NonNull
    @Override
    public PriceUnitViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself; passing parent still
        // lets the layout params from the row XML apply.
        View v = LayoutInflater.from(parent.getContext()).inflate(LayoutIds.item_price_unit, parent, false);

        return new PriceUnitViewHolder(v);
    }
}
