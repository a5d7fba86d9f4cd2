/*
 * Displays one RecyclerView list that mixes Section header rows and ReportItem detail rows, and
 * uses each row's layout resource id as its view type. Section rows show a percentage bar, a
 * period or name label, a formatted total and an expand icon. Detail rows show an amount, a
 * relative time, a category and a payment-mode icon and label. When clickMode is 0, tapping a
 * section asks listener to flip it, and that is how detail rows appear under their section or
 * disappear from it. Tapping a detail row that has a code opens it through the home listener held
 * in StateValue.
 */
package com.eldevio.pos.report.adapter;

import com.eldevio.pos.common.analytics.enums.MetricsType;
import com.eldevio.pos.common.analytics.enums.ReceiptPageViewedFrom;
import com.eldevio.pos.report.fragment.interfaces.OnSectionClickedListener;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.github.marlonlom.utilities.timeago.TimeAgo;
import com.eldevio.pos.common.helper.Common;
import com.eldevio.pos.common.helper.LocalSave;
import com.eldevio.pos.common.singleton.StateValue;
import com.eldevio.pos.report.R;
import com.eldevio.pos.report.ReportItem;
import com.eldevio.pos.report.Section;
import com.eldevio.pos.report.SectionStateChangeListener;

import java.text.DecimalFormat;
import java.util.ArrayList;

public class SectionedRevenueGridAdapter extends RecyclerView.Adapter<SectionedRevenueGridAdapter.ViewHolder> {
    /**
     * Layout resource id of a detail row that also serves as its view type, so onCreateViewHolder
     * inflates whatever id getItemViewType returns.
     */
    public static final int itemViewType = R.layout.K;
    /**
     * Layout resource id of a section row, set in the static block and also used as that row's
     * view type; ViewHolder compares against it to decide which child views to look up.
     */
    public static int sectionViewType;

    static {
        sectionViewType = R.layout.I;
    }

    /**
     * Each element must be a Section or a ReportItem; any other object gets itemViewType and then
     * fails the ReportItem cast in onBindViewHolder.
     */
    public ArrayList items;
    public Context context;
    /**
     * Only the value 0 makes section rows clickable; with any other value this adapter attaches no
     * click handler to them.
     */
    public int clickMode;
    public SectionStateChangeListener listener;
    public OnSectionClickedListener sectionClickedListener;
    /**
     * Set on each section bind to the opposite of that section's selected flag, so it reflects
     * only the most recently bound section row.
     */
    public boolean expandState;

    /**
     * items holds the Section and ReportItem rows, in the list that the layout helper refills.
     * Section rows toggle through listener when clickMode is 0. The receipt-opening arguments are
     * those of the screen's other lists; rows open items through the home listener. A section click
     * is also told to sectionClickedListener.
     */
    public SectionedRevenueGridAdapter(Context context, ArrayList items, int clickMode, SectionStateChangeListener listener,
                                       OnSectionClickedListener sectionClickedListener, ReceiptPageViewedFrom viewedFrom,
                                       MetricsType metricsType) {
        this.context = context;
        this.items = items;
        this.clickMode = clickMode;
        this.listener = listener;
        this.sectionClickedListener = sectionClickedListener;
    }

    /**
     * Static so the static ViewHolder can tell the section layout from the item layout when
     * choosing which views to find.
     */
    public static int getSectionViewType() {
        return sectionViewType;
    }

