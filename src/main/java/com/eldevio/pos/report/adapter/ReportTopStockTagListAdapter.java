/*
 * A RecyclerView adapter for a checkbox filter list with two modes. When a category map is passed,
 * rows come from its values and the selection holds each category's oId; otherwise rows are plain
 * tag strings and the selection holds the strings themselves. The public selected list is the
 * shared state: setSelectedTags replaces it, and ticking or unticking a row adds or removes the
 * entry in place. Tapping anywhere on a row toggles its checkbox, which runs the same listener.
 */
package com.eldevio.pos.report.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.eldevio.pos.common.model.A2Category;
import com.eldevio.pos.report.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ReportTopStockTagListAdapter extends RecyclerView.Adapter<ReportTopStockTagListAdapter.MyViewHolder> {
    public List<String> items = new ArrayList<>();
    public List<A2Category> categories = new ArrayList<>();
    /**
     * Holds tag strings in tag mode and category oIds in category mode; it is changed in place by
     * the checkbox listeners.
     */
    public List<String> selected = new ArrayList<>();
    public Context context;
    /**
     * An empty value means tag mode; only the constructor switches it to "category".
     */
    public String filterMode = "";


    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView nameText;
        public CheckBox checkBox;

        public MyViewHolder(View view) {
            super(view);
            nameText =  view.findViewById(R.id.title_text_view);
            checkBox =  view.findViewById(R.id.check_box);
        }
    }

    /**
     * A non-null itemsList is kept as the same list object rather than copied. If categories is
     * non-null, category mode applies even when itemsList is also given, and the rows follow the
     * map's entry iteration order.
     */
    public ReportTopStockTagListAdapter(Context context, List<String> itemsList, Map<String, A2Category> categories) {
        this.context = context;
        if(itemsList != null) {
            items = itemsList;
        }
        if(categories != null) {
            filterMode = "category";
            List<Map.Entry<String, A2Category>> categoryEntry = new ArrayList<>(categories.entrySet());
            for(Map.Entry<String, A2Category> entry : categoryEntry){
                this.categories.add(entry.getValue());
            }
        }
    }

    /**
     * Copies the given tags into the existing selected list and rebinds every row, so checkboxes
     * reflect the new selection.
     */
    public void setSelectedTags(List<String> tags){
        selected.clear();
        selected.addAll(tags);
        notifyDataSetChanged();
    }

    @Override
    public ReportTopStockTagListAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View tags = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.card_top_stock_tag_list, parent, false);
        return new ReportTopStockTagListAdapter.MyViewHolder(tags);
    }

    @Override
    public void onBindViewHolder(ReportTopStockTagListAdapter.MyViewHolder holder, int position) {
        if(filterMode.equalsIgnoreCase("category")){
            holder.nameText.setText(this.categories.get(position).getCategory().getName());
            // Detach the recycled listener so restoring the state does not change the selection
            holder.checkBox.setOnCheckedChangeListener(null);
            holder.checkBox.setChecked(selected.contains(this.categories.get(position).getCategory().getoId()));

            holder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if(isChecked){
                        // Looks up the row by the holder's current adapter position at the time of
                        // the change, not by the position captured at bind time.
                        selected.add(categories.get(holder.getAdapterPosition()).getCategory().getoId());
                    }
                    else{
                        selected.remove(categories.get(holder.getAdapterPosition()).getCategory().getoId());
                    }
                }
            });

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Toggling the checkbox here runs the listener above, so a row tap and a
                    // direct box tap update selected in the same way.
                    holder.checkBox.setChecked(!holder.checkBox.isChecked());
                }
            });
        }
        else {
            holder.nameText.setText(items.get(position));
            holder.checkBox.setOnCheckedChangeListener(null);
            holder.checkBox.setChecked(selected.contains(items.get(position)));

            // Adds or removes the tag string itself, so a tag appears in selected only after it
            // has been ticked or passed to setSelectedTags.
            holder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) {
                        selected.add(items.get(holder.getAdapterPosition()));
                    } else {
                        selected.remove(items.get(holder.getAdapterPosition()));
                    }
                }
            });

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    holder.checkBox.setChecked(!holder.checkBox.isChecked());
                }
            });
        }
    }

    /**
     * The row count follows the active mode, which keeps it consistent with the list
     * onBindViewHolder indexes into.
     */
    @Override
    public int getItemCount() {
        if(filterMode.equalsIgnoreCase("category")){
            return categories.size();
        }
        else{
            return items.size();
        }
    }

}
