/*
 * Binds customer records to list rows. Each row shows a title, a detail line, an avatar and a
 * one-line strip of coloured labels built from the order count, last visit, balance and creation
 * date. The customer list and the flags set by the constructors and setFromHome are read directly
 * by ItemClickListener and its dialog callbacks. A new listener is created for each bound row. The
 * callbacks look the customer up by the holder's current position, so the list must match what the
 * RecyclerView shows.
 */
package com.eldevio.pos.customer.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.github.abdularis.civ.AvatarImageView;
import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.eldevio.pos.common.helper.LocalSave;
import com.eldevio.pos.common.model.Customers;
import com.eldevio.pos.common.model.Labels;
import com.eldevio.pos.customer.CustomerIds;
import com.eldevio.pos.customer.CustomerLayouts;
import com.eldevio.pos.customer.CustomerStrings;
import com.eldevio.pos.purchase.adapter.LabelAdapter;
import com.eldevio.pos.salescounter.viewmodel.CounterSaleViewModel;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import com.github.marlonlom.utilities.timeago.TimeAgo;
public class CustomerAdapter extends RecyclerView.Adapter<CustomerAdapter.CustomerViewHolder> {

    /**
     * Read directly by the click listener and its callbacks; it starts empty, so passing a null
     * list gives zero rows.
     */
    public List<Customers> customers = new ArrayList<>();
    Context context;
    /**
     * Passed to the store-front listener's visibility change when a customer is selected inside
     * HomeBaseActivity; set through setFromHome.
     */
    boolean fromHome = false;
    /** The counter's sale that a selected customer is set on; null where there is none. */
    CounterSaleViewModel saleViewModel;
    /**
     * When false, the choice dialog gets no view-profile button.
     */
    boolean viewProfileVisible = true;
    /** In the customer manager a tap opens the customer's profile instead of the choice dialog. */
    boolean fromCustomerManagement = false;

    public CustomerAdapter(Context context, String name, @Nullable List<Customers> cust) {
        this.context = context;
        // The given list is assigned, not copied, so later changes to it show up after a notify
        // call.
        if (cust != null) this.customers = cust;


    }

    public CustomerAdapter(Context context, String name, @Nullable List<Customers> cust, CounterSaleViewModel saleViewModel,
                           boolean viewProfileVisible, boolean fromCustomerManagement) {
        this(context, name, cust);
        this.saleViewModel = saleViewModel;
        this.viewProfileVisible = viewProfileVisible;
        this.fromCustomerManagement = fromCustomerManagement;
    }


    @Override
    public void onBindViewHolder(@NonNull CustomerViewHolder holder, int position) {

        // The title falls back to the number when the name is null or empty, and the detail line
        // then shows the email or nothing; a named customer shows the number as the detail.
        Customers cust = customers.get(position);
        if (cust.getName() != null && !cust.getName().isEmpty()) {
            holder.nameView.setText(cust.getName());
            holder.detailView.setText(cust.getNumber());
        } else {
            holder.nameView.setText(cust.getNumber());
            if (cust.getEmail() != null && !cust.getEmail().isEmpty()) {
                holder.detailView.setText(cust.getEmail());
            } else {
                holder.detailView.setText("");
            }

        }
        if (cust.getImg() != null && !cust.getImg().isEmpty()) {
            Glide.with(context).load(cust.getImg()).into(holder.avatarView);
        } else {
            // Without an image, the avatar gets the whole title text in upper case, which is the
            // name or, failing that, the number.
            holder.avatarView.setText(holder.nameView.getText().toString().toUpperCase());
        }

        List<Labels> labels = new ArrayList<>();
        // The first label is always the green order count, e.g. 3 gives "3 " followed by the
        // orders string.
        labels.add(new Labels((cust.getOrderCount()) + " " + context.getString(CustomerStrings.orders), "green"));
        if (cust.getVisit() != null) {
            // TimeAgo turns the last-visit time in epoch milliseconds into a relative phrase;
            // there is no label when there is no visit.
            labels.add(new Labels(TimeAgo.using(cust.getVisit().toDate().getTime()), ""));
        }

        // A negative balance adds two red labels, the due word and the amount formatted with the
        // saved currency and number pattern; a positive balance adds one green advance label, and
        // zero adds none.
        if (cust.getDue() < 0) {
            labels.add(new Labels(context.getString(CustomerStrings.due), "red"));
            labels.add(new Labels(LocalSave.getcurrency(context) + new DecimalFormat(LocalSave.getNumberSystem(context))
                    .format(cust.getDue()), "red"));
        } else if (cust.getDue() > 0) {
            // Drop a trailing ".0" from whole amounts
            String amount = String.valueOf(cust.getDue());
            // String.valueOf of a whole double ends in ".0", e.g. 150.0 gives "150.0", which is
            // cut to "150"; 150.5 stays "150.5".
            if (amount.endsWith(".0")) {
                amount = amount.substring(0, amount.length() - 2);
            }
            labels.add(new Labels(LocalSave.getcurrency(context) + amount + " " + context.getString(CustomerStrings.advance), "green"));
        }
        if (cust.getcAt()!=null) {
            Calendar cal = Calendar.getInstance();
            Calendar createdCal = Calendar.getInstance();
            createdCal.setTime(cust.getcAt().toDate());
            // Adds the orange new-customer label only when the creation date has today's day,
            // month and year in the device's default time zone.
            if (cal.get(Calendar.DATE) == createdCal.get(Calendar.DATE) &&
                    cal.get(Calendar.MONTH) == createdCal.get(Calendar.MONTH) &&
                    cal.get(Calendar.YEAR) == createdCal.get(Calendar.YEAR)) {
                labels.add(new Labels(context.getString(CustomerStrings.newCustomer), "orange"));
            }
        }

        // A new label adapter is made on each bind, so a recycled row shows only this customer's
        // labels.
        holder.labelsView.setAdapter(new LabelAdapter(labels, ""));

        // The listener keeps the holder rather than the position, and resolves the customer only
        // when the row is tapped.
        holder.itemView.setOnClickListener(new ItemClickListener(this, holder));



    }

    @NonNull
    @Override
    public CustomerViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(CustomerLayouts.itemCustomer, parent, false);
        return new CustomerViewHolder(view);
    }

    public void setFromHome(boolean fromHome) {
        this.fromHome = fromHome;
    }

    @Override
    public int getItemCount() {
        return customers.size();
    }


    public class CustomerViewHolder extends RecyclerView.ViewHolder {


        TextView nameView;
        TextView detailView;
        AvatarImageView avatarView;
        RecyclerView labelsView;


        public CustomerViewHolder(@NonNull View itemView) {
            super(itemView);
            nameView = itemView.findViewById(CustomerIds.customerName);
            detailView = itemView.findViewById(CustomerIds.customerDetail);
            avatarView = itemView.findViewById(CustomerIds.customerAvatar);
            CardView cardView = itemView.findViewById(CustomerIds.customerCard);
            labelsView = itemView.findViewById(CustomerIds.customerLabels);

            // Labels sit in a single row without wrapping, and nested scrolling is off so the
            // inner list does not take scroll gestures from the outer one.
            FlexboxLayoutManager layoutManager = new FlexboxLayoutManager(itemView.getContext());
            layoutManager.setFlexDirection(FlexDirection.ROW);
            layoutManager.setFlexWrap(FlexWrap.NOWRAP);
            labelsView.setLayoutManager(layoutManager);
            labelsView.setItemAnimator(new DefaultItemAnimator());
            labelsView.setNestedScrollingEnabled(false);
        }

    }

}
