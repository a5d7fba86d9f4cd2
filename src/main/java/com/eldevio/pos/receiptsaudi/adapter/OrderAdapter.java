/*
 * Renders storefront orders as expandable cards and lets staff confirm, reject, move orders
 * through delivery steps, take payment and contact the customer by call, SMS, email or chat.
 * onBindViewHolder fills each card from its SfOrder. The order's isExpand flag, status and payment
 * mode together decide which buttons and nested lists show. Actions change the SfOrder in the
 * shared orders list, write the same fields to the business's storefront-orders collection in
 * Firestore, then call a notify method so the card rebinds from the changed model. Confirmation
 * runs through a dialog whose dismissal does the write; payment runs through a bottom sheet of
 * payment modes.
 */
package com.eldevio.pos.receiptsaudi.adapter;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.Uri;
import android.provider.CalendarContract;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatButton;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.bumptech.glide.Glide;
import com.github.marlonlom.utilities.timeago.TimeAgo;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.firebase.Timestamp;
import com.google.firebase.firestore.SetOptions;
import com.eldevio.pos.common.helper.Constant;
import com.eldevio.pos.common.helper.CrashlyticsReff;
import com.eldevio.pos.common.helper.LocalSave;
import com.eldevio.pos.common.helper.Reff;
import com.eldevio.pos.common.helper.StaffHelper;
import com.eldevio.pos.common.model.storefront.SfOrder;
import com.eldevio.pos.common.singleton.StateValue;
import com.eldevio.pos.receiptsaudi.R;
import com.eldevio.pos.receiptsaudi.fragment.TransactionsBaseFragment;
import com.eldevio.pos.receipt.activity.SfReceiptEditActivity;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OrderAdapter extends RecyclerView.Adapter<OrderAdapter.MyViewHolder> {

    /**
     * Host used for inflating views, reading strings, starting intents and loading images with
     * Glide. MyViewHolder is an inner class, so it also reads this field to build its layout
     * managers.
     */
    public Activity activity;
    /**
     * Backing list for every position the adapter reports. The constructor keeps the caller's list
     * object itself, so this empty default is used only when null is passed.
     */
    public List<SfOrder> orders = new ArrayList<>();
    /**
     * Handed to each AcceptPaymentModeAdapter built for the payment sheet; setFragment can swap it
     * after construction.
     */
    public TransactionsBaseFragment fragment;
    /**
     * When true, card dates show as relative time through TimeAgo; when false, they show as an
     * absolute formatted date. The flag is read at bind time.
     */
    public boolean timeAgo = false;

    /**
     * Status steps offered in a card's horizontal status strip, one list per delivery mode;
     * onBindViewHolder picks the list whose name matches getDeliveryMode.
     */
    public List<String> pickupStatuses = new ArrayList<>();
    public List<String> shipStatuses = new ArrayList<>();
    public List<String> dineStatuses = new ArrayList<>();
    /**
     * Kept in a field so the close button's listener inside the dialog can dismiss it. Each
     * showConfirmDialog call replaces it with a new dialog.
     */
    public MaterialDialog confirmDialog;

    public OrderAdapter(Activity activity, List<SfOrder> orders,TransactionsBaseFragment fragment) {
        this.activity = activity;
        // A null list leaves the empty default in place, so getItemCount returns 0 instead of
        // throwing.
        if (orders != null) {
            this.orders = orders;
        }
        this.fragment = fragment;
        // Pickup and dine-in share the same three steps. Shipping adds shipped and
        // out_for_delivery between ready and fulfilled.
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

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing false lets RecyclerView attach the row itself, while parent still supplies the
        // layout params.
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.n, parent, false);

        return new MyViewHolder(itemView);
    }

    public void setFragment(TransactionsBaseFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Builds the plain-text message used by the email, SMS and chat buttons of the confirm dialog.
     * It is a header line, a greeting, a confirmation line, the grand total and the business name,
     * separated by blank lines.
     */
    private String buildOrderMessage(SfOrder order) {
        StringBuffer message = new StringBuffer();
        message.append("✅➖✅➖\uD83D\uDD32");
        message.append("\n");
        // With a full name the greeting comes from the formatted string resource; without one a
        // fixed greeting is used.
        if (order.getOrder().getPersonalDetails().getFullName() != null) {
            message.append(activity.getString(R.string.l, order.getOrder().getPersonalDetails().getFullName()));

        } else {
            message.append("Hi there!");
        }
        // The total goes through DecimalFormat using the pattern LocalSave keeps. With a pattern
        // of "#,##0.00" and a grand total of 1234.5, the line ends in the currency followed by
        // "1,234.50".
        message.append("\n")
                .append("\n")
                .append("Your Order is Confirmed")
                .append("\n")
                .append("\n")
                .append("Total Amount : " + LocalSave.getcurrency(activity) + new DecimalFormat(LocalSave.getNumberSystem(activity)).format(order.getOrder().getGrandTotal()))
                .append("\n")
                .append("\n")
                .append("-" + StateValue.businessValue.getName());
        return message.toString();

    }

    /**
     * Opens a bottom sheet with a grid of payment modes for one order. The grid's
     * AcceptPaymentModeAdapter receives the order, the sheet, this adapter and the fragment.
     */
    private void showPaymentModeSheet(SfOrder order) {

        View view = activity.getLayoutInflater().inflate(R.layout.g, null);
        BottomSheetDialog mBottomSheetDialog = new BottomSheetDialog(activity);
        mBottomSheetDialog.setContentView(view);
        mBottomSheetDialog.show();
        // In landscape the sheet is forced fully expanded, so the whole grid shows at once instead
        // of starting partly shown.
        if (activity.getResources().getConfiguration().orientation ==
                Configuration.ORIENTATION_LANDSCAPE) {

            BottomSheetBehavior.from((FrameLayout) mBottomSheetDialog.findViewById
                    (com.google.android.material.R.id.g)).setState(BottomSheetBehavior.STATE_EXPANDED);
        }
        Configuration configuration = activity.getResources().getConfiguration();
        if (configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            // Caps the sheet width at 450dp on wide landscape screens; narrower screens keep the
            // default width. The pixel value is rounded: at density 2.0, 450 * 2.0 + 0.5 = 900.5,
            // which the cast turns into 900 px.
            if (configuration.screenWidthDp > 450) {
                int width = 450;
                final float scale = Resources.getSystem().getDisplayMetrics().density;
                width = (int) (width * scale + 0.5f);


                mBottomSheetDialog.getWindow()
                        .setLayout(width, ViewGroup.LayoutParams.MATCH_PARENT);

            }
        }
        // Runs on any dismissal, including back or a tap outside. The order is reported as paid
        // only if it has a non-empty mode by then, so closing without a choice reports nothing.
        mBottomSheetDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (order.getMode() != null && !order.getMode().isEmpty()) {
                    StateValue.stateHomeBaseListener.onStoreFrontOrderPaid(order);
                }
            }
        });

        RecyclerView paymentRecycler = view.findViewById(R.id.A1);
        AcceptPaymentModeAdapter paymentModeAdapter = new AcceptPaymentModeAdapter(activity, Constant.getPaymentModes(activity), order, mBottomSheetDialog, this, fragment);
        // Two columns in portrait, three in landscape.
        int span = 2;
        if (Constant.isLandScape(activity)) {
            span = 3;
        }
        paymentRecycler.setLayoutManager(new GridLayoutManager(activity, span));
        paymentRecycler.setNestedScrollingEnabled(false);
        paymentRecycler.setItemAnimator(new DefaultItemAnimator());
        paymentRecycler.setAdapter(paymentModeAdapter);

    }

    @Override
    public int getItemCount() {
        return orders.size();
    }

    /**
     * Writes a new status for the row the holder shows now. The position is read from the holder
     * when the method is called, not passed in, so a row that moved since binding still maps to
     * its current order.
     */
    public void updateOrderStatus(MyViewHolder holder, String status) {

        // The local and Firestore changes happen only when StaffHelper.checkSFOrder returns false.
        if (!StaffHelper.checkSFOrder(activity, true)) {
            orders.get(holder.getAdapterPosition()).setStatus(status);
            // These are two separate update calls, each writing one field. The model was already
            // changed above, so the card rebinds with the new status without waiting for them.
            Reff.getStoreFrontOrders(LocalSave.getSelectedBusinessId(activity)).document(orders.get(holder.getAdapterPosition()).getId()).update("status", status);
            Reff.getStoreFrontOrders(LocalSave.getSelectedBusinessId(activity)).document(orders.get(holder.getAdapterPosition()).getId()).update("uAt", Timestamp.now());
            // Collapses the card so it rebinds in its summary form.
            orders.get(holder.getAdapterPosition()).isExpand = false;
            notifyItemChanged(holder.getAdapterPosition());
        }
    }

    /**
     * Shows the confirm dialog for one order. Its dismiss listener marks the order confirmed, so
     * every way of closing the dialog, including the button that only calls dismiss, performs the
     * confirmation. The email, SMS, chat and calendar buttons only open other apps.
     */
    public final void showConfirmDialog(final MyViewHolder holder) {

        confirmDialog = new MaterialDialog.Builder(activity).customView(R.layout.c, false)
                .dismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        // Holds only the fields to write, so the merge set below changes them and
                        // leaves the rest of the document as it was.
                        Map<String, Object> map = new HashMap<>();
                        orders.get(holder.getAdapterPosition()).setStatus("confirmed");
                        // Appointment orders also get aAt, a timestamp parsed from the stored date
                        // and time text, unless the order already has one.
                        if ("appointment".equalsIgnoreCase(orders.get(holder.getAdapterPosition()).getDeliveryMode())) {
                            if (orders.get(holder.getAdapterPosition()).getaAt() == null) {
                                try {

                                    // The pattern expects a full month name, a two-digit day, a
                                    // four-digit year and 24-hour time, joined by one space.
                                    // SimpleDateFormat here uses the device's default locale and
                                    // time zone, so the month name is matched in that locale.
                                    Date appointmentDate = new SimpleDateFormat("MMMM dd, yyyy HH:mm").parse(orders.get(holder.getAdapterPosition()).getOrder().getAppointment().getAppointmentDate() + " " + orders.get(holder.getAdapterPosition()).getOrder().getAppointment().getAppointmentTime());

                                    orders.get(holder.getAdapterPosition()).setaAt(new Timestamp(appointmentDate));
                                } catch (ParseException e) {
                                    // On a ParseException only the stack trace is printed. aAt
                                    // stays null, and null is the value the map then writes for
                                    // it.
                                    e.printStackTrace();
                                }
                            }
                            map.put("aAt", orders.get(holder.getAdapterPosition()).getaAt());
                            // The date and time are nested as order.appointment, so with merge
                            // they go into that nested map instead of replacing the whole order
                            // field.
                            Map<String, Object> secondObj = new HashMap<>();
                            Map<String, Object> thirdObj = new HashMap<>();
                            thirdObj.put("appointmentDate", orders.get(holder.getAdapterPosition()).getOrder().getAppointment().getAppointmentDate());
                            thirdObj.put("appointmentTime", orders.get(holder.getAdapterPosition()).getOrder().getAppointment().getAppointmentTime());
                            secondObj.put("appointment", thirdObj);
                            map.put("order", secondObj);
                        }
                        map.put("status", "confirmed");
                        map.put("uAt", Timestamp.now());
                        // When payment already succeeded through a provider, the provider id is
                        // written as the payment mode.
                        if (orders.get(holder.getAdapterPosition()).getPaymentStatus() != null && orders.get(holder.getAdapterPosition()).getPaymentStatus().equalsIgnoreCase("success") && orders.get(holder.getAdapterPosition()).getPaymentProviderId() != null) {
                            map.put("mode", orders.get(holder.getAdapterPosition()).getPaymentProviderId());
                        }
                        // One merge set writes all collected fields in a single call, unlike the
                        // two separate updates in updateOrderStatus.
                        Reff.getStoreFrontOrders(LocalSave.getSelectedBusinessId(activity)).document(orders.get(holder.getAdapterPosition()).getId()).set(map, SetOptions.merge());
                        orders.get(holder.getAdapterPosition()).isExpand = false;
                        // The provider id above goes only to Firestore and does not change the
                        // local mode. So this paid callback fires only if the model already
                        // carried a mode.
                        if (orders.get(holder.getAdapterPosition()).getMode() != null && !orders.get(holder.getAdapterPosition()).getMode().isEmpty()) {
                            StateValue.stateHomeBaseListener.onStoreFrontOrderPaid(orders.get(holder.getAdapterPosition()));
                        }
                        // Rebinds the whole list rather than one row, because status, aAt and
                        // expansion all changed.
                        notifyDataSetChanged();
                    }
                }).typeface("lato_bold.ttf", "lato_regular.ttf").show();
        // The appointment section shows only when the order has an appointment. Its label shows
        // the raw date and time text, and its button opens the calendar's insert screen with that
        // start time.
        if (orders.get(holder.getAdapterPosition()).getOrder().getAppointment() != null) {
            confirmDialog.getCustomView().findViewById(R.id.e2).setVisibility(View.VISIBLE);
            ((TextView) confirmDialog.getCustomView().findViewById(R.id.M1)).setText(activity.getString(R.string.A) + " : " + orders.get(holder.getAdapterPosition()).getOrder().getAppointment().getAppointmentDate() + " " + orders.get(holder.getAdapterPosition()).getOrder().getAppointment().getAppointmentTime());
            confirmDialog.getCustomView().findViewById(R.id.B).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Adds the appointment to the device calendar
                    try {
                        // Same 24-hour pattern as the confirm step. When parsing fails, the
                        // exception is logged and no calendar screen opens.
                        Date start = new SimpleDateFormat("MMMM dd, yyyy HH:mm").parse(orders.get(holder.getAdapterPosition()).getOrder().getAppointment().getAppointmentDate() + " " + orders.get(holder.getAdapterPosition()).getOrder().getAppointment().getAppointmentTime());
                        Intent intent = new Intent(Intent.ACTION_INSERT)
                                .setData(CalendarContract.Events.CONTENT_URI)
                                .putExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, start.getTime());
                        activity.startActivity(intent);
                    } catch (Exception e) {
                        // Catching Exception also covers a device with no app for the insert
                        // intent, because startActivity throws in that case.
                        CrashlyticsReff.logException(e);
                    }


                }
            });
        } else {
            confirmDialog.getCustomView().findViewById(R.id.e2).setVisibility(View.GONE);
        }


        // Opens a mailto chooser with a subject and the order message. It does nothing when
        // personal details or the email are missing.
        confirmDialog.getCustomView().findViewById(R.id.W).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (orders.get(holder.getAdapterPosition()).getOrder().getPersonalDetails() != null && orders.get(holder.getAdapterPosition()).getOrder().getPersonalDetails().getEmail() != null) {
                    Intent emailIntent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts("mailto", orders.get(holder.getAdapterPosition()).getOrder().getPersonalDetails().getEmail(), null));
                    emailIntent.putExtra(Intent.EXTRA_SUBJECT, "Order by " + StateValue.businessValue.getName());
                    emailIntent.putExtra(Intent.EXTRA_TEXT, buildOrderMessage(orders.get(holder.getAdapterPosition())));
                    activity.startActivity(Intent.createChooser(emailIntent, "Send email..."));
                }
            }
        });

        // Closing through this button still runs the dismiss listener above, so it confirms the
        // order too.
        confirmDialog.getCustomView().findViewById(R.id.F).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmDialog.dismiss();
            }
        });

        // Needs personal details, dial code and phone. The resolveActivity check skips the launch
        // when no app can handle the SMS intent.
        confirmDialog.getCustomView().findViewById(R.id.O1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (orders.get(holder.getAdapterPosition()).getOrder().getPersonalDetails() != null
                        && orders.get(holder.getAdapterPosition()).getOrder().getPersonalDetails().getPhoneDialCode() != null
                        && orders.get(holder.getAdapterPosition()).getOrder().getPersonalDetails().getPhone() != null) {
                    Intent intent = new Intent(Intent.ACTION_SENDTO);
                    intent.setData(Uri.parse("smsto:" + orders.get(holder.getAdapterPosition()).getOrder().getPersonalDetails().getPhoneDialCode() + orders.get(holder.getAdapterPosition()).getOrder().getPersonalDetails().getPhone()));
                    intent.putExtra("sms_body", buildOrderMessage(orders.get(holder.getAdapterPosition())));
                    if (intent.resolveActivity(activity.getPackageManager()) != null) {
                        activity.startActivity(intent);
                    }
                }
            }
        });
        // The chat link's path takes digits only, so replaceAll removes every non-digit: dial code
        // "+12" and phone "345-678" become "12345678". The order message is URL-encoded into the
        // text parameter.
        confirmDialog.getCustomView().findViewById(R.id.C2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (orders.get(holder.getAdapterPosition()).getOrder().getPersonalDetails() != null
                        && orders.get(holder.getAdapterPosition()).getOrder().getPersonalDetails().getPhoneDialCode() != null
                        && orders.get(holder.getAdapterPosition()).getOrder().getPersonalDetails().getPhone() != null) {
                    String phoneNumber = orders.get(holder.getAdapterPosition()).getOrder().getPersonalDetails().getPhoneDialCode() + orders.get(holder.getAdapterPosition()).getOrder().getPersonalDetails().getPhone();
                    Intent i = new Intent(
                            Intent.ACTION_VIEW,
                            Uri.parse("https://wa.me/" + phoneNumber.replaceAll("\\D+", "")
                                    + "?text=" + Uri.encode(buildOrderMessage(orders.get(holder.getAdapterPosition())))));
                    activity.startActivity(i);
                }
            }
        });
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        // Skips binding when the position is NO_POSITION (-1).
        if (position != RecyclerView.NO_POSITION) {
            holder.amountText.setText(LocalSave.getcurrency(activity) + " " + (new DecimalFormat(LocalSave.getNumberSystem(activity)).format(orders.get(position).getOrder().getGrandTotal())));

            if (timeAgo) {
                if (orders.get(position).getcAt() != null) {
                    // Relative form: TimeAgo turns the creation time in milliseconds into elapsed
                    // time in words.
                    holder.dateText.setText(TimeAgo.using(orders.get(position).getcAt().toDate().getTime()));
                }
            } else {
                if (orders.get(position).getcAt() != null) {
                    // Absolute form uses a 12-hour clock with an AM/PM marker.
                    holder.dateText.setText(new SimpleDateFormat("dd MMM yyyy - h:mm a").format(orders.get(position).getcAt().toDate()));
                }
            }

            if (orders.get(position).getOrder().getPersonalDetails() != null && orders.get(position).getOrder().getPersonalDetails().getFullName() != null) {
                holder.customerNameText.setText(orders.get(position).getOrder().getPersonalDetails().getFullName());
            } else {
                holder.customerNameText.setText(R.string.v);
            }

            // The bill number is upper-cased and prefixed with "#". Without one, the document id
            // shows as is; with neither, the text is cleared.
            if (orders.get(position).getBill() != null) {
                holder.billText.setText("#" + orders.get(position).getBill().toUpperCase());
            } else if (orders.get(position).getId() != null) {
                holder.billText.setText(orders.get(position).getId());
            } else {
                holder.billText.setText("");
            }

            if (orders.get(position).getOrder().getType() != null && !orders.get(position).getOrder().getType().isEmpty()) {
                holder.typeText.setVisibility(View.VISIBLE);
                holder.typeText.setText("#" + orders.get(position).getOrder().getType());
            } else {
                holder.typeText.setVisibility(View.GONE);
            }

            if (orders.get(position).getaAt() != null) {
                holder.appointmentText.setVisibility(View.VISIBLE);
                // aAt is shown in the same 24-hour pattern that showConfirmDialog uses to parse
                // it.
                holder.appointmentText.setText(activity.getString(R.string.t) + " : " + new SimpleDateFormat("MMMM dd, yyyy HH:mm").format(orders.get(position).getaAt().toDate()));
            } else {
                holder.appointmentText.setVisibility(View.GONE);
            }


            // A provider name is preferred for the payment tag; otherwise the provider type is
            // shown. Both are upper-cased and prefixed with "#".
            if (orders.get(position).getPaymentProviderId() != null) {
                holder.paymentText.setVisibility(View.VISIBLE);
                if (orders.get(position).getPaymentProviderName() != null) {
                    holder.paymentText.setText("#" + orders.get(position).getPaymentProviderName().toUpperCase());
                } else {
                    holder.paymentText.setText("#" + orders.get(position).getPaymentProviderType().toUpperCase());
                }

            } else {
                holder.paymentText.setVisibility(View.GONE);
            }


            // Dine-in cards show the space id and value in brackets. A null space id is replaced
            // with "" in the model itself, so toUpperCase has a string to work on. Shipping cards
            // show the delivery slot label instead.
            if (orders.get(position).getOrder().getDineInDetails() != null && orders.get(position).getOrder().getType().equalsIgnoreCase("dine")) {
                holder.slotText.setVisibility(View.VISIBLE);
                if (orders.get(position).getOrder().getDineInDetails().getSpaceId() == null) {
                    orders.get(position).getOrder().getDineInDetails().setSpaceId("");
                }
                holder.slotText.setText("[" + orders.get(position).getOrder().getDineInDetails().getSpaceId().toUpperCase() + " : " + orders.get(position).getOrder().getDineInDetails().getValue() + "]");
            } else if (orders.get(position).getOrder().getDeliverySlot() != null && orders.get(position).getOrder().getType().equalsIgnoreCase("ship")) {
                holder.slotText.setText("[#SLOT: " + orders.get(position).getOrder().getDeliverySlot().getLabel() + "]");
                holder.slotText.setVisibility(View.VISIBLE);
            } else {
                holder.slotText.setVisibility(View.GONE);
            }

            // Listeners are reattached on every bind. The call, edit, accept and reject listeners
            // look up the order through getAdapterPosition at click time.
            holder.callButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (orders.get(holder.getAdapterPosition()).getOrder().getPersonalDetails() != null && orders.get(holder.getAdapterPosition()).getOrder().getPersonalDetails().getPhone() != null) {
                        String phoneNumber = orders.get(holder.getAdapterPosition()).getOrder().getPersonalDetails().getPhoneDialCode() + orders.get(holder.getAdapterPosition()).getOrder().getPersonalDetails().getPhone();
                        // ACTION_DIAL only fills in the dialer and the user still places the call.
                        // The number is the dial code and phone joined with no separator.
                        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.fromParts("tel", phoneNumber, null));
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        activity.startActivity(intent);
                    }
                }
            });
            holder.editButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Opens SfReceiptEditActivity with the order id. It uses the same staff check
                    // as the status changes.
                    if (!StaffHelper.checkSFOrder(activity, true)) {
                        Intent intent = new Intent(activity, SfReceiptEditActivity.class);
                        intent.putExtra("id", orders.get(holder.getAdapterPosition()).getId());
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
                        activity.startActivity(intent);
                    }
                }
            });
            holder.acceptButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    showConfirmDialog(holder);
                }
            });
            // Rejects with the same steps as updateOrderStatus, using the status "rejected".
            holder.rejectButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (!StaffHelper.checkSFOrder(activity, true)) {
                        orders.get(holder.getAdapterPosition()).setStatus("rejected");
                        Reff.getStoreFrontOrders(LocalSave.getSelectedBusinessId(activity)).document(orders.get(holder.getAdapterPosition()).getId()).update("status", "rejected");
                        Reff.getStoreFrontOrders(LocalSave.getSelectedBusinessId(activity)).document(orders.get(holder.getAdapterPosition()).getId()).update("uAt", Timestamp.now());
                        orders.get(holder.getAdapterPosition()).isExpand = false;
                        notifyItemChanged(holder.getAdapterPosition());
                    }
                }
            });

            // This label is checked again on click. While it reads R.string.s, the button opens
            // the payment sheet. Once updateActionButtons relabels it R.string.w, the button opens
            // the transaction instead.
            holder.actionButton.setText(R.string.s);
            holder.actionButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!StaffHelper.checkSFOrder(activity, true)) {
                        if (holder.actionButton.getText().toString().equalsIgnoreCase(activity.getString(R.string.s))) {
                            showPaymentModeSheet(orders.get(position));
                            // Collapses the card while the payment sheet is open.
                            orders.get(position).isExpand = false;
                            notifyItemChanged(holder.getAdapterPosition());
                        } else {
                            StateValue.stateHomeBaseListener.openTransaction(orders.get(position).getId(), true, null, null);
                        }
                    }
                }
            });

            // Expanded cards show the cart list, call and edit. An order with a non-empty mode
            // gets the action button and status strip; one without gets accept and reject.
            // Collapsed cards hide all of these.
            if (orders.get(position).isExpand) {
                holder.cartRecycler.setVisibility(View.VISIBLE);
                if (orders.get(position).getMode() != null && !orders.get(position).getMode().isEmpty()) {
                    holder.actionButton.setVisibility(View.VISIBLE);
                    holder.acceptButton.setVisibility(View.GONE);
                    holder.rejectButton.setVisibility(View.GONE);
                    holder.statusRecycler.setVisibility(View.VISIBLE);
                } else {
                    holder.actionButton.setVisibility(View.GONE);
                    holder.acceptButton.setVisibility(View.VISIBLE);
                    holder.rejectButton.setVisibility(View.VISIBLE);
                    holder.statusRecycler.setVisibility(View.GONE);
                }
                holder.callButton.setVisibility(View.VISIBLE);
                holder.editButton.setVisibility(View.VISIBLE);
            } else {
                holder.statusRecycler.setVisibility(View.GONE);
                holder.cartRecycler.setVisibility(View.GONE);
                holder.acceptButton.setVisibility(View.GONE);
                holder.rejectButton.setVisibility(View.GONE);
                holder.actionButton.setVisibility(View.GONE);
                holder.callButton.setVisibility(View.GONE);
                holder.editButton.setVisibility(View.GONE);
            }

            // A non-null mode hides the action button here. updateActionButtons below can show it
            // again for expanded cards with a non-action status.
            if (orders.get(position).getMode() != null) {
                holder.actionButton.setVisibility(View.GONE);
                // Clearing the filter removes the tint set for orders without a mode. Mode names
                // are matched ignoring case, and an unknown mode gets the same drawable as Cash.
                holder.iconImage.setColorFilter(0);
                if (orders.get(position).getMode().equalsIgnoreCase("Cash")) {
                    Glide.with(activity).load(R.drawable.e).into(holder.iconImage);
                } else if (orders.get(position).getMode().equalsIgnoreCase("Debit Card") || orders.get(position).getMode().equalsIgnoreCase("Credit Card")) {
                    Glide.with(activity).load(R.drawable.d).into(holder.iconImage);
                } else if (orders.get(position).getMode().equalsIgnoreCase("UPI / BHIM")) {
                    Glide.with(activity).load(R.drawable.c).into(holder.iconImage);
                } else if (orders.get(position).getMode().equalsIgnoreCase("Store Credit")) {
                    Glide.with(activity).load(R.drawable.f).into(holder.iconImage);
                } else if (orders.get(position).getMode().equalsIgnoreCase("Google Pay")) {
                    Glide.with(activity).load(R.drawable.g).into(holder.iconImage);
                } else {
                    Glide.with(activity).load(R.drawable.e).into(holder.iconImage);
                }

            } else {
                // Orders without a mode get a tinted fixed icon.
                holder.iconImage.setColorFilter(Constant.getColor(activity, R.color.a));
                Glide.with(activity).load(R.drawable.h).into(holder.iconImage);
            }

            if (orders.get(position).getMode() != null) {
                // Appends a phrase and the mode to the name set above, so it must run after the
                // name is written.
                holder.customerNameText.setText(holder.customerNameText.getText() + " " + activity.getString(R.string.u) + " " + orders.get(position).getMode());
            }

            // Builds the contact text: phone with dial code and email on one line, pickup notes on
            // the next, then shipping parts joined by ", ". With apartment "A", street "S", no
            // city, state "T" and zip "Z", the last line reads "A, S, T, Z".
            StringBuffer addressBuffer = new StringBuffer();

            if (orders.get(position).getOrder().getPersonalDetails() != null && orders.get(position).getOrder().getPersonalDetails().getPhone() != null) {
                addressBuffer.append(orders.get(position).getOrder().getPersonalDetails().getPhoneDialCode() + orders.get(position).getOrder().getPersonalDetails().getPhone() + " ");
            }

            if (orders.get(position).getOrder().getPersonalDetails() != null && orders.get(position).getOrder().getPersonalDetails().getEmail() != null) {
                addressBuffer.append(orders.get(position).getOrder().getPersonalDetails().getEmail());
            }

            if (orders.get(position).getOrder().getPickupDetails() != null && orders.get(position).getOrder().getPickupDetails().getNotes() != null) {
                addressBuffer.append("\n");
                addressBuffer.append(orders.get(position).getOrder().getPickupDetails().getNotes());
            }

            if (orders.get(position).getOrder().getShippingDetails() != null) {
                addressBuffer.append("\n");
                if (orders.get(position).getOrder().getShippingDetails().getApartment() != null) {
                    addressBuffer.append(orders.get(position).getOrder().getShippingDetails().getApartment() + ", ");
                }
                if (orders.get(position).getOrder().getShippingDetails().getStreetName() != null) {
                    addressBuffer.append(orders.get(position).getOrder().getShippingDetails().getStreetName() + ", ");
                }
                if (orders.get(position).getOrder().getShippingDetails().getCity() != null) {
                    addressBuffer.append(orders.get(position).getOrder().getShippingDetails().getCity() + ", ");
                }
                if (orders.get(position).getOrder().getShippingDetails().getState() != null) {
                    addressBuffer.append(orders.get(position).getOrder().getShippingDetails().getState() + ", ");
                }
                if (orders.get(position).getOrder().getShippingDetails().getZipCode() != null) {
                    addressBuffer.append(orders.get(position).getOrder().getShippingDetails().getZipCode());
                }
            }

            holder.addressText.setText(addressBuffer.toString());

            // The item count changes only when a cart exists.
            if (orders.get(position).getOrder().getCart() != null) {
                holder.itemCountText.setText(orders.get(position).getOrder().getCart().size() + " Items");
            }

            // A new OrderSubAdapter is built for the cart on each bind.
            OrderSubAdapter adapter = new OrderSubAdapter(activity, orders.get(position).getOrder().getCart());

            holder.cartRecycler.setAdapter(adapter);

            // The status strip gets the step list for pickup, dine or ship, with this adapter, the
            // current status and the holder. A null delivery mode throws inside the try and is
            // logged. Any other mode leaves the strip's adapter as it was.
            try {
                if (orders.get(position).getDeliveryMode().equalsIgnoreCase("pickup")) {
                    holder.statusRecycler.setAdapter(new StatusAdapter(activity, pickupStatuses, this, orders.get(position).getStatus(), holder));
                } else if (orders.get(position).getDeliveryMode().equalsIgnoreCase("dine")) {
                    holder.statusRecycler.setAdapter(new StatusAdapter(activity, dineStatuses, this, orders.get(position).getStatus(), holder));
                } else if (orders.get(position).getDeliveryMode().equalsIgnoreCase("ship")) {
                    holder.statusRecycler.setAdapter(new StatusAdapter(activity, shipStatuses, this, orders.get(position).getStatus(), holder));
                }
            } catch (Exception e) {
                CrashlyticsReff.logException(e);
            }

            // A tap toggles the order's expanded flag and rebinds only that row.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (timeAgo) {
                        orders.get(holder.getAdapterPosition()).isExpand = !orders.get(holder.getAdapterPosition()).isExpand;
                        notifyItemChanged(holder.getAdapterPosition());
                    } else {
                        orders.get(holder.getAdapterPosition()).isExpand = !orders.get(holder.getAdapterPosition()).isExpand;
                        notifyItemChanged(holder.getAdapterPosition());
                    }
                }
            });

            // Each known status picks a background and tells updateActionButtons whether accept
            // and reject apply. They apply for pending, rejected, payment done and payment failed,
            // and not for confirmed, ready, fulfilled, out_for_delivery, shipped and canceled. For
            // every non-null status, unknown ones included, the text ends as the status plus "▼".
            if (orders.get(position).getStatus() != null) {

                if (orders.get(position).getStatus().equalsIgnoreCase("pending")) {
                    holder.statusText.setBackground(ContextCompat.getDrawable(activity, R.drawable.l));
                    updateActionButtons(holder, orders.get(position), true);

                } else if (orders.get(position).getStatus().equalsIgnoreCase("confirmed")) {
                    holder.statusText.setBackground(ContextCompat.getDrawable(activity, R.drawable.j));
                    updateActionButtons(holder, orders.get(position), false);
                } else if (orders.get(position).getStatus().equalsIgnoreCase("ready")) {
                    holder.statusText.setBackground(ContextCompat.getDrawable(activity, R.drawable.j));
                    updateActionButtons(holder, orders.get(position), false);
                } else if (orders.get(position).getStatus().equalsIgnoreCase("fulfilled")) {
                    holder.statusText.setBackground(ContextCompat.getDrawable(activity, R.drawable.j));
                    updateActionButtons(holder, orders.get(position), false);
                } else if (orders.get(position).getStatus().equalsIgnoreCase("out_for_delivery")) {
                    holder.statusText.setBackground(ContextCompat.getDrawable(activity, R.drawable.j));
                    updateActionButtons(holder, orders.get(position), false);
                } else if (orders.get(position).getStatus().equalsIgnoreCase("shipped")) {
                    holder.statusText.setBackground(ContextCompat.getDrawable(activity, R.drawable.j));
                    updateActionButtons(holder, orders.get(position), false);
                } else if (orders.get(position).getStatus().equalsIgnoreCase("canceled")) {
                    holder.statusText.setBackground(ContextCompat.getDrawable(activity, R.drawable.j));
                    updateActionButtons(holder, orders.get(position), false);
                } else if (orders.get(position).getStatus().equalsIgnoreCase("rejected")) {
                    holder.statusText.setBackground(ContextCompat.getDrawable(activity, R.drawable.k));
                    updateActionButtons(holder, orders.get(position), true);
                } else if (orders.get(position).getStatus().equalsIgnoreCase("payment done")) {
                    holder.statusText.setBackground(ContextCompat.getDrawable(activity, R.drawable.j));
                    updateActionButtons(holder, orders.get(position), true);
                } else if (orders.get(position).getStatus().equalsIgnoreCase("payment failed")) {
                    holder.statusText.setBackground(ContextCompat.getDrawable(activity, R.drawable.k));
                    updateActionButtons(holder, orders.get(position), true);
                } else {
                    holder.statusText.setBackground(ContextCompat.getDrawable(activity, R.drawable.i));
                    holder.statusText.setText(orders.get(position).getStatus());
                }
                holder.statusText.setText(orders.get(position).getStatus() + "▼");
            } else {
                // A missing status becomes pending in the model, so the checks below, which call
                // getStatus directly, get a string.
                holder.statusText.setBackground(ContextCompat.getDrawable(activity, R.drawable.l));
                orders.get(holder.getAdapterPosition()).setStatus("pending");
                holder.statusText.setText("Pending▼");
            }

            // A pending order with both a payment status and a provider id is relabeled in the
            // model only, with nothing written to Firestore. A status of "success" in any case
            // becomes payment done; any other status becomes payment failed. The buttons were
            // already set for pending above.
            if (orders.get(holder.getAdapterPosition()).getStatus().equalsIgnoreCase("pending")) {
                if (orders.get(position).getPaymentStatus() != null && orders.get(position).getPaymentProviderId() != null) {
                    if (orders.get(position).getPaymentStatus().equalsIgnoreCase("success")) {
                        holder.statusText.setBackground(ContextCompat.getDrawable(activity, R.drawable.j));
                        orders.get(holder.getAdapterPosition()).setStatus("payment done");
                        holder.statusText.setText(R.string.x);
                    } else {
                        holder.statusText.setBackground(ContextCompat.getDrawable(activity, R.drawable.k));
                        orders.get(holder.getAdapterPosition()).setStatus("payment failed");
                        holder.statusText.setText(R.string.y);
                    }
                }

            }

            // A long press opens the transaction when the order has a mode, and shows a toast
            // otherwise. Returning true consumes the press, so the tap toggle does not also run.
            holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {

                    if (orders.get(holder.getAdapterPosition()).getMode() != null) {
                        StateValue.stateHomeBaseListener.openTransaction(orders.get(position).getId(), true, null, null);
                    } else {
                        Toast.makeText(activity, R.string.z, Toast.LENGTH_SHORT).show();
                    }
                    return true;
                }
            });

            // An order with a mode that is past pending loses the edit button, even when expanded.
            // The status is non-null here because a null one was replaced with pending above.
            if (orders.get(position).getMode() != null) {
                if (!orders.get(position).getStatus().equalsIgnoreCase("pending")) {
                    if (holder.editButton.getVisibility() == View.VISIBLE) {
                        holder.editButton.setVisibility(View.GONE);
                    }
                }
            }
        }
    }

    /**
     * Acts only on expanded cards; collapsed cards keep what the expand block hid. With action
     * true, accept and reject show. Otherwise the action button and status strip show, labeled
     * R.string.w when the order has a non-empty mode and R.string.s when it has none.
     */
    public final void updateActionButtons(MyViewHolder holder, SfOrder sfOrder, boolean action) {
        if (sfOrder.isExpand) {
            if (action) {
                holder.acceptButton.setVisibility(View.VISIBLE);
                holder.rejectButton.setVisibility(View.VISIBLE);
                holder.actionButton.setVisibility(View.GONE);
                holder.statusRecycler.setVisibility(View.GONE);
            } else {
                holder.acceptButton.setVisibility(View.GONE);
                holder.rejectButton.setVisibility(View.GONE);
                holder.actionButton.setVisibility(View.VISIBLE);
                holder.statusRecycler.setVisibility(View.VISIBLE);
                if (sfOrder.getMode() != null && !sfOrder.getMode().isEmpty()) {
                    holder.actionButton.setText(R.string.w);
                } else {
                    holder.actionButton.setText(R.string.s);
                }
            }
        }
    }

    /**
     * Visible rows change only after they are bound again, so the caller needs a notify call.
     */
    public void setTimeAgo(boolean timeAgo) {
        this.timeAgo = timeAgo;
    }

    /**
     * Holds a card's views, looked up once per holder. It is an inner, non-static class, so it can
     * use activity for its layout managers.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView amountText;
        public TextView dateText;
        public TextView customerNameText;
        public TextView billText;
        public ImageView iconImage;
        public TextView itemCountText;
        public TextView statusText;
        public AppCompatButton acceptButton;
        public AppCompatButton rejectButton;
        public RecyclerView cartRecycler;
        public RecyclerView statusRecycler;
        public AppCompatButton actionButton;
        public AppCompatButton callButton;
        public TextView typeText;
        public TextView addressText;
        public AppCompatButton editButton;
        public TextView slotText;
        public TextView paymentText;
        public TextView appointmentText;

        public MyViewHolder(View itemView) {
            super(itemView);
            amountText = itemView.findViewById(R.id.i2);
            dateText = itemView.findViewById(R.id.d2);
            customerNameText = itemView.findViewById(R.id.Z0);
            billText = itemView.findViewById(R.id.f1);
            itemCountText = itemView.findViewById(R.id.J);
            iconImage = itemView.findViewById(R.id.c0);
            statusText = itemView.findViewById(R.id.P1);
            typeText = itemView.findViewById(R.id.o2);
            acceptButton = itemView.findViewById(R.id.H);
            rejectButton = itemView.findViewById(R.id.D1);
            cartRecycler = itemView.findViewById(R.id.E0);
            actionButton = itemView.findViewById(R.id.c);
            statusRecycler = itemView.findViewById(R.id.A1);
            callButton = itemView.findViewById(R.id.r);
            addressText = itemView.findViewById(R.id.T1);
            editButton = itemView.findViewById(R.id.U);
            slotText = itemView.findViewById(R.id.O);
            paymentText = itemView.findViewById(R.id.q1);
            appointmentText = itemView.findViewById(R.id.m);
            // The cart list is vertical with dividers, and the status strip is horizontal. Both
            // turn nested scrolling off so they move with the outer list. Their layout managers
            // are set once here; onBindViewHolder only swaps adapters.
            LinearLayoutManager mLayoutManager = new LinearLayoutManager(activity);
            cartRecycler.setLayoutManager(mLayoutManager);
            cartRecycler.setItemAnimator(new DefaultItemAnimator());
            DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(activity,
                    mLayoutManager.getOrientation());
            cartRecycler.addItemDecoration(dividerItemDecoration);
            cartRecycler.setNestedScrollingEnabled(false);

            LinearLayoutManager horizontal_layout = new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false);
            statusRecycler.setLayoutManager(horizontal_layout);
            statusRecycler.setItemAnimator(new DefaultItemAnimator());
            statusRecycler.setNestedScrollingEnabled(false);
        }

    }
}
