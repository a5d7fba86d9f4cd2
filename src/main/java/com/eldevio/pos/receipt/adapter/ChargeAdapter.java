/*
 * Renders a list of charge entries, each a map keyed by short strings, as rows that show a label
 * with the charge rate and a formatted amount. The constructor stores a reference to the caller's
 * list, so item count and binding follow whatever that list holds at bind time. A null list gives
 * an empty adapter. Each row's two text views are looked up once in ChargeViewHolder and then
 * filled in onBindViewHolder.
 */
package com.eldevio.pos.receipt.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.eldevio.pos.common.helper.Constant;
import com.eldevio.pos.common.helper.LocalSave;
import com.eldevio.pos.receipt.R;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ChargeAdapter extends RecyclerView.Adapter<ChargeAdapter.ChargeViewHolder> {
    private final Context context;
    private List<Map<String, Object>> entries = new ArrayList<>();


    public ChargeAdapter(Context context, List<Map<String, Object>> entries) {
        this.context = context;
        if (entries != null)
            this.entries = entries;
    }

    @Override
    public void onBindViewHolder(final ChargeViewHolder holder, final int position) {

        String percentage = "";
        String isP = "";

        // Key p marks a percentage rate: the label then ends in % and has no currency, and
        // otherwise the currency from LocalSave goes before the amount. A missing p counts as not
        // a percentage.
        if (entries.get(position).get("p") != null && (boolean) entries.get(position).get("p")) {
            percentage = "%";
        } else {
            isP = LocalSave.getcurrency(context);
        }

        String minus = "";

        // Key t is read here without a guard and is also the fallback label, so every entry needs
        // it. Only a t equal to discount, in any letter case, gets the discount colour and a
        // leading minus on the value.
        if(entries.get(position).get("t").toString().equalsIgnoreCase("discount")) {
            holder.valueText.setTextColor(Constant.getColor(context, R.color.discount_text));
            minus = "-";
        }else{
            holder.valueText.setTextColor(Constant.getColor(context, R.color.secondary_text));
        }

        // The label is name, or t when name is absent or empty, followed by rate a in parentheses
        // with at most two decimals. For example, name Service with p true and a 12.5 gives
        // Service (12.5%), and an a of 10.0 prints as 10.
        if (entries.get(position).get("name") != null && !entries.get(position).get("name").toString().isEmpty()) {
            holder.labelText.setText(entries.get(position).get("name").toString()  + " (" + isP + (new DecimalFormat("#.##").format(Double.parseDouble(entries.get(position).get("a").toString()))) + percentage + ")");
        } else {
            holder.labelText.setText(entries.get(position).get("t").toString() + " ("+ isP + (new DecimalFormat("#.##").format(Double.parseDouble(entries.get(position).get("a").toString()))) + percentage + ")");
        }

        // The value v uses the number-system pattern from LocalSave. When v is absent this bind
        // leaves the value text as it was.
        if (entries.get(position).get("v") != null) {
            holder.valueText.setText(minus + LocalSave.getcurrency(context) + new DecimalFormat(LocalSave.getNumberSystem(context)).format(Double.parseDouble(entries.get(position).get("v").toString())));
        }

    }

    @Override
    public ChargeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.adapter_charges, parent, false);
        return new ChargeViewHolder(itemView);
    }

    @Override
    public int getItemCount() {
        return entries.size();
    }

    public class ChargeViewHolder extends RecyclerView.ViewHolder {
        public TextView valueText, labelText;

        public ChargeViewHolder(View view) {
            super(view);

            this.valueText = view.findViewById(R.id.price);
            this.labelText = view.findViewById(R.id.label);
        }
    }
}
