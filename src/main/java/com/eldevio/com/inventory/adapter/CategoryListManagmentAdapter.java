/*
 * Shows categories as cards that expand to reveal a nested list of the items in each category. The
 * expanded state is stored per category id through `LocalSave` and copied into `Category.isExpand`
 * on each bind. A row click flips `isExpand` and shows or hides the nested container. Each bind
 * runs a Firestore query against the local cache and then attaches a fresh `ItemsAdapter` for that
 * category. The constructor sets nothing, so callers must assign `context` and `items` before the
 * adapter creates or counts rows.
 */
package com.eldevio.com.inventory.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.QuerySnapshot;
import com.google.firebase.firestore.Source;
import com.eldevio.com.inventory.R;
import com.eldevio.pos.common.helper.Constant;
import com.eldevio.pos.common.helper.LocalSave;
import com.eldevio.pos.common.helper.Reff;
import com.eldevio.pos.common.model.Category;
import com.eldevio.pos.common.model.Items;

import java.util.ArrayList;
import java.util.List;

public class CategoryListManagmentAdapter extends RecyclerView.Adapter<CategoryListManagmentAdapter.MyViewHolder> {

    /**
     * Must be assigned before any holder is built: `MyViewHolder` uses it to create the nested
     * list's layout manager, and binding reads stored state with it.
     */
    public Context context;
    /**
     * Raw list of `Category` objects; `getItemCount` reads it without a null check, so it must be
     * set before the adapter is attached.
     */
    public List items;

    public CategoryListManagmentAdapter() {

    }

