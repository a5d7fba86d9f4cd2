/*
 * Lists home screen sections (banners, category groups and product groups) as rows that the user
 * can delete, move up or down, or open for editing. Every edit mutates the homeScreens list in
 * place and then asks the dashboard fragment, if one was given, to show its save button, so
 * nothing is persisted here. Opening a row casts the context to StoreFrontHomeActivity and
 * launches the editor that matches the section's type string, which is compared
 * case-insensitively.
 */
package com.eldevio.pos.storefront.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.eldevio.pos.common.model.storefront.HomeScreenList;
import com.eldevio.pos.storefront.ColorRes;
import com.eldevio.pos.storefront.LayoutIds;
import com.eldevio.pos.storefront.StoreFrontHomeActivity;
import com.eldevio.pos.storefront.StoreFrontStrings;
import com.eldevio.pos.storefront.StorefrontResourceIds;
import com.eldevio.pos.storefront.ui.dashboard.DashboardFragment;

import java.util.ArrayList;
import java.util.List;

public class HomeScreenAdapter extends RecyclerView.Adapter<HomeScreenAdapter.HomeScreenViewHolder> {
    /**
     * This field is public, and after construction it is the very list object the caller passed
     * in, so edits made here and by the caller are seen by both.
     */
    public List<HomeScreenList> homeScreens = new ArrayList<>();
    private final DashboardFragment dashboard;

    public HomeScreenAdapter(List<HomeScreenList> homeScreens, Context context, DashboardFragment dashboard) {
        // The caller's list reference is stored, not a copy.
        this.homeScreens = homeScreens;
        this.context = context;
        this.dashboard = dashboard;
    }

    /**
     * The row click handler casts this to StoreFrontHomeActivity, so it must be that activity.
     */
    private final Context context;

    /**
     * The row index is captured when the delete icon is tapped. Only the positive button's
     * callback removes that index, redraws and flags unsaved changes.
     */
    private void confirmDelete(int pos) {
        com.afollestad.materialdialogs.MaterialDialog.Builder dialog = new com.afollestad.materialdialogs.MaterialDialog.Builder(context);
        dialog.title("Delete  ?");
        dialog.titleColorRes(ColorRes.colorPrimary);
        dialog.typeface("Lato-Bold.ttf", "Lato-Regular.ttf");
        // The neutral and negative buttons have no callbacks here, so neither changes the list.
        dialog.neutralText(StoreFrontStrings.no);
        dialog.positiveText(StoreFrontStrings.yes);
        dialog.onPositive(new com.afollestad.materialdialogs.MaterialDialog.SingleButtonCallback() {
            @Override
            public void onClick(@NonNull com.afollestad.materialdialogs.MaterialDialog dialog, @NonNull com.afollestad.materialdialogs.DialogAction which) {
                homeScreens.remove(pos);
                // A full redraw is used after removal so that the positions of every row below the
                // deleted one are rebound.
                notifyDataSetChanged();
                if (dashboard != null) {
                    dashboard.showSaveButton();
                }
            }
        });
        dialog.negativeText(StoreFrontStrings.cancel);
        dialog.show();
    }

    private void moveDown(int pos) {
        // A negative position, such as -1 from a row not yet laid out, is ignored, and the last
        // row cannot move down. For example, with a size of 3, pos 2 returns at once.
        if (pos < 0 || pos == homeScreens.size() - 1) {
            return;
        }
        HomeScreenList temp = homeScreens.get(pos);
        // Removing and re-inserting at pos + 1 swaps the item with its next neighbour: with [A, B,
        // C] and pos 0, removal gives [B, C] and insertion gives [B, A, C].
        homeScreens.remove(pos);
        homeScreens.add(pos + 1, temp);
        // Only the move is animated, so the other rows are not rebound.
        notifyItemMoved(pos, pos + 1);
        if (dashboard != null) {
            dashboard.showSaveButton();
        }
    }

