/*
 * Shows a business's payment modes as RecyclerView rows in one of two layouts: "list", for the
 * modes already chosen, or any other value, for suggestions that carry an add button. Adding or
 * deleting changes the fragment's selectedModes list and asks the fragment to refresh. It then
 * writes that whole list to the "paymentSetting" field of the selected business's Firestore
 * document with a merge. The "UPI / BHIM" row also shows the UPI settings held in upiConfig. These
 * start from StateValue.businessValue and are replaced after each save in the UPI dialog, which
 * writes "upiConfig" to the same document, stores the three values locally and rebinds every row.
 */
package com.eldevio.pos.business.adapter;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.github.abdularis.civ.AvatarImageView;
import com.google.firebase.firestore.SetOptions;
import com.eldevio.pos.business.R;
import com.eldevio.pos.business.activity.SettingsActivity;
import com.eldevio.pos.business.fragment.PaymentSettingsFragment;
import com.eldevio.pos.common.helper.Common;
import com.eldevio.pos.common.helper.LocalSave;
import com.eldevio.pos.common.helper.Reff;
import com.eldevio.pos.common.singleton.StateValue;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Items are kept in a raw List, and binding casts each one to String, so every element must be a
 * String or binding throws ClassCastException.
 */
public class PaymentSettingsAdapter extends RecyclerView.Adapter<PaymentSettingsAdapter.MyViewHolder> {
    public final Context context;
    /**
     * When the constructor gets a non-null list, this field holds that same list object. Changes
     * the caller makes to the list are seen here, though the rows only redraw after a notify call.
     */
    public List paymentModes = new ArrayList<>();
    public final String layoutType;
    /**
     * Read with the keys "id", "name" and "mid". It may be null when the business value has no UPI
     * settings, so both binding and the dialog check for null first.
     */
    public Map upiConfig=new HashMap<>();
    public final PaymentSettingsFragment fragment;
    /**
     * Set by showUpiDialog. Any opening of the dialog, including one from the edit button, stops
     * the "upi" intent extra from opening it again during later binds.
     */
    private boolean upiExtraHandled = false;


