/*
 * Feeds image addresses to an auto image slider, loading each with Glide into a full-item view.
 * Images are appended one at a time through addItem, and tapping a slide shows a toast with its
 * index.
 */
package com.eldevio.pos.salescounter.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.smarteist.autoimageslider.SliderViewAdapter;
import com.eldevio.pos.salescounter.LayoutIds;
import com.eldevio.pos.salescounter.ResourceIds;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("ALL")
public class ImageSliderAdapter extends SliderViewAdapter<ImageSliderAdapter.SliderViewHolder> {

    private Context context;
    private List<String> items = new ArrayList<>();

    public ImageSliderAdapter(Context context) {
        this.context = context;
    }

    /**
     * Appends to the end and refreshes every slide, so calling it in a loop redraws the slider on
     * each call.
     */
    public void addItem(String image) {
        items.add(image);
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(SliderViewHolder viewHolder, final int position) {
        Glide.with(context).load(items.get(position)).into(viewHolder.image);
        viewHolder.root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is the one captured at bind, so the third slide shows 2 because
                // indices start at zero.
                Toast.makeText(context, "This is item in position " + position, Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public SliderViewHolder onCreateViewHolder(ViewGroup parent) {
        // Inflated without a parent, so layout params on the item's root tag are not applied by
        // the inflater.
        View view = LayoutInflater.from(parent.getContext()).inflate(LayoutIds.imageSliderItem, null);
        return new SliderViewHolder(view);
    }

    class SliderViewHolder extends SliderViewAdapter.ViewHolder {

        ImageView image;
        View root;


        public SliderViewHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(ResourceIds.sliderImage);
            this.root = itemView;
        }
    }
}
