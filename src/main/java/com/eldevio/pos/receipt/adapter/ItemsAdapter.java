/*
 * Lists the receipt screen's items in a RecyclerView and edits the cart held by a
 * ReceiptItemsFragment, changing its receiptItems map in place. items holds the rows shown.
 * allItems and itemNames are index-parallel lists that filter searches to rebuild items, and
 * filter appends an instant item when the text matches no name. A tap opens either the unit
 * details dialog or, for instant rows, the price dialog, which writes to the cart through
 * updateCart. A long press decrements the count or reopens details. setCart must run before any
 * row is bound or any cart method is called, since all of them dereference cart.
 */
package com.eldevio.pos.receipt.adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.firebase.firestore.SetOptions;
import com.eldevio.pos.common.helper.Analytics;
import com.eldevio.pos.common.helper.Constant;
import com.eldevio.pos.common.helper.LocalSave;
import com.eldevio.pos.common.helper.Reff;
import com.eldevio.pos.common.model.Items;
import com.eldevio.pos.common.model.PricePerUnit;
import com.eldevio.pos.receipt.R;
import com.eldevio.pos.receipt.changes.ReceiptItemsFragment;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.afollestad.materialdialogs.MaterialDialog;

public class ItemsAdapter extends RecyclerView.Adapter<ItemsAdapter.ItemViewHolder> {
    /**
     * Rows currently shown. filter clears and refills this list, so positions change after every
     * search and after clearItems.
     */
    public List<Items> items = new ArrayList<Items>();
    /**
     * Names in the same order as allItems. filter maps a matching name back to its item with
     * indexOf, so the two lists must be appended together, as addItem and the unsaved branch of
     * the price dialog do.
     */
    public List<String> itemNames = new ArrayList<String>();
    /**
     * Master list that filter copies from. The constructor fills only items, so entries reach
     * allItems through addItem or through an instant item priced without saving.
     */
    public List<Items> allItems = new ArrayList<Items>();
    final Context context;
    /**
     * Set through setCart. onBindViewHolder, updateCart, updateCartUnit and decrementCart
     * dereference it with no null check, so it must be set before any of them runs.
     */
    private ReceiptItemsFragment cart;

    /**
     * Copies the given list into items only. Later searches do not see these entries unless they
     * are also passed to addItem.
     */
    public ItemsAdapter(List<Items> list, Context context){
        this.items.addAll(list);
        this.context=context;
    }



    /**
     * Stores a priced instant item. It calls removeInstant, then merges item.child into the
     * selected business's item collection under a document named by the item's oId, then logs it
     * as a new item. The Firestore write is started but not awaited, so a failure is not reported
     * here.
     */
    private void saveItem(Items item){
        item.removeInstant();
       Reff.getBusinessItems(LocalSave.getSelectedBusinessId(context)).document(item.getoId()).set(item.child, SetOptions.merge());
        Analytics.logNewItem(item.getoId(),context);
    }

