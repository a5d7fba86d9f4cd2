/*
 * Shows an item's stock history, one row per entry. Each bind picks a label and colour from the
 * entry's flags, formats the change and the stock it left, and looks up a unit name by getoId
 * among the given units. add skips null and nothing here notifies the view, so callers must call a
 * notify method after adding.
 */
package com.eldevio.com.inventory.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.eldevio.com.inventory.R;
import com.eldevio.pos.common.helper.Constant;
import com.eldevio.pos.common.model.ItemActivity;
import com.eldevio.pos.common.model.PricePerUnit;

import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Stock history rows of an item: how much was added, removed or sold, the stock it left, when,
 * the bill it came from and the comment. With the item's units given, each row names its unit.
 */
public class ActivityAdapter extends RecyclerView.Adapter<ActivityAdapter.ActivityViewHolder> {
    private final Context context;
    private final List<ItemActivity> activities;
    /**
     * May be null, as the one-argument constructor passes; then no row shows a unit name.
     */
    private final List<PricePerUnit> units;

    public ActivityAdapter(Context context) {
        this(context, new ArrayList<>(), null);
    }

    public ActivityAdapter(Context context, List<ItemActivity> activities, List<PricePerUnit> units) {
        this.context = context;
        // The caller's list is kept as is, so entries the caller adds later appear once the
        // adapter is notified.
        this.activities = activities;
        this.units = units;
    }

    public void add(ItemActivity activity) {
        if (activity != null) {
            activities.add(activity);
        }
    }

    public void addActivity(ItemActivity activity) {
        add(activity);
    }

    public List<ItemActivity> getActivities() {
        return activities;
    }

    @Override
    public ActivityViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ActivityViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_stock_activity, parent, false));
    }

    @Override
    public void onBindViewHolder(ActivityViewHolder holder, int position) {
        ItemActivity activity = activities.get(position);
        String label = "";
        int colour = R.color.grey;
        // The first true flag among getA, getRm and getS wins. getR or getDel alone gives the
        // out-of-stock label in grey, and no flag at all leaves the label empty and grey.
        if (activity.getA()) {
            label = context.getString(R.string.in_stock);
            colour = R.color.green;
        } else if (activity.getRm()) {
            label = context.getString(R.string.removed);
            colour = R.color.red;
        } else if (activity.getS()) {
            label = context.getString(R.string.sold);
            colour = R.color.red;
        } else if (activity.getR() || activity.getDel()) {
            label = context.getString(R.string.out_of_stock);
        }
        // Up to three decimals with a dot whatever the locale: 2.5 shows as 2.5, 3.0 as 3 and
        // 1.2346 as 1.235.
        DecimalFormat format = new DecimalFormat("0.###", new DecimalFormatSymbols(Locale.US));
        // getF picks the decimal values getCf and getNf; otherwise the whole numbers getCu and
        // getNu are printed as they are.
        String change = activity.getF() ? format.format(activity.getCf()) : String.valueOf(activity.getCu());
        String unitName = unitName(activity.getoId());
        // Every '-' in the text is removed, so a change of -3 in unit box shows as 3 box followed
        // by the label; direction comes from the label and colour.
        holder.amount.setText((change + " " + (unitName != null ? unitName + " " : "") + label).replace("-", ""));
        holder.amount.setTextColor(Constant.getColor(context, colour));
        holder.quantity.setText("=" + (activity.getF() ? format.format(activity.getNf()) : String.valueOf(activity.getNu())));
        // Uses the device's default date-time style; a null getD leaves the time blank.
        holder.time.setText(activity.getD() != null ? DateFormat.getDateTimeInstance().format(activity.getD().toDate()) : "");
        // Both branches set visibility because recycled holders may still show a previous row's
        // bill.
        if (activity.getB() != null && !activity.getB().isEmpty()) {
            holder.bill.setText(context.getString(R.string.bill) + " #" + activity.getB());
            holder.bill.setVisibility(View.VISIBLE);
        } else {
            holder.bill.setVisibility(View.GONE);
        }
        if (activity.getCom() != null && !activity.getCom().isEmpty()) {
            holder.comment.setText(activity.getCom());
            holder.comment.setVisibility(View.VISIBLE);
        } else {
            holder.comment.setVisibility(View.GONE);
        }
    }

    /**
     * Matches ids ignoring case and returns the first match's unit text; null units, a null id or
     * no match give null, and the row omits the unit.
     */
    private String unitName(String unitId) {
        if (units == null || unitId == null) {
            return null;
        }
        for (PricePerUnit unit : units) {
            if (unitId.equalsIgnoreCase(unit.getId())) {
                return unit.getUnitString();
            }
        }
        return null;
    }

    @Override
    public int getItemCount() {
        return activities.size();
    }

    public static class ActivityViewHolder extends RecyclerView.ViewHolder {
        final TextView amount;
        final TextView quantity;
        final TextView time;
        final TextView bill;
        final TextView comment;

        ActivityViewHolder(View view) {
            super(view);
            amount = view.findViewById(R.id.amount);
            quantity = view.findViewById(R.id.quantity);
            time = view.findViewById(R.id.time);
            bill = view.findViewById(R.id.bill_id);
            comment = view.findViewById(R.id.comment);
        }
    }
}
