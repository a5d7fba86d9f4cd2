/*
 * Lists a variant's images in a RecyclerView, one thumbnail per row with a menu button. Rows load
 * their picture with Glide, and the menu button opens the delete flow through
 * OptionsClickListener. Those listeners share this adapter's context, bottom sheet, variant and
 * image list as package-private fields, and the delete path edits the list in place.
 */
package com.eldevio.pos.storefront.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.eldevio.pos.base.LayoutIds;
import com.eldevio.pos.base.IdRes;
import com.eldevio.pos.common.model.ItemVariants;
import com.eldevio.pos.common.model.VariantImages;

import java.util.ArrayList;
import java.util.List;

public class VariantImageAdapter extends RecyclerView.Adapter<VariantImageAdapter.ImageViewHolder> {
    final Context context;
    final com.google.android.material.bottomsheet.BottomSheetDialog dialog;
    final ItemVariants itemVariants;
    /**
     * The delete listeners remove from this list and later save it as the variant's images, so it
     * must match what the rows show.
     */
    List<VariantImages> images = new ArrayList<>();

    public VariantImageAdapter(List<VariantImages> images, Context context, ItemVariants itemVariants, com.google.android.material.bottomsheet.BottomSheetDialog dialog) {
        this.context = context;
        // Copies the entries into the adapter's own ArrayList, so removals here do not change the
        // caller's list object.
        this.images.addAll(images);
        this.itemVariants = itemVariants;
        this.dialog = dialog;
    }


    @Override
    public VariantImageAdapter.ImageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(LayoutIds.item_variant_image, parent, false);

        return new VariantImageAdapter.ImageViewHolder(itemView);
    }


    @Override
    public void onBindViewHolder(final VariantImageAdapter.ImageViewHolder holder, final int position) {

        // Prefers the thumbnail and falls back to the full URL; if both are null, no load starts
        // for this row.
        if (images.get(position).getThumbnail() != null) {
            Glide.with(context).load(images.get(position).getThumbnail()).into(holder.thumbnail);
        } else if (images.get(position).getUrl() != null)
            Glide.with(context).load(images.get(position).getUrl()).into(holder.thumbnail);
        // A new listener on each bind keeps the holder rather than the position, so a click acts
        // on the holder's current adapter position.
        holder.menuButton.setOnClickListener(new OptionsClickListener(this, holder));
    }


    @Override
    public int getItemCount() {
        return images.size();
    }


    public class ImageViewHolder extends RecyclerView.ViewHolder {
        public ImageView thumbnail, menuButton;

        public ImageViewHolder(View view) {
            super(view);
            thumbnail = (ImageView) view.findViewById(IdRes.thumbnail);
            menuButton = (ImageView) view.findViewById(IdRes.menu_button);
        }

    }

}
