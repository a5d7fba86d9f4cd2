/*
 * Lists invoices as receipt rows showing the total, date, customer and payment mode, bill and
 * table, item count and a payment icon. The expandable flag switches between two behaviours. When
 * it is set, rows show relative time and any status other than open, and tapping toggles a nested
 * list of the invoice's items. When it is clear, rows show a full date, and tapping logs an event
 * and passes the invoice to AppState.storeFrontListener. Because the holder constructor reads the
 * flag, setExpandable has to be called before holders are created.
 */
package com.eldevio.pos.receipt.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.eldevio.pos.app.AppState;
import com.eldevio.pos.base.callback.StoreFrontListener;
import com.eldevio.pos.common.helper.Constant;
import com.eldevio.pos.common.helper.LocalSave;
import com.eldevio.pos.common.helper.ZCustomCarRent;
import com.eldevio.pos.common.model.Invoice;
import com.eldevio.pos.receipt.R;
import com.eldevio.pos.receipt.changes.OrdersFragment;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import com.github.marlonlom.utilities.timeago.TimeAgo;

public class ReceiptAdapter extends RecyclerView.Adapter<ReceiptAdapter.ReceiptViewHolder> {
    /**
     * The constructor replaces this with the caller's list, which addInvoice, addInvoices and
     * clearInvoices then change directly.
     */
    List<Invoice> invoices = new ArrayList<>();
    private Context context;
    private boolean archived;
    /**
     * False unless setExpandable is called, so by default rows show a full date and hide the
     * nested items list.
     */
    private boolean expandable=false;

    public ReceiptAdapter(Context context, List<Invoice> invoices) {
        this.context = context;
        this.invoices = invoices;
    }

    public void addInvoice(Invoice invoice) {
        invoices.add(invoice);
        // Redraws every row, not only the added one.
        notifyDataSetChanged();
    }

    public void addInvoices(List<Invoice> invoices) {
        this.invoices.addAll(invoices);
        notifyDataSetChanged();
    }

    public void clearInvoices() {
        this.invoices.clear();
        notifyDataSetChanged();
    }

    public class ReceiptViewHolder extends RecyclerView.ViewHolder {
        TextView totalView, dateView, customerView, billView, itemCountView, statusView;
        RecyclerView itemsList;
        ImageView modeIcon;

