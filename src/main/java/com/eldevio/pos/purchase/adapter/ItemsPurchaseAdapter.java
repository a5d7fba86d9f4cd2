/*
 * Lists purchasable items, each row holding a nested four-column grid of its variants driven by
 * SubItemsPurchaseAdapter. allItems is the full list and filteredItems is what is shown; filter
 * rebuilds filteredItems from allItems by matching a query against variant units, MRP, price and
 * the item name. bindSelectedVariant fills a row's price, stock, note and pending amount from the
 * item's selected variant, reading pending purchases from the host AddPurchaseActivity's
 * prePurchases map and sending taps to its onPurchaseItemClick. updateVariant replaces or removes
 * an edited variant in allItems and then shows every item again.
 */
package com.eldevio.pos.purchase.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.eldevio.pos.common.helper.Common;
import com.eldevio.pos.common.helper.Constant;
import com.eldevio.pos.common.helper.LocalSave;
import com.eldevio.pos.common.model.FirestoreVariant;
import com.eldevio.pos.common.model.Items;
import com.eldevio.pos.common.model.PrePurchase;
import com.eldevio.pos.purchase.R;
import com.eldevio.pos.purchase.activity.AddPurchaseActivity;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class ItemsPurchaseAdapter extends RecyclerView.Adapter<ItemsPurchaseAdapter.MyViewHolder> {


    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView priceText,nameText,quantityText,noteText,amountText;
        public ImageView itemImage,placeholderImage;
        public RelativeLayout container;
        public RecyclerView subItemsList;
        public MyViewHolder(View view) {
            super(view);
            priceText=view.findViewById(R.id.u0);
            nameText=view.findViewById(R.id.q1);
            quantityText=view.findViewById(R.id.x);
            subItemsList=view.findViewById(R.id.K0);
            // Uses the outer adapter's context; the nested grid shows four variants per line.
            subItemsList.setLayoutManager(new GridLayoutManager(context, 4));
            // The variant grid does not scroll on its own and caches up to ten off-screen views.
            subItemsList.setNestedScrollingEnabled(false);
            subItemsList.setHasFixedSize(true);
            subItemsList.setItemViewCacheSize(10);
            subItemsList.setDrawingCacheEnabled(true);
            itemImage=view.findViewById(R.id.O);
            placeholderImage=view.findViewById(R.id.N);
            noteText=view.findViewById(R.id.d0);
            amountText=view.findViewById(R.id.d1);
            container=view.findViewById(R.id.E0);
        }
    }

    public Context context;
    /**
     * Both lists are raw and hold Items; filteredItems always holds a subset of allItems in the
     * same order.
     */
    public List filteredItems=new ArrayList();
    public List allItems=new ArrayList();
    /**
     * Refers only to the sub adapter created by the most recent bind, not one per row.
     */
    public SubItemsPurchaseAdapter subAdapter;

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.r, parent, false);
        return new MyViewHolder(view);
    }

    public ItemsPurchaseAdapter(Context context, List items){
        this.context=context;
        // Copies the caller's references, so later adds or removes on the caller's list are not
        // seen here, while the Items objects themselves are shared.
        allItems.addAll(items);
        filteredItems.addAll(allItems);
    }

    @Override
    public int getItemCount() {
        return filteredItems.size();
    }

    public void filter(String query) {
        // Lowercased with the device's default locale, as are the compared fields.
        String search = query.toLowerCase();
        filteredItems.clear();

        // An empty query restores every item.
        if (search.length() == 0) {
            filteredItems.addAll(allItems);
        } else {
            for (int i=0;i<allItems.size();i++){
                boolean variantFound=false;
                Items item= (Items) allItems.get(i);
                List filteredVariants=new ArrayList();
                List<FirestoreVariant> variants=item.getPrice_unit();
                // A variant matches if its unit text, the text of its MRP, or the text of its
                // price contains the query; for example the query "25" matches a price whose text
                // is "125.0".
                for (FirestoreVariant variant:variants){

                    // A null unit string skips only the unit check; MRP and price are still
                    // compared.
                    if (variant.getUnitString() != null && variant.getUnitString().toLowerCase().contains(search)){
                        filteredVariants.add(variant);
                        variantFound=true;
                    } else if ((variant.getMrp()+"").toLowerCase().contains(search)){
                        filteredVariants.add(variant);
                        variantFound=true;
                    } else if ((variant.getPrice()+"").toLowerCase().contains(search)){
                        filteredVariants.add(variant);
                        variantFound=true;
                    }
                }
                // Taken together, the item is kept if any variant matches, or, when none does, if
                // its name contains the query.
                if (filteredVariants.size()==0){
                    if (item.getName().toLowerCase().contains(search)) {
                        filteredItems.add(item);
                    }
                } else if (variantFound){
                    filteredItems.add(item);
                }
            }

        }
        // Redraws the whole list, because rows may have been removed from anywhere.
        notifyDataSetChanged();
    }
    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {

        // Defaults the selection to the first variant; this needs at least one variant, since
        // get(0) throws on an empty list.
        if (((Items) filteredItems.get(position)).getSelected_list()==null){
            ((Items) filteredItems.get(position)).setSelected_list(((Items) filteredItems.get(position)).getPrice_unit().get(0));
        }

        holder.nameText.setText(((Items) filteredItems.get(position)).getName());
        String image=((Items) filteredItems.get(position)).getItemImage();

        // A non-empty image URL shows the photo; otherwise the placeholder shows the item's shape
        // tinted with its colour.
        if (image!=null && !image.isEmpty()){
            holder.itemImage.setVisibility(View.VISIBLE);
            holder.placeholderImage.setVisibility(View.GONE);
            Glide.with(context).load(image).into(holder.itemImage);
        } else {
            holder.itemImage.setVisibility(View.GONE);
            holder.placeholderImage.setVisibility(View.VISIBLE);
            Glide.with(context).load(Constant.getShape(((Items) filteredItems.get(position)).getShape())).into(holder.placeholderImage);
            holder.placeholderImage.setColorFilter(Constant.getColour(((Items) filteredItems.get(position)).getColour(),context));
        }

        // bindSelectedVariant replaces this listener whenever it runs for the row.
        holder.container.setOnClickListener(view -> onItemClick(view));

        // A new sub adapter is created on every bind for this row's item, with this adapter and
        // the holder passed along.
        subAdapter=new SubItemsPurchaseAdapter(context, (Items) filteredItems.get(position),this,holder);
        holder.subItemsList.setAdapter(subAdapter);
    }
    private static void onItemClick(View view) {
    }

    /**
     * Requires item.getSelected_list() to be non-null, since the price is read from it straight
     * away.
     */
    public void bindSelectedVariant(MyViewHolder holder, Items item) {

        FirestoreVariant selectedVariant = item.getSelected_list();
        // Price text is the stored currency followed by the price formatted with the stored number
        // pattern and the shared symbols.
        holder.priceText.setText(LocalSave.getcurrency(context) + (new DecimalFormat(LocalSave.getNumberSystem(context), Common.getDecimalFormatSymbols()).format(selectedVariant.getPrice())));

        if (selectedVariant.getNote()!=null && !selectedVariant.getNote().isEmpty()){
            holder.noteText.setText(selectedVariant.getNote());
            holder.noteText.setVisibility(View.VISIBLE);
        } else {
            holder.noteText.setText("");
            holder.noteText.setVisibility(View.GONE);
        }

        // The two branches differ in their stock and amount sources and formats, and in the "/1"
        // suffix on the price; the tap handling is the same in both.
        if (item.getF()){
            holder.priceText.setText(LocalSave.getcurrency(context) + (new DecimalFormat(LocalSave.getNumberSystem(context), Common.getDecimalFormatSymbols()).format(selectedVariant.getPrice()))+"/1");
            if (selectedVariant.getU()){
                // "0.###" drops trailing zeros, so 2.50 shows "2.5" and 3.0 shows "3"; Locale.US
                // always uses a dot as the decimal separator.
                DecimalFormat df = new DecimalFormat("0.###", DecimalFormatSymbols.getInstance(Locale.US));
                holder.quantityText.setText(df.format(selectedVariant.getF())+"");
                // Below the getSa() threshold the stock turns colour e, otherwise colour c; for
                // example 3 against 5 uses e.
                if (selectedVariant.getF() < selectedVariant.getSa()) {
                    holder.quantityText.setTextColor(Constant.getColor(context, R.color.e));
                } else {
                    holder.quantityText.setTextColor(Constant.getColor(context, R.color.c));
                }
            } else {
                holder.quantityText.setText("");
            }
            // Pending purchases are keyed by "itemId:::variantId".
            if (((AddPurchaseActivity)context).prePurchases.containsKey(item.getoId()+":::"+item.getSelected_list().getId())){
                // Always three decimals, so a pending 1.5 shows "1.500".
                DecimalFormat df = new DecimalFormat("0.000", DecimalFormatSymbols.getInstance(Locale.US));
                PrePurchase prePurchase = (PrePurchase) ((AddPurchaseActivity)context).prePurchases.get(item.getoId()+":::"+item.getSelected_list().getId());
                holder.amountText.setText(df.format(prePurchase.getF())+"");
            } else {
                holder.amountText.setText("");
            }
            // The variant is read at tap time, so the callback gets whichever variant is selected
            // then.
            holder.container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ((AddPurchaseActivity)context).onPurchaseItemClick(item, context, ItemsPurchaseAdapter.this, item.getSelected_list());
                }
            });
        } else {
            holder.priceText.setText(LocalSave.getcurrency(context) + (new DecimalFormat(LocalSave.getNumberSystem(context), Common.getDecimalFormatSymbols()).format(selectedVariant.getPrice())));
            if (selectedVariant.getU()){
                // Shows getS() as plain integer or number text, with no fixed-decimal formatting.
                holder.quantityText.setText(String.valueOf(selectedVariant.getS()));
                if (selectedVariant.getS() < selectedVariant.getSa()) {
                    holder.quantityText.setTextColor(Constant.getColor(context, R.color.e));
                } else {
                    holder.quantityText.setTextColor(Constant.getColor(context, R.color.c));
                }
            } else {
                holder.quantityText.setText("");
            }
            if (((AddPurchaseActivity)context).prePurchases.containsKey(item.getoId()+":::"+item.getSelected_list().getId())){
                PrePurchase prePurchase = (PrePurchase) ((AddPurchaseActivity)context).prePurchases.get(item.getoId()+":::"+item.getSelected_list().getId());
                // The pending amount comes from getS() here instead of getF().
                holder.amountText.setText(prePurchase.getS()+"");
            } else {
                holder.amountText.setText("");
            }
            holder.container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ((AddPurchaseActivity)context).onPurchaseItemClick(item, context, ItemsPurchaseAdapter.this, item.getSelected_list());
                }
            });
        }
    }

    /**
     * Ids are compared case-insensitively for both the item and the variant.
     */
    public void updateVariant(String itemId,FirestoreVariant variant){

        // The filtered list is cleared and refilled with every item below, so any active filter is
        // dropped.
        filteredItems.clear();

        for (Items item:(List<Items>)allItems){
            if (item.getoId().equalsIgnoreCase(itemId)){
                for (int i=0;i<item.getPrice_unit().size();i++){
                    if (item.getPrice_unit().get(i).getId().equalsIgnoreCase(variant.getId())){
                        // The isNew check is made on the stored variant, not on the one passed in.
                        if (item.getPrice_unit().get(i).isNew){
                            item.getPrice_unit().remove(i);
                            // When no variant remains, the previous selection is left as it was.
                            if (item.getPrice_unit().size()>0){
                                item.setSelected_list(item.getPrice_unit().get(0));
                            }
                        } else {
                            item.getPrice_unit().set(i,variant);
                            item.setSelected_list(item.getPrice_unit().get(i));
                        }
                        // Stops after the first matching variant, so the index shift caused by
                        // remove() does not matter.
                        break;
                    }
                }

            }
        }

        filteredItems.addAll(allItems);
        notifyDataSetChanged();
    }

}
