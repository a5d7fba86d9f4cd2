/*
 * Lists the entries of one report group, one row per entry, in the order given by sortedModels.
 * Each ReportModel carries the index of its entry in entries, so every field lookup goes through
 * that index instead of the row position. A row shows the entry's "h" timestamp followed by its
 * "r" text, plus an amount chosen by mode. A click opens the sale by its "id" through the shared
 * home listener.
 */
package com.eldevio.pos.report.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.Timestamp;
import com.eldevio.pos.common.helper.Common;
import com.eldevio.pos.common.helper.LocalSave;
import com.eldevio.pos.common.model.ReportModel;
import com.eldevio.pos.common.singleton.StateValue;
import com.eldevio.pos.report.R;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class ReportModeBySubAdapter extends RecyclerView.Adapter<ReportModeBySubAdapter.MyViewHolder> {

    public final String mode;
    public final Context context;
    /**
     * Maps of raw entry fields. A null list passed to the constructor leaves this empty list in
     * place.
     */
    public List entries=new ArrayList<>();
    /**
     * ReportModel objects whose getIndex points into entries. Its size sets the row count.
     */
    public List sortedModels;

    public ReportModeBySubAdapter(Context context, String mode, List entries, ArrayList sortedModels) {
        this.context=context;
        this.mode=mode;
        if(entries!=null)
        this.entries=entries;
        this.sortedModels = sortedModels;
    }

    @Override
    public int getItemCount() {
        return sortedModels.size();
    }

    /**
     * Holds the date and amount views of list_item_report_mode_by_sub.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView dateText;
        public TextView amountText;
        public MyViewHolder(View view) {
            super(view);
            dateText = view.findViewById(R.id.title);
            amountText = view.findViewById(R.id.price_text);
        }
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        ReportModel item = (ReportModel) sortedModels.get(position);
        // The "r" value, when present, is appended after the date or after the no-date label.
        String r = "";
        if (((Map) entries.get(item.getIndex())).get("r") != null) {
            r = ((Map) entries.get(item.getIndex())).get("r").toString();
        }
        if (((Map) entries.get(item.getIndex())).get("h") != null) {
            // The US locale keeps month names and the AM/PM marker in English whatever the device
            // language.
            holder.dateText.setText((new SimpleDateFormat("dd MMM yyyy - h:mm a", Locale.US)).format(((Timestamp) ((Map) entries.get(item.getIndex())).get("h")).toDate()) + r);
        } else {
            holder.dateText.setText(this.context.getString(R.string.no_date) + r);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // rows are shown in sorted order, so map the position back to its entry
                int index = ((ReportModel) sortedModels.get(holder.getAdapterPosition())).getIndex();
                if (((Map) entries.get(index)).get("id") != null) {
                    // StateValue.onlineTab picks the listener method. Online sales are opened with
                    // true and other sales with false, both with null for the last two arguments.
                    if (StateValue.onlineTab) {
                        StateValue.stateHomeBaseListener.openOnlineSale(((Map) entries.get(index)).get("id").toString(), true, null, null);
                    } else {
                        StateValue.stateHomeBaseListener.openSale(((Map) entries.get(index)).get("id").toString(), false, null, null);
                    }
                }
            }
        });

        // Amount field by mode: "tax" shows "t", "discount" shows "d", "profit" shows "p" minus
        // "d", and every other mode, listed or not, shows "tl". A missing "t", "d" or "p" counts
        // as 0, while "tl" is read directly.
        if (mode.equalsIgnoreCase("revenue")) {
            holder.amountText.setText(LocalSave.getcurrency(this.context) + new DecimalFormat(LocalSave.getNumberSystem(this.context), Common.getDecimalFormatSymbols()).format(Double.parseDouble(((Map) entries.get(item.getIndex())).get("tl").toString())));
        } else if (mode.equalsIgnoreCase("salesCount")) {
            holder.amountText.setText(LocalSave.getcurrency(this.context) + new DecimalFormat(LocalSave.getNumberSystem(this.context), Common.getDecimalFormatSymbols()).format(Double.parseDouble(((Map) entries.get(item.getIndex())).get("tl").toString())));
        } else if (mode.equalsIgnoreCase("avgSales")) {
            holder.amountText.setText(LocalSave.getcurrency(this.context) + new DecimalFormat(LocalSave.getNumberSystem(this.context), Common.getDecimalFormatSymbols()).format(Double.parseDouble(((Map) entries.get(item.getIndex())).get("tl").toString())));
        } else if (mode.equalsIgnoreCase("tax")) {
            holder.amountText.setText(new StringBuilder().append(LocalSave.getcurrency(this.context)).append(new DecimalFormat(LocalSave.getNumberSystem(this.context), Common.getDecimalFormatSymbols()).format(Double.parseDouble(((Map) entries.get(item.getIndex())).get("t") != null ? ((Map) entries.get(item.getIndex())).get("t").toString() : "0"))).toString());
        } else if (mode.equalsIgnoreCase("discount")) {
            holder.amountText.setText(new StringBuilder().append(LocalSave.getcurrency(this.context)).append(new DecimalFormat(LocalSave.getNumberSystem(this.context), Common.getDecimalFormatSymbols()).format(Double.parseDouble(((Map) entries.get(item.getIndex())).get("d") != null ? ((Map) entries.get(item.getIndex())).get("d").toString() : "0"))).toString());
        } else if (mode.equalsIgnoreCase("profit")) {
            // Example: p of 12.5 and d of 2 show as 10.5 under the stored number pattern. With no
            // p, the amount is the negated discount.
            holder.amountText.setText(new StringBuilder().append(LocalSave.getcurrency(this.context)).append(new DecimalFormat(LocalSave.getNumberSystem(this.context), Common.getDecimalFormatSymbols()).format(Double.parseDouble(((Map) entries.get(item.getIndex())).get("p") != null ? ((Map) entries.get(item.getIndex())).get("p").toString() : "0") - Double.parseDouble(((Map) entries.get(item.getIndex())).get("d") != null ? ((Map) entries.get(item.getIndex())).get("d").toString() : "0"))).toString());
        } else {
            holder.amountText.setText(LocalSave.getcurrency(this.context) + new DecimalFormat(LocalSave.getNumberSystem(this.context), Common.getDecimalFormatSymbols()).format(Double.parseDouble(((Map) entries.get(item.getIndex())).get("tl").toString())));
        }
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_item_report_mode_by_sub, parent, false);

        return new MyViewHolder(itemView);
    }

}
