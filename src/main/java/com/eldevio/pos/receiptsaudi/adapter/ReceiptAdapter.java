/*
 * Shows a list of invoices in a RecyclerView, one row per invoice with amount, date, customer
 * label, bill and table, a payment-mode icon, an item count and an optional nested list of the
 * invoice's items. onCreateViewHolder inflates the row and builds a MyViewHolder, which reads the
 * adapter's expandable flag once to decide whether the nested list is set up or hidden.
 * onBindViewHolder then fills each view from the Invoice at that position and wires the click
 * handlers. A tap either toggles the invoice's isExpand flag and rebinds the row (expandable mode)
 * or logs an analytics event and asks the shared StateValue listener to open the receipt; a long
 * press opens the receipt without logging.
 */
package com.eldevio.pos.receiptsaudi.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.github.marlonlom.utilities.timeago.TimeAgo;
import com.eldevio.pos.receipt.adapter.QuantityListAdapter;
import com.eldevio.pos.common.analytics.enums.ReceiptPageViewedFrom;
import com.eldevio.pos.common.helper.Constant;
import com.eldevio.pos.common.helper.LocalSave;
import com.eldevio.pos.common.helper.ZCustomCarRent;
import com.eldevio.pos.common.model.Invoice;
import com.eldevio.pos.common.singleton.StateValue;
import com.eldevio.pos.receiptsaudi.R;
import com.eldevio.pos.receiptsaudi.fragment.TransactionsBaseFragment;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class ReceiptAdapter extends RecyclerView.Adapter<ReceiptAdapter.MyViewHolder> {

    /**
     * Untyped list: every access casts the element to Invoice, so any other element type throws
     * ClassCastException during bind or click. The constructor replaces this empty list with the
     * caller's list reference.
     */
    public List invoices = new ArrayList();
    public Context context;
    /**
     * Selects which analytics event a tap records and is passed on to openReceipt; nothing in this
     * adapter sets it, so it stays false unless assigned from outside.
     */
    public boolean archived;
    public TransactionsBaseFragment fragment;
    /**
     * Switches between expand-in-place rows (relative dates, status label, nested items) and
     * tap-to-open rows with absolute dates. MyViewHolder reads it only in its constructor, so it
     * must be set before holders are created.
     */
    public boolean expandable = false;
    public ReceiptPageViewedFrom pageViewedFrom;

    public ReceiptAdapter(Context context, List invoices, ReceiptPageViewedFrom pageViewedFrom) {
        this.context = context;
        this.invoices = invoices;
        this.pageViewedFrom = pageViewedFrom;

    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView nameText, billText, statusText, amountText,dateText,itemCountText;
        public ImageView pendingIcon, paymentIcon;
        public RecyclerView itemsList;
        /**
         * Looks up the row views once. The nested list gets its layout manager, animator and
         * divider only if expandable is true at this moment, so a holder built earlier keeps a
         * hidden, unconfigured list even if the flag changes later.
         */
        public MyViewHolder(View v) {
            super(v);
            amountText = v.findViewById(R.id.i2);
            dateText = v.findViewById(R.id.d2);
            nameText = v.findViewById(R.id.Z0);
            billText = v.findViewById(R.id.f1);
            paymentIcon = v.findViewById(R.id.c0);
            pendingIcon = v.findViewById(R.id.Z1);
            itemCountText = v.findViewById(R.id.J);
            statusText = v.findViewById(R.id.P1);
            itemsList = v.findViewById(R.id.E0);
            if (expandable) {
                itemsList.setVisibility(View.VISIBLE);
                RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(context);
                itemsList.setLayoutManager(mLayoutManager);
                itemsList.setItemAnimator(new DefaultItemAnimator());
                // The divider follows the layout manager's orientation, which is vertical for a
                // LinearLayoutManager built with only a context.
                DividerItemDecoration divider = new DividerItemDecoration(context, ((LinearLayoutManager) mLayoutManager).getOrientation());
                itemsList.addItemDecoration(divider);
                // Nested scrolling is turned off so the inner list does not scroll on its own
                // inside the outer list.
                itemsList.setNestedScrollingEnabled(false);

            } else {
                itemsList.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public MyViewHolder onCreateViewHolder( ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.p, parent, false);

        return new MyViewHolder(itemView);
    }

    /**
     * In expandable mode this flips isExpand on the invoice at the holder's current adapter
     * position, and notifyItemChanged makes onBindViewHolder show or hide that row's item list.
     * Otherwise it logs archiveReceipt or todayReceipt depending on archived. Then, if a home
     * listener is registered, it opens the receipt by its OId using the position captured at bind
     * time.
     */
    public final void onItemClick(final MyViewHolder holder, final int position, final View view) {
        if (expandable) {
            ((Invoice) invoices.get(holder.getAdapterPosition())).isExpand = !((Invoice) invoices.get(holder.getAdapterPosition())).isExpand;
            notifyItemChanged(holder.getAdapterPosition());
        } else {
            if (archived)
                Constant.addEventMultiple("archiveReceipt", "screen", "ReceiptAdapter", "view", "itemView",null, null);
            else
                Constant.addEventMultiple("todayReceipt", "screen", "ReceiptAdapter", "view", "itemView",null, null);

            if (StateValue.stateHomeBaseListener != null) {
                StateValue.stateHomeBaseListener.openReceipt(((Invoice) invoices.get(position)).getOId(), archived,pageViewedFrom,null);
            }
        }
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        // The amount pattern comes from the stored number-system setting, and the stored currency
        // plus a space is put in front. For example, the pattern "#,##0.00" and a total of 1234.5
        // give "1,234.50" after the currency.
        final DecimalFormat decimalFormat = new DecimalFormat(LocalSave.getNumberSystem(context));
        holder.amountText.setText(LocalSave.getcurrency(context) + " " + decimalFormat.format(((Invoice) invoices.get(position)).getTotal()));
        // Expandable rows show time elapsed since creation via TimeAgo; other rows show day, short
        // month and year, then 12-hour time with AM/PM. With a null creation timestamp the date
        // view is not written, so it keeps its previous text.
        if (expandable) {
            if (((Invoice) invoices.get(position)).getCAt() != null)
                holder.dateText.setText(TimeAgo.using(((Invoice) invoices.get(position)).getCAt().toDate().getTime()));
        } else {
            if (((Invoice) invoices.get(position)).getCAt() != null)
                holder.dateText.setText(new SimpleDateFormat("dd MMM yyyy - h:mm a").format(((Invoice) invoices.get(position)).getCAt().toDate()));
        }


        // A null ts shows pendingIcon; any non-null ts hides it.
        if (((Invoice) invoices.get(position)).getTs() == null) {
            holder.pendingIcon.setVisibility(View.VISIBLE);
        } else {
            holder.pendingIcon.setVisibility(View.GONE);
        }

        // The customer label falls back from user name to user number to email, and then to string
        // resource E.
        if (((Invoice) invoices.get(position)).getUserName() != null)
            holder.nameText.setText(((Invoice) invoices.get(position)).getUserName());
        else if (((Invoice) invoices.get(position)).getUserNumber() != null) {
            holder.nameText.setText(((Invoice) invoices.get(position)).getUserNumber());
        }else if (((Invoice) invoices.get(position)).getUserEmail() != null) {
            holder.nameText.setText(((Invoice) invoices.get(position)).getUserEmail());
        }else {
            holder.nameText.setText(R.string.E);
        }
         // The bill text is the bill value, with " | " and the table number appended when a table
         // exists. For example, bill 42 at table 7 shows "42 | 7". With no bill the text is empty
         // even if a table is set.
         if (((Invoice) invoices.get(position)).getBill() != null)
            holder.billText.setText(((Invoice) invoices.get(position)).getBill()
                    + (((Invoice) invoices.get(position)).getTableNumber() != null ? " | " + ((Invoice) invoices.get(position)).getTableNumber() : ""));
        else
            holder.billText.setText("");

        // Status is shown only in expandable mode and only when it is non-null and not "open",
        // compared ignoring case.
        if (expandable && ((Invoice) invoices.get(position)).getStatus() != null && !((Invoice) invoices.get(position)).getStatus().equalsIgnoreCase("open")) {
            holder.statusText.setText(((Invoice) invoices.get(position)).getStatus());
            holder.statusText.setVisibility(View.VISIBLE);
        } else {
            holder.statusText.setVisibility(View.GONE);
        }

        // A null mode, Cash or any unrecognised mode uses drawable e. Debit and credit cards share
        // d, and three other named modes map to c, f and g. Every branch loads an image, so a
        // recycled holder never keeps the previous icon.
        if (((Invoice) invoices.get(position)).getMode() == null || ((Invoice) invoices.get(position)).getMode().equalsIgnoreCase("Cash")) {
            Glide.with(context).load(R.drawable.e).into(holder.paymentIcon);
        } else if (((Invoice) invoices.get(position)).getMode().equalsIgnoreCase("Debit Card") || ((Invoice) invoices.get(position)).getMode().equalsIgnoreCase("Credit Card")) {
            Glide.with(context).load(R.drawable.d).into(holder.paymentIcon);
        } else if (((Invoice) invoices.get(position)).getMode().equalsIgnoreCase("UPI / BHIM")) {
            Glide.with(context).load(R.drawable.c).into(holder.paymentIcon);
        } else if (((Invoice) invoices.get(position)).getMode().equalsIgnoreCase("Store Credit")) {
            Glide.with(context).load(R.drawable.f).into(holder.paymentIcon);
        }else if (((Invoice) invoices.get(position)).getMode().equalsIgnoreCase("Google Pay")) {
            Glide.with(context).load(R.drawable.g).into(holder.paymentIcon);
        } else {
            Glide.with(context).load(R.drawable.e).into(holder.paymentIcon);
        }

        // With a mode, the customer label becomes the label, string D and the mode, joined by
        // spaces. With a null mode, the label chosen above is cleared to empty.
        if (((Invoice) invoices.get(position)).getMode() != null)
            holder.nameText.setText(holder.nameText.getText() + " " + context.getString(R.string.D) + " " + ((Invoice) invoices.get(position)).getMode());
        else
            holder.nameText.setText("");

        // Car-rental details are appended only when the business's z_custom equals
        // ZCustomCarRent.getType() ignoring case and the invoice has a z_custom map. Each present
        // key adds a labelled line in the fixed order Mark, SOS, VIN, Plate; the Plate line has no
        // trailing newline. A key mapped to null throws NullPointerException from toString.
        if ( StateValue.businessValue!=null && StateValue.businessValue.getZ_custom()!=null && ZCustomCarRent.getType().equalsIgnoreCase(StateValue.businessValue.getZ_custom()) && ((Invoice) invoices.get(position)).getZ_custom() != null) {
            StringBuffer stringBuffer=new StringBuffer();
            if (((Invoice) invoices.get(position)).getZ_custom().containsKey("carBrandName")) {
                stringBuffer.append("Mark : "+(((Invoice) invoices.get(position)).getZ_custom().get("carBrandName").toString())+"\n");
            }
            if (((Invoice) invoices.get(position)).getZ_custom().containsKey("sos")) {
                stringBuffer.append("SOS : "+(((Invoice) invoices.get(position)).getZ_custom().get("sos").toString())+"\n");
            }
            if (((Invoice) invoices.get(position)).getZ_custom().containsKey("vin")) {
                stringBuffer.append("VIN : "+(((Invoice) invoices.get(position)).getZ_custom().get("vin").toString())+"\n");
            }
            if (((Invoice) invoices.get(position)).getZ_custom().containsKey("plate")) {
                stringBuffer.append("Plate : "+(((Invoice) invoices.get(position)).getZ_custom().get("plate").toString()));
            }
            holder.nameText.setText(holder.nameText.getText()+"\n"+stringBuffer.toString());
        }
        // getItems must be non-null here; three items show as "3 Items".
        holder.itemCountText.setText(((Invoice) invoices.get(position)).getItems().size() + " Items");


        // Outside expandable mode, the visibility set by the holder (GONE) is left unchanged.
        if (expandable) {
            if (((Invoice) invoices.get(position)).isExpand) {
                holder.itemsList.setVisibility(View.VISIBLE);

            } else {
                holder.itemsList.setVisibility(View.GONE);
            }
        }

        // A new QuantityListAdapter is attached on every bind, even when the nested list is
        // hidden.
        holder.itemsList.setAdapter(new QuantityListAdapter(context, ((Invoice) invoices.get(position)).getItems()));


        // The listener captures the bind-time position; onItemClick re-reads the adapter position
        // only for the expand toggle.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onItemClick(holder, position, view);
            }
        });
        // Returning true consumes the long press, so the click listener does not also fire for
        // this gesture.
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                if (StateValue.stateHomeBaseListener != null) {
                    StateValue.stateHomeBaseListener.openReceipt(((Invoice) invoices.get(position)).getOId(), archived,pageViewedFrom,null);
                }
                return true;
            }
        });
    }

    public void setFragment(TransactionsBaseFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Only stores the flag. It neither rebinds nor rebuilds existing holders, so call it before
     * any rows are created.
     */
    public void setExpandable(boolean expandable) {
        this.expandable = expandable;
    }

    @Override
    public int getItemCount() {
        // A null list passed to the constructor makes this throw NullPointerException.
        return invoices.size();
    }
}
