/*
 * Lists the individual entries of one report group, each a map of fields, in ReportModel's sort
 * order while the underlying list keeps its original order. The constructor stores the caller's
 * list and builds sortedModels, where each model carries a row index and that row's "h" timestamp.
 * Binding goes through that index to read the row. Each entry shows its date followed by the "r"
 * text and a value chosen by reportType, and opens the sale with the row's "id" when tapped.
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
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class ReportWiseSubAdapter extends RecyclerView.Adapter<ReportWiseSubAdapter.MyViewHolder> {
    public final Context context;
    public final String reportType;
    /**
     * Same length as rows once built; stays null when the constructor gets a null list, which
     * never matters because the item count is then zero.
     */
    public List sortedModels;

    @Override
    public int getItemCount() {
        // Counts rows while binding reads sortedModels; initChecklist keeps both the same length.
        return rows.size();
    }


    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView value;
        public TextView dateLabel;

        public MyViewHolder(View view) {
            super(view);
            dateLabel = view.findViewById(R.id.name);
            value = view.findViewById(R.id.value);
        }
    }

    /**
     * Starts empty so a null list gives zero items; otherwise replaced by the caller's list
     * itself, not a copy.
     */
    public List rows = new ArrayList();

    public ReportWiseSubAdapter(Context context, String reportType, List row) {
        this.context = context;
        this.reportType = reportType;
        if (row != null) {
            // Sorting must come after this assignment because initChecklist reads rows.
            rows = row;
            initChecklist();
        }
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_report_wise_sub, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        ReportModel model = (ReportModel) sortedModels.get(position);


        String r;
        // A missing "r" adds nothing after the date, and a missing "h" shows the no_date string in
        // place of the formatted timestamp.
        if (((Map) rows.get(model.getIndex())).get("r") != null)
            r = ((Map) rows.get(model.getIndex())).get("r").toString();
        else r = "";
        if (((Map) rows.get(model.getIndex())).get("h") != null)
            holder.dateLabel.setText(new SimpleDateFormat("dd MMM yyyy - h:mm a", Common.getNumericLocale()).format(((Timestamp) ((Map) rows.get(model.getIndex())).get("h")).toDate()) + r);
        else holder.dateLabel.setText(context.getString(R.string.no_date) + r);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // rows are shown in sorted order, so map the clicked position back to its row
                int rowIndex = ((ReportModel) sortedModels.get(holder.getAdapterPosition())).getIndex();
                if (((Map) rows.get(rowIndex)).get("id") != null) {
                    // The shared onlineTab flag decides whether the id opens as an online sale or
                    // an offline one; rows without "id" ignore the tap.
                    if (StateValue.onlineTab)
                        StateValue.stateHomeBaseListener.openOnlineSale(((Map) rows.get(rowIndex)).get("id").toString(), true, null,null);
                    else
                        StateValue.stateHomeBaseListener.openOfflineSale(((Map) rows.get(rowIndex)).get("id").toString(), false, null,null);
                }
            }
        });
        // revenue and avgSales both show "tl", while tax shows "t" and discount shows "d", with a
        // missing field read as 0; salesCount shows 1 for every row.
        if (reportType.equalsIgnoreCase("revenue"))
            holder.value.setText(LocalSave.getcurrency(context) + new DecimalFormat(LocalSave.getNumberSystem(context), Common.getDecimalFormatSymbols()).format(Double.parseDouble(((Map) rows.get(model.getIndex())).get("tl").toString())));
        else if (reportType.equalsIgnoreCase("salesCount"))
            holder.value.setText("1");
        else if (reportType.equalsIgnoreCase("avgSales"))
            holder.value.setText(LocalSave.getcurrency(context) + new DecimalFormat(LocalSave.getNumberSystem(context), Common.getDecimalFormatSymbols()).format(Double.parseDouble(((Map) rows.get(model.getIndex())).get("tl").toString())));
        else if (reportType.equalsIgnoreCase("tax"))
            holder.value.setText(LocalSave.getcurrency(context) + new DecimalFormat(LocalSave.getNumberSystem(context), Common.getDecimalFormatSymbols()).format(Double.parseDouble(((Map) rows.get(model.getIndex())).get("t") != null ? ((Map) rows.get(model.getIndex())).get("t").toString() : "0")));
        else if (reportType.equalsIgnoreCase("discount"))
            holder.value.setText(LocalSave.getcurrency(context) + new DecimalFormat(LocalSave.getNumberSystem(context), Common.getDecimalFormatSymbols()).format(Double.parseDouble(((Map) rows.get(model.getIndex())).get("d") != null ? ((Map) rows.get(model.getIndex())).get("d").toString() : "0")));
        else if (reportType.equalsIgnoreCase("profit")) {
            // Profit is "p" minus "d", each defaulting to 0, so p of 120 and d of 20 shows 100 in
            // the saved currency and number pattern.
            holder.value.setText(LocalSave.getcurrency(context) + new DecimalFormat(LocalSave.getNumberSystem(context), Common.getDecimalFormatSymbols()).format(Double.parseDouble(((Map) rows.get(model.getIndex())).get("p") != null ? ((Map) rows.get(model.getIndex())).get("p").toString() : "0")
                    - Double.parseDouble(((Map) rows.get(model.getIndex())).get("d") != null ? ((Map) rows.get(model.getIndex())).get("d").toString() : "0")));
        }
    }

    /**
     * Builds one ReportModel per row from its position and "h" value, which may be null, then
     * sorts them by ReportModel's own comparison; rows itself is not reordered, so stored indices
     * stay valid.
     */
    public final void initChecklist() {
        sortedModels = new ArrayList();
        for (int i = 0; i < rows.size(); i++) {
            Timestamp ts = (Timestamp) ((Map) rows.get(i)).get("h");
            sortedModels.add(new ReportModel(i, ts));
        }
        Collections.sort(sortedModels);
    }

}
