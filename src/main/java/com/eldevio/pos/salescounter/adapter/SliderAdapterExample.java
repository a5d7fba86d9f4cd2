/*
 * Feeds an image slider from a list of image source strings and loads each one into its page with
 * Glide. There is no constructor, so the public context and images fields must be assigned before
 * the slider asks for a count or binds a page.
 */
package com.eldevio.pos.salescounter.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.smarteist.autoimageslider.SliderViewAdapter;
import com.eldevio.pos.salescounter.R;

import java.util.List;

public class SliderAdapterExample extends SliderViewAdapter<SliderAdapterExample.SliderAdapterVH> {

    public Context context;
    public List images;

    @Override
    public SliderAdapterVH onCreateViewHolder(ViewGroup parent) {
        // Inflated without a parent, so the root layout parameters from the XML are not resolved
        // against a container.
        View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.B, null);
        return new SliderAdapterVH(inflate);
    }

    @Override
    public void onBindViewHolder(SliderAdapterVH viewHolder, int position) {

        // Each element is cast to String. Glide's into replaces any earlier load on the same
        // ImageView, so a reused page shows only the new image.
        Glide.with(context).load((String) images.get(position)).into(viewHolder.image);
    }

    @Override
    public int getCount() {
        return images.size();
    }

    public class SliderAdapterVH extends SliderViewAdapter.ViewHolder {

        public View root;
        public ImageView image;

        public SliderAdapterVH(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.H1);
            this.root = itemView;
        }
    }
}