    private void moveUp(int pos) {
        // Row 0 is already first, and negative positions are rejected as well.
        if (pos <= 0) {
            return;
        }
        HomeScreenList temp = homeScreens.get(pos);
        homeScreens.remove(pos);
        // This swaps the item with its previous neighbour: with [A, B, C] and pos 2, the result is
        // [A, C, B].
        homeScreens.add(pos - 1, temp);
        notifyItemMoved(pos, pos - 1);
        if (dashboard != null) {
            dashboard.showSaveButton();
        }
    }

    /**
     * The new items are copied into the list already held, which may be the caller's list from the
     * constructor, so that list is overwritten too.
     */
    public void setHomeScreens(List<HomeScreenList> listItems) {
        homeScreens.clear();
        homeScreens.addAll(listItems);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return homeScreens.size();
    }

    @Override
    public void onBindViewHolder(@NonNull final HomeScreenViewHolder holder, @SuppressLint("RecyclerView") int pos) {
        // The title depends on the section type, and types other than these three leave the title
        // text untouched.
        if (homeScreens.get(pos).getType().equalsIgnoreCase("banners")) {
            if (homeScreens.get(pos).getData() != null)
                holder.title.setText("Banner (" + (homeScreens.get(pos).getData() != null ? homeScreens.get(pos).getData().size() : "") + ")");
            else
                holder.title.setText("Banner");
        } else if (homeScreens.get(pos).getType().equalsIgnoreCase("categoryGroup")) {
            // This shows how many category ids the group holds, for example "Category(2)".
            holder.title.setText("Category(" + homeScreens.get(pos).getCategoryIds().size() + ")");
        } else if (homeScreens.get(pos).getType().equalsIgnoreCase("products")) {
            // Product sections show the number of tags in their selection criteria.
            holder.title.setText("Group Tags(" + homeScreens.get(pos).getSelectionCriteria().getTags().size() + ")");
        }
        holder.deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at tap time, so a row that has been moved deletes its
                // current entry.
                confirmDelete(holder.getAdapterPosition());
            }
        });

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Banners open the layout editor with the row position and section id. Category
                // and product groups open the same item editor, told apart by a "category" or
                // "product" mode string.
                if (homeScreens.get(holder.getAdapterPosition()).getType().equalsIgnoreCase("banners")) {
                    ((StoreFrontHomeActivity) context).startLayoutActivity(holder.getAdapterPosition(), homeScreens.get(holder.getAdapterPosition()).getId());
                } else if (homeScreens.get(holder.getAdapterPosition()).getType().equalsIgnoreCase("categoryGroup")) {
                    ((StoreFrontHomeActivity) context).startCatItemActivity("category", homeScreens.get(holder.getAdapterPosition()).getId());

                } else if (homeScreens.get(holder.getAdapterPosition()).getType().equalsIgnoreCase("products")) {
                    ((StoreFrontHomeActivity) context).startCatItemActivity("product", homeScreens.get(holder.getAdapterPosition()).getId());

                }

            }
        });
        holder.moveUpButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at tap time, so repeated moves keep tracking the row.
                moveUp(holder.getAdapterPosition());
            }
        });
        holder.moveDownButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                moveDown(holder.getAdapterPosition());
            }
        });
    }

    @NonNull
    @Override
    public HomeScreenViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(LayoutIds.itemHomeScreen, parent, false);
        return new HomeScreenViewHolder(v);
    }

    public class HomeScreenViewHolder extends RecyclerView.ViewHolder {
        TextView title;
        ImageView deleteButton;
        ImageView moveUpButton;
        ImageView moveDownButton;

        public HomeScreenViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(StorefrontResourceIds.textTitle);
            deleteButton = itemView.findViewById(StorefrontResourceIds.imageDelete);
            moveUpButton = itemView.findViewById(StorefrontResourceIds.imageMoveUp);
            moveDownButton = itemView.findViewById(StorefrontResourceIds.imageMoveDown);

        }
    }
}