    /**
     * Declared as an inner class, not a static one, so its constructor can reach the adapter's
     * `context`.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView nameText;
        public ImageView arrowIcon, colourView, actionIcon;
        public RelativeLayout itemsContainer;
        public CardView card;
        public RecyclerView itemsList;

        public MyViewHolder(View view) {
            super(view);
            nameText = (TextView) view.findViewById(R.id.a5);
            arrowIcon = (ImageView) view.findViewById(R.id.s);
            actionIcon = (ImageView) view.findViewById(R.id.q2);
            colourView = (ImageView) view.findViewById(R.id.C1);
            itemsContainer = (RelativeLayout) view.findViewById(R.id.l3);
            card = (CardView) view.findViewById(R.id.L);
            // The nested list is found inside the collapsible container, so hiding the container
            // also hides the list.
            itemsList = (RecyclerView) itemsContainer.findViewById(R.id.U2);
            Constant.isLandScape(context);
            itemsList.setLayoutManager(new LinearLayoutManager(context));
            itemsList.setItemAnimator(new DefaultItemAnimator());
            // The inner list does not scroll on its own, so touch scrolling moves only the outer
            // list.
            itemsList.setNestedScrollingEnabled(false);

        }
    }

    @Override
    public int getItemCount() {
        return items.size();

    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, @SuppressLint("RecyclerView") final int position) {

        ((Category) items.get(position)).isExpand = false;
        // Extra bottom margin for the last item.
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) holder.card.getLayoutParams();
        // Only the last card gets a 120-pixel bottom margin; with 5 categories, position 4 gets
        // the margin. Every other card is reset to 0 because a recycled card may still hold the
        // margin from a previous last row.
        if (items.size() == position + 1) {
            layoutParams.setMargins(0, 0, 0, 120);
            holder.card.requestLayout();
        } else {
            layoutParams.setMargins(0, 0, 0, 0);
            holder.card.requestLayout();
        }

        // The stored flag decides the first state after binding, and `isExpand` is set to match so
        // the first click toggles from that state.
        if (LocalSave.getGetCateogryExpanded(context, ((Category) items.get(position)).getoId())) {
            holder.arrowIcon.setImageResource(R.drawable.w);
            holder.itemsContainer.setVisibility(View.VISIBLE);
            holder.actionIcon.setVisibility(View.VISIBLE);
            ((Category) items.get(position)).isExpand = true;
        } else {
            holder.arrowIcon.setImageResource(R.drawable.v);
            holder.itemsContainer.setVisibility(View.GONE);
            holder.actionIcon.setVisibility(View.GONE);
            ((Category) items.get(position)).isExpand = false;
        }
        applyColourBackground(holder.colourView, ((Category) items.get(position)).getColour());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Guards against a tap arriving after the list has been emptied or the row has
                // been unbound (adapter position -1).
                if (items != null && items.size() > 0) {
                    if (holder.getAdapterPosition() != -1) {
                        // The container is toggled from the in-memory `isExpand`; the stored
                        // `LocalSave` flag is not written here.
                        if (!((Category) items.get(holder.getAdapterPosition())).isExpand) {
                            holder.arrowIcon.setImageResource(R.drawable.w);
                            holder.itemsContainer.setVisibility(View.VISIBLE);
                        } else {
                            holder.arrowIcon.setImageResource(R.drawable.v);
                            holder.itemsContainer.setVisibility(View.GONE);
                        }

                        // The action icon follows the stored `LocalSave` flag, not the toggled
                        // state.
                        if (LocalSave.getGetCateogryExpanded(context, ((Category) items.get(position)).getoId())) {
                            holder.actionIcon.setVisibility(View.VISIBLE);
                        } else {
                            holder.actionIcon.setVisibility(View.GONE);
                        }

                        ((Category) items.get(holder.getAdapterPosition())).isExpand = !((Category) items.get(holder.getAdapterPosition())).isExpand;
                    }
                }
            }
        });
        // The name and the item query are set up only for categories with a non-empty name.
        if (((Category) items.get(position)).getName() != null && !((Category) items.get(position)).getName().isEmpty()) {
            holder.nameText.setText(((Category) items.get(position)).getName());
            // Filled by the query callback and owned by the `ItemsAdapter` built from it; a new
            // list is made on every bind.
            final List list = new ArrayList<>();
            // Selects items whose `catId` equals this category's `oId`, sorted by name, and reads
            // only the local Firestore cache, so items not yet cached are left out.
            Reff.getBusinessItems(LocalSave.getSelectedBusinessId(context)).whereEqualTo("catId", ((Category) items.get(position)).getoId()).orderBy("name").get(Source.CACHE).addOnSuccessListener(new OnSuccessListener<QuerySnapshot>() {
                @Override
                public void onSuccess(QuerySnapshot queryDocumentSnapshots) {
                    if (queryDocumentSnapshots != null) {
                        for (DocumentSnapshot ds : queryDocumentSnapshots) {
                            Items nw = ds.toObject(Items.class);
                            list.add(nw);
                        }
                        // A new nested adapter is built for each successful query, and it gets a
                        // reference back to this adapter through `setCategoryAdapter`.
                        ItemsAdapter adapter = new ItemsAdapter(holder.itemView.getContext(), list, false, null);
                        adapter.setCategoryAdapter(CategoryListManagmentAdapter.this);
                        holder.itemsList.setAdapter(adapter);
                        // The callback is asynchronous, so the position is checked again before
                        // use. A category named Drinks with 3 cached items shows "Drinks (3)".
                        if (holder.getAdapterPosition() != -1) {
                            holder.nameText.setText(((Category) items.get(holder.getAdapterPosition())).getName() + " (" + list.size() + ")");
                        }
                    }
                }
            });

        }


    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.K, parent, false);
        return new MyViewHolder(itemView);
    }

    /**
     * Matches the colour name case-insensitively to a background drawable. Null and "instant"
     * share one drawable. An unmatched name leaves the current background unchanged, so a recycled
     * view keeps its earlier background.
     */
    public final void applyColourBackground(ImageView imageView, String eColour) {
        if (eColour == null) {
            imageView.setBackgroundResource(R.drawable.l);
        } else {
            if (eColour.equalsIgnoreCase("red")) {
                imageView.setBackgroundResource(R.drawable.p);
            } else if (eColour.equalsIgnoreCase("blue")) {
                imageView.setBackgroundResource(R.drawable.g);
            } else if (eColour.equalsIgnoreCase("pink")) {
                imageView.setBackgroundResource(R.drawable.n);
            } else if (eColour.equalsIgnoreCase("purple")) {
                imageView.setBackgroundResource(R.drawable.o);
            } else if (eColour.equalsIgnoreCase("green")) {
                imageView.setBackgroundResource(R.drawable.j);
            } else if (eColour.equalsIgnoreCase("yellow")) {
                imageView.setBackgroundResource(R.drawable.r);
            } else if (eColour.equalsIgnoreCase("orange")) {
                imageView.setBackgroundResource(R.drawable.m);
            } else if (eColour.equalsIgnoreCase("cyan")) {
                imageView.setBackgroundResource(R.drawable.i);
            } else if (eColour.equalsIgnoreCase("brown")) {
                imageView.setBackgroundResource(R.drawable.h);
            } else if (eColour.equalsIgnoreCase("indigo")) {
                imageView.setBackgroundResource(R.drawable.k);
            } else if (eColour.equalsIgnoreCase("instant")) {
                imageView.setBackgroundResource(R.drawable.l);
            }
        }
    }
}
