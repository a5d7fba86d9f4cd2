/*
 * Shows payment methods as rows with either a drawable icon or a text subtitle, and turns a tap
 * into the next step of checkout. Taps go through shared state in AppState: most call saveFields
 * on the PaymentDialog and then report the chosen method through
 * storeFrontListener.onPhoneEntered, while "ADD NEW" and missing UPI details route to
 * onEmailEntered instead. When ZCustomCarRent.is() returns true, no method can be chosen until its
 * five vehicle fields are all non-empty.
 */
package com.eldevio.pos.salescounter.adapter;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.eldevio.pos.app.AppState;
import com.eldevio.pos.common.helper.Constant;
import com.eldevio.pos.common.helper.LocalSave;
import com.eldevio.pos.common.helper.StaffHelper;
import com.eldevio.pos.common.helper.ZCustomCarRent;
import com.eldevio.pos.salescounter.ColorIds;
import com.eldevio.pos.salescounter.DrawableIds;
import com.eldevio.pos.salescounter.LayoutIds;
import com.eldevio.pos.salescounter.ResourceIds;
import com.eldevio.pos.salescounter.SalesCounterStrings;
import com.eldevio.pos.salescounter.payment.PaymentDialog;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("ALL")
public class PaymentMethodAdapter extends RecyclerView.Adapter<PaymentMethodAdapter.PaymentMethodViewHolder> {

    Context context;
    /**
     * Refers to the caller's list; its names are compared case-insensitively against fixed English
     * method names.
     */
    List<String> items = new ArrayList<>();
    PaymentDialog listener;

    public PaymentMethodAdapter(Context context, List<String> categories, PaymentDialog paymentDialog) {
        this.context = context;
        items = categories;
        // With a null dialog the field stays null; tap paths that call saveFields need a non-null
        // dialog.
        if (paymentDialog != null) {
            listener = paymentDialog;
        }
    }

