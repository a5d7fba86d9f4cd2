/*
 * Displays a report as grouped rows, each with a period label, a total and a nested list of that
 * group's entries. Callers fill the public fields before the list is shown. `items` holds strings
 * of the form key__total, `period` picks how the key is labelled, and `reportType` picks how the
 * total is formatted. `subItemsByKey` maps each key to the entries passed to ReportWiseSubAdapter.
 * Each bind splits one item, labels it through formattedDuration and builds a fresh sub adapter
 * for its nested list.
 */
package com.eldevio.pos.report.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.eldevio.pos.common.helper.Common;
import com.eldevio.pos.common.helper.LocalSave;
import com.eldevio.pos.report.R;

import java.text.DecimalFormat;
import java.util.List;
import java.util.Map;

public class ReportWiseAdapter extends RecyclerView.Adapter<ReportWiseAdapter.MyViewHolder> {
    /**
     * Each element is cast to String and must contain "__", with the key before it and a numeric
     * total after it; without the separator, index 1 is out of range during binding.
     */
    public List items;
    public String period;
    public String reportType;
    /**
     * Keyed by the same key string taken from items; a key with no entry yields null, which the
     * sub adapter turns into an empty list.
     */
    public Map subItemsByKey;
    /**
     * Read when holders are built and on every bind, so it must be set before the adapter is
     * attached.
     */
    public Context context;

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView name, value;
        public RecyclerView subList;

