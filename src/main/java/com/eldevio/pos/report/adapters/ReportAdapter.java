/*
 * Renders a mixed list of customer rows (ReportCategory) and sale rows (ReportItem) from one
 * shared rows list, using a layout resource id as each row's view type. getItemViewType returns
 * the layout id, onCreateViewHolder inflates that id, the holder looks up only that layout's
 * views, and onBindViewHolder fills them. Customer rows report their expanded state to the
 * OnCategoryCheckedListener and, in mode 0, toggle it on click. Sale rows open their receipt on
 * click and, when ZCustomCarRent.is() returns true, append fields read from the business receipt
 * document. The rows list is held by reference, so the owner changes it and then notifies the
 * adapter.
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

import com.google.firebase.firestore.DocumentSnapshot;
import com.google.android.gms.tasks.OnSuccessListener;
import com.eldevio.pos.app.AppState;
import com.eldevio.pos.common.helper.LocalSave;
import com.eldevio.pos.common.singleton.StateValue;
import com.eldevio.pos.common.helper.Reff;
import com.eldevio.pos.common.helper.ZCustomCarRent;
import com.eldevio.pos.common.model.Invoice;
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

public class ReportAdapter extends RecyclerView.Adapter<ReportAdapter.ReportViewHolder> {

    /**
     * Both view types are layout resource ids, so the value getItemViewType returns is also the
     * layout onCreateViewHolder inflates; the two ids must differ for the holder to pick the right
     * views.
     */
    private static int customerViewType = LayoutRes.customerLayout;
    private static final int saleViewType = LayoutRes.saleLayout;
    private final Context context;
    private final OnCategoryCheckedListener listener;
    /**
     * Only 0 attaches the click handler that toggles a customer row; any other value leaves
     * customer rows without one.
     */
    int mode;
    /**
     * Held by reference: the owner clears and refills this same list and then calls
     * notifyDataSetChanged.
     */
    private ArrayList<Object> rows;

    public ReportAdapter(Context context, ArrayList<Object> rows, int mode, OnCategoryCheckedListener listener) {
        this.context = context;
        this.listener = listener;
        this.rows = rows;
        this.mode = mode;
    }

    /**
     * Only a ReportCategory counts as a customer row; every other element is bound as a
     * ReportItem, so a row of any other type would fail its cast in onBindViewHolder.
     */
    private boolean isCustomerRow(int pos) {
        return (rows.get(pos) instanceof ReportCategory);
    }

    @Override
    public void onBindViewHolder(final ReportViewHolder holder, int position) {
        // The holder's viewType was fixed at creation from getItemViewType, so the cast below
        // matches the row at this position.
        if (holder.viewType == saleViewType) {
            final ReportItem item = (ReportItem) rows.get(position);
            // The currency prefix and the DecimalFormat pattern are both read from local settings
            // on every bind.
            holder.saleAmountText.setText(LocalSave.getcurrency(context) + " " +new DecimalFormat(LocalSave.getNumberSystem(context)).format(item.getAmount()));
            holder.dateText.setText(TimeAgo.using(item.getDate().toDate().getTime()));
            holder.billText.setText(item.getNote());
            holder.modeText.setText("by " + item.getExtra());
            // The tag records which item this holder currently shows, so the async callback below
            // can skip replies that arrive after the holder was reused for another row.
            holder.modeText.setTag(item);
            // Mode names are matched ignoring case; an unrecognised mode falls back to the cash
            // icon, the same icon Cash uses.
            if (item.getExtra().equalsIgnoreCase("Cash")) {
                holder.paymentIcon.setImageResource(IconRes.cashIcon);
            } else if (item.getExtra().equalsIgnoreCase("Debit Card") ||
                    item.getExtra().equalsIgnoreCase("Credit Card")) {
                holder.paymentIcon.setImageResource(IconRes.cardIcon);
            } else if (item.getExtra().equalsIgnoreCase("UPI / BHIM")) {
                holder.paymentIcon.setImageResource(IconRes.upiIcon);
            } else if (item.getExtra().equalsIgnoreCase("Store Credit")) {
                holder.paymentIcon.setImageResource(IconRes.storeCreditIcon);
            } else if (item.getExtra().equalsIgnoreCase("Google Pay")) {
                holder.paymentIcon.setImageResource(IconRes.googlePayIcon);
            } else {
                holder.paymentIcon.setImageResource(IconRes.cashIcon);
            }
            // A click opens the receipt whose id is stored in subtitle, passing AppState.isOffline
            // as the second argument; a sale without a receipt id does nothing.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    //checking data not null
                    if (item.getSubtitle() != null) {
                        if (AppState.isOffline) {
                            StateValue.stateHomeBaseListener.openReceipt(item.getSubtitle(), true, null, null);
                        } else {
                            StateValue.stateHomeBaseListener.openReceipt(item.getSubtitle(), false, null, null);
                        }
                    }
                }
            });

            // The fetch runs on each bind, so every rebind of this row issues a fresh Firestore
            // read.
            if (ZCustomCarRent.is() && item.getSubtitle() != null) {
                //load carRent info from server
                Reff.getBusinessRecipt(LocalSave.getSelectedBusinessId(context)).document(item.getSubtitle()).get().addOnSuccessListener(new OnSuccessListener<DocumentSnapshot>() {
                    @Override
                    public void onSuccess(DocumentSnapshot documentSnapshot) {
                        // The identity check drops a reply for an item this holder no longer
                        // shows.
                        if (documentSnapshot != null && holder.modeText.getTag() == item) {
                            Invoice invoice = documentSnapshot.toObject(Invoice.class);
                            //Check for car rental information
                            if (invoice != null && invoice.getZ_custom() != null) {
                                // Each present key adds one labelled line. For example, if only
                                // carBrandName and plate are present, you get a Mark line ending
                                // in a newline followed by a Plate line with none.
                                StringBuffer carInfo = new StringBuffer();
                                if (invoice.getZ_custom().containsKey("carBrandName")) {
                                    carInfo.append("Mark : " + invoice.getZ_custom().get("carBrandName").toString() + "\n");
                                }
                                if (invoice.getZ_custom().containsKey("sos")) {
                                    carInfo.append("SOS : " + invoice.getZ_custom().get("sos").toString() + "\n");
                                }
                                if (invoice.getZ_custom().containsKey("vin")) {
                                    carInfo.append("VIN : " + invoice.getZ_custom().get("vin").toString() + "\n");
                                }
                                if (invoice.getZ_custom().containsKey("plate")) {
                                    carInfo.append("Plate : " + invoice.getZ_custom().get("plate").toString());
                                }

                                // The lines go after the existing text, so the row reads "by
                                // <mode>", then a newline, then the car lines.
                                holder.modeText.setText(holder.modeText.getText() + "\n" + carInfo.toString());
                            }
                        }
                    }
                });

            }

        } else {
            final ReportCategory category = ((ReportCategory) rows.get(position));
            // The controller sets count to a whole percentage of all sales, so it also serves as
            // the progress value; for example, 3 of 8 sales gives 37.
            holder.progressBar.setProgress(category.getCount());
            // Only values above 45 get the high colour; exactly 45 still gets the low one.
            if (category.getCount() > 45) {
                holder.percentText.setTextColor(context.getResources().getColor(ColorRes.highPercentColor));
            } else {
                holder.percentText.setTextColor(context.getResources().getColor(ColorRes.lowPercentColor));
            }
            holder.percentText.setVisibility(View.VISIBLE);
            holder.percentText.setText(String.valueOf(category.getCount()) + "%");
            holder.nameText.setText(category.getName());
            holder.amountText.setText(LocalSave.getcurrency(context) + " " +new DecimalFormat(LocalSave.getNumberSystem(context)).format(category.getAmount()));

            // Binding reports the current expanded state back to the listener; the controller
            // ignores calls made while either list is computing layout.
            if (category.expanded) {
                holder.checkIcon.setImageResource(IconRes.checkedIcon);
                listener.onCategoryChecked(category, true);
            } else {
                holder.checkIcon.setImageResource(IconRes.uncheckedIcon);
                listener.onCategoryChecked(category, false);
            }

            // Only the adapter built with mode 0 lets a tap flip expanded. The listener then
            // rebuilds the rows and notifies both adapters.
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
    public ReportViewHolder onCreateViewHolder(ViewGroup parent, int layout) {

        // The view type passed in is a layout resource id, so it is inflated directly and kept in
        // the holder for onBindViewHolder to branch on.
        return new ReportViewHolder(LayoutInflater.from(context)
                .inflate(layout, parent, false), layout);
    }

    @Override
    public int getItemCount() {
        return rows.size();
    }

    @Override
    public int getItemViewType(int position) {
        if (isCustomerRow(position)) {
            return customerViewType;
        } else {
            return saleViewType;
        }
    }

    /**
     * Holds the views of one of the two layouts; the other layout's fields stay null, so binding
     * must branch on viewType in the same way.
     */
    protected static class ReportViewHolder extends RecyclerView.ViewHolder {

        int viewType;

        //table
        TextView nameText;
        TextView amountText;
        ImageView checkIcon;
        ProgressBar progressBar;
        TextView percentText;

        //sales
        ImageView paymentIcon;
        TextView modeText;
        TextView saleAmountText;
        TextView dateText;
        TextView billText;

        public ReportViewHolder(View itemView, int viewType) {
            super(itemView);

            this.viewType = viewType;

            if (viewType == customerViewType) {
                nameText = itemView.findViewById(ViewIds.nameText);
                amountText = itemView.findViewById(ViewIds.amountText);
                checkIcon = itemView.findViewById(ViewIds.checkIcon);
                progressBar = itemView.findViewById(ViewIds.progressBar);
                percentText = itemView.findViewById(ViewIds.percentText);
            } else {
                paymentIcon = itemView.findViewById(ViewIds.paymentIcon);
                modeText = itemView.findViewById(ViewIds.modeText);
                saleAmountText = itemView.findViewById(ViewIds.saleAmountText);
                TextView textView = itemView.findViewById(ViewIds.infoText);
                billText = itemView.findViewById(ViewIds.billText);
                dateText = itemView.findViewById(ViewIds.dateText);
            }
        }
    }
}
