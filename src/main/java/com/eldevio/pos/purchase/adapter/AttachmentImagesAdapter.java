/*
 * Shows a list of image path or URL strings as thumbnails inside a bottom sheet, loading each one
 * with Glide. addItems appends strings to the list. Tapping a thumbnail dismisses the bottom sheet
 * and passes that string to the hosting AddPurchaseActivity to show it full screen. This works
 * only if the context given to the constructor is that activity.
 */
package com.eldevio.pos.purchase.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.eldevio.pos.purchase.R;
import com.eldevio.pos.purchase.activity.AddPurchaseActivity;

import java.util.ArrayList;
import java.util.List;

public class AttachmentImagesAdapter extends RecyclerView.Adapter<AttachmentImagesAdapter.MyViewHolder> {


    public class MyViewHolder extends RecyclerView.ViewHolder {
        public ImageView image;
        public MyViewHolder(View view) {
            super(view);
            image=view.findViewById(R.id.P);
        }
    }

    public final Context context;
    public final BottomSheetDialog bottomSheet;
    /**
     * Raw list; onBindViewHolder casts every entry to String, so it must hold only strings.
     */
    public ArrayList items=new ArrayList();

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.n, parent, false);
        return new MyViewHolder(view);
    }

    public AttachmentImagesAdapter(Context context, BottomSheetDialog bottomSheet){
        this.context=context;
        this.bottomSheet=bottomSheet;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Appends to the current entries instead of replacing them, then redraws the whole list.
     */
    public void addItems(List items){
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {

        // Empty strings are not passed to Glide.
        if (!((String) items.get(position)).isEmpty()) {
            Glide.with(context).load((String) items.get(position)).into(holder.image);
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomSheet.dismiss();
                // Throws ClassCastException unless the adapter was built with an
                // AddPurchaseActivity as its context.
                AddPurchaseActivity activity= (AddPurchaseActivity) context;
                // The position is read when the tap happens, so it follows rows that moved after
                // this bind.
                activity.showImageFullScreen((String) items.get(holder.getAdapterPosition()));
            }
        });

    }


}
