/*
 * Shows customers in a RecyclerView. Each row has a name or a fallback, an avatar, and a
 * horizontal strip of labels: order count, last visit, positive due, and "created today". A
 * negative due goes in a separate text. Tapping a row opens a dialog with three actions. One
 * copies the customer into StateValue and leaves the screen. The other two open
 * CustomerProfileActivity, either in add-amount mode or as a plain profile. The constructor keeps
 * the caller's list object, so updateCustomers changes that same list.
 */
package com.eldevio.pos.customer.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.bumptech.glide.Glide;
import com.github.abdularis.civ.AvatarImageView;
import com.github.marlonlom.utilities.timeago.TimeAgo;
import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.eldevio.pos.common.helper.Common;
import com.eldevio.pos.common.helper.LocalSave;
import com.eldevio.pos.common.model.Customers;
import com.eldevio.pos.common.model.Labels;
import com.eldevio.pos.common.singleton.StateValue;
import com.eldevio.pos.customer.R;
import com.eldevio.pos.customer.customermanager.CustomerManagerActivity;
import com.eldevio.pos.customer.customerprofile.CustomerProfileActivity;
import com.eldevio.pos.purchase.adapter.LabelDisplayAdapter;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class CustomersDueAdapter extends RecyclerView.Adapter<CustomersDueAdapter.MyViewHolder> {

    public Context context;
    public final String source;
    /**
     * Raw list whose elements are cast to Customers when read. The constructor replaces it only
     * when given a non-null list.
     */
    public List customers = new ArrayList<>();

    public CustomersDueAdapter(Context context, String source, List customers) {
        this.context = context;
        this.source = source;
        if (customers != null) {
            this.customers = customers;
        }
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.j, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        // Every element must be a Customers, or the cast throws.
        Customers customer = (Customers) customers.get(position);

        // A non-empty name is shown with the number beneath it. Otherwise the number takes the
        // title slot and the email, or an empty string, goes beneath. For example, name "", number
        // "555" and email "a@b" show "555" over "a@b".
        if (customer.getName() != null && !customer.getName().isEmpty()) {
            holder.nameText.setText(customer.getName());
            holder.numberText.setText(customer.getNumber());
        } else {
            holder.nameText.setText(customer.getNumber());
            if (customer.getEmail() != null && !customer.getEmail().isEmpty()) {
                holder.numberText.setText(customer.getEmail());
            } else {
                holder.numberText.setText("");
            }
        }

        if (customer.getImg() != null && !customer.getImg().isEmpty()) {
            Glide.with(context)
                    .load(customer.getImg())
                    .into(holder.avatarImage);
        } else {
            // Without an image URL, the avatar gets the displayed title upper-cased, so it follows
            // the same name-or-number fallback.
            holder.avatarImage.setText(holder.nameText.getText().toString().toUpperCase());
        }

        List<Labels> labels = new ArrayList<>();
        // The order-count label always comes first. The last-visit label, shown as relative time,
        // is added only when a visit is recorded.
        labels.add(new Labels(customer.getOrderCount() + " " + context.getString(R.string.F), "green"));

        if (customer.getVisit() != null) {
            labels.add(new Labels(TimeAgo.using(customer.getVisit().toDate().getTime()), ""));
        }

        // Cleared first because holders are recycled. A negative due is written here, a positive
        // due becomes a green label instead, and a due of zero shows neither.
        holder.dueText.setText("");
        if (customer.getDue() < 0) {
            holder.dueText.setText(LocalSave.getcurrency(context) + new DecimalFormat(LocalSave.getNumberSystem(context),Common.getDecimalFormatSymbols()).format(customer.getDue()));
        } else if (customer.getDue() > 0) {
            labels.add(new Labels(LocalSave.getcurrency(context)+ new DecimalFormat(LocalSave.getNumberSystem(context),Common.getDecimalFormatSymbols()).format(customer.getDue()) + " " + context.getString(R.string.A), "green"));
        }

        if (customer.getcAt() != null) {
            Calendar today = Calendar.getInstance();
            Calendar creationDate = Calendar.getInstance();
            creationDate.setTime(customer.getcAt().toDate());
            // Compares day, month and year in the device's default calendar. A customer created
            // earlier on the same date gets the orange label.
            if (today.get(Calendar.DATE) == creationDate.get(Calendar.DATE) && today.get(Calendar.MONTH) == creationDate.get(Calendar.MONTH) && today.get(Calendar.YEAR) == creationDate.get(Calendar.YEAR)) {
                labels.add(new Labels(context.getString(R.string.D), "orange"));
            }
        }

        // A fresh label adapter is built on every bind, so no label state carries over between
        // rows.
        LabelDisplayAdapter labelDisplayAdapter = new LabelDisplayAdapter(labels, null);
        holder.labelsList.setAdapter(labelDisplayAdapter);
        holder.itemView.setOnClickListener(view -> {
            // The position is read at click time, because the bound position can be stale after
            // the list changes. NO_POSITION covers clicks while a layout change is pending.
            if (holder.getAdapterPosition() != RecyclerView.NO_POSITION && customers.size() > 0) {
                // The dialog title falls back from name to number to an empty string.
                String dialogTitle = "";
                if (((Customers) customers.get(holder.getAdapterPosition())).getName() != null && !((Customers) customers.get(holder.getAdapterPosition())).getName().isEmpty()) {
                    dialogTitle = ((Customers) customers.get(holder.getAdapterPosition())).getName();
                } else if (((Customers) customers.get(holder.getAdapterPosition())).getNumber() != null && !((Customers) customers.get(holder.getAdapterPosition())).getNumber().isEmpty()) {
                    dialogTitle = ((Customers) customers.get(holder.getAdapterPosition())).getNumber();
                }

                String dialogContent = context.getString(R.string.v) + "\n\n" + context.getString(R.string.j) + "\n\n" + context.getString(R.string.x) + "\n\n";

                Customers selectedCustomer = (Customers) customers.get(holder.getAdapterPosition());

                new MaterialDialog.Builder(context)
                        .title(dialogTitle)
                        .titleColorRes(R.color.a)
                        .typeface("lato_bold.ttf", "lato_regular.ttf")
                        .content(dialogContent)
                        .positiveText(R.string.I)
                        .onPositive((dialog, which) -> selectCustomerAndFinish(selectedCustomer, dialog, which))
                        .onNegative((dialog, which) -> onAddAmountClick(selectedCustomer, dialog, which))
                        .negativeText(R.string.z)
                        .neutralText(R.string.K)
                        .onNeutral((dialog, which) -> onViewProfileClick(selectedCustomer, dialog, which))
                        .show();
            }
        });
    }

    @Override
    public int getItemCount() {
        return customers.size();
    }

    /**
     * updatedCustomers must not be the adapter's own list. clear would empty it, and then nothing
     * would be added back.
     */
    public void updateCustomers(List updatedCustomers) {
        customers.clear();
        customers.addAll(updatedCustomers);
        notifyDataSetChanged();
    }

    /**
     * Copies the name, number, phone code and address into StateValue only when they are non-null.
     * Email is always assigned, null included. The screen is then left by matching the context's
     * simple class name, ignoring case: CustomerManagerActivity is finished, and HomeBaseActivity
     * goes through stateHomeBaseListener.onBackPressed. Any other context stays open.
     */
    public final void selectCustomerAndFinish(Customers customer, MaterialDialog dialog, DialogAction which) {
        if (customer.getEmail() != null) {
            StateValue.customerEmail = customer.getEmail();
        }
        StateValue.customerEmail = customer.getEmail();
        if (customer.getName() != null) {
            StateValue.customerName = customer.getName();
        }
        if (customer.getNumber() != null) {
            StateValue.customerNumber = customer.getNumber();
        }
        if (customer.getPhoneCode() != null) {
            StateValue.customerPhoneCode = customer.getPhoneCode();
        }
        if (customer.getAddress() != null) {
            StateValue.customerAddress = customer.getAddress();
        }
        if (context.getClass().getSimpleName().equalsIgnoreCase("CustomerManagerActivity")) {
            ((CustomerManagerActivity) context).finish();
        } else if (context.getClass().getSimpleName().equalsIgnoreCase("HomeBaseActivity")) {
            StateValue.stateHomeBaseListener.onBackPressed();
        }
    }

    public final void onAddAmountClick(Customers customer, MaterialDialog dialog, DialogAction which) {
        // FLAG_ACTIVITY_NEW_TASK lets startActivity work when the adapter's context is not an
        // Activity. The profile is identified by getoId.
        Intent intent = new Intent(context, CustomerProfileActivity.class);
        intent.putExtra("addAmount", true);
        intent.putExtra("id", customer.getoId());
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public final void onViewProfileClick(Customers customer, MaterialDialog dialog, DialogAction which) {
        Intent intent = new Intent(context, CustomerProfileActivity.class);
        intent.putExtra("id", customer.getoId());
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Caches the row's views. The labels strip uses a Flexbox row that does not wrap, with nested
     * scrolling off so that it does not scroll apart from the outer list.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView dueText;
        public CardView cardView;
        public TextView nameText;
        public TextView numberText;
        public RecyclerView labelsList;
        public AvatarImageView avatarImage;

        public MyViewHolder(View itemView) {
            super(itemView);
            nameText = itemView.findViewById(R.id.z0);
            numberText = itemView.findViewById(R.id.F0);
            avatarImage = itemView.findViewById(R.id.R);
            cardView = itemView.findViewById(R.id.r);
            labelsList = itemView.findViewById(R.id.S0);
            FlexboxLayoutManager flexboxLayoutManager = new FlexboxLayoutManager(itemView.getContext());
            flexboxLayoutManager.setFlexDirection(FlexDirection.ROW);
            flexboxLayoutManager.setFlexWrap(FlexWrap.NOWRAP);
            labelsList.setLayoutManager(flexboxLayoutManager);
            labelsList.setItemAnimator(new DefaultItemAnimator());
            labelsList.setNestedScrollingEnabled(false);
            dueText = itemView.findViewById(R.id.u1);
        }
    }
}