        public ReceiptViewHolder(View view) {
            super(view);
            totalView = view.findViewById(R.id.total);
            dateView = view.findViewById(R.id.date);
            customerView = view.findViewById(R.id.name);
            billView = view.findViewById(R.id.bill);
            modeIcon = view.findViewById(R.id.mode_icon);
            itemCountView=view.findViewById(R.id.item_count);
            statusView=view.findViewById(R.id.status);
            itemsList=view.findViewById(R.id.items_list);
            // The flag is read once per holder, when it is created. Holders built before
            // setExpandable(true) keep the list hidden and have no layout manager.
            if(expandable) {
                itemsList.setVisibility(View.VISIBLE);
                LinearLayoutManager layoutManager= new LinearLayoutManager(context);
                itemsList.setLayoutManager(layoutManager);
                itemsList.setItemAnimator(new DefaultItemAnimator());
                DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(context, layoutManager.getOrientation());
                itemsList.addItemDecoration(dividerItemDecoration);
                // Nested scrolling is turned off so that scrolling is handled by the outer list
                // rather than by this inner list.
                itemsList.setNestedScrollingEnabled(false);
            }else{
                itemsList.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onBindViewHolder(@NonNull ReceiptViewHolder holder, int position) {
        holder.totalView.setText(LocalSave.getcurrency(context)+" "+new DecimalFormat(LocalSave.getNumberSystem(context)).format(invoices.get(position).getTotal()));
        if(expandable){
            if(invoices.get(position).getcAt()!=null) {
                // A null creation time leaves the date view as it was. Otherwise, expandable rows
                // show the time relative to now through TimeAgo, from the epoch milliseconds of
                // the creation date.
                holder.dateView.setText(TimeAgo.using(invoices.get(position).getcAt().toDate().getTime()));
            }
        }else{
            if(invoices.get(position).getcAt()!=null) {
                // The pattern gives a two-digit day, short month name and four-digit year, then
                // the 12-hour hour, minutes and AM/PM marker. It uses the device's default locale,
                // since no locale is passed.
                holder.dateView.setText(new SimpleDateFormat("dd MMM yyyy - h:mm a").format(invoices.get(position).getcAt().toDate()));

            }
        }
        // The customer line takes the first non-null of name, number and email, or "Guest" if all
        // are null.
        if (invoices.get(position).getUserName() != null) {
            holder.customerView.setText(invoices.get(position).getUserName());
        } else if (invoices.get(position).getUserNumber() != null) {
            holder.customerView.setText(invoices.get(position).getUserNumber());
        } else if (invoices.get(position).getUserEmail() != null) {
            holder.customerView.setText(invoices.get(position).getUserEmail());
        } else {
            holder.customerView.setText("Guest");
        }
        if (invoices.get(position).getBill() != null) {
            // Bill 12 with table 4 shows "12 | 4", and without a table just "12".
            holder.billView.setText("" + invoices.get(position).getBill() + (invoices.get(position).getTableNumber() != null ? " | " + invoices.get(position).getTableNumber() : ""));
        } else {
            holder.billView.setText("");
        }

        // Status shows only in expandable mode, and only when it is set and is not "open" in any
        // letter case.
        if(expandable && (invoices.get(position).getStatus()!=null && !invoices.get(position).getStatus().equalsIgnoreCase("open"))){
            holder.statusView.setText((invoices.get(position).getStatus()));
            holder.statusView.setVisibility(View.VISIBLE);
        }else{
            holder.statusView.setVisibility(View.GONE);
        }



        // Compares the mode ignoring case. Credit Card shares the card icon, while unknown modes,
        // "Credit" and null all fall back to the cash icon.
        if ("Cash".equalsIgnoreCase(invoices.get(position).getMode())) {
            Glide.with(context).load(R.drawable.cash).into(holder.modeIcon);
        } else if ("Debit Card".equalsIgnoreCase(invoices.get(position).getMode())||"Credit Card".equalsIgnoreCase(invoices.get(position).getMode())) {
            Glide.with(context).load(R.drawable.card).into(holder.modeIcon);
        } else if ("UPI / BHIM".equalsIgnoreCase(invoices.get(position).getMode())) {
            Glide.with(context).load(R.drawable.upi).into(holder.modeIcon);
        } else {
            if ("Store Credit".equalsIgnoreCase(invoices.get(position).getMode())) {
                Glide.with(context).load(R.drawable.credit).into(holder.modeIcon);
            } else if ("Google Pay".equalsIgnoreCase(invoices.get(position).getMode())) {
                Glide.with(context).load(R.drawable.gpay).into(holder.modeIcon);
            } else
                Glide.with(context).load(R.drawable.cash).into(holder.modeIcon);
        }
        // The mode is appended after the customer text, giving for example "Guest by Cash". A null
        // mode blanks the whole customer line, including "Guest".
        if (invoices.get(position).getMode() != null) {
            holder.customerView.setText(holder.customerView.getText() + " by " + invoices.get(position).getMode());
        } else {
            holder.customerView.setText("");
        }
        // Car rental businesses show the vehicle details under the customer
        if (AppState.business != null && AppState.business.getZ_custom() != null && ZCustomCarRent.getType().equalsIgnoreCase(AppState.business.getZ_custom())) {
            // Labelled lines are added in a fixed order (Mark, SOS, VIN, Plate), and absent keys
            // are skipped. For example, vin "X1" and plate "P9" give "VIN : X1" and then "Plate :
            // P9" on the next line, all placed under the customer text.
            if (invoices.get(position).getZ_custom() != null) {
                StringBuffer infoText = new StringBuffer();
                if (invoices.get(position).getZ_custom().containsKey("carBrandName")) {
                    infoText.append("Mark : " + invoices.get(position).getZ_custom().get("carBrandName").toString() + "\n");
                }
                if (invoices.get(position).getZ_custom().containsKey("sos")) {
                    infoText.append("SOS : " + invoices.get(position).getZ_custom().get("sos").toString() + "\n");
                }
                if (invoices.get(position).getZ_custom().containsKey("vin")) {
                    infoText.append("VIN : " + invoices.get(position).getZ_custom().get("vin").toString() + "\n");
                }
                if (invoices.get(position).getZ_custom().containsKey("plate")) {
                    infoText.append("Plate : " + invoices.get(position).getZ_custom().get("plate").toString());
                }
                holder.customerView.setText(holder.customerView.getText() + "\n" + infoText.toString());
            }
        }
        // The count is the size of the invoice's item list, so three items read "3 Items".
        holder.itemCountView.setText(invoices.get(position).getItems().size()+" Items");
        if(expandable){
            // isExpand lives on the invoice, not the holder, so a row's open or closed state
            // survives recycling and rebinding.
            if(invoices.get(position).isExpand){
                holder.itemsList.setVisibility(View.VISIBLE);
            }else{
                holder.itemsList.setVisibility(View.GONE);
            }
        }
        // A new QuantityListAdapter is set on every bind, including when the list is hidden.
        holder.itemsList.setAdapter(new QuantityListAdapter(context,invoices.get(position).getItems()));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(expandable){
                    // Uses the holder's current position to flip that invoice's isExpand, then
                    // rebinds only that row, which shows or hides its items list.
                    invoices.get(holder.getAdapterPosition()).isExpand=!invoices.get(holder.getAdapterPosition()).isExpand;
                    notifyItemChanged(holder.getAdapterPosition());
                }else {
                    if (archived) {
                        // The logged event name depends on the value of archived at the moment the
                        // row is tapped.
                        Constant.addEventMultiple("archiveReceipt", "screen", "ReceiptAdapter", "view", "itemView", null, null);
                    } else {
                        Constant.addEventMultiple("todayReceipt", "screen", "ReceiptAdapter", "view", "itemView", null, null);
                    }
                    // If no listener is registered in AppState, the tap is logged but nothing else
                    // happens.
                    StoreFrontListener listener=AppState.storeFrontListener;
                    if(listener!=null){
                        listener.onReceiptClicked(invoices.get(position).getoId(),archived);
                    }
                }
            }
        });
        // A long press passes the receipt to the listener in both modes, without logging an event.
        // Returning true marks the press as handled.
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                StoreFrontListener listener=AppState.storeFrontListener;
                if(listener!=null){
                    listener.onReceiptClicked(invoices.get(position).getoId(),archived);
                }
                return true;
            }
        });
    }

    @NonNull
    @Override
    public ReceiptViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment_receipt, parent, false);
        return new ReceiptViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return invoices.size();
    }

    public void setListener(OrdersFragment listener) {
    }
    public void setArchived(boolean archived) {
        this.archived=archived;
    }
    /**
     * Only holders created afterwards pick up the list setup, since each holder reads the flag in
     * its constructor. Rows already on screen switch date and status style on their next bind, and
     * taps read the flag when they happen.
     */
    public void setExpandable(boolean expandable) {
        this.expandable=expandable;
    }
}