        public MyViewHolder(View view) {
            super(view);
            name = view.findViewById(R.id.name);
            value = view.findViewById(R.id.value);
            subList = view.findViewById(R.id.sub_list);
            // Uses the adapter's context field rather than the view's, so a null context at this
            // point breaks the layout manager and divider.
            LinearLayoutManager rate = new LinearLayoutManager(context);
            subList.setLayoutManager(rate);
            subList.setItemAnimator(new DefaultItemAnimator());
            // Nested scrolling is off so the inner list lays out with its row and the outer list
            // does all the scrolling; the divider follows the layout manager's default vertical
            // orientation.
            subList.setNestedScrollingEnabled(false);
            DividerItemDecoration dividerItemDecoration;
            dividerItemDecoration = new DividerItemDecoration(context,
                    rate.getOrientation());
            subList.addItemDecoration(dividerItemDecoration);
        }
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_report_wise, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {

        // Example: "14__250.5" with period hourly gives key "14", labelled "14 : 2:00pm - 3:00pm",
        // and total "250.5".
        String item = (String) items.get(position);
        String[] itemData = item.split("__");
        holder.name.setText(formattedDuration(itemData[0]));
        // salesCount totals are parsed as integers, so a value such as "3.0" throws
        // NumberFormatException; every other type is parsed as a double and shown after the saved
        // currency symbol using the saved number pattern.
        if (reportType.equalsIgnoreCase("salesCount"))
            holder.value.setText("" + Integer.parseInt(itemData[1]));
        else
            holder.value.setText(LocalSave.getcurrency(context) + new DecimalFormat(LocalSave.getNumberSystem(context), Common.getDecimalFormatSymbols()).format(Double.parseDouble(itemData[1])));

        // A new sub adapter is made on each bind so a recycled holder never keeps the previous
        // row's entries.
        List dayReports = (List) subItemsByKey.get(itemData[0]);
        ReportWiseSubAdapter adapter = new ReportWiseSubAdapter(context, reportType, dayReports);
        holder.subList.setAdapter(adapter);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Turns a group key into a label by exact text match within the chosen period. Hourly keys 0
     * to 23 keep the number as a prefix, weekly keys run 1 to 7 from Sunday, and monthly keys run
     * 0 to 11 from January. So "4" gives "4 : 04:00am - 5:00am", "Wednesday" or "May" depending on
     * period.
     */
    public final String formattedDuration(String duration) {

        if (period.equalsIgnoreCase("hourly")) {
            if (duration.equalsIgnoreCase("0"))
                return duration + " : 12:00am - 1:00am";

            else if (duration.equalsIgnoreCase("1"))
                return duration + " : 01:00am - 2:00am";

            else if (duration.equalsIgnoreCase("2"))
                return duration + " : 02:00am - 3:00am";

            else if (duration.equalsIgnoreCase("3"))
                return duration + " : 03:00am - 4:00am";

            else if (duration.equalsIgnoreCase("4"))
                return duration + " : 04:00am - 5:00am";

            else if (duration.equalsIgnoreCase("5"))
                return duration + " : 05:00am - 6:00am";

            else if (duration.equalsIgnoreCase("6"))
                return duration + " : 06:00am - 7:00am";

            else if (duration.equalsIgnoreCase("7"))
                return duration + " : 07:00am - 8:00am";

            else if (duration.equalsIgnoreCase("8"))
                return duration + " : 08:00am - 9:00am";

            else if (duration.equalsIgnoreCase("9"))
                return duration + " : 09:00am - 10:00am";

            else if (duration.equalsIgnoreCase("10"))
                return duration + " : 10:00am - 11:00am";

            else if (duration.equalsIgnoreCase("11"))
                return duration + " : 11:00am - 12:00am";

            else if (duration.equalsIgnoreCase("12"))
                return duration + " : 12:00pm - 1:00pm";

            else if (duration.equalsIgnoreCase("13"))
                return duration + " : 1:00pm - 2:00pm";

            else if (duration.equalsIgnoreCase("14"))
                return duration + " : 2:00pm - 3:00pm";

            else if (duration.equalsIgnoreCase("15"))
                return duration + " : 3:00pm - 4:00pm";

            else if (duration.equalsIgnoreCase("16"))
                return duration + " : 4:00pm - 5:00pm";

            else if (duration.equalsIgnoreCase("17"))
                return duration + " : 5:00pm - 6:00pm";

            else if (duration.equalsIgnoreCase("18"))
                return duration + " : 6:00pm - 7:00pm";

            else if (duration.equalsIgnoreCase("19"))
                return duration + " : 7:00pm - 8:00pm";

            else if (duration.equalsIgnoreCase("20"))
                return duration + " : 8:00pm - 9:00pm";

            else if (duration.equalsIgnoreCase("21"))
                return duration + " : 9:00pm - 10:00pm";

            else if (duration.equalsIgnoreCase("22"))
                return duration + " : 10:00pm - 11:00pm";

            else if (duration.equalsIgnoreCase("23"))
                return duration + " : 11:00pm - 12:00am";
        } else if (period.equalsIgnoreCase("weekly")) {
            // Weekly keys start at 1, so "0" falls through to an empty label here.
            if (duration.equalsIgnoreCase("1"))
                return "Sunday";
            else if (duration.equalsIgnoreCase("2"))
                return "Monday";
            else if (duration.equalsIgnoreCase("3"))
                return "Tuesday";
            else if (duration.equalsIgnoreCase("4"))
                return "Wednesday";
            else if (duration.equalsIgnoreCase("5"))
                return "Thursday";
            else if (duration.equalsIgnoreCase("6"))
                return "Friday";
            else if (duration.equalsIgnoreCase("7"))
                return "Saturday";
        } else if (period.equalsIgnoreCase("monthly")) {
            // Monthly keys are zero based, unlike the weekly ones.
            if (duration.equalsIgnoreCase("0"))
                return "January";
            else if (duration.equalsIgnoreCase("1"))
                return "February";
            else if (duration.equalsIgnoreCase("2"))
                return "March";
            else if (duration.equalsIgnoreCase("3"))
                return "April";
            else if (duration.equalsIgnoreCase("4"))
                return "May";
            else if (duration.equalsIgnoreCase("5"))
                return "June";
            else if (duration.equalsIgnoreCase("6"))
                return "July";
            else if (duration.equalsIgnoreCase("7"))
                return "August";
            else if (duration.equalsIgnoreCase("8"))
                return "September";
            else if (duration.equalsIgnoreCase("9"))
                return "October";
            else if (duration.equalsIgnoreCase("10"))
                return "November";
            else if (duration.equalsIgnoreCase("11"))
                return "December";
        }
        // Reached for an unmatched key or any period other than hourly, weekly or monthly, which
        // leaves the row name blank.
        return "";
    }


}