    /**
     * Price entry dialog for an instant row. It reads the row through holder.getAdapterPosition(),
     * so the holder must still be bound both when the dialog opens and when Save is pressed.
     * cancelable(false) leaves close and save as the only exits.
     */
    final void showUnitEditDialog(final ItemViewHolder holder){
        MaterialDialog.Builder alertDialogBuilder = new MaterialDialog.Builder(this.context);
        alertDialogBuilder.customView(R.layout.dialog_instant_price, false);
        alertDialogBuilder.typeface("Lato-Bold.ttf", "Lato-Regular.ttf");
        alertDialogBuilder.cancelable(false);
        final MaterialDialog dialog = alertDialogBuilder.show();

        EditText currencyInput=dialog.getCustomView().findViewById(R.id.currency_input);
        // Prefills the currency field from the stored currency setting.
        currencyInput.setText(LocalSave.getcurrency(context));
        TextView nameText=dialog.getCustomView().findViewById(R.id.item_name);
        nameText.setText(items.get(holder.getAdapterPosition()).getName());
        dialog.getCustomView().findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
              dialog.dismiss();
            }
        });

        dialog.getCustomView().findViewById(R.id.save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Save needs a non-empty price. Empty text, or text that Double.parseDouble
                // rejects, shows the enter_price toast and leaves the dialog open for another try.
                if(((EditText)dialog.getCustomView().findViewById(R.id.price_input)).getText().length()>0){
                    List<PricePerUnit> units=new ArrayList<PricePerUnit>();
                    PricePerUnit pricePerUnit=new PricePerUnit();
                    try {
                        // A value such as 2,5 fails to parse and returns early, so nothing in the
                        // cart changes.
                        pricePerUnit.setPrice( Double.parseDouble( ((EditText)dialog.getCustomView().findViewById(R.id.price_input)).getText().toString().trim()));
                    } catch (NumberFormatException e) {
                        Toast.makeText(context, R.string.enter_price,Toast.LENGTH_LONG).show();
                        return;
                    }
                    pricePerUnit.setId(Reff.getBusinessItems(LocalSave.getSelectedBusinessId(context)).document().getId());
                    // When the unit field is empty, the trimmed price text becomes the label. For
                    // example, price 2.50 with no unit gives the unit string 2.50.
                    if(((EditText)dialog.getCustomView().findViewById(R.id.unit_input)).getText().length()>0){
                        pricePerUnit.setUnitString(((EditText)dialog.getCustomView().findViewById(R.id.unit_input)).getText().toString());
                    }else {
                        pricePerUnit.setUnitString(((EditText)dialog.getCustomView().findViewById(R.id.price_input)).getText().toString().trim());
                    }
                    // The instant item gets exactly one unit, replacing any earlier list. That
                    // unit is made the selection so updateCart can key the cart entry by its id.
                    units.add(pricePerUnit);
                    items.get(holder.getAdapterPosition()).setPrice_unit(units);
                    items.get(holder.getAdapterPosition()).setSelected_list(items.get(holder.getAdapterPosition()).getPrice_unit().get(0));
                    // A null holder skips updateCart's own row refresh; notifyDataSetChanged below
                    // redraws everything instead. q of 0 means add one: a new cart entry starts at
                    // 1, and an existing entry for this unit goes up by one.
                    updateCart(items.get(holder.getAdapterPosition()),null,0);
                    // If save_item is checked, the item is stored. Otherwise it is appended to
                    // allItems and itemNames together, so later filter calls still find it while
                    // this adapter lives.
                    if(((CheckBox)dialog.getCustomView().findViewById(R.id.save_item)).isChecked()){
                        saveItem(items.get(holder.getAdapterPosition()));
                    }
                    else {
                        allItems.add(items.get(holder.getAdapterPosition()));
                        itemNames.add(items.get(holder.getAdapterPosition()).getName());
                    }
                    ItemsAdapter.this.notifyDataSetChanged();
                    dialog.dismiss();
                }else {
                    Toast.makeText(context, R.string.enter_price,Toast.LENGTH_LONG).show();
                }

            }
        });
    }

    /**
     * Upper-cases the first character of each word, splitting on single spaces, and adds one space
     * after each word. split drops trailing empty words, so spaces at the end of the input are
     * lost, while leading and doubled spaces survive as empty words. For example, red  apple gives
     * Red  Apple followed by one space, which filter trims.
     */
    private String toTitleCase(String str) {

        String[] words = str.split("\\ ");
        StringBuilder ret = new StringBuilder(str.length());
        for (int i = 0; i < words.length; i++) {
            if (words[i].isEmpty()) {
                // leading or repeated spaces give empty words
                ret.append(" ");
                continue;
            }
            ret.append(Character.toUpperCase(words[i].charAt(0)));
            ret.append(words[i].substring(1));
            ret.append(" ");
        }
        return ret.toString();
    }

    /**
     * Anything Double.parseDouble accepts counts as numeric, such as 12, 1.5 or 1e3, and
     * surrounding whitespace is allowed. filter relies on this so that typed numbers are not
     * offered as instant item names.
     */
    public static boolean isNumeric(String s) {
        try {
            Double.parseDouble(s);
        }
        catch (NumberFormatException e) {
            return false;
        }
        return true;
    }
    /**
     * Shows the unit list for the bound row. A UnitPriceAdapter receives the shared items list,
     * this dialog, the holder and this adapter, and gets the cart through setSelections. The
     * holder must be bound when this runs, since the title is read at its adapter position.
     */
    final void showItemDetails(final ItemViewHolder holder){
            MaterialDialog.Builder alertDialogBuilder = new MaterialDialog.Builder(this.context);
            alertDialogBuilder.customView(R.layout.dialog_item_units, false);
            alertDialogBuilder.typeface("Lato-Bold.ttf", "Lato-Regular.ttf");
            alertDialogBuilder.cancelable(false);

            // Registered before show, so it fires on every dismissal, whether from close, done or
            // any other dismiss call. It redraws this row so the quantity badge reflects cart
            // edits made in the dialog.
            alertDialogBuilder.dismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    if(holder!=null){
                    ItemsAdapter.this.notifyItemChanged(holder.getAdapterPosition());
                    }
                }
            });
            final MaterialDialog dialog = alertDialogBuilder.show();

            TextView titleView=dialog.getCustomView().findViewById(R.id.details_title);
            titleView.setText(items.get(holder.getAdapterPosition()).getName());
            dialog.getCustomView().findViewById(R.id.details_close).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                }
            });
            dialog.getCustomView().findViewById(R.id.details_done).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                }
            });
            UnitPriceAdapter adapter=new UnitPriceAdapter(context,items,dialog,holder,ItemsAdapter.this);
            adapter.setSelections(cart);
            RecyclerView unitsList=dialog.getCustomView().findViewById(R.id.units_list);
            unitsList.setLayoutManager(new LinearLayoutManager(context));
            unitsList.setItemAnimator(new DefaultItemAnimator());
            // Keeps up to 20 off-screen unit rows in the view cache instead of rebinding them.
            unitsList.setItemViewCacheSize(20);
            unitsList.setDrawingCacheEnabled(true);
            unitsList.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
            unitsList.setAdapter(adapter);
    }
    /**
     * Appends to all three lists at once so allItems and itemNames stay index-parallel. It
     * announces only the insert at the end of items, so during an active search the new item shows
     * even if it does not match the text.
     */
    public void addItem(Items item) {
        items.add(item);
        allItems.add(item);
        itemNames.add(item.getName());
        notifyItemInserted(items.size() - 1);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    // cart entries are keyed by item id, then by unit id
    public void updateCart(Items item,final ItemViewHolder holder,int q){
        // Handles three cases: the item and this unit both have an entry, the item has entries
        // only for other units, or the item has no entry yet. Each new entry copies the item's
        // name, image, shape and colour, plus the selected unit's price, label, stock, cost,
        // modifiers and ingredient data.
        if(!cart.receiptItems.isEmpty()&&cart.receiptItems.get(item.getoId())!=null){
            if(cart.receiptItems.get(item.getoId()).get(item.getSelected_list().getId())!=null){

                    Map<String, Object> singleItem= cart.receiptItems.get(item.getoId()).get(item.getSelected_list().getId());
                    // q of 0 means one more; any other q replaces the count. An entry at 2 becomes
                    // 3 with q 0 and becomes 5 with q 5. The stored q must be an Integer for the
                    // int cast to succeed.
                    if(q==0){
                        singleItem.put("q", (int) singleItem.get("q")+1);
                    }else {
                        singleItem.put("q", q);
                    }
                    HashMap<String, Object> singleItemSubMap = new HashMap<String, Object>();
                    cart.receiptItems.get(item.getoId()).put(item.getSelected_list().getId(), singleItem);

            }else {
                    // First unit for an item that is already in the cart. New entries start at q 1
                    // whatever q was passed. t, cid and instant are stored only when present, so
                    // readers must allow those keys to be absent.
                    Map<String, Object> singleItem = new HashMap<>();
                    singleItem.put("price",item.getSelected_list().getPrice());
                    singleItem .put("unit",item.getSelected_list().getUnitString());
                    singleItem.put("q", 1);
                    singleItem.put("name",item.getName());
                    singleItem.put("img",item.getImg());
                    singleItem.put("shape",item.getShape());
                    singleItem.put("colour",item.getColour());
                    singleItem.put("u",item.getSelected_list().getU());
                    singleItem.put("s",item.getSelected_list().getS());
                    singleItem.put("c",item.getSelected_list().getCost());
                    singleItem.put("id", item.getSelected_list().getId());
                    singleItem.put("i", item.getSelected_list().getI());
                    if (item.getSelected_list().getT() > 0) {
                        singleItem.put("t", item.getSelected_list().getT());
                    }
                    // ff copies the item's F flag. onBindViewHolder reads it to choose between
                    // showing the f amount and the q count.
                    singleItem.put("ff", item.getF());
                    singleItem.put("oid",item.getoId());
                    singleItem.put("modifier",item.getSelected_list().getModifiers());
                    if(item.getCatId()!=null) {
                        singleItem.put("cid", item.getCatId());
                    }
                    singleItem.put("ingredient",item.getSelected_list().getIngredientHaspMap());
                    singleItem.put("trackingredient",item.getSelected_list().getTrackIngredient());
                    if(item.getInstant()){
                        singleItem.put("instant",true);
                    }
                    cart.receiptItems.get(item.getoId()).put(item.getSelected_list().getId(),singleItem);

            }
        }else {
                // Item not in the cart yet: builds a per-unit map holding just this entry and
                // stores it under the item's oId. The entry has the same keys as the one built
                // above.
                Map<String, Map<String, Object>> docItemSubMap = new HashMap<String, Map<String, Object>>();
                Map<String, Object> singleItem = new HashMap<>();
                singleItem.put("price", item.getSelected_list().getPrice());
                singleItem.put("unit", item.getSelected_list().getUnitString());
                singleItem.put("q", 1);
                singleItem.put("name", item.getName());
                singleItem.put("img",item.getImg());
                singleItem.put("shape",item.getShape());
                singleItem.put("colour",item.getColour());
                singleItem.put("u",item.getSelected_list().getU());
                singleItem.put("s",item.getSelected_list().getS());
                singleItem.put("c",item.getSelected_list().getCost());
                singleItem.put("id", item.getSelected_list().getId());
                singleItem.put("i", item.getSelected_list().getI());
                if (item.getSelected_list().getT() > 0) {
                    singleItem.put("t", item.getSelected_list().getT());
                }
                singleItem.put("ff", item.getF());
                singleItem.put("oid",item.getoId());
                singleItem.put("modifier",item.getSelected_list().getModifiers());
                if(item.getCatId()!=null) {
                    singleItem.put("cid", item.getCatId());
                }
            singleItem.put("ingredient",item.getSelected_list().getIngredientHaspMap());
                singleItem.put("trackingredient",item.getSelected_list().getTrackIngredient());
            if(item.getInstant()){
                singleItem.put("instant",true);
            }

                docItemSubMap.put(item.getSelected_list().getId(), singleItem);
                cart.receiptItems.put(item.getoId(),docItemSubMap);


        }

        // Callers that pass a null holder must refresh the list themselves, as the price dialog
        // does with notifyDataSetChanged.
        if(holder!=null){
            notifyItemChanged(holder.getAdapterPosition());
        }
    }


    /**
     * Sets a unit's amount from the details list. When the item's F flag is set, the amount is the
     * fraction f and q stays 1. Otherwise the amount is the count q and f is stored as 0.0. Unlike
     * updateCart, entries built here carry no modifier, ingredient, cid or instant keys, and this
     * method makes no notify call itself.
     */
    public void updateCartUnit(Items item,PricePerUnit pricePerUnit,final ItemViewHolder holder,int q,double f){
        // && binds before ||, so this reads as (F set and f is 0) or (F not set and q is 0). A
        // zero amount removes the unit's entry, and also the item's key once its last unit is
        // gone. For example, F unset with q 0 drops the entry, while F set with q 0 and f 1.5
        // updates it instead.
        if(item.getF()&&f==0d||!item.getF()&&q==0){
            if(cart.receiptItems.containsKey(item.getoId())){
                if( cart.receiptItems.get(item.getoId()).containsKey(pricePerUnit.getId())){
                    cart.receiptItems.get(item.getoId()).remove(pricePerUnit.getId());
                }
                if(cart.receiptItems.get(item.getoId()).size()==0){
                    cart.receiptItems.remove(item.getoId());
                }
            }
        }else  if(!cart.receiptItems.isEmpty()&&cart.receiptItems.get(item.getoId())!=null){
            if(cart.receiptItems.get(item.getoId()).get(pricePerUnit.getId())!=null){
                    Map<String, Object> singleItem= cart.receiptItems.get(item.getoId()).get(pricePerUnit.getId());
                    // Existing entry: only the amount keys change, so price and unit keep their
                    // first recorded values.
                    if(item.getF()){
                        singleItem.put("f", f);
                        singleItem.put("q", 1);
                    }
                    else {
                        singleItem.put("q", q);
                        singleItem.put("f", 0d);

                    }
                    HashMap<String, Object> singleItemSubMap = new HashMap<String, Object>();
                    cart.receiptItems.get(item.getoId()).put(pricePerUnit.getId(), singleItem);
            }else {
                    Map<String, Object> singleItem = new HashMap<>();
                    singleItem.put("price",pricePerUnit.getPrice());
                    singleItem .put("unit",pricePerUnit.getUnitString());
                    // Fractional entries record the unit's own F value as ft and skip s; counted
                    // entries record the stock s instead.
                    if(item.getF()){
                        singleItem.put("f", f);
                        singleItem.put("ft", pricePerUnit.getF());
                        singleItem.put("q", 1);
                    }
                    else {
                        singleItem.put("q", q);
                        singleItem.put("s", pricePerUnit.getS());
                        singleItem.put("f", 0d);
                    }

                    singleItem.put("name",item.getName());
                    singleItem.put("img",item.getImg());
                    singleItem.put("shape",item.getShape());
                    singleItem.put("colour",item.getColour());
                    singleItem.put("u",pricePerUnit.getU());
                    singleItem.put("c",pricePerUnit.getCost());
                    singleItem.put("id", pricePerUnit.getId());
                    singleItem.put("i", pricePerUnit.getI());
                    if (pricePerUnit.getT() > 0) {
                        singleItem.put("t", pricePerUnit.getT());
                    }
                    singleItem.put("ff", item.getF());
                    singleItem.put("oid",item.getoId());
                    cart.receiptItems.get(item.getoId()).put(pricePerUnit.getId(),singleItem);
            }
        }else {
            // Item not in the cart yet: builds the same entry as above, wrapped in a new per-unit
            // map under the item's oId.
            Map<String, Map<String, Object>> docItemSubMap = new HashMap<String, Map<String, Object>>();
            Map<String, Object> singleItem = new HashMap<>();
            singleItem.put("price", pricePerUnit.getPrice());
            singleItem.put("unit", pricePerUnit.getUnitString());
            if(item.getF()){
                singleItem.put("f", f);
                singleItem.put("ft", pricePerUnit.getF());
                singleItem.put("q", 1);
            }
            else {
                singleItem.put("q", q);
                singleItem.put("s", pricePerUnit.getS());
                singleItem.put("f", 0d);
            }
            singleItem.put("name", item.getName());
            singleItem.put("img",item.getImg());
            singleItem.put("shape",item.getShape());
            singleItem.put("colour",item.getColour());
            singleItem.put("u",pricePerUnit.getU());
            singleItem.put("c",pricePerUnit.getCost());
            singleItem.put("id", pricePerUnit.getId());
            singleItem.put("i", pricePerUnit.getI());
            if (pricePerUnit.getT() > 0) {
                singleItem.put("t", pricePerUnit.getT());
            }
            singleItem.put("ff", item.getF());
            singleItem.put("oid",item.getoId());
            docItemSubMap.put(pricePerUnit.getId(), singleItem);
            cart.receiptItems.put(item.getoId(),docItemSubMap);
        }
    }

    /**
     * Empties the shown and searchable lists together so their indexes stay aligned. The cart is
     * left unchanged.
     */
    public void clearItems() {
        items.clear();
        allItems.clear();
        itemNames.clear();
        notifyDataSetChanged();  // notify that the dataset has changed
    }
    /**
     * Rebuilds items from allItems. Empty text restores the full list; otherwise names containing
     * the text, ignoring case, are kept in allItems order. indexOf returns the first match, so two
     * items with the same name both resolve to the first of them. For example, text mil with Milk
     * and Chocolate Milk keeps both; isExist stays false, so an instant item named Mil is
     * appended.
     */
    public void filter(String text) {
        items.clear();
        boolean isExist=false;
        if (text.length() == 0) {
            items.addAll(allItems);
        } else {

            for (String s : itemNames) {
                if(s.toLowerCase().contains(text.toLowerCase())){
                    items.add(allItems.get(itemNames.indexOf(s)));
                }
                // Case-insensitive equality. For example, text milk against Milk sets isExist, but
                // milk against Milk Shake does not.
                if(s.toLowerCase().equalsIgnoreCase(text)){
                    isExist=true;
                }
            }
        }
        // offer an instant item when the search text matches no existing name
        if(!isExist&&(text.length()>0)&&!isNumeric(toTitleCase(text).trim())){
            // The instant row has no units yet and uses the literal instant for category, shape
            // and colour. It lives only in items, so the next filter call drops it unless it was
            // priced and kept without saving through the price dialog.
            Items novaItem =new Items();
            novaItem.setoId();
            novaItem.setName(toTitleCase(text).trim());
            novaItem.setCatId("instant");
            novaItem.setCatName("instant");
            novaItem.setShape("instant");
            novaItem.setColour("instant");
            novaItem.setPrice_unit(new ArrayList<PricePerUnit>());
            novaItem.setFav(false);
            novaItem.setInstant( true);
            items.add(novaItem);
        }
        // Refreshes the whole list, since rows may have been removed, reordered and added in one
        // call.
        notifyDataSetChanged();
    }
    @Override
    public void onBindViewHolder(final ItemViewHolder holder, int i) {
            // Rows whose item has no oId are left as the holder was, including its listeners.
            Items singleItem=items.get(i);
            if(singleItem.getoId()!=null) {
                // Items without an image show their shape drawable tinted by their colour.
                // Otherwise Glide loads the photo and the shape view is hidden, so a recycled
                // holder with an oId never shows both.
                if(singleItem.getImg()==null||singleItem.getImg().isEmpty()) {
                    holder.shapeView.setVisibility(View.VISIBLE);
                    holder.photoView.setVisibility(View.GONE);
                    Glide.with(context).load( Constant.getShape(items.get(i).getShape())).into(holder.shapeView);
                    holder.shapeView.setColorFilter(Constant.getColour(items.get(i).getColour(), context));
                }else {
                    holder.shapeView.setVisibility(View.GONE);
                    holder.photoView.setVisibility(View.VISIBLE);
                    Glide.with(context).load(singleItem.getImg()).into(holder.photoView);
                }
                holder.nameView.setText(singleItem.getName());
                // Regular items: the first unit becomes the selection when none is set, so
                // price_unit must hold at least one entry.
                if(!singleItem.instant) {
                    if (singleItem.getSelected_list() == null) {
                        singleItem.setSelected_list(singleItem.getPrice_unit().get(0));
                    }
                    // A unit with no label shows its formatted price in angle brackets instead,
                    // using the stored number system as the DecimalFormat pattern.
                    if (singleItem.getSelected_list().getUnitString() != null && !singleItem.getSelected_list().getUnitString().isEmpty()) {
                        holder.unitView.setText(singleItem.getSelected_list().getUnitString());
                    } else {
                        DecimalFormat myFormatter = new DecimalFormat(LocalSave.getNumberSystem(context));
                        holder.unitView.setText("< " + myFormatter.format(singleItem.getSelected_list().getPrice()) + " >");
                    }
                    // A price of zero or below shows the no_price text instead of an amount.
                    if (singleItem.getSelected_list().getPrice() > 0) {
                        DecimalFormat myFormatter = new DecimalFormat(LocalSave.getNumberSystem(context));
                        holder.priceView.setText(LocalSave.getcurrency(context) + myFormatter.format(singleItem.getSelected_list().getPrice()));
                    } else {
                        holder.priceView.setText(context.getString(R.string.no_price));
                    }
                    // The out of stock label is shown only for units with the U flag set.
                    // Fractional items test the unit's F value, counted items test its S stock,
                    // and a value of zero or less shows the label.
                    if(singleItem.getSelected_list().getU()){
                        if(singleItem.getF()){
                            if(singleItem.getSelected_list().getF()<=0){
                                holder.stockLabel.setVisibility(View.VISIBLE);
                            }else {
                                holder.stockLabel.setVisibility(View.GONE);
                            }
                        }else {
                            if(singleItem.getSelected_list().getS()<=0){
                                holder.stockLabel.setVisibility(View.VISIBLE);
                            }else {
                                holder.stockLabel.setVisibility(View.GONE);
                            }
                        }
                    }else {
                        holder.stockLabel.setVisibility(View.GONE);
                    }
                    // A tap on the row opens the unit dialog at once. A tap on the unit button
                    // goes through DetailsClickListener, which opens the dialog after 100 ms if
                    // the row is still bound.
                    holder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            showItemDetails(holder);
                        }
                    });
                    holder.unitView.setOnClickListener(new DetailsClickListener(this,holder));
                }else {
                    // Instant rows: once the price dialog has set a labelled unit, its label and
                    // unformatted price are shown, such as the currency plus 2.5. Before that, the
                    // unit button asks for a price. Both kinds of tap lead to pricing rather than
                    // to the unit list.
                    holder.priceView.setText("");
                    if(items.get(holder.getAdapterPosition()).getPrice_unit().size()>0&&items.get(holder.getAdapterPosition()).getPrice_unit().get(0)!=null&&!items.get(holder.getAdapterPosition()).getPrice_unit().get(0).getUnitString().isEmpty()){
                        holder.unitView.setText(items.get(holder.getAdapterPosition()).getPrice_unit().get(0).getUnitString());
                        holder.priceView.setText(LocalSave.getcurrency(context)+items.get(holder.getAdapterPosition()).getPrice_unit().get(0).getPrice()+"");
                    }else {
                        holder.unitView.setText(R.string.set_price);
                        holder.priceView.setText("");
                    }
                    holder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            showUnitEditDialog(holder);
                        }
                    });
                    holder.unitView.setOnClickListener(new InstantClickListener(this,holder));
                }
                    // The quantity badge reads the entry for this row's selected unit. When ff is
                    // true it shows the f amount, such as x 1.5; otherwise it shows the q count,
                    // such as x 3. A missing entry or a zero amount hides the badge. The casts
                    // require ff to be stored as Boolean, f as Double and q as Integer.
                    if(cart.receiptItems.get(singleItem.getoId()) !=null){
                        // The selection defaults to the first unit here too, because instant rows
                        // skip the default set above.
                        if(singleItem.getSelected_list()==null){
                            singleItem.setSelected_list(singleItem.getPrice_unit().get(0));
                        }
                        if(cart.receiptItems.get(singleItem.getoId()).get(singleItem.getSelected_list().getId())!=null){
                            if((boolean)cart.receiptItems.get(singleItem.getoId()).get(singleItem.getSelected_list().getId()).get("ff")) {
                                if( (double)cart.receiptItems.get(singleItem.getoId()).get(singleItem.getSelected_list().getId()).get("f")>0){
                                    holder.quantityView.setText("x " + (double) cart.receiptItems.get(singleItem.getoId()).get(singleItem.getSelected_list().getId()).get("f"));
                                    holder.quantityBadge.setVisibility(View.VISIBLE);
                                }
                                else{
                                    holder.quantityBadge.setVisibility(View.GONE);
                                }

                            }else {
                                if( (int)cart.receiptItems.get(singleItem.getoId()).get(singleItem.getSelected_list().getId()).get("q")>0){
                                    holder.quantityView.setText("x " + (int) cart.receiptItems.get(singleItem.getoId()).get(singleItem.getSelected_list().getId()).get("q"));
                                    holder.quantityBadge.setVisibility(View.VISIBLE);
                                }
                                else{
                                    holder.quantityBadge.setVisibility(View.GONE);
                                }

                            }
                        }else {
                            holder.quantityBadge.setVisibility(View.GONE);
                        }
                    }else {
                        holder.quantityBadge.setVisibility(View.GONE);
                    }
                    // A long press on a fractional item opens the unit dialog; on a counted item
                    // it removes one from the selected unit. Returning true consumes the long
                    // press, so the click listener does not also fire.
                    holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                        @Override
                        public boolean onLongClick(View v) {
                            if (singleItem.getF()) {
                                showItemDetails(holder);
                            } else {
                                if (!items.get(holder.getAdapterPosition()).getF()) {
                                    decrementCart(items.get(holder.getAdapterPosition()), holder);
                                }
                            }
                            return true;
                        }
                    });
                }
    }


    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_receipt_item, viewGroup, false);
        return new ItemViewHolder(view);
    }


    /**
     * Holds the row's views so binding does not search the layout again.
     */
    public class ItemViewHolder extends RecyclerView.ViewHolder {
        AppCompatTextView nameView;
        AppCompatTextView priceView;
        AppCompatTextView quantityView;
        ImageView shapeView;
        AppCompatButton unitView;
        RelativeLayout imageFrame;
        ImageView photoView;
        RelativeLayout quantityBadge;
        AppCompatTextView stockLabel;

        public ItemViewHolder(View view) {
            super(view);
            nameView = view.findViewById(R.id.name);
            priceView = view.findViewById(R.id.price);
            quantityView = view.findViewById(R.id.quantity);
            shapeView = view.findViewById(R.id.shape);
            unitView = view.findViewById(R.id.unit);
            imageFrame = view.findViewById(R.id.image_frame);
            photoView = view.findViewById(R.id.image);
            quantityBadge = view.findViewById(R.id.quantity_badge);
            CardView cardView = view.findViewById(R.id.card);
            stockLabel=view.findViewById(R.id.out_of_stock);
            // match the badge height to the image once the row is laid out
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Reads imageFrame's height one second after creation. If the frame has not
                    // been measured by then, the badge gets height 0. The changed params take
                    // effect only when the row is next laid out.
                    quantityBadge.getLayoutParams().height = imageFrame.getHeight();
                }
            }, 1000);
        }
    }

    /**
     * Takes one off the selected unit's count. At 0 the unit entry is removed, and the item key
     * goes too once no units remain. For example, q 1 becomes 0, the entry is removed and the
     * badge hides on redraw. Without an entry nothing changes, but the row is still redrawn.
     */
    public void decrementCart(Items item,ItemViewHolder holder) {
        if(!cart.receiptItems.isEmpty()&&cart.receiptItems.get(item.getoId())!=null&&cart.receiptItems.get(item.getoId()).get(item.getSelected_list().getId())!=null){
            Map<String, Object> singleItem= cart.receiptItems.get(item.getoId()).get(item.getSelected_list().getId());
            singleItem.put("q", (int) singleItem.get("q")-1);
            if((int) singleItem.get("q")==0){
                cart.receiptItems.get(item.getoId()).remove(item.getSelected_list().getId());
            }else {
                cart.receiptItems.get(item.getoId()).put(item.getSelected_list().getId(), singleItem);
            }
            if( cart.receiptItems.get(item.getoId()).size()==0){
                cart.receiptItems.remove(item.getoId());
            }
        }

        notifyItemChanged(holder.getAdapterPosition());
    }

    /**
     * Must be called before the adapter is attached or any cart method runs.
     */
    public void setCart(ReceiptItemsFragment cart) {
        this.cart = cart;
    }
}
