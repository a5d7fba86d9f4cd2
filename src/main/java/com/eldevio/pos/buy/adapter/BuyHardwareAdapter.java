/*
 * Shows a list of hardware offers, each held as a raw Map, and opens the offer's link when a row
 * is tapped. Callers fill items through addItem, which refreshes the whole list.
 * onCreateViewHolder inflates a row and MyViewHolder looks up its views once. onBindViewHolder
 * copies the map's "n" and "p" values into text views and loads "i" with Glide. A tap logs an
 * analytics event with three of the values; only when "l" is present does it log a second event
 * and launch an ACTION_VIEW intent for that address.
 */
package com.eldevio.pos.buy.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.github.curioustechizen.ago.RelativeTimeTextView;
import com.eldevio.pos.buy.R;
import com.eldevio.pos.common.helper.Common;
import com.eldevio.pos.common.helper.Constant;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class BuyHardwareAdapter extends RecyclerView.Adapter<BuyHardwareAdapter.MyViewHolder> {

    /**
     * Row data, one map per row, read through the short keys used in onBindViewHolder; the list is
     * public, so direct edits need a notify call before they show.
     */
    public List<Map> items = new ArrayList<>();
    public Context context;

    public BuyHardwareAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }


    public void addItem(Map map) {
        items.add(map);
        // Each call refreshes every row, so adding n items one by one rebinds the list n times.
        notifyDataSetChanged();
    }


    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        Map item = items.get(position);

        // A null name or price leaves the view untouched, so a recycled row keeps the text of the
        // row it showed before.
        if (item.get("n") != null) {
            holder.nameText.setText(item.get("n").toString());
        }
        if (item.get("p") != null) {
            holder.priceText.setText(item.get("p").toString());
        }

        Glide.with(context).load(item.get("i")).into(holder.image);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                // Concatenating with "" turns a missing value into the text "null" instead of
                // throwing, so the event is logged even for incomplete maps.
                bundle.putString("hardware_name", item.get("n") + "");
                bundle.putString("hardware_price", item.get("p") + "");
                bundle.putString("hardware_url", item.get("l") + "");
                Common.addEvent(context, "buy_hardware_item_clicked", bundle, true);

                // Without a link nothing opens, but the first event above has already been logged.
                if (item.get("l") != null) {
                    Constant.addEvent("buy", "printer", item.get("l").toString());
                    // Any string is parsed here; startActivity throws ActivityNotFoundException if
                    // no installed app handles the resulting URI.
                    Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(item.get("l").toString()));
                    context.startActivity(i);
                }
            }
        });
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.b, parent, false);

        return new MyViewHolder(itemView);
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public RelativeLayout container;
        public RelativeTimeTextView timeText;
        public TextView labelText, priceText, nameText;

        public ImageView image;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.a);
            priceText = itemView.findViewById(R.id.c);
            nameText = itemView.findViewById(R.id.e);
            labelText = itemView.findViewById(R.id.b);
            container = itemView.findViewById(R.id.h);
            timeText = itemView.findViewById(R.id.i);
        }
    }
}
