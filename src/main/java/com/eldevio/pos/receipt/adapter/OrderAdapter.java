/*
 * Binds storefront orders to expandable list rows and handles the staff actions on them: confirm,
 * reject, status change, choosing a payment mode, and contacting the customer. A bind does more
 * than draw: it can change the SfOrder itself, by defaulting a missing status to pending,
 * replacing status with the payment result, or filling a null dine-in space id. Click handlers
 * change the shared orders list or an order's isExpand flag, then call notifyItemChanged or
 * notifyDataSetChanged so onBindViewHolder redraws. Status writes go through Reff to the selected
 * business's storefront orders. The confirm dialog kept in dialog is also updated by
 * AppointmentTimeListener.
 */
package com.eldevio.pos.receipt.adapter;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.bumptech.glide.Glide;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.firebase.Timestamp;
import com.google.firebase.firestore.SetOptions;
import com.eldevio.pos.app.AppState;
import com.eldevio.pos.common.helper.Constant;
import com.eldevio.pos.common.helper.LocalSave;
import com.eldevio.pos.common.helper.Reff;
import com.eldevio.pos.common.helper.StaffHelper;
import com.eldevio.pos.common.model.storefront.SfOrder;
import com.eldevio.pos.resource2.AppColors;
import com.eldevio.pos.resource2.AppDrawables;
import com.eldevio.pos.receipt.LayoutIds;
import com.eldevio.pos.resource2.ResourceIds;
import com.eldevio.pos.resource2.StringIds;
import com.eldevio.pos.receipt.activity.SfReceiptEditActivity;
import com.eldevio.pos.receipt.changes.OrdersFragment;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OrderAdapter extends RecyclerView.Adapter<OrderAdapter.OrderViewHolder> {
    /**
     * The appointment listeners read this directly to open their pickers on the same Activity.
     */
    Activity activity;
    /**
     * Rows index straight into this list. The constructor stores the caller's list reference
     * rather than a copy, so changes made here are visible to the caller and the other way round.
     */
    public List<SfOrder> orders = new ArrayList<>();
    /**
     * Read only in onBindViewHolder, where it picks the relative or the absolute date format. The
     * row click toggles expansion the same way in either mode.
     */
    private boolean multiSelect = false;
    /**
     * Handed to each PaymentModeAdapter when a payment sheet opens.
     */
    private OrdersFragment callback;
    /**
     * Status choices for the status strip, chosen by delivery mode. The ship list adds shipped and
     * out_for_delivery between ready and fulfilled, while pickup and dine share the same three
     * values.
     */
    List<String> pickupStatuses = new ArrayList<>();
    List<String> shipStatuses = new ArrayList<>();
    List<String> dineStatuses = new ArrayList<>();
    /**
     * The confirm dialog most recently shown. It is replaced on each showConfirmDialog, and
     * AppointmentTimeListener writes the new appointment time into its custom view.
     */
    MaterialDialog dialog;

    /**
     * A null orders argument keeps the empty list from the field initializer, so getItemCount
     * returns 0 instead of failing.
     */
    public OrderAdapter(Activity activity, List<SfOrder> orders, OrdersFragment callback) {
        this.activity = activity;
        if (orders != null) {
            this.orders = orders;
        }
        this.callback = callback;
        pickupStatuses.add("ready");
        pickupStatuses.add("fulfilled");
        pickupStatuses.add("rejected");
        shipStatuses.add("ready");
        shipStatuses.add("shipped");
        shipStatuses.add("out_for_delivery");
        shipStatuses.add("fulfilled");
        shipStatuses.add("rejected");
        dineStatuses.add("ready");
        dineStatuses.add("fulfilled");
        dineStatuses.add("rejected");

    }

    @NonNull
    @Override
    public OrderViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The row is inflated without attaching it to the parent, because RecyclerView attaches
        // the returned view itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(LayoutIds.orderItem, parent, false);
        return new OrderViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull OrderViewHolder holder, int position) {
        // Skips the no-position sentinel. Everything below indexes orders with this position.
        if (position != RecyclerView.NO_POSITION) {
            // Shows the stored currency, a space, then the grand total formatted with the stored
            // DecimalFormat pattern.
            holder.totalText.setText(LocalSave.getcurrency(activity) + " " + new DecimalFormat(LocalSave.getNumberSystem(activity)).format(orders.get(position).getOrder().getGrandTotal()));
            // The multi-select format comes from TimeAgo.using on epoch millis. The normal view
            // uses a day, short month, year and 12-hour time pattern.
            if (multiSelect) {
                if (orders.get(position).getcAt() != null) {
                    holder.dateText.setText(com.github.marlonlom.utilities.timeago.TimeAgo.using(orders.get(position).getcAt().toDate().getTime()));
                }
            } else {
                if (orders.get(position).getcAt() != null) {
                    holder.dateText.setText(new SimpleDateFormat("dd MMM yyyy - h:mm a").format(orders.get(position).getcAt().toDate()));
                }
            }
            // Falls back to Guest when personal details or the name are missing. A payment mode is
            // appended to this text further down.
            if (orders.get(position).getOrder().getPersonalDetails() != null && orders.get(position).getOrder().getPersonalDetails().getFullName() != null) {
                holder.nameText.setText(orders.get(position).getOrder().getPersonalDetails().getFullName());
            } else {
                holder.nameText.setText("Guest");
            }
            // The bill number gets a # prefix and is upper-cased. Without a bill number the raw id
            // is shown. With neither, an empty string clears any text left over from a recycled
            // row.
            if (orders.get(position).getBill() != null) {
                holder.billText.setText("#" + orders.get(position).getBill().toUpperCase());
            } else {
                if (orders.get(position).getId() != null) {
                    holder.billText.setText(orders.get(position).getId());
                } else {
                    holder.billText.setText("");
                }
            }
            if (orders.get(position).getOrder().getType() != null && !orders.get(position).getOrder().getType().isEmpty()) {
                holder.summaryText.setVisibility(View.VISIBLE);
                holder.summaryText.setText("#" + orders.get(position).getOrder().getType());
            } else {
                holder.summaryText.setVisibility(View.GONE);
            }
            // aAt uses the same pattern as the appointment strings, so the row shows the same form
            // the confirm dialog edits.
            if (orders.get(position).getaAt() != null) {
                holder.appointmentText.setVisibility(View.VISIBLE);
                holder.appointmentText.setText("Appointment : " + new SimpleDateFormat("MMMM dd, yyyy HH:mm")
                        .format(orders.get(position).getaAt().toDate()));
            } else {
                holder.appointmentText.setVisibility(View.GONE);
            }

            if (orders.get(position).getPaymentProviderId() != null) {
                holder.paymentTypeText.setVisibility(View.VISIBLE);
                holder.paymentTypeText.setText("#" + orders.get(position).getPaymentProviderType().toUpperCase());
            } else {
                holder.paymentTypeText.setVisibility(View.GONE);
            }
            // The dine branch shows the space id and its value in brackets, and the ship branch
            // shows the delivery slot label. Type is compared only after the matching details
            // object has been found.
            if (orders.get(position).getOrder().getDineInDetails() != null &&
                    orders.get(position).getOrder().getType().equalsIgnoreCase("dine")) {
                holder.slotText.setVisibility(View.VISIBLE);
                // A null space id is replaced with an empty string on the order itself so that
                // toUpperCase can run. This change stays in the list after the bind.
                if (orders.get(position).getOrder().getDineInDetails().getSpaceId() == null) {
                    orders.get(position).getOrder().getDineInDetails().setSpaceId("");
                }
                holder.slotText.setText("[" + orders.get(position).getOrder().getDineInDetails().getSpaceId().toUpperCase() + " : "
                        + orders.get(position).getOrder().getDineInDetails().getValue()
                        + "]");
            } else if (orders.get(position).getOrder().getDeliverySlot() != null &&
                    orders.get(position).getOrder().getType().equalsIgnoreCase("ship")) {
                holder.slotText.setText("[#SLOT: " + orders.get(position).getOrder().getDeliverySlot().getLabel() + "]");
                holder.slotText.setVisibility(View.VISIBLE);

            } else {
                holder.slotText.setVisibility(View.GONE);
            }
            // Listeners are attached again on every bind. This one reads
            // holder.getAdapterPosition() at click time, so it acts on the order the row shows
            // when tapped.
            holder.callButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (orders.get(holder.getAdapterPosition()).getOrder().getPersonalDetails() != null && orders.get(holder.getAdapterPosition()).getOrder().getPersonalDetails().getPhone() != null) {
                        // The dial code and phone are joined as they are and put into a tel URI.
                        // ACTION_DIAL only fills in the dialer; the user still has to place the
                        // call.
                        String phonenumbr = orders.get(holder.getAdapterPosition()).getOrder().getPersonalDetails().getPhoneDialCode() + orders.get(holder.getAdapterPosition()).getOrder().getPersonalDetails().getPhone();
                        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.fromParts("tel", phonenumbr, null));
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        activity.startActivity(intent);
                    }
                }
            });
            holder.receiptButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A true result from StaffHelper.checkSFOrder blocks the action. With false,
                    // the receipt editor opens for this order's id.
                    if (!StaffHelper.checkSFOrder(activity, true)) {
                        Intent intent = new Intent(activity, SfReceiptEditActivity.class);
                        intent.putExtra("id", orders.get(holder.getAdapterPosition()).getId());
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
                        activity.startActivity(intent);
                    }
                }
            });
            holder.confirmButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The confirmation itself is written when that dialog is dismissed, however it
                    // closes.
                    showConfirmDialog(holder);
                }
            });

            holder.rejectButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Sets the local status, then makes two separate store updates, one for status
                    // and one for uAt. Finally it collapses the row and redraws it.
                    if (!StaffHelper.checkSFOrder(activity, true)) {
                        orders.get(holder.getAdapterPosition()).setStatus("rejected");
                        Reff.getStoreFrontOrders(LocalSave.getSelectedBusinessId(activity)).document(orders.get(holder.getAdapterPosition()).getId()).update("status", "rejected");
                        Reff.getStoreFrontOrders(LocalSave.getSelectedBusinessId(activity)).document(orders.get(holder.getAdapterPosition()).getId()).update("uAt", Timestamp.now());
                        orders.get(holder.getAdapterPosition()).isExpand = false;
                        notifyItemChanged(holder.getAdapterPosition());
                    }
                }
            });
            // The label is reset on each bind because updateActionButtons may have set Open
            // Receipt on this recycled view.
            holder.actionButton.setText(StringIds.actionLabel);
            holder.actionButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!StaffHelper.checkSFOrder(activity, true)) {
                        // The button's current text picks the action. The default label opens the
                        // payment mode sheet and collapses the row. Any other text, which
                        // updateActionButtons sets to Open Receipt, opens the receipt through
                        // cartManager. This handler uses the position captured at bind time.
                        if (holder.actionButton.getText().toString().equalsIgnoreCase(activity.getString(StringIds.actionLabel))) {
                            showPaymentModes(orders.get(position));
                            orders.get(position).isExpand = false;
                            notifyItemChanged(holder.getAdapterPosition());
                        } else {
                            AppState.cartManager.openReceipt(orders.get(position).getId(), true);
                        }
                    }
                }
            });
            // Sets the first button layout from expansion and mode. The status branch further
            // down, through updateActionButtons, and the mode check right after this block can
            // change these buttons again. The final state therefore depends on all three.
            if (orders.get(position).isExpand) {
                holder.cartList.setVisibility(View.VISIBLE);
                if (orders.get(position).getMode() != null && !orders.get(position).getMode().isEmpty()) {
                    holder.actionButton.setVisibility(View.VISIBLE);
                    holder.confirmButton.setVisibility(View.GONE);
                    holder.rejectButton.setVisibility(View.GONE);
                    holder.statusList.setVisibility(View.VISIBLE);
                } else {
                    holder.actionButton.setVisibility(View.GONE);
                    holder.confirmButton.setVisibility(View.VISIBLE);
                    holder.rejectButton.setVisibility(View.VISIBLE);
                    holder.statusList.setVisibility(View.GONE);
                }
                holder.callButton.setVisibility(View.VISIBLE);
                holder.receiptButton.setVisibility(View.VISIBLE);
            } else {
                holder.statusList.setVisibility(View.GONE);
                holder.cartList.setVisibility(View.GONE);
                holder.confirmButton.setVisibility(View.GONE);
                holder.rejectButton.setVisibility(View.GONE);
                holder.actionButton.setVisibility(View.GONE);
                holder.callButton.setVisibility(View.GONE);
                holder.receiptButton.setVisibility(View.GONE);
            }
            // A non-null mode hides the action button. The colour filter is cleared so the mode
            // icon shows in its own colours instead of the neutral tint used when no mode is set.
            if (orders.get(position).getMode() != null) {
                holder.actionButton.setVisibility(View.GONE);
                holder.paymentIcon.setColorFilter(0);
                // Modes are matched ignoring case. Debit and credit cards share one icon, and any
                // mode not listed falls back to the cash icon.
                if (orders.get(position).getMode().equalsIgnoreCase("Cash")) {
                    Glide.with(activity).load(AppDrawables.cashIcon).into(holder.paymentIcon);
                } else if (orders.get(position).getMode().equalsIgnoreCase("Debit Card") || orders.get(position).getMode().equalsIgnoreCase("Credit Card")) {
                    Glide.with(activity).load(AppDrawables.cardIcon).into(holder.paymentIcon);
                } else if (orders.get(position).getMode().equalsIgnoreCase("UPI / BHIM")) {
                    Glide.with(activity).load(AppDrawables.upiIcon).into(holder.paymentIcon);
                } else if (orders.get(position).getMode().equalsIgnoreCase("Store Credit")) {
                    Glide.with(activity).load(AppDrawables.storeCreditIcon).into(holder.paymentIcon);
                } else if (orders.get(position).getMode().equalsIgnoreCase("Google Pay")) {
                    Glide.with(activity).load(AppDrawables.googlePayIcon).into(holder.paymentIcon);
                } else {
                    Glide.with(activity).load(AppDrawables.cashIcon).into(holder.paymentIcon);
                }
            } else {
                holder.paymentIcon.setColorFilter(Constant.getColor(activity, AppColors.neutralIcon));

                Glide.with(activity).load(AppDrawables.defaultIcon).into(holder.paymentIcon);
            }
            if (orders.get(position).getMode() != null) {
                // Appended to the name set above, for example Guest by Cash.
                holder.nameText.setText(holder.nameText.getText() + " by " + orders.get(position).getMode());
            }
            // Builds the contact block in this order: dial code and phone followed by a space,
            // then email, then pickup notes on a new line, then the shipping address on a new
            // line. Each address part present is followed by a comma and space, except the zip
            // code. A row with no details gets an empty string.
            StringBuffer buffer = new StringBuffer();
            if (orders.get(position).getOrder().getPersonalDetails() != null && orders.get(position).getOrder().getPersonalDetails().getPhone() != null) {
                buffer.append(orders.get(position).getOrder().getPersonalDetails().getPhoneDialCode() +
                        orders.get(position).getOrder().getPersonalDetails().getPhone() + " ");
            }
            if (orders.get(position).getOrder().getPersonalDetails() != null && orders.get(position).getOrder().getPersonalDetails().getEmail() != null) {
                buffer.append(orders.get(position).getOrder().getPersonalDetails().getEmail());
            }

            if (orders.get(position).getOrder().getPickupDetails() != null) {
                if (orders.get(position).getOrder().getPickupDetails().getNotes() != null) {
                    buffer.append("\n");
                    buffer.append(orders.get(position).getOrder().getPickupDetails().getNotes());
                }
            }
            if (orders.get(position).getOrder().getShippingDetails() != null) {
                buffer.append("\n");
                if (orders.get(position).getOrder().getShippingDetails().getApartment() != null) {
                    buffer.append(orders.get(position).getOrder().getShippingDetails().getApartment() + ", ");
                }
                if (orders.get(position).getOrder().getShippingDetails().getStreetName() != null) {
                    buffer.append(orders.get(position).getOrder().getShippingDetails().getStreetName() + ", ");
                }
                if (orders.get(position).getOrder().getShippingDetails().getCity() != null) {
                    buffer.append(orders.get(position).getOrder().getShippingDetails().getCity() + ", ");
                }
                if (orders.get(position).getOrder().getShippingDetails().getState() != null) {
                    buffer.append(orders.get(position).getOrder().getShippingDetails().getState() + ", ");
                }
                if (orders.get(position).getOrder().getShippingDetails().getZipCode() != null) {
                    buffer.append(orders.get(position).getOrder().getShippingDetails().getZipCode());
                }
            }
            holder.addressText.setText(buffer.toString());
            if (orders.get(position).getOrder().getCart() != null) {
                // Shows the number of cart entries, for example 3 Items for a three-entry cart.
                holder.itemCountText.setText(orders.get(position).getOrder().getCart().size() +
                        " Items");
            }
            // A new CartAdapter is built on every bind from the order's cart as it is now.
            holder.cartList.setAdapter(new CartAdapter(activity, orders.get(position).getOrder().getCart()));
            // A null mode, like modes other than pickup, dine and ship, sets no status adapter.
            if ("pickup".equalsIgnoreCase(orders.get(position).getDeliveryMode())) {
                holder.statusList.setAdapter(new StatusButtonAdapter(activity, pickupStatuses, this, orders.get(position).getStatus(), holder));
            } else if ("dine".equalsIgnoreCase(orders.get(position).getDeliveryMode())) {
                holder.statusList.setAdapter(new StatusButtonAdapter(activity, dineStatuses, this,
                        orders.get(position).getStatus(), holder));
            } else if ("ship".equalsIgnoreCase(orders.get(position).getDeliveryMode())) {
                holder.statusList.setAdapter(new StatusButtonAdapter(activity, shipStatuses, this,
                        orders.get(position).getStatus(), holder));
            }
            // Both branches flip isExpand and redraw only this row. The multiSelect branch just
            // returns early.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (multiSelect) {
                        orders.get(holder.getAdapterPosition()).isExpand = !orders.get(holder.getAdapterPosition()).isExpand;
                        notifyItemChanged(holder.getAdapterPosition());
                        return;
                    } else {
                        boolean value = !orders.get(holder.getAdapterPosition()).isExpand;
                        orders.get(holder.getAdapterPosition()).isExpand = value;
                        notifyItemChanged(holder.getAdapterPosition());

                    }
                }
            });
            // updateActionButtons treats pending, rejected, payment done and payment failed as
            // pending, which shows confirm and reject. Confirmed, ready, fulfilled,
            // out_for_delivery, shipped and canceled show the status strip and action button
            // instead. An unknown status only gets the other background and keeps the buttons set
            // earlier.
            if (orders.get(position).getStatus() != null) {
                if (orders.get(position).getStatus().equalsIgnoreCase("pending")) {
                    holder.statusText.setBackground(ContextCompat.getDrawable(activity, AppDrawables.pendingBackground));
                    updateActionButtons(holder, orders.get(position), true);
                } else if (orders.get(position).getStatus().equalsIgnoreCase("confirmed")) {
                    holder.statusText.setBackground(ContextCompat.getDrawable(activity, AppDrawables.doneBackground));
                    updateActionButtons(holder, orders.get(position), false);
                } else if (orders.get(position).getStatus().equalsIgnoreCase("ready")) {
                    holder.statusText.setBackground(ContextCompat.getDrawable(activity, AppDrawables.doneBackground));
                    updateActionButtons(holder, orders.get(position), false);
                } else if (orders.get(position).getStatus().equalsIgnoreCase("fulfilled")) {
                    holder.statusText.setBackground(ContextCompat.getDrawable(activity, AppDrawables.doneBackground));
                    updateActionButtons(holder, orders.get(position), false);
                } else if (orders.get(position).getStatus().equalsIgnoreCase("out_for_delivery")) {
                    holder.statusText.setBackground(ContextCompat.getDrawable(activity, AppDrawables.doneBackground));
                    updateActionButtons(holder, orders.get(position), false);
                } else if (orders.get(position).getStatus().equalsIgnoreCase("shipped")) {
                    holder.statusText.setBackground(ContextCompat.getDrawable(activity, AppDrawables.doneBackground));
                    updateActionButtons(holder, orders.get(position), false);
                } else if (orders.get(position).getStatus().equalsIgnoreCase("canceled")) {
                    holder.statusText.setBackground(ContextCompat.getDrawable(activity, AppDrawables.doneBackground));
                    updateActionButtons(holder, orders.get(position), false);
                } else if (orders.get(position).getStatus().equalsIgnoreCase("rejected")) {
                    holder.statusText.setBackground(ContextCompat.getDrawable(activity, AppDrawables.failedBackground));
                    updateActionButtons(holder, orders.get(position), true);
                } else if (orders.get(position).getStatus().equalsIgnoreCase("payment done")) {
                    holder.statusText.setBackground(ContextCompat.getDrawable(activity, AppDrawables.doneBackground));
                    updateActionButtons(holder, orders.get(position), true);
                } else if (orders.get(position).getStatus().equalsIgnoreCase("payment failed")) {
                    holder.statusText.setBackground(ContextCompat.getDrawable(activity, AppDrawables.failedBackground));
                    updateActionButtons(holder, orders.get(position), true);
                } else {
                    holder.statusText.setBackground(ContextCompat.getDrawable(activity, AppDrawables.otherBackground));
                    holder.statusText.setText(orders.get(position).getStatus());
                }
                // Replaces any text set in the branches, adding a down arrow. For example, ready
                // becomes ready▼.
                holder.statusText.setText(orders.get(position).getStatus() + "▼");
            } else {
                // A missing status is written back to the local order as pending. This keeps the
                // status non-null for the checks below and for later binds.
                holder.statusText.setBackground(ContextCompat.getDrawable(activity, AppDrawables.pendingBackground));
                orders.get(holder.getAdapterPosition()).setStatus("pending");
                holder.statusText.setText("Pending▼");
            }
            // A pending order with an online payment shows the payment result instead
            if (orders.get(holder.getAdapterPosition()).getStatus().equalsIgnoreCase("pending") && orders.get(position).getPaymentStatus() != null
                    && orders.get(position).getPaymentProviderId() != null) {
                // Only success counts as paid; any other non-null payment status marks the order
                // as payment failed. These changes are local only. On the next bind, the status
                // chain above sees payment done or payment failed and still shows confirm and
                // reject.
                if (orders.get(position).getPaymentStatus().equalsIgnoreCase("success")) {
                    holder.statusText.setBackground(ContextCompat.getDrawable(activity, AppDrawables.doneBackground));
                    orders.get(holder.getAdapterPosition()).setStatus("payment done");
                    holder.statusText.setText("Payment Done");
                } else {
                    holder.statusText.setBackground(ContextCompat.getDrawable(activity, AppDrawables.failedBackground));
                    orders.get(holder.getAdapterPosition()).setStatus("payment failed");
                    holder.statusText.setText("Payment Failed");
                }
            }
            // Opens the receipt only when a payment mode exists, otherwise shows a toast.
            // Returning true consumes the long press, so the row's short click does not also fire.
            holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    if (orders.get(holder.getAdapterPosition()).getMode() != null) {
                        AppState.cartManager.openReceipt(orders.get(position).getId(), true);
                    } else {
                        Toast.makeText(activity, "Payment Mode Not Found", Toast.LENGTH_SHORT).show();
                    }

                    return true;
                }
            });
            // Hides the edit button once a payment mode is set and the order has left pending. The
            // status cannot be null here because a null one was set to pending above.
            if (orders.get(position).getMode() != null && !orders.get(position).getStatus().equalsIgnoreCase("pending")) {
                if (holder.receiptButton.getVisibility() == View.VISIBLE) {
                    holder.receiptButton.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Shows the confirm dialog for the row and wires its appointment, contact and close controls.
     * The dismiss listener does the actual confirming, so closing the dialog in any way, including
     * the close button, confirms the order.
     */
    private void showConfirmDialog(@NonNull OrderViewHolder holder) {
        MaterialDialog.Builder builder = new MaterialDialog.Builder(activity);
        builder.customView(com.eldevio.pos.base.LayoutIds.confirmOrderDialog, false);
        builder.dismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                // Collects only the fields to change. It is written with SetOptions.merge, which
                // merges the nested order.appointment map into the stored document instead of
                // replacing it.
                Map<String, Object> map = new HashMap<>();
                orders.get(holder.getAdapterPosition()).setStatus("confirmed");
                // For appointment orders with no aAt yet, aAt is parsed from the appointment date
                // and time. If parsing fails, aAt stays null and that null is put into the map.
                if ("appointment".equalsIgnoreCase(orders.get(holder.getAdapterPosition()).getDeliveryMode())) {
                    if (orders.get(holder.getAdapterPosition()).getaAt() == null) {
                        try {
                            Date date = new SimpleDateFormat("MMMM dd, yyyy HH:mm").parse(orders.get(holder.getAdapterPosition()).getOrder().getAppointment().getAppointmentDate()
                                    + " " + orders.get(holder.getAdapterPosition()).getOrder().getAppointment().getAppointmentTime());
                            orders.get(holder.getAdapterPosition()).setaAt(new Timestamp(date));
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                    }
                    map.put("aAt", orders.get(holder.getAdapterPosition()).getaAt());
                    Map<String, Object> order = new HashMap<>();
                    Map<String, Object> appointment = new HashMap<>();
                    appointment.put("appointmentDate", orders.get(holder.getAdapterPosition()).getOrder().getAppointment().getAppointmentDate());
                    appointment.put("appointmentTime", orders.get(holder.getAdapterPosition()).getOrder().getAppointment().getAppointmentTime());
                    order.put("appointment", appointment);
                    map.put("order", order);

                }
                map.put("status", "confirmed");
                map.put("uAt", Timestamp.now());
                // mode is sent to the store as the provider id only when a provider payment
                // succeeded. The local order's mode is not changed here.
                if (orders.get(holder.getAdapterPosition()).getPaymentStatus() != null &&
                        orders.get(holder.getAdapterPosition()).getPaymentStatus().equalsIgnoreCase("success")
                        && orders.get(holder.getAdapterPosition()).getPaymentProviderId() != null) {
                    map.put("mode", orders.get(holder.getAdapterPosition()).getPaymentProviderId());
                }
                Reff.getStoreFrontOrders(LocalSave.getSelectedBusinessId(activity)).document(orders.get(holder.getAdapterPosition()).getId()).set(map, SetOptions.merge());
                orders.get(holder.getAdapterPosition()).isExpand = false;
                // checkoutOrder runs only when the local order already had a non-empty mode.
                if (orders.get(holder.getAdapterPosition()).getMode() != null && !orders.get(holder.getAdapterPosition()).getMode().isEmpty()) {
                    AppState.cartManager.checkoutOrder(orders.get(holder.getAdapterPosition()));
                }
                // The whole list is refreshed because both status and expansion changed.
                notifyDataSetChanged();
            }
        });
        builder.typeface("Lato-Bold.ttf", "Lato-Regular.ttf");
        // The dialog is shown before its custom view is wired. The stored reference is the one
        // AppointmentTimeListener later updates.
        dialog = builder.show();

        // The appointment section appears only when the order has an appointment. The Time line
        // shows the date and time strings joined by a space.
        if (orders.get(holder.getAdapterPosition()).getOrder().getAppointment() != null) {
            dialog.getCustomView().findViewById(ResourceIds.appointmentLayout).setVisibility(View.VISIBLE);
            ((TextView) dialog.getCustomView().findViewById(ResourceIds.appointmentTime)).setText("Time : " + orders.get(holder.getAdapterPosition()).getOrder().getAppointment().getAppointmentDate()
                    + " " + orders.get(holder.getAdapterPosition()).getOrder().getAppointment().getAppointmentTime());
            // Starts the date-then-time picker chain, which updates this dialog's time line and
            // the order's aAt.
            dialog.getCustomView().findViewById(ResourceIds.changeAppointment).setOnClickListener(new AppointmentClickListener(this,holder));
        } else {
            dialog.getCustomView().findViewById(ResourceIds.appointmentLayout).setVisibility(View.GONE);
        }

        dialog.getCustomView().findViewById(ResourceIds.sendEmail).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // This does nothing without personal details. The subject and body use
                // AppState.business's name.
                if (orders.get(holder.getAdapterPosition()).getOrder().getPersonalDetails() != null && orders.get(holder.getAdapterPosition()).getOrder().getPersonalDetails().getEmail() != null) {
                    Intent intent = new Intent(Intent.ACTION_SENDTO,
                            Uri.fromParts(
                                    "mailto", orders.get(holder.getAdapterPosition()).getOrder().getPersonalDetails().getEmail(), null));
                    intent.putExtra(Intent.EXTRA_SUBJECT, "Order by " + AppState.business.getName());
                    intent.putExtra(Intent.EXTRA_TEXT, buildShareMessage(orders.get(holder.getAdapterPosition())));
                    activity.startActivity(Intent.createChooser(intent, "Send email..."));
                }
            }
        });
        // Dismissing here also runs the dismiss listener above, so this button confirms the order
        // too.
        dialog.getCustomView().findViewById(ResourceIds.closeButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.getCustomView().findViewById(ResourceIds.sendSms).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // SMS needs both a dial code and a phone number. The intent starts only if some
                // app can handle the smsto URI.
                if (orders.get(holder.getAdapterPosition()).getOrder().getPersonalDetails() != null &&
                        orders.get(holder.getAdapterPosition()).getOrder().getPersonalDetails().getPhoneDialCode() != null &&
                        orders.get(holder.getAdapterPosition()).getOrder().getPersonalDetails().getPhone() != null) {
                    Intent intent = new Intent(Intent.ACTION_SENDTO);
                    intent.setData(Uri.parse("smsto:" + orders.get(holder.getAdapterPosition()).getOrder().getPersonalDetails().getPhoneDialCode() +
                            orders.get(holder.getAdapterPosition()).getOrder().getPersonalDetails().getPhone()));
                    intent.putExtra("sms_body", buildShareMessage(orders.get(holder.getAdapterPosition())));

                    if (intent.resolveActivity(activity.getPackageManager()) != null) {
                        activity.startActivity(intent);
                    }
                }
            }
        });
        dialog.getCustomView().findViewById(ResourceIds.sendWhatsApp).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (orders.get(holder.getAdapterPosition()).getOrder().getPersonalDetails() != null &&
                        orders.get(holder.getAdapterPosition()).getOrder().getPersonalDetails().getPhoneDialCode() != null &&
                        orders.get(holder.getAdapterPosition()).getOrder().getPersonalDetails().getPhone() != null) {
                    // Non-digits are removed from the joined number before it goes into the URL.
                    // For example, +44 20-7 becomes 44207. The message is URI-encoded as the text
                    // parameter.
                    String phone = orders.get(holder.getAdapterPosition()).getOrder().getPersonalDetails().getPhoneDialCode() +
                            orders.get(holder.getAdapterPosition()).getOrder().getPersonalDetails().getPhone();
                    Intent intent = new Intent(Intent.ACTION_VIEW,
                            Uri.parse("https://wa.me/" + phone.replaceAll("\\D+", "") + "?text=" + Uri.encode(buildShareMessage(orders.get(holder.getAdapterPosition())))));
                    activity.startActivity(intent);
                }

            }
        });

    }

    /**
     * Builds the text for email, SMS and the sendWhatsApp button: a greeting with the full name or
     * Dear Customer, a confirmation line, the total, and the business name as signature. Personal
     * details must be non-null; every caller checks this first. The currency sits directly before
     * the amount with no space, unlike the row's total.
     */
    private String buildShareMessage(SfOrder order) {
        StringBuffer buffer = new StringBuffer();
        buffer.append("✅➖✅➖🔲");
        buffer.append("\n");
        if (order.getOrder().getPersonalDetails().getFullName() != null) {
            buffer.append("Dear " + order.getOrder().getPersonalDetails().getFullName());
        } else {
            buffer.append("Dear Customer");
        }
        buffer.append("\n");
        buffer.append("\n");
        buffer.append("Your Order is Confirmed");
        buffer.append("\n");
        buffer.append("\n");
        buffer.append("Total Amount : " + LocalSave.getcurrency(activity) + new DecimalFormat(LocalSave.getNumberSystem(activity)).format(order.getOrder().getGrandTotal()));
        buffer.append("\n");
        buffer.append("\n");
        buffer.append("-" + AppState.business.getName());
        return buffer.toString();
    }

    /**
     * Shows the payment modes in a bottom sheet grid. When the sheet is dismissed, checkout runs
     * only if the order has a non-empty mode by then.
     */
    private void showPaymentModes(SfOrder order) {
        View view = activity.getLayoutInflater().inflate(LayoutIds.bottomSheetPaymentModes, null);
        final BottomSheetDialog bottomSheet = new BottomSheetDialog(activity);
        bottomSheet.setContentView(view);
        bottomSheet.show();
        int calculatedSpanCount = 3;
        int screenOrientation = activity.getResources().getConfiguration().orientation;
        // In landscape the sheet opens fully expanded rather than at its peek height.
        if (screenOrientation == Configuration.ORIENTATION_LANDSCAPE) {
            FrameLayout sheetFrame = (FrameLayout) bottomSheet.findViewById(com.google.android.material.R.id.design_bottom_sheet);
            BottomSheetBehavior.from(sheetFrame).setState(BottomSheetBehavior.STATE_EXPANDED);
            Configuration newConfig = activity.getResources().getConfiguration();
            // When the screen is wider than 450 dp, the sheet width is capped at 450 dp converted
            // to pixels. With a density of 2.0: 450 × 2 + 0.5 = 900.5, cast to 900 px.
            if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE && newConfig.screenWidthDp > 450) {
                float densityDpi = Resources.getSystem().getDisplayMetrics().density;
                int width = (int) (450.0f
                        * densityDpi + 0.5f);
                bottomSheet.getWindow().setLayout(width, ViewGroup.LayoutParams.MATCH_PARENT);
            }
        }
        bottomSheet.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (order.getMode() != null && !order.getMode().isEmpty()) {
                    AppState.cartManager.checkoutOrder(order);
                }
            }
        });
        RecyclerView pay = (RecyclerView) view.findViewById(ResourceIds.recyclerView);

        // The payment adapter gets the order, the sheet, this adapter and the current callback.
        PaymentModeAdapter adapter = new PaymentModeAdapter(activity, Constant.getPaymentModes(activity), order, bottomSheet, this, callback);
        // Landscape uses three columns and portrait two, replacing the initial value of 3.
        if (Constant.isLandScape(activity)) {
            calculatedSpanCount = 3;
        } else {
            calculatedSpanCount = 2;
        }
        pay.setLayoutManager(new GridLayoutManager(activity, calculatedSpanCount));
        pay.setNestedScrollingEnabled(false);
        pay.setItemAnimator(new DefaultItemAnimator());
        pay.setAdapter(adapter);
    }

    @Override
    public int getItemCount() {
        return orders.size();
    }

    /**
     * Only payment sheets opened after this call see the new callback, because each
     * PaymentModeAdapter receives it when it is created.
     */
    public void setCallback(OrdersFragment callback) {
        this.callback = callback;
    }

    /**
     * Looks up the row's views once per holder. As an inner class it can use the adapter's
     * activity to build the layout managers.
     */
    public class OrderViewHolder extends RecyclerView.ViewHolder {
        TextView totalText;
        TextView dateText;
        TextView nameText;
        TextView billText;
        ImageView paymentIcon;
        TextView itemCountText;
        TextView statusText;
        RecyclerView cartList;
        RecyclerView statusList;
        AppCompatButton confirmButton;
        AppCompatButton rejectButton;
        AppCompatButton actionButton;
        AppCompatButton callButton;
        TextView summaryText;
        TextView addressText;
        AppCompatButton receiptButton;
        TextView slotText;
        TextView paymentTypeText;
        TextView appointmentText;

        public OrderViewHolder(@NonNull View itemView) {
            super(itemView);
            totalText = itemView.findViewById(ResourceIds.totalAmount);
            dateText = itemView.findViewById(ResourceIds.orderDate);
            nameText = itemView.findViewById(ResourceIds.customerName);
            billText = itemView.findViewById(ResourceIds.billNumber);
            paymentIcon = itemView.findViewById(ResourceIds.paymentIcon);
            itemCountText = itemView.findViewById(ResourceIds.itemCount);
            statusText = itemView.findViewById(ResourceIds.orderStatus);
            cartList = itemView.findViewById(ResourceIds.cartList);
            // The status strip is the row's view with the recyclerView id.
            statusList = itemView.findViewById(ResourceIds.recyclerView);
            confirmButton = itemView.findViewById(ResourceIds.confirmButton);
            rejectButton = itemView.findViewById(ResourceIds.rejectButton);
            actionButton = itemView.findViewById(ResourceIds.actionButton);
            callButton = itemView.findViewById(ResourceIds.callButton);
            summaryText = itemView.findViewById(ResourceIds.orderType);
            addressText = itemView.findViewById(ResourceIds.address);
            receiptButton = itemView.findViewById(ResourceIds.editButton);
            slotText = itemView.findViewById(ResourceIds.slotInfo);
            paymentTypeText = itemView.findViewById(ResourceIds.paymentType);
            appointmentText = itemView.findViewById(ResourceIds.appointmentDate);

            // The cart list is vertical with dividers. Nested scrolling is off so the outer list
            // does the scrolling.
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activity);
            cartList.setLayoutManager(linearLayoutManager);
            cartList.setItemAnimator(new DefaultItemAnimator());
            DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(
                    activity, linearLayoutManager.getOrientation());
            cartList.addItemDecoration(dividerItemDecoration);
            cartList.setNestedScrollingEnabled(false);

            // The status choices scroll horizontally in a single line.
            LinearLayoutManager statusLayoutManager = new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false);
            statusList.setLayoutManager(statusLayoutManager);
            statusList.setItemAnimator(new DefaultItemAnimator());
            statusList.setNestedScrollingEnabled(false);

        }
    }

    public void setReadOnly(boolean value) {


    }

    /**
     * Acts only on expanded rows; collapsed rows keep the buttons hidden as onBindViewHolder set
     * them. When pending is true, confirm and reject are shown. When false, the status strip and
     * action button are shown, labelled with the default label if there is no mode and Open
     * Receipt otherwise.
     */
    private void updateActionButtons(@NonNull OrderViewHolder holder, SfOrder order, boolean pending) {
        if (order.isExpand) {
            if (pending) {
                holder.confirmButton.setVisibility(View.VISIBLE);
                holder.rejectButton.setVisibility(View.VISIBLE);
                holder.actionButton.setVisibility(View.GONE);
                holder.statusList.setVisibility(View.GONE);
            } else {
                holder.confirmButton.setVisibility(View.GONE);
                holder.rejectButton.setVisibility(View.GONE);
                holder.actionButton.setVisibility(View.VISIBLE);
                holder.statusList.setVisibility(View.VISIBLE);
                if (order.getMode() == null || order.getMode().isEmpty()) {
                    holder.actionButton.setText(StringIds.actionLabel);
                } else {
                    holder.actionButton.setText("Open Receipt");
                }

            }
        }
    }

    /**
     * Only onBindViewHolder reads this flag, so rows already on screen change only when they are
     * rebound.
     */
    public void setMultiSelect(boolean val) {
        multiSelect = val;

    }

    /**
     * Follows the same write path as reject, for a status chosen in the status strip. It is
     * blocked when checkSFOrder returns true, and otherwise collapses the row after the two store
     * updates.
     */
    public void updateStatus(@NonNull OrderViewHolder holder, String status) {
        if (!StaffHelper.checkSFOrder(activity, true)) {
            orders.get(holder.getAdapterPosition()).setStatus(status);
            Reff.getStoreFrontOrders(LocalSave.getSelectedBusinessId(activity)).document(orders.get(holder.getAdapterPosition()).getId()).update("status", status);
            Reff.getStoreFrontOrders(LocalSave.getSelectedBusinessId(activity)).document(orders.get(holder.getAdapterPosition()).getId()).update("uAt", Timestamp.now());
            orders.get(holder.getAdapterPosition()).isExpand = false;
            notifyItemChanged(holder.getAdapterPosition());
        }

    }
}
