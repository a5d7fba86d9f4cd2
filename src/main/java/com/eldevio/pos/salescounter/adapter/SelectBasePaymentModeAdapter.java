/*
 * Shows payment-mode keys as rows, with a fixed icon for known modes, a text subtitle for any
 * other key, and an "ADD NEW" row for creating a mode. A tap first checks the ZCustomCarRent
 * fields and then routes by mode. UPI needs a saved UPI id and name or else a confirmation sheet;
 * "ADD NEW" opens the add flow; "Credit" checks a staff rule and whether a customer is set; every
 * other mode is selected at once. A selection closes the fragment's mode list and is reported to
 * the shared StateValue.stateHomeBaseListener, which every click path depends on.
 */
package com.eldevio.pos.salescounter.adapter;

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
import com.eldevio.pos.common.helper.Common;
import com.eldevio.pos.common.helper.Constant;
import com.eldevio.pos.common.helper.LocalSave;
import com.eldevio.pos.common.helper.StaffHelper;
import com.eldevio.pos.common.helper.ZCustomCarRent;
import com.eldevio.pos.common.singleton.StateValue;
import com.eldevio.pos.salescounter.R;
import com.eldevio.pos.salescounter.charge.ButtonsBottomSheetFragment;
import com.eldevio.pos.salescounter.charge.ChargeBaseFragment;

import java.util.ArrayList;
import java.util.List;

public class SelectBasePaymentModeAdapter extends RecyclerView.Adapter<SelectBasePaymentModeAdapter.MyViewHolder> {

    public Context context;
    public List items;

    /**
     * Set only when the constructor gets a non-null fragment and left null otherwise.
     */
    public ChargeBaseFragment fragment;

    public SelectBasePaymentModeAdapter(Context context, List items, ChargeBaseFragment fragment) {
        new ArrayList<>();
        this.context = context;
        this.items = items;
        if (fragment != null) {
            this.fragment = fragment;
        }
    }

