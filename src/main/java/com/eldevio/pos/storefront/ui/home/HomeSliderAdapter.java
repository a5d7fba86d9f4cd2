/*
 * Feeds an image slider from a list of image URLs that only grows. Each page loads its URL into
 * the holder's ImageView with Glide. The holder keeps the inflated root so that the whole page
 * takes the tap.
 */
package com.eldevio.pos.storefront.ui.home;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.smarteist.autoimageslider.SliderViewAdapter;
import com.eldevio.pos.storefront.LayoutIds;
import com.eldevio.pos.storefront.StorefrontResourceIds;

import java.util.ArrayList;
import java.util.List;

public class HomeSliderAdapter extends SliderViewAdapter<HomeSliderAdapter.ImageViewHolder> {

    private List<String> imageUrls = new ArrayList<>();
    private Context context;

    public HomeSliderAdapter(Context context) {
        this.context = context;
    }

    /**
     * Appending and then notifying makes the slider rebuild its pages, so getCount and the
     * positions stay in step with the list.
     */
    public void addImage(String imageUrl) {
        this.imageUrls.add(imageUrl);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return imageUrls.size();
    }

    @Override
    public void onBindViewHolder(ImageViewHolder holder, final int position) {
        Glide.with(context).load(imageUrls.get(position)).into(holder.imageView);
        // The listener captures the position from this bind, so a tap on the third URL's page
        // shows "This is item in position 2".
        holder.root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Toast.makeText(context, "This is item in position " + position, Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public ImageViewHolder onCreateViewHolder(ViewGroup parent) {
        View object = LayoutInflater.from(parent.getContext()).inflate(LayoutIds.sliderItem, null);
        return new ImageViewHolder(object);
    }


    class ImageViewHolder extends SliderViewAdapter.ViewHolder {
        View root;
        ImageView imageView;

        public ImageViewHolder(View v) {
            super(v);
            imageView = v.findViewById(StorefrontResourceIds.sliderImage);
            root = v;

        }
    }
}