    /**
     * A null list leaves the empty ArrayList in place, so getItemCount returns 0 and nothing is
     * bound.
     */
    public PaymentSettingsAdapter(Context context, List paymentModes, String layoutType, PaymentSettingsFragment fragment) {
        this.context = context;

        if (paymentModes != null) {
            this.paymentModes = paymentModes;
        }
        this.layoutType = layoutType;
        this.fragment = fragment;
        upiConfig = StateValue.businessValue.getUpiConfig();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView title;
        public AvatarImageView avatar;
        public ImageView addButton,deleteButton,editButton;
        public CardView cardView;
        public RelativeLayout upiLayout;
        public TextView upiDetails;


        public MyViewHolder(View view) {
            super(view);
            title = view.findViewById(R.id.Q1);
            avatar = view.findViewById(R.id.k0);
            addButton = view.findViewById(R.id.b);
            deleteButton = view.findViewById(R.id.k1);
            cardView = view.findViewById(R.id.C);
            editButton = view.findViewById(R.id.B1);
            upiLayout = view.findViewById(R.id.k);
            upiDetails = view.findViewById(R.id.E);
        }

    }


    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.payment_mode_row_home, parent, false);

        return new MyViewHolder(itemView);
    }

    /**
     * Static accessors that the anonymous click listeners below use to reach the adapter's
     * fragment and context.
     */
    public static PaymentSettingsFragment getFragment(PaymentSettingsAdapter paymentSettingsAdapter) {
        return paymentSettingsAdapter.fragment;
    }

    public static Context getContext(PaymentSettingsAdapter paymentSettingsAdapter) {
        return paymentSettingsAdapter.context;
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        // In the list layout only the last row gets a 120-pixel bottom margin. Other rows are
        // reset to zero because a recycled card keeps the margin from its earlier position.
        // Example: with 3 modes, position 2 gives size 3 == 2 + 1, so it gets the margin, while
        // positions 0 and 1 get 0.
        if (layoutType.equalsIgnoreCase("list")) {
            ViewGroup.MarginLayoutParams layoutParams =
                    (ViewGroup.MarginLayoutParams) holder.cardView.getLayoutParams();
            if (paymentModes.size() == position + 1) {
// list last item
                layoutParams.setMargins(0, 0, 0, 120);
                holder.cardView.requestLayout();
            } else {
                layoutParams.setMargins(0, 0, 0, 0);
                holder.cardView.requestLayout();
            }

        }


        holder.title.setText((CharSequence) paymentModes.get(position));
        holder.avatar.setText((String) paymentModes.get(position));
        // In the list layout the add button is hidden and delete is shown. The five built-in mode
        // names below then hide delete again, so those modes can't be removed from this row.
        if (layoutType.equalsIgnoreCase("list")) {
            holder.addButton.setVisibility(View.GONE);
            holder.deleteButton.setVisibility(View.VISIBLE);
            if(((String) paymentModes.get(position)).equals("Cash")
                    || ((String) paymentModes.get(position)).equals("Credit Card")
                    || ((String) paymentModes.get(position)).equals("Debit Card")
                    || ((String) paymentModes.get(position)).equals("UPI / BHIM")
                    || ((String) paymentModes.get(position)).equals("Credit")) {
                holder.deleteButton.setVisibility(View.GONE);

            } else {
                holder.deleteButton.setVisibility(View.VISIBLE);
            }
        } else {
            // Any layout type other than "list" shows only the add button, which is used for
            // suggested modes.
            holder.deleteButton.setVisibility(View.GONE);
            holder.addButton.setVisibility(View.VISIBLE);
        }


        if(((String) paymentModes.get(position)).equals("UPI / BHIM")) {
            // The context must be a SettingsActivity or this cast throws. An intent extra
            // "upi"=true opens the UPI editor once, at the first bind unless it is open already.
            boolean upi = ((SettingsActivity)context).getIntent().getBooleanExtra("upi",false);

            if(upi && !upiExtraHandled){
                showUpiDialog();
            }


            holder.editButton.setVisibility(View.VISIBLE);
            holder.upiLayout.setVisibility(View.VISIBLE);

            // An empty or null config shows a fixed resource string. Otherwise one line is built
            // for each key whose value is non-null. Example: {"id":"x","mid":""} gives "UPI ID :
            // x\nMERCHANT ID : \n", because an empty merchant id is still non-null and gets its
            // own line.
            if(upiConfig==null || upiConfig.size()==0){
                holder.upiDetails.setText(R.string.upi_details_not_set);
            }else{
                String text="";
                if(upiConfig.get("id")!=null){
                    text+= "UPI ID : "+ upiConfig.get("id").toString()+"\n";
                }
                if(upiConfig.get("name")!=null){
                    text+= "NAME : "+ upiConfig.get("name").toString()+"\n";
                }
                if(upiConfig.get("mid")!=null){
                    text+= "MERCHANT ID : "+ upiConfig.get("mid").toString()+"\n";
                }
                holder.upiDetails.setText(text);
            }

        } else {
            // Hidden here because a recycled holder may earlier have shown the UPI row's edit
            // button and details.
            holder.editButton.setVisibility(View.GONE);
            holder.upiLayout.setVisibility(View.GONE);
        }



        // Set on every row, but the button is only visible on the UPI row.
        holder.editButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showUpiDialog();

            }
        });

        holder.addButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Uses the position captured at bind time. The mode is appended to the end of
                // selectedModes, which is why the analytics bundle below reads the last element as
                // the added mode.
                getFragment(PaymentSettingsAdapter.this).selectedModes.add((String) paymentModes.get(position));
                getFragment(PaymentSettingsAdapter.this).refreshSuggestions();
                getFragment(PaymentSettingsAdapter.this).update();
                Map<String, Object> map = new HashMap<>();
                map.put("paymentSetting", getFragment(PaymentSettingsAdapter.this).selectedModes);

                // The merge keeps the document's other fields and replaces only "paymentSetting".
                // The write's result is not awaited, so the toast appears whatever the outcome.
                Reff.business.document(LocalSave.getSelectedBusinessId(PaymentSettingsAdapter.getContext(PaymentSettingsAdapter.this))).set(map, SetOptions.merge());
                Toast.makeText(PaymentSettingsAdapter.getContext(PaymentSettingsAdapter.this), R.string.payment_mode_added, Toast.LENGTH_LONG).show();

                Bundle bundle = new Bundle();
                bundle.putString("paymentmode_name", (String) getFragment(PaymentSettingsAdapter.this).selectedModes.get(getFragment(PaymentSettingsAdapter.this).selectedModes.size() - 1));
                Common.addEvent(PaymentSettingsAdapter.getContext(PaymentSettingsAdapter.this), "payment_settings_add_suggested", bundle, false);
            }
        });

        holder.deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog text reads the row's position with getAdapterPosition at click time,
                // not the position captured when the row was bound.
                new MaterialDialog.Builder(context)
                        .titleColorRes(R.color.b)
                        .title(context.getString(R.string.custom_payment_setting))
                        .content(context.getString(R.string.delete_this) + " " + paymentModes.get(holder.getAdapterPosition()) + " " + context.getString(R.string.from_business))
                        .positiveText(context.getString(R.string.delete))
                        .onPositive(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(MaterialDialog dialog, DialogAction which) {
                                Bundle bundle = new Bundle();
                                // Read again when the delete is confirmed, so it gives the row's
                                // position at that moment.
                                bundle.putString("paymentmode_name", (String) paymentModes.get(holder.getAdapterPosition()));
                                Common.addEvent(PaymentSettingsAdapter.getContext(PaymentSettingsAdapter.this), "payment_settings_delete_payment_mode", bundle, false);
                                // Both branches remove the mode from selectedModes, refresh the fragment
                                // and write the list. Only default modes also refresh the
                                // suggestions and get the other toast.
                                if (getFragment(PaymentSettingsAdapter.this).defaultModes.contains(paymentModes.get(holder.getAdapterPosition()))) {
                                    // List.remove(Object) removes the first equal element and does
                                    // nothing if the mode is not in selectedModes.
                                    getFragment(PaymentSettingsAdapter.this).selectedModes.remove(paymentModes.get(holder.getAdapterPosition()));
                                    getFragment(PaymentSettingsAdapter.this).refreshSuggestions();
                                    getFragment(PaymentSettingsAdapter.this).update();
                                    Map<String, Object> map = new HashMap<>();
                                    map.put("paymentSetting", getFragment(PaymentSettingsAdapter.this).selectedModes);

                                    Reff.business.document(LocalSave.getSelectedBusinessId(PaymentSettingsAdapter.getContext(PaymentSettingsAdapter.this))).set(map, SetOptions.merge());

                                    Toast.makeText(PaymentSettingsAdapter.getContext(PaymentSettingsAdapter.this), R.string.f0, Toast.LENGTH_LONG).show();
                                } else {
                                    getFragment(PaymentSettingsAdapter.this).selectedModes.remove(paymentModes.get(holder.getAdapterPosition()));
                                    getFragment(PaymentSettingsAdapter.this).update();
                                    Map<String, Object> map = new HashMap<>();
                                    map.put("paymentSetting", getFragment(PaymentSettingsAdapter.this).selectedModes);
                                    Reff.business.document(LocalSave.getSelectedBusinessId(PaymentSettingsAdapter.getContext(PaymentSettingsAdapter.this))).set(map, SetOptions.merge());
                                    Toast.makeText(PaymentSettingsAdapter.getContext(PaymentSettingsAdapter.this), R.string.e0, Toast.LENGTH_LONG).show();
                                }
                            }
                        })
                        .negativeText(context.getString(R.string.cancel))
                        .show();
            }
        });


   }

    /**
     * The row count follows the list directly, so it reflects any change the caller makes to the
     * shared list.
     */
    @Override
    public int getItemCount() {
        return paymentModes.size();
    }


    /**
     * Opens a dialog to edit the UPI id, name and merchant id. On a valid save it writes them to
     * Firestore and local storage and refreshes this adapter's rows.
     */
    public void showUpiDialog(){
        upiExtraHandled = true;
        final MaterialDialog dialog = new MaterialDialog.Builder(context)
                .titleColorRes(R.color.b)
                .typeface("lato_bold.ttf", "lato_regular.ttf")
                .customView(R.layout.upi_dialog_home, false)
                .show();

        // Fields are only prefilled for keys with non-null values, so a null or partial config
        // leaves the other fields empty.
        if(upiConfig!=null) {

            if (upiConfig.get("id") != null)
                ((EditText) dialog.getCustomView().findViewById(R.id.r0)).setText(upiConfig.get("id").toString());
            if (upiConfig.get("name") != null)
                ((EditText) dialog.getCustomView().findViewById(R.id.t0)).setText(upiConfig.get("name").toString());
            if (upiConfig.get("mid") != null)
                ((EditText) dialog.getCustomView().findViewById(R.id.s0)).setText(upiConfig.get("mid").toString());
        }

        dialog.getCustomView().findViewById(R.id.v1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                        // Saving needs a non-empty UPI id and a non-empty name. Otherwise a toast
                        // is shown and the dialog stays open for correction.
                        if (((EditText) dialog.getCustomView().findViewById(R.id.r0)).getText().length()>0 && ((EditText) dialog.getCustomView().findViewById(R.id.t0)).getText().length()>0) {
                            Common.addEvent(PaymentSettingsAdapter.getContext(PaymentSettingsAdapter.this), "payment_settings_upi_setting_saved", null, false);
                            Map<String,Object> map = new HashMap<>();
                            map.put("id",((EditText) dialog.getCustomView().findViewById(R.id.r0)).getText().toString());
                            map.put("name",((EditText) dialog.getCustomView().findViewById(R.id.t0)).getText().toString());
                            if(((EditText) dialog.getCustomView().findViewById(R.id.t0)).getText().length()>0){
                                map.put("mid",((EditText) dialog.getCustomView().findViewById(R.id.s0)).getText().toString());
                            }else{
                                map.put("mid","");
                            }
                            // Firestore update() replaces the whole "upiConfig" field with this
                            // map rather than merging keys. Unlike the set with merge used for
                            // payment modes, update() needs the business document to exist
                            // already.
                            Reff.business.document(LocalSave.getSelectedBusinessId(PaymentSettingsAdapter.getContext(PaymentSettingsAdapter.this))).update("upiConfig", map);
                            // Replacing the local map lets the UPI row show the new values when
                            // notifyDataSetChanged rebinds all rows below.
                            upiConfig=map;
                            // The three typed values are also kept in LocalSave, read straight
                            // from the dialog fields rather than from the map.
                            LocalSave.saveUPIID(context,((EditText) dialog.getCustomView().findViewById(R.id.r0)).getText().toString());
                            LocalSave.saveUPINAME(context,((EditText) dialog.getCustomView().findViewById(R.id.t0)).getText().toString());
                            LocalSave.saveUPIMID(context,((EditText) dialog.getCustomView().findViewById(R.id.s0)).getText().toString());
                            notifyDataSetChanged();
                            dialog.dismiss();

                        } else {
                            Toast.makeText(PaymentSettingsAdapter.getContext(PaymentSettingsAdapter.this), R.string.Z, Toast.LENGTH_LONG).show();
                        }
            }
        });

        // Closes the dialog without writing anything, so upiConfig and the stored values stay as
        // they were.
        dialog.getCustomView().findViewById(R.id.i).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    }
