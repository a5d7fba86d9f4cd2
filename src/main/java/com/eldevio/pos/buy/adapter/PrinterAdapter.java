/*
 * Backs a RecyclerView of printers, each described by a map with short keys. Callers append maps
 * through addItem. onBindViewHolder shows "n" as the name and "p" as the price, and loads the "i"
 * value as an image with Glide. It also makes a tap on the row log an event and open the "l" value
 * as a link in another app.
 */
package com.eldevio.pos.buy.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.github.curioustechizen.ago.RelativeTimeTextView;
import com.eldevio.pos.res.BuyLayouts;
import com.eldevio.pos.res.ViewIds;
import com.eldevio.pos.common.helper.Constant;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class PrinterAdapter extends RecyclerView.Adapter<PrinterAdapter.ViewHolder> {

    /**
     * Display order is insertion order; nothing here removes entries.
     */
    List<Map<String,Object>> items = new ArrayList<>();
    private Context context;

    public PrinterAdapter(Context context) {
        this.context = context;
    }


    /**
     * Each call triggers a full refresh, so adding n maps one by one redraws the list n times.
     */
    public void addItem(Map<String,Object> advance) {
        items.add(advance);
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final Map<String,Object> item = items.get(position);
        // toString lets the name and price be stored as strings or numbers; an absent key skips
        // the setText.
        if(item.get("n")!=null)holder.nameText.setText(item.get("n").toString());
        if(item.get("p")!=null)holder.priceText.setText(item.get("p").toString());
        Glide.with(this.context).load(item.get("i")).into(holder.icon);
        // The listener is set on every bind, so it captures the map now shown rather than the one
        // a recycled row held before.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Rows without a link ignore taps. With one, the event is logged before the
                // ACTION_VIEW intent is started from the context given to the constructor.
                if(item.get("l")!=null) {
                    Constant.addEvent("buy","printer",item.get("l").toString());
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(item.get("l").toString()));
                    context.startActivity(intent);
                }
            }
        });
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // attachToRoot is false because the RecyclerView attaches the row itself, while the parent
        // still supplies layout parameters.
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(BuyLayouts.itemLayout, parent, false);

        return new ViewHolder(itemView);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        ImageView icon;
        TextView nameText;
        TextView priceText;

        public ViewHolder(View view) {
            super(view);
            icon = (ImageView)view.findViewById(ViewIds.itemImage);
            priceText = (TextView)view.findViewById(ViewIds.itemPrice);
            nameText = (TextView)view.findViewById(ViewIds.itemName);
            TextView details = (TextView)view.findViewById(ViewIds.itemDetails);
            RelativeLayout layout = (RelativeLayout)view.findViewById(ViewIds.itemLayout);
            RelativeTimeTextView timeTextView = (RelativeTimeTextView) view.findViewById(ViewIds.itemTime);
        }

    }
}
