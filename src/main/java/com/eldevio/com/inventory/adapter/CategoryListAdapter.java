/*
 * Displays categories as a tappable list inside a bottom sheet and hands the chosen one back to
 * the item editor. `updateFromSnapshot` rebuilds the list from a Firestore query result and
 * redraws every row. Each row shows the category name and either its image URL or a fallback
 * drawable tinted with the category colour. A tap passes the category to the hosting
 * `ItemEditorActivity` and closes the dialog, so `context` must be that activity.
 */
package com.eldevio.com.inventory.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.QuerySnapshot;
import com.eldevio.com.inventory.R;
import com.eldevio.com.inventory.activity.ItemEditorActivity;
import com.eldevio.com.inventory.databinding.ItemSelectCategoryListBinding;
import com.eldevio.pos.common.helper.Constant;
import com.eldevio.pos.common.model.Category;

import java.util.ArrayList;
import java.util.List;

public class CategoryListAdapter extends RecyclerView.Adapter<CategoryListAdapter.ViewHolder> {

    public Context context;
    /**
     * Raw list holding `Category` objects in query order; `updateFromSnapshot` replaces its
     * contents wholesale.
     */
    public List categories = new ArrayList<>();
    /**
     * Closed after a category is picked, so the selection takes effect and the sheet disappears in
     * one tap.
     */
    public final BottomSheetDialog dialog;

    public CategoryListAdapter(Context context, BottomSheetDialog dia) {
        this.context = context;
        this.dialog = dia;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public ItemSelectCategoryListBinding binding;

        public ViewHolder(ItemSelectCategoryListBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

    }

    @Override
    public int getItemCount() {
        return categories.size();
    }

    /**
     * A null snapshot leaves the current list untouched; otherwise the list is cleared and
     * refilled, then fully redrawn because rows can be added, removed or changed at once.
     */
    public void updateFromSnapshot(QuerySnapshot documentSnapshots) {
        if (documentSnapshots != null) {
            categories.clear();
            for (DocumentSnapshot ds : documentSnapshots) {
                Category category = ds.toObject(Category.class);
                categories.add(category);
            }
            notifyDataSetChanged();
        }
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        holder.binding.categoryName.setText(((Category) categories.get(position)).getName());
        // A recycled row may still carry the tint from an earlier row that used the fallback
        // drawable, so the tint is cleared before either branch runs.
        holder.binding.categoryImage.clearColorFilter();
        if (((Category) categories.get(position)).getImage() != null && !((Category) categories.get(position)).getImage().isEmpty()) {
            Glide.with(context).load(((Category) categories.get(position)).getImage()).into(holder.binding.categoryImage);
        } else {
            // Used when the image is null or empty; the tint below is applied only when a colour
            // is set, so a category with neither shows the untinted drawable.
            Glide.with(context).load(R.drawable.q).into(holder.binding.categoryImage);
            if (((Category) categories.get(position)).getColour() != null) {
                holder.binding.categoryImage.setColorFilter(Constant.getColour(((Category) categories.get(position)).getColour(), context));
            }
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at tap time because rows may have moved since binding.
                // NO_POSITION means the row is no longer bound, and the tap is ignored.
                if (holder.getAdapterPosition() != RecyclerView.NO_POSITION) {
                    ((ItemEditorActivity) context).setSelectedCategory(((Category) categories.get(holder.getAdapterPosition())));
                    dialog.dismiss();
                }
            }
        });
    }

    @Override
    public CategoryListAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated through data binding so the holder can reach `categoryName` and `categoryImage`
        // through the binding object.
        ItemSelectCategoryListBinding itemBinding = (ItemSelectCategoryListBinding) DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.V, parent, false);
        return new ViewHolder(itemBinding);
    }
}
