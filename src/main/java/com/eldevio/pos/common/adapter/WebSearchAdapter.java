/*
 * Shows thumbnails of image search results, loaded with Glide. When a row is tapped, it passes
 * that result's full image back to the WeSearchImagesActivity that owns the list.
 */
package com.eldevio.pos.common.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.eldevio.pos.common.R;
import com.eldevio.pos.common.activity.WeSearchImagesActivity;
import com.eldevio.pos.common.model.WebGoogle;

import java.util.ArrayList;
import java.util.List;

public class WebSearchAdapter extends RecyclerView.Adapter<WebSearchAdapter.MyViewHolder> {
    public Context context;
    /**
     * The adapter holds the caller's list itself, not a copy, so changes the activity makes to it
     * appear once the adapter is notified.
     */
    public List<WebGoogle> images = new ArrayList<>();

    /**
     * The context is stored as the activity so the click handler can cast it back and call
     * selectedImage.
     */
    public WebSearchAdapter(WeSearchImagesActivity context, List<WebGoogle> images) {
        this.context = context;
        this.images = images;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public ImageView thumbnailView;

        public MyViewHolder(View view) {
            super(view);
            thumbnailView = view.findViewById(R.id.J0);
        }
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_images_list_row, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        Glide.with(context)
                .load(images.get(position).getThumbnail())
                .into(holder.thumbnailView);

        // The tap sends the result's full image, not the thumbnail shown in the row, to the
        // activity.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((WeSearchImagesActivity) context).selectedImage(images.get(position).getImage());

            }
        });
    }

    @Override
    public int getItemCount() {
        return images.size();
    }

}
