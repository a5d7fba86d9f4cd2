/*
 * Shows image URLs in a bottom sheet. Each row loads its URL with Glide. Tapping a row closes the
 * sheet and asks the host activity to show that image full screen. The context must be an
 * AddPurchaseActivity, because the click handler casts it to one.
 */
package com.eldevio.pos.purchase.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.eldevio.pos.purchase.LayoutRes;
import com.eldevio.pos.purchase.PurchaseResourceIds;
import com.eldevio.pos.purchase.activity.AddPurchaseActivity;

import java.util.ArrayList;
import java.util.List;

public class ImagePickerAdapter extends RecyclerView.Adapter<ImagePickerAdapter.ImageViewHolder> {
    private final Context context;
    private final BottomSheetDialog sheet;
    /**
     * Only ever grows by appending, so calling addUrls twice with the same URLs shows each of them
     * twice.
     */
    private ArrayList<String> imageUrls = new ArrayList<>();

    public ImagePickerAdapter(Context context, BottomSheetDialog sheet) {
        this.context = context;
        this.sheet = sheet;
    }

    public void addUrls(List<String> imageUrls) {

        this.imageUrls.addAll(imageUrls);

        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(ImagePickerAdapter.ImageViewHolder holder, int position) {
        // An empty URL skips the Glide load and leaves the ImageView as it is.
        if (!imageUrls.get(position).isEmpty()) {
            Glide.with(context).load(imageUrls.get(position)).into(holder.imageView);
        }


        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The sheet is closed first. The position is read when the row is tapped, so it
                // matches the row's current place in the list, not the place it had when bound.
                sheet.dismiss();
                ((AddPurchaseActivity) context).showImageFullScreen(imageUrls.get(holder.getAdapterPosition()));

            }
        });

    }


    @Override
    public ImagePickerAdapter.ImageViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View itemView = LayoutInflater.from(viewGroup.getContext())
                .inflate(LayoutRes.image_picker_row, viewGroup, false);
        return new ImageViewHolder(itemView);
    }


    @Override
    public int getItemCount() {
        return imageUrls.size();
    }

    public class ImageViewHolder extends RecyclerView.ViewHolder {
        public ImageView imageView;

        public ImageViewHolder(View view) {
            super(view);
            imageView = view.findViewById(PurchaseResourceIds.image_view);


        }
    }

}