    @Override
    public void onBindViewHolder(final PaymentMethodViewHolder holder, final int position) {


        holder.title.setText(items.get(position));
        // Reset on every bind because the "ADD NEW" row switches the title to the accent color and
        // holders are reused.
        holder.title.setTextColor(Constant.getColor(context, ColorIds.defaultText));
        // Known names get an icon with the subtitle area hidden; "Credit Card" and "Debit Card"
        // share one drawable, as do "Store Credit" and "Credit".
        if (items.get(position).equalsIgnoreCase("Cash")) {
            holder.icon.setVisibility(View.VISIBLE);
            holder.layout.setVisibility(View.GONE);
            Glide.with(context).load(DrawableIds.cash).into(holder.icon);

        } else if (items.get(position).equalsIgnoreCase("Debit Card") || items.get(position).equalsIgnoreCase("Credit Card")) {
            holder.icon.setVisibility(View.VISIBLE);
            holder.layout.setVisibility(View.GONE);
            Glide.with(context).load(DrawableIds.card).into(holder.icon);
        } else if (items.get(position).equalsIgnoreCase("UPI / BHIM")) {
            holder.icon.setVisibility(View.VISIBLE);
            holder.layout.setVisibility(View.GONE);
            Glide.with(context).load(DrawableIds.upi).into(holder.icon);
        } else if (items.get(position).equalsIgnoreCase("Store Credit")) {
            holder.icon.setVisibility(View.VISIBLE);
            holder.layout.setVisibility(View.GONE);
            Glide.with(context).load(DrawableIds.credit).into(holder.icon);
        } else if (items.get(position).equalsIgnoreCase("Credit")) {
            holder.icon.setVisibility(View.VISIBLE);
            holder.layout.setVisibility(View.GONE);
            Glide.with(context).load(DrawableIds.credit).into(holder.icon);
        } else if (items.get(position).equalsIgnoreCase("Google Pay")) {
            holder.icon.setVisibility(View.VISIBLE);
            holder.layout.setVisibility(View.GONE);
            Glide.with(context).load(DrawableIds.googlePay).into(holder.icon);
        } else if (items.get(position).equalsIgnoreCase("ADD NEW")) {
            holder.icon.setVisibility(View.VISIBLE);
            Glide.with(context).load(DrawableIds.addNew).into(holder.icon);
            holder.title.setTextColor(Constant.getColor(context, ColorIds.accent));
        } else {
            // Any other name shows no icon and repeats the name in the subtitle, with "-" for an
            // empty string.
            holder.icon.setVisibility(View.GONE);
            holder.layout.setVisibility(View.VISIBLE);
            if (items.get(position).isEmpty()) {
                holder.subtitle.setText("-");
            } else {
                holder.subtitle.setText(items.get(position));
            }
        }


        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The gate applies to every method, including "ADD NEW": one empty field among
                // plate, VIN, SOS, brand name and brand URL stops the tap with a toast.
                if (ZCustomCarRent.is()) {
                    if (ZCustomCarRent.plate().isEmpty() ||
                            ZCustomCarRent.vin().isEmpty() ||
                            ZCustomCarRent.sos().isEmpty() ||
                            ZCustomCarRent.carBrandName().isEmpty() ||
                            ZCustomCarRent.carBrandURL().isEmpty()) {
                        Toast.makeText(context, "Model Name, VIN, SOS, Plate Mandatory or Wrong Model Name", Toast.LENGTH_SHORT).show();
                        return;
                    }
                }

                // Each branch reads the name through getAdapterPosition at click time, so the
                // row's current item is used.
                if (items.get(holder.getAdapterPosition()).equalsIgnoreCase("UPI / BHIM")) {
                    // Both the UPI id and the UPI name must be saved for the direct path; if
                    // either one is empty, a prompt opens first.
                    if (!LocalSave.getUPIID(context).isEmpty() && !LocalSave.getUPINAME(context).isEmpty()) {
                        listener.saveFields();
                        AppState.storeFrontListener.onPhoneEntered(items.get(holder.getAdapterPosition()));
                    } else {
                        // UPI id or name not saved yet: ask before going on
                        new MaterialDialog.Builder(context)
                                .title(SalesCounterStrings.upiSetupTitle)
                                .titleColorRes(ColorIds.accent).typeface("Lato-Bold.ttf", "Lato-Regular.ttf")
                                .content(SalesCounterStrings.upiSetupMessage)
                                .positiveText(SalesCounterStrings.upiSetupPositive).onPositive(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(MaterialDialog dialog, DialogAction action) {
                                // Clears the shared search query before handing off with the "upi"
                                // tag; fields are not saved on this path.
                                AppState.searchQuery = "";
                                AppState.storeFrontListener.onEmailEntered("upi");
                            }
                        })
                                .negativeText(SalesCounterStrings.upiSetupNegative)
                                .onNegative(new MaterialDialog.SingleButtonCallback() {
                                    @Override
                                    public void onClick(MaterialDialog dialog, DialogAction action) {
                                        // Declining the setup proceeds as the direct path does:
                                        // save fields, then report the UPI method.
                                        listener.saveFields();
                                        AppState.storeFrontListener.onPhoneEntered(items.get(holder.getAdapterPosition()));
                                    }
                                }).show();
                    }
                } else if (items.get(holder.getAdapterPosition()).equalsIgnoreCase("ADD NEW")) {
                    // Both callbacks run in this order, onAddNew first and then onEmailEntered
                    // with the "payment" tag; saveFields is not called.
                    AppState.storeFrontListener.onAddNew();
                    AppState.storeFrontListener.onEmailEntered("payment");
                } else if (items.get(holder.getAdapterPosition()).equalsIgnoreCase("credit") && StaffHelper.checkCanGiveCredit(context, true)) {
                    return;
                } else {
                    // Saved before the check below, so a credit tap that stops at the customer
                    // check still keeps the entered fields.
                    listener.saveFields();
                    // For credit, onPhoneEntered is reached only when
                    // Constant.getCustomerID(context) returns true; other methods skip this check.
                    if (items.get(holder.getAdapterPosition()).equalsIgnoreCase("credit") && !Constant.getCustomerID(context))
                        return;
                    AppState.storeFrontListener.onPhoneEntered(items.get(holder.getAdapterPosition()));
                }


            }
        });

    }


    @Override
    public PaymentMethodViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(LayoutIds.paymentMethodItem, parent, false);
        return new PaymentMethodViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public class PaymentMethodViewHolder extends RecyclerView.ViewHolder {
        TextView title, subtitle;
        ImageView icon;
        RelativeLayout layout;

        public PaymentMethodViewHolder(View view) {
            super(view);
            title = view.findViewById(ResourceIds.titleText);
            subtitle = view.findViewById(ResourceIds.subtitleText);
            icon = view.findViewById(ResourceIds.iconImage);
            // Looks up the four views once per holder, so each bind only sets values.
            layout = view.findViewById(ResourceIds.subtitleLayout);
        }
    }
}