    @Override
    public SelectBasePaymentModeAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.charge_payment_mode_row, parent, false);
        return new MyViewHolder(v);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        // "ADD NEW" gets a localized label, and every other key goes through
        // Common.getDisplayStringForPaymentMode. The default text color is set first so a reused
        // row loses any highlight color, and the ADD NEW branch below then overrides it.
        if (((String) items.get(position)).equalsIgnoreCase("ADD NEW")) {
            holder.title.setText(context.getString(R.string.charge_add_new_mode));
        } else {
            holder.title.setText(Common.getDisplayStringForPaymentMode(context, (String) items.get(position)));
        }
        holder.title.setTextColor(Constant.getColor(context, R.color.n));
        // Keys are compared whole and ignoring case. "Debit Card" and "Credit Card" share drawable
        // h, while "Store Credit" and "Credit" share drawable j.
        if (((String) items.get(position)).equalsIgnoreCase("Cash")) {
            holder.icon.setVisibility(View.VISIBLE);

            holder.container.setVisibility(View.GONE);
            Glide.with(context).load(R.drawable.i).into(holder.icon);
        } else if (((String) items.get(position)).equalsIgnoreCase("Debit Card") || ((String) items.get(position)).equalsIgnoreCase("Credit Card")) {
            holder.icon.setVisibility(View.VISIBLE);

            holder.container.setVisibility(View.GONE);
            Glide.with(context).load(R.drawable.h).into(holder.icon);
        } else if (((String) items.get(position)).equalsIgnoreCase("UPI / BHIM")) {
            holder.icon.setVisibility(View.VISIBLE);

            holder.container.setVisibility(View.GONE);
            Glide.with(context).load(R.drawable.g).into(holder.icon);
        } else if (((String) items.get(position)).equalsIgnoreCase("Store Credit")) {
            holder.icon.setVisibility(View.VISIBLE);
            holder.container.setVisibility(View.GONE);
            Glide.with(context).load(R.drawable.j).into(holder.icon);
        } else if (((String) items.get(position)).equalsIgnoreCase("Credit")) {
            holder.icon.setVisibility(View.VISIBLE);
            holder.container.setVisibility(View.GONE);
            Glide.with(context).load(R.drawable.j).into(holder.icon);
        } else if (((String) items.get(position)).equalsIgnoreCase("Google Pay")) {
            holder.icon.setVisibility(View.VISIBLE);

            holder.container.setVisibility(View.GONE);
            Glide.with(context).load(R.drawable.k).into(holder.icon);
        } else if (((String) items.get(position)).equalsIgnoreCase("ADD NEW")) {
            holder.icon.setVisibility(View.VISIBLE);
            Glide.with(context).load(R.drawable.a).into(holder.icon);
            holder.title.setTextColor(Constant.getColor(context, R.color.e));
        } else {
            holder.icon.setVisibility(View.GONE);
            holder.container.setVisibility(View.VISIBLE);

            if (((String) items.get(position)).isEmpty()) {
                holder.subtitle.setText("-");
            } else {
                holder.subtitle.setText((CharSequence) items.get(position));
            }
        }


        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When ZCustomCarRent.is() is true and any of its five fields is empty, every row,
                // ADD NEW included, only shows a toast and nothing is selected.
                if (ZCustomCarRent.is() && (ZCustomCarRent.plate().isEmpty() || ZCustomCarRent.vin().isEmpty() || ZCustomCarRent.sos().isEmpty() || ZCustomCarRent.carBrandName().isEmpty() || ZCustomCarRent.carBrandURL().isEmpty())) {
                    Toast.makeText(context, "Model Name, VIN, SOS, Plate Mandatory or Wrong Model Name", Toast.LENGTH_SHORT).show();
                } else {
                    // Each branch reads the key again through getAdapterPosition, so routing uses
                    // the row's position at tap time.
                    if (((String) items.get(holder.getAdapterPosition())).equalsIgnoreCase("UPI / BHIM")) {
                        // With both a UPI id and a UPI name saved, UPI is selected straight away.
                        // Otherwise a two-button sheet is shown, but only when the fragment is
                        // attached to an activity; if it is not, the tap does nothing.
                        if (!LocalSave.getUPIID(context).isEmpty() && !LocalSave.getUPINAME(context).isEmpty()) {
                            fragment.closePaymentModes();
                            StateValue.stateHomeBaseListener.onPaymentModeSelected((String) items.get(holder.getAdapterPosition()));
                        } else if(fragment!=null && fragment.getActivity()!=null){

                            String title = fragment.getString(R.string.d0);
                            String subtitle = fragment.getString(R.string.charge_upi_subtitle);
                            String firstButton = fragment.getString(R.string.N);
                            String secondButton = fragment.getString(R.string.O);
                            ButtonsBottomSheetFragment upiSheet = ButtonsBottomSheetFragment.Companion.newInstance(title, subtitle, firstButton, secondButton);
                            upiSheet.setListener(new ButtonsBottomSheetFragment.ButtonBottomSheetListener() {
                                @Override
                                public void onButtonClicked(boolean positive) {
                                    // The positive button selects UPI the same way as the direct
                                    // path. The negative button refreshes the split payments and
                                    // dismisses the sheet.
                                    if (positive) {
                                        fragment.closePaymentModes();
                                        StateValue.stateHomeBaseListener.onPaymentModeSelected((String) items.get(holder.getAdapterPosition()));
                                    } else {
                                        SelectBasePaymentModeAdapter.this.fragment.refreshSplitPayments();
                                        upiSheet.dismiss();
                                    }
                                }
                            });
                            upiSheet.show(fragment.getActivity().getSupportFragmentManager(), ButtonsBottomSheetFragment.class.getName());

                        }


                    } else
                        if (((String) items.get(holder.getAdapterPosition())).equalsIgnoreCase("ADD NEW")) {
                        // The add-new flag is set before openAddNew("payment") is called. This
                        // branch does not close the payment-mode list.
                        StateValue.stateHomeBaseListener.setAddNewRequested(true);
                        StateValue.stateHomeBaseListener.openAddNew("payment");

                    } else if (((String) items.get(holder.getAdapterPosition())).equalsIgnoreCase("credit")) {
                        // Continues only when checkCanGiveCredit returns false. If
                        // Constant.getCustomerID reports a customer, credit is selected; otherwise
                        // the fragment's customer picker is shown instead of a selection.
                        if (!StaffHelper.checkCanGiveCredit(context, true)) {
                            fragment.closePaymentModes();
                            if (Constant.getCustomerID(context)) {
                                StateValue.stateHomeBaseListener.onPaymentModeSelected((String) items.get(holder.getAdapterPosition()));
                            } else {
                                if (fragment != null) {
                                    fragment.showSelectCustomer();
                                }
                            }
                        }
                    } else {
                        // Cash, the card modes, Google Pay, Store Credit and any unknown key all
                        // close the list and are reported as selected.
                        fragment.closePaymentModes();
                        StateValue.stateHomeBaseListener.onPaymentModeSelected((String) items.get(holder.getAdapterPosition()));
                    }
                }
            }
        });
    }


    public class MyViewHolder extends RecyclerView.ViewHolder {

        public TextView title, subtitle;
        public ImageView icon;
        /**
         * Shown only for keys without a fixed icon, and hidden for rows that show an icon.
         */
        public RelativeLayout container;

        public MyViewHolder(View view) {
            super(view);
            title = (TextView) view.findViewById(R.id.q6);
            subtitle = (TextView) view.findViewById(R.id.m6);
            icon = (ImageView) view.findViewById(R.id.L1);
            container = (RelativeLayout) view.findViewById(R.id.R2);
        }
    }


}
