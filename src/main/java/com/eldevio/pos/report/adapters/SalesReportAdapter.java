/*
 * Shows a sales report as a single list that mixes two kinds of rows: group rows, which are
 * ReportCategory objects with a share bar, and sale rows, which are ReportItem objects with
 * amount, time and payment method. getItemViewType picks the row kind from the object's runtime
 * class and returns a layout id. onCreateViewHolder inflates that id, and ItemHolder looks up only
 * the views that layout needs. On every bind, each group row reports its expanded flag to the
 * listener, and in mode 0 a click asks the listener to flip it. Clicking a sale row opens its
 * receipt.
 */
package com.eldevio.pos.report.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.eldevio.pos.app.AppState;
import com.eldevio.pos.common.helper.LocalSave;
import com.eldevio.pos.common.singleton.StateValue;
import com.eldevio.pos.report.ColorRes;
import com.eldevio.pos.report.IconRes;
import com.eldevio.pos.report.LayoutRes;
import com.eldevio.pos.report.OnCategoryCheckedListener;
import com.eldevio.pos.report.ReportCategory;
import com.eldevio.pos.report.ReportItem;
import com.eldevio.pos.report.ViewIds;

import com.github.marlonlom.utilities.timeago.TimeAgo;

import java.text.DecimalFormat;
import java.util.ArrayList;

public class SalesReportAdapter extends RecyclerView.Adapter<SalesReportAdapter.ItemHolder> {

    /**
     * Both view types are layout resource ids, so onCreateViewHolder can inflate the viewType
     * directly and ItemHolder can compare against groupViewType to choose which views to look up.
     */
    private static int groupViewType = LayoutRes.reportGroupRow;
    private static final int saleViewType = LayoutRes.reportSaleRow;

    /**
     * Group rows report their expanded state to this listener on every bind and, in mode 0, on
     * every click.
     */
    private final OnCategoryCheckedListener listener;
    /**
     * Only mode 0 attaches a click handler to group rows; with any other value, group rows do
     * nothing when tapped.
     */
    int mode;

    private final Context context;
    /**
     * Holds ReportCategory and ReportItem objects mixed together; the reference is kept as given,
     * so the owner's later changes to the same list appear after a notify.
     */
    private ArrayList<Object> items;

    public SalesReportAdapter(Context context, ArrayList<Object> items, int mode, OnCategoryCheckedListener listener) {
        this.context = context;
        this.listener = listener;
        this.items = items;
        this.mode = mode;
    }

