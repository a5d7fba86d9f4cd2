/*
 * Shows the store front's home page sections as RecyclerView rows, each titled by its type with a
 * count of banners, categories or tags. The list is the caller's own, edited in place by the
 * delete, move-up and move-down buttons, and after each such edit the adapter asks its fragment to
 * show the cover overlay. Tapping a row hands the section's id to the hosting
 * StoreFrontHomeActivity to open an editor.
 */
package com.eldevio.pos.storefront.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.eldevio.pos.common.model.storefront.HomeScreenList;
import com.eldevio.pos.storefront.LayoutIds;
import com.eldevio.pos.storefront.StoreFrontHomeActivity;
import com.eldevio.pos.storefront.StorefrontResourceIds;
import com.eldevio.pos.storefront.ui.layout.LayoutFragment;

import java.util.List;

/**
 * The home page sections of the layout screen: a tap opens the section's editor, the row buttons
 * delete a section or move it up or down. Every change shows the layout screen's save overlay.
 */
public class LayoutAdapter extends RecyclerView.Adapter<LayoutAdapter.SectionHolder> {
    /**
     * Held by reference, not copied, so removals and moves here change the list the caller passed
     * in.
     */
    public final List<HomeScreenList> items;
    private final Context context;
    private final LayoutFragment fragment;

    public LayoutAdapter(List<HomeScreenList> items, Context context, LayoutFragment fragment) {
        this.items = items;
        this.context = context;
        this.fragment = fragment;
    }

    /**
     * Replaces the contents in place, keeping the same list object, and then redraws every row.
     */
    public void setItems(List<HomeScreenList> sections) {
        items.clear();
        items.addAll(sections);
        notifyDataSetChanged();
    }

    /**
     * Removes the row at from and reinserts it at to, so with rows [a, b, c] move(2, 1) gives [a,
     * c, b]. Moving row 0 up gives to = -1, moving the last row down gives to = size, and an
     * unbound holder gives from = -1; each of these returns with no change and no overlay.
     */
    private void move(int from, int to) {
        if (from < 0 || to < 0 || to >= items.size()) {
            return;
        }
        items.add(to, items.remove(from));
        notifyItemMoved(from, to);
        fragment.showCoverOverlay();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @NonNull
    @Override
    public SectionHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new SectionHolder(LayoutInflater.from(parent.getContext()).inflate(LayoutIds.itemHomeScreen, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final SectionHolder holder, int position) {
        HomeScreenList section = items.get(position);
        // A null type is treated as empty, so it matches no branch and the title keeps whatever
        // text the row already had.
        String type = section.getType() == null ? "" : section.getType();
        if (type.equalsIgnoreCase("banners")) {
            holder.title.setText("Banner (" + (section.getData() != null ? section.getData().size() : 0) + ")");
        } else if (type.equalsIgnoreCase("categoryGroup")) {
            holder.title.setText("Category (" + (section.getCategoryIds() != null ? section.getCategoryIds().size() : 0) + ")");
        } else if (type.equalsIgnoreCase("products")) {
            holder.title.setText("Group Tags (" + (section.getSelectionCriteria() != null && section.getSelectionCriteria().getTags() != null ? section.getSelectionCriteria().getTags().size() : 0) + ")");
        }
        holder.itemView.setOnClickListener(v -> {
            // The section is read again by adapter position at tap time, because deletes and moves
            // may have shifted the rows since this row was bound.
            HomeScreenList clicked = items.get(holder.getAdapterPosition());
            // Requires the adapter's context to be a StoreFrontHomeActivity; any other context
            // makes this cast throw.
            StoreFrontHomeActivity home = (StoreFrontHomeActivity) context;
            if ("banners".equalsIgnoreCase(clicked.getType())) {
                home.openBannerScreen(holder.getAdapterPosition(), clicked.getId());
            } else if ("categoryGroup".equalsIgnoreCase(clicked.getType())) {
                home.openSectionScreen("category", clicked.getId());
            } else if ("products".equalsIgnoreCase(clicked.getType())) {
                home.openSectionScreen("product", clicked.getId());
            }
        });
        holder.deleteButton.setOnClickListener(v -> {
            // getAdapterPosition returns -1 while the row is being removed or is not yet laid out,
            // so such taps are ignored.
            int pos = holder.getAdapterPosition();
            if (pos < 0) {
                return;
            }
            items.remove(pos);
            notifyItemRemoved(pos);
            fragment.showCoverOverlay();
        });
        holder.moveUpButton.setOnClickListener(v -> move(holder.getAdapterPosition(), holder.getAdapterPosition() - 1));
        holder.moveDownButton.setOnClickListener(v -> move(holder.getAdapterPosition(), holder.getAdapterPosition() + 1));
    }

    public static class SectionHolder extends RecyclerView.ViewHolder {
        final TextView title;
        final ImageView deleteButton;
        final ImageView moveUpButton;
        final ImageView moveDownButton;

        SectionHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(StorefrontResourceIds.textTitle);
            deleteButton = itemView.findViewById(StorefrontResourceIds.imageDelete);
            moveUpButton = itemView.findViewById(StorefrontResourceIds.imageMoveUp);
            moveDownButton = itemView.findViewById(StorefrontResourceIds.imageMoveDown);
        }
    }
}
