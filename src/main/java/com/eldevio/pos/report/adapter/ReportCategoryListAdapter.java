/*
 * Lists the items inside one category, where each entry pairs a key into the category's item map
 * with a quantity. Each row shows that quantity as a share of the category's item count, the
 * quantity itself, and price times quantity. Tapping a row opens the inventory screen for that
 * variant. updateEntries swaps in a new list and rebinds every row.
 */
package com.eldevio.pos.report.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.eldevio.com.inventory.activity.InventoryMainActivity;
import com.eldevio.pos.common.helper.Common;
import com.eldevio.pos.common.helper.LocalSave;
import com.eldevio.pos.common.model.A2;
import com.eldevio.pos.common.model.A2Category;
import com.eldevio.pos.common.model.ItemVariants;
import com.eldevio.pos.report.R;

import java.text.DecimalFormat;
import java.util.List;
import java.util.Map;

public class ReportCategoryListAdapter extends RecyclerView.Adapter<ReportCategoryListAdapter.ReportCategoryListHolder> {

    public List<Map.Entry<String,Double>> entries;
    public Context context;
    public double scale = 0;
    public final A2Category category;

    /**
     * The category supplies both the variant lookup and the denominator for every row's
     * percentage.
     */
    public ReportCategoryListAdapter(List<Map.Entry<String, Double>> entries, A2Category category) {
        this.entries = entries;
        this.category = category;
    }

    @NonNull
    @Override
    public ReportCategoryListHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_report_category, parent, false);
        context = parent.getContext();
        return new ReportCategoryListHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ReportCategoryListHolder holder, int position) {

        // Every entry key must be present in the category's item map with an A2 value, since the
        // lookup result is cast and used directly.
        ItemVariants variant = ((A2) category.getItems().get(entries.get(position).getKey())).getItemVariant();

        // For example, a quantity of 3 in a category counting 12 items gives 25, shown as 25%.
        double progress = (entries.get(position).getValue() / category.getItemCount()) * 100;
        holder.progressBar.setProgress((int)progress);
        holder.percentView.setText(String.valueOf((int)progress)+"%");

        // A null variant name is replaced in the variant object itself, so the label does not show
        // the text null.
        if(variant.getvName() == null)
            variant.setvName("");
        holder.nameView.setText(variant.getItemName() + " " + variant.getvName());

        holder.countView.setText(new DecimalFormat("#0.##", Common.getDecimalFormatSymbols()).format(entries.get(position).getValue()) + " " + context.getString(R.string.quantity_unit));
        holder.valueView.setText(LocalSave.getcurrency(context) + new DecimalFormat(LocalSave.getNumberSystem(context), Common.getDecimalFormatSymbols()).format(lineValue(variant, entries.get(position).getValue())));

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, InventoryMainActivity.class);
                intent.putExtra("id", variant.getItemId());
                intent.putExtra("oid", variant.getId());
                intent.putExtra("add", true);
                // This flag is required whenever the context that starts the activity is not an
                // Activity. The extras carry the item id, the variant id and an add flag.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        });

        if (progress < 45) {
            holder.percentView.setTextColor(context.getResources().getColor(R.color.black));
        } else {
            holder.percentView.setTextColor(context.getResources().getColor(R.color.white));
        }

    }

    /**
     * Returns price times quantity, so price 2.5 and quantity 4 give 10. The quantity must be
     * non-null because it is unboxed.
     */
    public final double lineValue(ItemVariants val, Double qty) {
        return val.getPrice() * qty;
    }

    @Override
    public int getItemCount() {
        return entries.size();
    }

    public void updateEntries(List<Map.Entry<String, Double>> items, String sortMode, List selectedIds) {
        // Keeps the given list itself rather than a copy.
        this.entries = items;
        notifyDataSetChanged();
    }

    public class ReportCategoryListHolder extends RecyclerView.ViewHolder {

        public TextView nameView;
        public TextView countView;
        public TextView valueView;
        public ProgressBar progressBar;
        public TextView percentView;

        public ReportCategoryListHolder(@NonNull View view) {
            super(view);
            nameView = view.findViewById(R.id.nameView);
            countView = view.findViewById(R.id.countView);
            valueView = view.findViewById(R.id.valueView);
            progressBar = view.findViewById(R.id.progressBar);
            percentView = view.findViewById(R.id.percentView);
        }
    }
}