    /**
     * Turns a bucket key into readable text by exact string match on the period type; for example,
     * ("13", "hourly") gives "13 : 1:00pm - 2:00pm" and ("6", "weekly") gives "Friday".
     */
    private String formatBucketLabel(String rawKey, String type) {
        // Hourly keys run 0 to 23, the range of Calendar.HOUR_OF_DAY.
        if (type.equalsIgnoreCase("hourly")) {
            if (rawKey.equalsIgnoreCase("0")) return "0Hr : 12:00am - 1:00am";
            else if (rawKey.equalsIgnoreCase("1")) return "1 : 01:00am - 2:00am";
            else if (rawKey.equalsIgnoreCase("2")) return "2 : 02:00am - 3:00am";
            else if (rawKey.equalsIgnoreCase("3")) return "3 : 03:00am - 4:00am";
            else if (rawKey.equalsIgnoreCase("4")) return "4 : 04:00am - 5:00am";
            else if (rawKey.equalsIgnoreCase("5")) return "5 : 05:00am - 6:00am";
            else if (rawKey.equalsIgnoreCase("6")) return "6 : 06:00am - 7:00am";
            else if (rawKey.equalsIgnoreCase("7")) return "7 : 07:00am - 8:00am";
            else if (rawKey.equalsIgnoreCase("8")) return "8 : 08:00am - 9:00am";
            else if (rawKey.equalsIgnoreCase("9")) return "9 : 09:00am - 10:00am";
            else if (rawKey.equalsIgnoreCase("10")) return "10 : 10:00am - 11:00am";
            else if (rawKey.equalsIgnoreCase("11")) return "11 : 11:00am - 12:00pm";
            else if (rawKey.equalsIgnoreCase("12")) return "12 : 12:00pm - 1:00pm";
            else if (rawKey.equalsIgnoreCase("13")) return "13 : 1:00pm - 2:00pm";
            else if (rawKey.equalsIgnoreCase("14")) return "14 : 2:00pm - 3:00pm";
            else if (rawKey.equalsIgnoreCase("15")) return "15 : 3:00pm - 4:00pm";
            else if (rawKey.equalsIgnoreCase("16")) return "16 : 4:00pm - 5:00pm";
            else if (rawKey.equalsIgnoreCase("17")) return "17 : 5:00pm - 6:00pm";
            else if (rawKey.equalsIgnoreCase("18")) return "18 : 6:00pm - 7:00pm";
            else if (rawKey.equalsIgnoreCase("19")) return "19 : 7:00pm - 8:00pm";
            else if (rawKey.equalsIgnoreCase("20")) return "20 : 8:00pm - 9:00pm";
            else if (rawKey.equalsIgnoreCase("21")) return "21 : 9:00pm - 10:00pm";
            else if (rawKey.equalsIgnoreCase("22")) return "22 : 10:00pm - 11:00pm";
            else if (rawKey.equalsIgnoreCase("23")) return "23 : 11:00pm - 12:00am";
        } else if (type.equalsIgnoreCase("weekly")) {
            // Weekly keys run 1 to 7 with Sunday as 1, the same numbering as Calendar.DAY_OF_WEEK;
            // there is no key 0.
            if (rawKey.equalsIgnoreCase("1")) return "Sunday";
            else if (rawKey.equalsIgnoreCase("2")) return "Monday";
            else if (rawKey.equalsIgnoreCase("3")) return "Tuesday";
            else if (rawKey.equalsIgnoreCase("4")) return "Wednesday";
            else if (rawKey.equalsIgnoreCase("5")) return "Thursday";
            else if (rawKey.equalsIgnoreCase("6")) return "Friday";
            else if (rawKey.equalsIgnoreCase("7")) return "Saturday";
        } else if (type.equalsIgnoreCase("monthly")) {
            // Monthly keys run 0 to 11 with January as 0, the same numbering as Calendar.MONTH.
            if (rawKey.equalsIgnoreCase("0")) return "January";
            else if (rawKey.equalsIgnoreCase("1")) return "February";
            else if (rawKey.equalsIgnoreCase("2")) return "March";
            else if (rawKey.equalsIgnoreCase("3")) return "April";
            else if (rawKey.equalsIgnoreCase("4")) return "May";
            else if (rawKey.equalsIgnoreCase("5")) return "June";
            else if (rawKey.equalsIgnoreCase("6")) return "July";
            else if (rawKey.equalsIgnoreCase("7")) return "August";
            else if (rawKey.equalsIgnoreCase("8")) return "September";
            else if (rawKey.equalsIgnoreCase("9")) return "October";
            else if (rawKey.equalsIgnoreCase("10")) return "November";
            else if (rawKey.equalsIgnoreCase("11")) return "December";
        }
        // Any type or key not matched above, such as weekly "0", gives an empty label rather than
        // an error.
        return "";
    }


    /**
     * Any row that is not a ReportCategory counts as a sale row and is later cast to ReportItem in
     * onBindViewHolder.
     */
    private boolean isGroupAt(int position) {
        return items.get(position) instanceof ReportCategory;
    }

