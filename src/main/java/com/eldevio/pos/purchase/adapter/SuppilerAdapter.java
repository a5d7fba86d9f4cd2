/*
 * Shows suppliers as RecyclerView rows with a name, optional note, phone number, call button and a
 * wrapped strip of tag labels, and supports case-insensitive name search. Two lists share the
 * data: every added supplier goes into allItems, and items holds the subset on screen. filter
 * rebuilds items from allItems. A row click goes to the bottom-sheet fragment when one is set
 * through setFragment, and to the listener taken from the context otherwise.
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

import com.google.android.flexbox.FlexboxLayoutManager;
import com.eldevio.pos.common.model.Labels;
import com.eldevio.pos.common.model.Supplier;
import com.eldevio.pos.purchase.R;
import com.eldevio.pos.purchase.fragment.SelectSupplierButtomFragment;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class SuppilerAdapter extends RecyclerView.Adapter<SuppilerAdapter.SuppilerHolder> {
    /**
     * Rows currently shown; getItemCount and onBindViewHolder read only this list, and filter
     * replaces its contents.
     */
    public List items = new ArrayList();
    /**
     * Every supplier added since the last clear, so a narrower search can be widened again without
     * losing entries.
     */
    public List allItems = new ArrayList<Supplier>();
    public Context context;
    public SupplierAdapterListener listener;
    public SelectSupplierButtomFragment fragment = null;

    public SuppilerAdapter(Context context) {
        this.context = context;
        // The listener is set only when the context implements SupplierAdapterListener; otherwise
        // it stays null.
        this.attachListener();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Adding to both lists keeps the supplier visible now and available to later filters, even
     * when a search is active.
     */
    public void addSupplier(Supplier supplier) {
        items.add(supplier);
        allItems.add(supplier);
        notifyDataSetChanged();
    }

    public void clearSuppliers() {
        this.items.clear();
        this.allItems.clear();
        notifyDataSetChanged();
    }

    /**
     * Matches by lowercase substring on the name and keeps allItems order, e.g. "ac" keeps "Acme"
     * and "Pacific" but drops "Zenith"; empty text restores the full list.
     */
    public void filter(String charText) {
        charText = charText.toLowerCase();
        // Clearing first makes the result replace the previous filter rather than add to it.
        items.clear();
        if (charText.length() == 0) {
            items.addAll(allItems);
        } else {
            for (Supplier supplier : (List<Supplier>) allItems) {
                if (supplier.getName().toLowerCase().contains(charText)) {
                    items.add(supplier);
                }
            }
        }
        notifyDataSetChanged();
    }

    public void attachListener() {
        if (context instanceof SupplierAdapterListener) {
            listener = (SupplierAdapterListener) context;
        }
    }

    @Override
    public void onBindViewHolder(SuppilerHolder holder, int position) {

        Supplier sup = (Supplier) items.get(position);
        List<Labels> labels = new ArrayList<Labels>();

        // Only the first tag map is read; each key becomes a label name and each value its text
        // via toString.
        Map tags = (Map) sup.getTags().get(0);
        for (Map.Entry entry : (Set<Map.Entry>) tags.entrySet()) {
            labels.add(new Labels((String) entry.getKey(), entry.getValue().toString()));
        }

        holder.nameText.setText(sup.getName());

        if (sup.getNote() != null && !sup.getNote().isEmpty()) {
            holder.noteText.setText(sup.getNote());
            holder.noteText.setVisibility(View.VISIBLE);
        } else {
            holder.noteText.setVisibility(View.GONE);
        }

        // The call button is hidden when picking a supplier from the bottom sheet
        if (fragment != null) {
            holder.callButton.setVisibility(View.GONE);
        } else {
            holder.callButton.setVisibility(View.VISIBLE);
        }

        // This check runs after the fragment check, so a missing or empty number hides the call
        // button in either mode.
        if (sup.getNumber() != null && !sup.getNumber().isEmpty()) {
            holder.numberText.setText(sup.getNumber());
            holder.callButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The dialer receives the phone code and number joined without a separator,
                    // e.g. "+1" and "5550100" give tel:+15550100.
                    Intent intent = new Intent(Intent.ACTION_DIAL, Uri.fromParts("tel", sup.getPhoneCode() + sup.getNumber(), null));
                    context.startActivity(intent);
                }
            });
        } else {
            holder.callButton.setVisibility(View.GONE);
            // Recycled holders may still show an earlier supplier's number, so the text is reset.
            holder.numberText.setText("");
        }

        holder.labelList.setAdapter(new LabelDisplayAdapter(labels, null));

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at click time, so a click still maps to the right supplier
                // after the list has been filtered or grown.
                if (fragment != null) {
                    fragment.selectSupplier((Supplier) items.get(holder.getAdapterPosition()));
                } else {
                    listener.onSupplierSelected(((Supplier) items.get(holder.getAdapterPosition())).getId());
                }
            }
        });
    }

    @Override
    public SuppilerHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.u, parent, false);
        return new SuppilerHolder(view);
    }

    public class SuppilerHolder extends RecyclerView.ViewHolder {
        public TextView nameText;
        public TextView noteText;
        public TextView numberText;
        public ImageView callButton;
        public RecyclerView labelList;
        public RelativeLayout container;

        public SuppilerHolder(View itemView) {
            super(itemView);

            callButton = itemView.findViewById(R.id.L);
            nameText = itemView.findViewById(R.id.V);
            noteText = itemView.findViewById(R.id.d0);
            numberText = itemView.findViewById(R.id.j0);
            container = itemView.findViewById(R.id.P0);

            labelList = itemView.findViewById(R.id.G0);
            FlexboxLayoutManager layoutManager = new FlexboxLayoutManager(itemView.getContext());
            layoutManager.setFlexDirection(0);
            layoutManager.setFlexWrap(0);
            labelList.setLayoutManager(layoutManager);
            labelList.setItemAnimator(new DefaultItemAnimator());
            // Turning off nested scrolling stops the inner label list from taking scroll gestures
            // from the outer supplier list.
            labelList.setNestedScrollingEnabled(false);
        }
    }

    public interface SupplierAdapterListener {
        public void onSupplierSelected(String id);
    }

    /**
     * onBindViewHolder reads the fragment, so rows that are already bound keep their old call
     * button and click routing until they are bound again.
     */
    public void setFragment(SelectSupplierButtomFragment fragment) {
        this.fragment = fragment;
    }
}