    /**
     * Turns a section index (sectionIndex) into a label for the period kind named in periodKind. Matching is on
     * exact text, so "01" or " 1" gives "". An unknown kind or index also gives "", and a null
     * periodKind throws. Example: ("13", "hourly") returns "13 : 1:00pm - 2:00pm".
     */
    private String getPeriodLabel(String sectionIndex, String periodKind) {
        // Kinds match without regard to case, so "Hourly" also reaches the hourly table.
        if (periodKind.equalsIgnoreCase("hourly")) {
            if (sectionIndex.equalsIgnoreCase("0")) {
                return "0Hr : 12:00am - 1:00am";
            } else if (sectionIndex.equalsIgnoreCase("1")) {
                return "1 : 01:00am - 2:00am";
            } else if (sectionIndex.equalsIgnoreCase("2")) {
                return "2 : 02:00am - 3:00am";
            } else if (sectionIndex.equalsIgnoreCase("3")) {
                return "3 : 03:00am - 4:00am";
            } else if (sectionIndex.equalsIgnoreCase("4")) {
                return "4 : 04:00am - 5:00am";
            } else if (sectionIndex.equalsIgnoreCase("5")) {
                return "5 : 05:00am - 6:00am";
            } else if (sectionIndex.equalsIgnoreCase("6")) {
                return "6 : 06:00am - 7:00am";
            } else if (sectionIndex.equalsIgnoreCase("7")) {
                return "7 : 07:00am - 8:00am";
            } else if (sectionIndex.equalsIgnoreCase("8")) {
                return "8 : 08:00am - 9:00am";
            } else if (sectionIndex.equalsIgnoreCase("9")) {
                return "9 : 09:00am - 10:00am";
            } else if (sectionIndex.equalsIgnoreCase("10")) {
                return "10 : 10:00am - 11:00am";
            } else if (sectionIndex.equalsIgnoreCase("11")) {
                return "11 : 11:00am - 12:00pm";
            } else if (sectionIndex.equalsIgnoreCase("12")) {
                return "12 : 12:00pm - 1:00pm";
            } else if (sectionIndex.equalsIgnoreCase("13")) {
                return "13 : 1:00pm - 2:00pm";
            } else if (sectionIndex.equalsIgnoreCase("14")) {
                return "14 : 2:00pm - 3:00pm";
            } else if (sectionIndex.equalsIgnoreCase("15")) {
                return "15 : 3:00pm - 4:00pm";
            } else if (sectionIndex.equalsIgnoreCase("16")) {
                return "16 : 4:00pm - 5:00pm";
            } else if (sectionIndex.equalsIgnoreCase("17")) {
                return "17 : 5:00pm - 6:00pm";
            } else if (sectionIndex.equalsIgnoreCase("18")) {
                return "18 : 6:00pm - 7:00pm";
            } else if (sectionIndex.equalsIgnoreCase("19")) {
                return "19 : 7:00pm - 8:00pm";
            } else if (sectionIndex.equalsIgnoreCase("20")) {
                return "20 : 8:00pm - 9:00pm";
            } else if (sectionIndex.equalsIgnoreCase("21")) {
                return "21 : 9:00pm - 10:00pm";
            } else if (sectionIndex.equalsIgnoreCase("22")) {
                return "22 : 10:00pm - 11:00pm";
            } else if (sectionIndex.equalsIgnoreCase("23")) {
                return "23 : 11:00pm - 12:00am";
            } else {
                return "";
            }
        } else if (periodKind.equalsIgnoreCase("weekly")) {
            // Weekly indices run from 1 for Sunday to 7 for Saturday, so "0" yields the empty
            // label.
            if (sectionIndex.equalsIgnoreCase("1")) {
                return "Sunday";
            } else if (sectionIndex.equalsIgnoreCase("2")) {
                return "Monday";
            } else if (sectionIndex.equalsIgnoreCase("3")) {
                return "Tuesday";
            } else if (sectionIndex.equalsIgnoreCase("4")) {
                return "Wednesday";
            } else if (sectionIndex.equalsIgnoreCase("5")) {
                return "Thursday";
            } else if (sectionIndex.equalsIgnoreCase("6")) {
                return "Friday";
            } else if (sectionIndex.equalsIgnoreCase("7")) {
                return "Saturday";
            } else {
                return "";
            }
        } else if (periodKind.equalsIgnoreCase("monthly")) {
            // Monthly indices are zero-based, from "0" for January to "11" for December, so "12"
            // yields the empty label.
            if (sectionIndex.equalsIgnoreCase("0")) {
                return "January";
            } else if (sectionIndex.equalsIgnoreCase("1")) {
                return "February";
            } else if (sectionIndex.equalsIgnoreCase("2")) {
                return "March";
            } else if (sectionIndex.equalsIgnoreCase("3")) {
                return "April";
            } else if (sectionIndex.equalsIgnoreCase("4")) {
                return "May";
            } else if (sectionIndex.equalsIgnoreCase("5")) {
                return "June";
            } else if (sectionIndex.equalsIgnoreCase("6")) {
                return "July";
            } else if (sectionIndex.equalsIgnoreCase("7")) {
                return "August";
            } else if (sectionIndex.equalsIgnoreCase("8")) {
                return "September";
            } else if (sectionIndex.equalsIgnoreCase("9")) {
                return "October";
            } else if (sectionIndex.equalsIgnoreCase("10")) {
                return "November";
            } else if (sectionIndex.equalsIgnoreCase("11")) {
                return "December";
            } else {
                return "";
            }
        } else {
            return "";
        }
    }

