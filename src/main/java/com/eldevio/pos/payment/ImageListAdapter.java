/*
 * Displays images whose URLs arrive as a JSON array string, handing each bound URL and image view
 * to a shared loading helper. setImagesFromJson replaces the whole list and redraws, and it is the
 * only way content enters the adapter.
 */
package com.eldevio.pos.payment;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.eldevio.pos.common.helper.Constant;
import com.eldevio.pos.resource.LayoutIds;
import com.eldevio.pos.resource.ViewIds;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class ImageListAdapter extends RecyclerView.Adapter<ImageListAdapter.ImageViewHolder> {

    public class ImageViewHolder extends RecyclerView.ViewHolder {
        ImageView image;

        public ImageViewHolder(View view) {
            super(view);

            image = (ImageView) view.findViewById(ViewIds.imageId);
        }
    }

    private final Context context;
    /**
     * Owned by this adapter and changed only through setImagesFromJson.
     */
    private List<String> imageUrls = new ArrayList<>();

    public ImageListAdapter(Context context) {
        this.context = context;
    }

    public void setImagesFromJson(String jsonString){
        // Clearing first makes each call replace rather than append. If the string fails to parse,
        // the list holds nothing or only the entries read before the failure, and the adapter is
        // still notified.
        imageUrls.clear();
        try {
            JSONArray array = new JSONArray(jsonString);
            for (int i = 0; i< array.length(); i++){
                imageUrls.add(array.getString(i));
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(ImageViewHolder holder, int pos) {
        // Each row shows exactly one URL from the list, in array order.
        Constant.loadImage(context, imageUrls.get(pos), holder.image);
    }

    // Creating the view holder
    @Override
    public ImageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        LayoutInflater inflater = LayoutInflater.from(context);

        // Inflating the layout
        int layoutIdForListItem = LayoutIds.imageItem;

        View view = inflater.inflate(layoutIdForListItem, parent, false);
        return new ImageViewHolder(view);
    }

    // Getting the size of the List
    @Override
    public int getItemCount() {
        return imageUrls.size();
    }
}