    @Override
    public void onBindViewHolder(ItemHolder holder, int position) {
        // viewType was stored on the holder when it was created, so it matches the layout whose
        // views were looked up.
        if (holder.viewType == saleViewType) {
            ReportItem item = (ReportItem) items.get(position);

            // A salesCount amount is a number of sales, so it is shown without currency; every
            // other type gets the currency text and a space in front, and both use the
            // DecimalFormat pattern from LocalSave.getNumberSystem.
            if (item.getType().equalsIgnoreCase("salesCount"))
                holder.amountText.setText(new DecimalFormat(LocalSave.getNumberSystem(context)).format(item.getAmount()));
            else
                holder.amountText.setText(LocalSave.getcurrency(context) + " " + new DecimalFormat(LocalSave.getNumberSystem(context)).format(item.getAmount()));
            // Shows the sale time relative to now, worked out from the item's date in epoch
            // milliseconds.
            holder.dateText.setText(TimeAgo.using(item.getDate().toDate().getTime()));
            holder.billText.setText(item.getNote());

            // Payment names match case-insensitively; any name not listed, including an empty one,
            // falls back to the cash icon.
            if (item.getExtra().equalsIgnoreCase("Cash"))
                holder.paymentIcon.setImageResource(IconRes.cash);
            else if (item.getExtra().equalsIgnoreCase("Debit Card") || item.getExtra().equalsIgnoreCase("Credit Card"))
                holder.paymentIcon.setImageResource(IconRes.card);
            else if (item.getExtra().equalsIgnoreCase("UPI / BHIM"))
                holder.paymentIcon.setImageResource(IconRes.upi);
            else if (item.getExtra().equalsIgnoreCase("Store Credit"))
                holder.paymentIcon.setImageResource(IconRes.storeCredit);
            else if (item.getExtra().equalsIgnoreCase("Google Pay"))
                holder.paymentIcon.setImageResource(IconRes.googlePay);
            else
                holder.paymentIcon.setImageResource(IconRes.cash);

            holder.paymentText.setText("by " + item.getExtra());

            // The receipt is opened by the item's subtitle, which holds the receipt id; the
            // boolean passes whether the app is offline. With no id, the click does nothing.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (item.getSubtitle() != null) {
                        if (AppState.isOffline) {
                            StateValue.stateHomeBaseListener.openReceipt(item.getSubtitle(), true, null, null);
                        } else {
                            StateValue.stateHomeBaseListener.openReceipt(item.getSubtitle(), false, null, null);
                        }
                    }
                }
            });
        } else {
            final ReportCategory category = (ReportCategory) items.get(position);

            // count holds the group's share of the total as a whole percent, so the same value
            // drives both the bar and the text.
            holder.percentBar.setProgress(category.getCount());
            // The colour changes only above 45: a share of 46 uses percentHigh, and 45 uses
            // percentLow.
            if (category.getCount() > 45) {
                holder.percentText.setTextColor(context.getResources().getColor(ColorRes.percentHigh));
            } else {
                holder.percentText.setTextColor(context.getResources().getColor(ColorRes.percentLow));
            }
            holder.percentText.setText(String.valueOf(category.getCount()) + "%");

            // name holds the bucket key and label holds the period type; for example, name "6"
            // with label "weekly" shows "Friday".
            holder.labelText.setText(formatBucketLabel(category.getName(), category.getLabel())); // Like: Friday

            if (category.getSubtitle().equalsIgnoreCase("salesCount"))
                holder.valueText.setText(new DecimalFormat(LocalSave.getNumberSystem(context)).format(category.getAmount()));
            else
                holder.valueText.setText(LocalSave.getcurrency(context) + " " + new DecimalFormat(LocalSave.getNumberSystem(context)).format(category.getAmount()));

            // The listener is called on every bind as well as on click; SalesReportController's
            // handler returns early while either list is computing layout, so calls made during a
            // layout pass change nothing.
            if (category.expanded) {
                holder.checkIcon.setImageResource(IconRes.checked);
                listener.onCategoryChecked(category, true);
            } else {
                holder.checkIcon.setImageResource(IconRes.unchecked);
                listener.onCategoryChecked(category, false);
            }
            // The click passes the negated flag; the listener is responsible for storing it and
            // rebuilding rows.
            if (mode == 0) {
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.onCategoryChecked(category, !category.expanded);
                    }
                });
            }
        }
    }

    @Override
    public SalesReportAdapter.ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is used directly as the layout resource to inflate, as returned by
        // getItemViewType.
        View view = LayoutInflater.from(context).inflate(viewType, parent, false);
        return new SalesReportAdapter.ItemHolder(view, viewType);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        if (isGroupAt(position)) {
            return groupViewType;
        }
        return saleViewType;
    }

    /**
     * Only one set of view fields is filled, chosen by the view type; the fields for the other row
     * kind stay null.
     */
    protected static class ItemHolder extends RecyclerView.ViewHolder {
        int viewType;

        TextView labelText;
        TextView valueText;
        ImageView checkIcon;
        ProgressBar percentBar;
        TextView percentText;

        TextView billText, dateText;
        TextView paymentText, amountText;
        ImageView paymentIcon;

        public ItemHolder(View view, int type) {
            super(view);
            viewType = type;
            if (viewType == groupViewType) {
                labelText = (TextView) view.findViewById(ViewIds.labelText);
                valueText = (TextView) view.findViewById(ViewIds.valueText);
                checkIcon = (ImageView) view.findViewById(ViewIds.checkIcon);
                percentBar = (ProgressBar) view.findViewById(ViewIds.percentBar);
                percentText = (TextView) view.findViewById(ViewIds.percentText);
            } else {
                paymentIcon = (ImageView) view.findViewById(ViewIds.paymentIcon);
                paymentText = (TextView) view.findViewById(ViewIds.paymentText);
                amountText = (TextView) view.findViewById(ViewIds.amountText);
                TextView noteText = (TextView) view.findViewById(ViewIds.noteText);
                billText = (TextView) view.findViewById(ViewIds.billText);
                dateText = (TextView) view.findViewById(ViewIds.dateText);
            }
        }
    }
}