    /**
     * A row is a section only when its element is a Section instance; everything else is treated
     * as a detail row.
     */
    private boolean isSectionAt(int i) {
        if (this.items.get(i) instanceof Section) {
            return true;
        }
        return false;
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    @Override
    public int getItemViewType(int i) {
        if (isSectionAt(i)) {
            return sectionViewType;
        }
        return itemViewType;
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, final int i) {
        DecimalFormat decimalFormat;
        // The holder's viewType was fixed when the holder was created, so it tells which group of
        // child views is populated; the other group's fields are null.
        if (viewHolder.viewType == itemViewType) {
            final ReportItem reportItem = (ReportItem) this.items.get(i);
            // A label of "salesCount" (in any case) marks a count, shown as a bare formatted
            // number; every other label is money and shows the stored currency, a space, then the
            // number.
            if ("salesCount".equalsIgnoreCase(reportItem.getLabel())) {
                decimalFormat = new DecimalFormat(LocalSave.getNumberSystem(this.context), Common.getDecimalFormatSymbols());
                viewHolder.amountText.setText(decimalFormat.format(reportItem.getTotal()));
            } else {
                decimalFormat = new DecimalFormat(LocalSave.getNumberSystem(this.context), Common.getDecimalFormatSymbols());
                viewHolder.amountText.setText(LocalSave.getcurrency(this.context) + " " + decimalFormat.format(reportItem.getTotal()));
            }
            // The date becomes epoch milliseconds and TimeAgo renders it relative to now, so the
            // text changes only when the row is bound again.
            viewHolder.timeAgoText.setText(TimeAgo.using(reportItem.getDate().toDate().getTime()));
            viewHolder.descriptionText.setText(reportItem.getCategory());
            // The subcategory holds the payment mode and must be non-null because equalsIgnoreCase
            // is called on it. Debit and credit cards share one icon, and any mode not listed
            // falls back to the Cash icon.
            if (reportItem.getSubcategory().equalsIgnoreCase("Cash")) {
                viewHolder.paymentIcon.setImageResource(R.drawable.e);
            } else if (reportItem.getSubcategory().equalsIgnoreCase("Debit Card") || reportItem.getSubcategory().equalsIgnoreCase("Credit Card")) {
                viewHolder.paymentIcon.setImageResource(R.drawable.d);
            } else if (reportItem.getSubcategory().equalsIgnoreCase("UPI / BHIM")) {
                viewHolder.paymentIcon.setImageResource(R.drawable.c);
            } else if (reportItem.getSubcategory().equalsIgnoreCase("Store Credit")) {
                viewHolder.paymentIcon.setImageResource(R.drawable.g);
            } else if (reportItem.getSubcategory().equalsIgnoreCase("Google Pay")) {
                viewHolder.paymentIcon.setImageResource(R.drawable.h);
            } else {
                viewHolder.paymentIcon.setImageResource(R.drawable.e);
            }
            viewHolder.paymentLabel.setText("by " + reportItem.getSubcategory());
            // A new listener is set on every bind, so a recycled view opens the item now bound to
            // it. Items without a code do nothing; otherwise StateValue.onlineTab picks the online
            // or the offline opener, passing true or false as the second argument.
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (reportItem.getCode() != null) {
                        if (StateValue.onlineTab) {
                            StateValue.stateHomeBaseListener.openItemOnline(reportItem.getCode(), true, null, null);
                        } else {
                            StateValue.stateHomeBaseListener.openItemOffline(reportItem.getCode(), false, null, null);
                        }
                    }
                }
            });
            // Detail rows end here; everything below binds section rows.
            return;
        }
        final Section section = (Section) this.items.get(i);
        // The count is the section's whole-number share of the grand total, as computed by the
        // layout helper, so it feeds the bar and the percent text directly.
        viewHolder.progressBar.setProgress(section.getCount());
        // Shares above 45 take color r and the rest take color b; for example, 46 gives r while
        // exactly 45 gives b.
        if (section.getCount() > 45) {
            viewHolder.percentText.setTextColor(this.context.getResources().getColor(R.color.r));
        } else {
            viewHolder.percentText.setTextColor(this.context.getResources().getColor(R.color.b));
        }
        TextView textView = viewHolder.percentText;
        textView.setText(String.valueOf(section.getCount()) + "%");
        // A period's section name carries the index and its code the period kind; a pie's sections
        // (payment mode, cashier) have no code and show their name.
        viewHolder.periodLabel.setText(section.getCode() == null ? section.getName() : getPeriodLabel(section.getName(), section.getCode()));
        // Here the section's color field carries the "salesCount" marker, with the same effect as
        // an item's label: a bare number for counts, and currency plus number otherwise.
        if ("salesCount".equalsIgnoreCase(section.getColor())) {
            decimalFormat = new DecimalFormat(LocalSave.getNumberSystem(this.context), Common.getDecimalFormatSymbols());
            viewHolder.sectionTotal.setText(decimalFormat.format(section.getTotal()));
        } else {
            decimalFormat = new DecimalFormat(LocalSave.getNumberSystem(this.context), Common.getDecimalFormatSymbols());
            viewHolder.sectionTotal.setText(LocalSave.getcurrency(this.context) + " " + decimalFormat.format(section.getTotal()));
        }
        // Binding reports the section's current state back to the listener. With the layout helper
        // as listener, this calls refresh and a full notify from inside the bind unless its isComputingLayout()
        // check returns first.
        if (section.selected) {
            // An open section gets drawable b and a closed one gets drawable a.
            this.expandState = false;
            viewHolder.toggleIcon.setImageResource(R.drawable.b);
            this.listener.onSectionStateChanged(section, true);
        } else {
            this.expandState = true;
            viewHolder.toggleIcon.setImageResource(R.drawable.a);
            this.listener.onSectionStateChanged(section, false);
        }
        // A tap requests the opposite of the current selected value, and the layout helper then
        // stores it and rebuilds the rows beneath this section. sectionClickedListener is told
        // afterwards and may be null.
        if (this.clickMode == 0) {
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    SectionedRevenueGridAdapter.this.listener.onSectionStateChanged(section, !section.selected);
                    if (sectionClickedListener != null) sectionClickedListener.onSectionClicked(section);
                }
            });
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // i is the view type, which is itself a layout id; attachToRoot is false because
        // RecyclerView adds the view to its parent itself.
        return new ViewHolder(LayoutInflater.from(this.context).inflate(i, viewGroup, false), i);
    }

    /**
     * Caches the child views of one row; only the group matching its viewType is looked up, so the
     * other group's fields stay null.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public ProgressBar progressBar;
        public TextView itemTitle;
        public TextView amountText;
        public TextView descriptionText;
        public TextView paymentLabel;
        public ImageView paymentIcon;
        public TextView timeAgoText;
        public int viewType;
        public View rootView;
        public TextView periodLabel;
        public TextView sectionTotal;
        public TextView percentText;
        public ImageView toggleIcon;

        public ViewHolder(View view, int viewType) {
            super(view);
            this.viewType = viewType;
            this.rootView = view;
            // Any type other than the section layout is treated as a detail row.
            if (viewType == SectionedRevenueGridAdapter.getSectionViewType()) {
                this.periodLabel = view.findViewById(R.id.F1);
                this.sectionTotal = view.findViewById(R.id.o2);
                this.toggleIcon = view.findViewById(R.id.W);
                this.progressBar = view.findViewById(R.id.R0);
                this.percentText = view.findViewById(R.id.x2);
                return;
            }
            this.paymentIcon = view.findViewById(R.id.U);
            this.paymentLabel = view.findViewById(R.id.o0);
            this.amountText = view.findViewById(R.id.s2);
            this.itemTitle = view.findViewById(R.id.z);
            this.descriptionText = view.findViewById(R.id.s0);
            this.timeAgoText = view.findViewById(R.id.E1);
        }
    }
}
