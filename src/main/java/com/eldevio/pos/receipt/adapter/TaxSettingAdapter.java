/*
 * Builds the list of predefined settings of one charge type from AppState.business and shows them
 * in a dialog; a tap passes the chosen ValueSettings to the listener's addWithValue and closes the
 * dialog. The constructor does all the work once: it picks the setting map for the type, turns
 * each entry into a ValueSettings tagged with a lowercase type word, and leaves out keys found in
 * listener.ids. The list is fixed after construction, so later changes to listener.ids or the
 * business settings are not reflected until a new adapter is made.
 */
package com.eldevio.pos.receipt.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.eldevio.pos.app.AppState;
import com.eldevio.pos.common.helper.LocalSave;
import com.eldevio.pos.common.model.ValueSettings;
import com.eldevio.pos.resource2.LayoutIds;
import com.eldevio.pos.resource2.ResourceIds;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import com.afollestad.materialdialogs.MaterialDialog;

public class TaxSettingAdapter extends RecyclerView.Adapter<TaxSettingAdapter.TaxSettingHolder> {

    List<ValueSettings> settings = new ArrayList<>();
    private Context context;
    private ValueSettingsAdapter3 listener;
    private final MaterialDialog dialog;

    /**
     * `type` must be one of the six label keys; any other value leaves the list empty.
     * `AppState.business` must be non-null.
     */
    public TaxSettingAdapter(Context context, String type, MaterialDialog dialog, ValueSettingsAdapter3 listener) {
        this.context = context;
        this.listener = listener;
        // Stays null for an unrecognized type or when the business getter returns null, and both
        // cases leave settings empty.
        Map<String, Object> tax_setting = null;
        if (type.equalsIgnoreCase("Tax Charge")) {
            tax_setting = AppState.business.getTax_setting();
        } else if (type.equalsIgnoreCase("Discount")) {
            tax_setting = AppState.business.getDiscount_setting();
        } else if (type.equalsIgnoreCase("Delivery Fee")) {
            tax_setting = AppState.business.getDelivery_setting();
        } else if (type.equalsIgnoreCase("Package Fee")) {
            tax_setting = AppState.business.getPackage_setting();
        } else if (type.equalsIgnoreCase("Service Charge/Fee")) {
            tax_setting = AppState.business.getService_setting();
        } else if (type.equalsIgnoreCase("Other Fee")) {
            tax_setting = AppState.business.getOther_setting();
        }

        if (tax_setting != null) {
            for (Map.Entry<String, Object> entry : tax_setting.entrySet()) {
                // Null values are skipped; others must be maps whose "name" is non-null,
                // "percentage" a Boolean and "value" a Double, or the cast or toString throws.
                // E.g. key "k1" with name "VAT", percentage true and value 7.5 becomes a setting
                // with id "k1".
                if (entry.getValue() != null) {
                    Map<String, Object> value = (Map<String, Object>) entry.getValue();
                    // Keys that listener.ids already contains are left out of the list.
                    if (!listener.ids.contains(entry.getKey())) {
                        ValueSettings temp = new ValueSettings();
                        temp.setName(value.get("name").toString());
                        temp.setP((Boolean) value.get("percentage"));
                        temp.setId(entry.getKey());
                        temp.setA((Double) value.get("value"));
                        temp.setId(entry.getKey());
                        // The tag is the lowercase word ValueSettingsAdapter2 checks: "tax" enters
                        // its removal rule and "discount" selects the negative amount display.
                        if (type.equalsIgnoreCase("Tax Charge")) {
                            temp.setT("tax");
                        } else if (type.equalsIgnoreCase("Discount")) {
                            temp.setT("discount");
                        } else if (type.equalsIgnoreCase("Delivery Fee")) {
                            temp.setT("delivery");
                        } else if (type.equalsIgnoreCase("Package Fee")) {
                            temp.setT("package");
                        } else if (type.equalsIgnoreCase("Service Charge/Fee")) {
                            temp.setT("service");
                        } else if (type.equalsIgnoreCase("Other Fee")) {
                            temp.setT("other");
                        }
                        settings.add(temp);
                    }
                }

            }
        }

        this.dialog = dialog;
    }

    @Override
    public void onBindViewHolder(@NonNull TaxSettingHolder holder, int i) {
        String amount = "";
        // Percent settings show the raw double with a percent sign, e.g. 7.5 gives "7.5%"; fixed
        // ones show the currency followed by the raw double, e.g. "2.0", with no number pattern
        // applied.
        if (settings.get(i).isP()) {
            amount = settings.get(i).getA() + "%";
        } else {
            amount = LocalSave.getcurrency(context) + settings.get(i).getA();
        }
        holder.nameText.setText(settings.get(i).getName());
        holder.amountText.setText(amount);


        // The position is read at tap time, and the dialog is dismissed only after the listener
        // has the setting.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.addWithValue(settings.get(holder.getAdapterPosition()));
                dialog.dismiss();
            }
        });


    }

    @NonNull
    @Override
    public TaxSettingHolder onCreateViewHolder(@NonNull ViewGroup parent, int i) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(LayoutIds.taxSettingLayout, parent, false);
        return new TaxSettingHolder(itemView);
    }

    @Override
    public int getItemCount() {
        return settings.size();
    }

    public class TaxSettingHolder extends RecyclerView.ViewHolder {

        TextView nameText, amountText;

        public TaxSettingHolder(@NonNull View itemView) {
            super(itemView);
            nameText = itemView.findViewById(ResourceIds.itemName);
            amountText = itemView.findViewById(ResourceIds.itemValue);
        }
    }
}
