/*
 * Lists suppliers with their name, note, number and tags, and supports filtering by name and
 * picking a supplier. Every supplier added goes into a master list and into the visible list.
 * filter rebuilds the visible list from the master list. A pick goes one of two ways. If a
 * SupplierPickerSheet has been set, the chosen supplier object goes to it and the call buttons are
 * hidden. Otherwise the supplier's id goes to the hosting context, which is used only if it
 * implements OnSupplierPickListener.
 */
package com.eldevio.pos.purchase.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.eldevio.pos.common.model.Labels;
import com.eldevio.pos.common.model.Supplier;
import com.eldevio.pos.purchase.LayoutRes;
import com.eldevio.pos.purchase.PurchaseResourceIds;
import com.eldevio.pos.purchase.fragment.SupplierPickerSheet;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class SupplierAdapter extends RecyclerView.Adapter<SupplierAdapter.SupplierViewHolder> {
    private Context context;

    /**
     * The list of suppliers currently displayed. It always holds a subset of allSuppliers, in the
     * same order.
     */
    private List<Supplier> suppliers = new ArrayList<>();
    /**
     * Every supplier added since the last clear. Filtering reads this list and never changes it.
     */
    private List<Supplier> allSuppliers = new ArrayList<>();

    private OnSupplierPickListener listener;

    public interface OnSupplierPickListener {
        void onSupplierPicked(String id);
    }

    /**
     * When set, the adapter is in picker mode, and that changes both the visibility of the call
     * button and where a tap goes.
     */
    private SupplierPickerSheet callback = null;

    public SupplierAdapter(Context context) {
        super();
        this.context = context;
        bindListener();
    }

    public void addSupplier(Supplier supplier) {
        suppliers.add(supplier);
        allSuppliers.add(supplier);
        notifyDataSetChanged();
    }

    public void clearSuppliers() {
        suppliers.clear();
        allSuppliers.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return suppliers.size();
    }

    /**
     * The match is a case-insensitive substring search on the name. For example, "AB" finds
     * "Fabric House". An empty query restores the full master list. A null query is not handled
     * and would fail on toLowerCase.
     */
    public void filter(String text) {
        text = text.toLowerCase();
        suppliers.clear();

        if (text.length() == 0) {
            suppliers.addAll(allSuppliers);
        } else {
            for (Supplier item : allSuppliers) {
                if (item.getName().toLowerCase().contains(text)) {
                    suppliers.add(item);
                }
            }
        }

        notifyDataSetChanged();
    }


    /**
     * Holds the views of one supplier row. The tag list is set up once per holder with a flexbox
     * manager that lays tags in one row without wrapping.
     */
    class SupplierViewHolder extends RecyclerView.ViewHolder {
        ImageView phoneButton;
        TextView  nameView, noteView, numberView;
        RecyclerView tagsList;


        public SupplierViewHolder(View v) {
            super(v);

            phoneButton = (ImageView)v.findViewById(PurchaseResourceIds.call);
            nameView  = (TextView)v.findViewById(PurchaseResourceIds.name);
            noteView  = (TextView)v.findViewById(PurchaseResourceIds.note);
            numberView  = (TextView)v.findViewById(PurchaseResourceIds.number);

            RelativeLayout rowLayout=(RelativeLayout)v.findViewById(PurchaseResourceIds.row_layout);
            tagsList = v.findViewById(PurchaseResourceIds.tags);

            FlexboxLayoutManager layoutManager = new FlexboxLayoutManager(v.getContext());
            layoutManager.setFlexDirection(FlexDirection.ROW);
            layoutManager.setFlexWrap(FlexWrap.NOWRAP);
            tagsList.setLayoutManager(layoutManager);
            tagsList.setItemAnimator(new DefaultItemAnimator());
            tagsList.setNestedScrollingEnabled(false);

        }

    }


    /**
     * Called from the constructor, so the listener depends on the context at creation time. If
     * that context does not implement the interface, the listener stays null.
     */
    public void bindListener() {
        if (context instanceof OnSupplierPickListener) listener = (OnSupplierPickListener) context;
    }


    @Override
    public void onBindViewHolder(final SupplierViewHolder holder, int position) {
        final Supplier supplier = suppliers.get(position);

        List<Labels> labels= new ArrayList<>();
        // Only the first map of the supplier's tag list is shown. Each key/value pair in it
        // becomes one label, with the value turned into a string.
        for (Map.Entry<String, ?> set : (supplier.getTags().get(0)).entrySet()) {
            labels.add(new Labels(set.getKey(),set.getValue().toString()));

        }

        holder.nameView.setText(supplier.getName());

        if (supplier.getNote() != null && !supplier.getNote().isEmpty()) {
            holder.noteView.setText(supplier.getNote());
            holder.noteView.setVisibility(View.VISIBLE);
        } else {
            holder.noteView.setVisibility(View.GONE);
        }

        // Together with the number check below, the call button ends up visible only when no
        // picker callback is set and the supplier has a non-empty number.
        if (callback != null) {
            holder.phoneButton.setVisibility(View.GONE);
        } else {
            holder.phoneButton.setVisibility(View.VISIBLE);
        }

        if (supplier.getNumber() != null && !supplier.getNumber().isEmpty()) {
            holder.numberView.setText(supplier.getNumber());
            holder.phoneButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The dial screen opens with the phone code directly followed by the number.
                    // For example, code "+1" and number "5550100" give "tel:+15550100". The call
                    // is not placed automatically.
                    Intent phoneIntent = new Intent(Intent.ACTION_DIAL, Uri.fromParts("tel", supplier.getPhoneCode() + supplier.getNumber(), null));
                    context.startActivity(phoneIntent);
                }
            });
        } else {
            holder.phoneButton.setVisibility(View.GONE);
            holder.numberView.setText("");
        }




        // A new label adapter is created on every bind, so a recycled row never shows the previous
        // supplier's tags.
        LabelAdapter labelAdapter = new LabelAdapter(labels, null);
        holder.tagsList.setAdapter(labelAdapter);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at tap time, which keeps the pick correct after the list
                // has been filtered.
                if (callback != null) {
                    // Return from callback if not null
                    callback.selectSupplier(suppliers.get(holder.getAdapterPosition()));
                } else {
                    // Deliver event to listener
                    listener.onSupplierPicked(suppliers.get(holder.getAdapterPosition()).getId());
                }
            }
        });
    }

    @Override
    public SupplierViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View rowView = inflater.inflate(LayoutRes.supplier_row, parent, false);
        return new SupplierViewHolder(rowView);
    }

    /**
     * Switches the adapter into picker mode. Rows already bound keep their call-button visibility
     * until they are bound again, so this should be called before the list is shown.
     */
    public void setSupplierCallback(SupplierPickerSheet callback) {
        this.callback = callback;
    }

}
