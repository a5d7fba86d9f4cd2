/*
 * Lists the saved value presets for one fee type and lets the user pick one for the current sale.
 * The constructor maps the fee type name to one of the business's setting maps in AppState and
 * turns each nested entry into a ValueSettings item tagged with a short type code. A tap passes
 * the chosen item to the adapter held in the fragment's valueSettingsAdapter field through
 * addSetting, then closes the dialog.
 */
package com.eldevio.pos.salescounter.adapter;

import com.afollestad.materialdialogs.MaterialDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.eldevio.pos.app.AppState;
import com.eldevio.pos.common.helper.LocalSave;
import com.eldevio.pos.common.model.ValueSettings;
import com.eldevio.pos.salescounter.LayoutIds;
import com.eldevio.pos.salescounter.ResourceIds;
import com.eldevio.pos.salescounter.home.SalesCounterFragment;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

@SuppressWarnings("ALL")
public class ValueSettingsAdapter extends RecyclerView.Adapter<ValueSettingsAdapter.ValueSettingsViewHolder> {

    private Context context;
    /**
     * Filled once in the constructor; nothing here adds or removes items afterward.
     */
    List<ValueSettings> settings = new ArrayList<>();
    private final MaterialDialog dialog;
    private final SalesCounterFragment listener;


    public ValueSettingsAdapter(Context context, String feeType, MaterialDialog dialog, SalesCounterFragment salesCounterFragment) {
        this.context = context;
        listener = salesCounterFragment;
        // Stays null for an unknown fee type, which yields an empty list.
        Map<String, Object> map = null;
        if (feeType.equalsIgnoreCase("Tax Charge")) {
            map = AppState.business.getTax_setting();
        } else if (feeType.equalsIgnoreCase("Discount")) {
            map = AppState.business.getDiscount_setting();
        } else if (feeType.equalsIgnoreCase("Delivery Fee")) {
            map = AppState.business.getDelivery_setting();
        } else if (feeType.equalsIgnoreCase("Package Fee")) {
            map = AppState.business.getPackage_setting();
        } else if (feeType.equalsIgnoreCase("Service Charge/Fee")) {
            map = AppState.business.getService_setting();
        } else if (feeType.equalsIgnoreCase("Other Fee")) {
            map = AppState.business.getOther_setting();
        }

        if (map != null) {
            // Entries come out in the map's own iteration order, which is the order in which rows
            // appear.
            Iterator hmIterator = map.entrySet().iterator();
            while (hmIterator.hasNext()) {
                Map.Entry mapElement = (Map.Entry) hmIterator.next();
                // Null values are skipped; each non-null value must itself be a map with "name",
                // "percentage" and "value" keys.
                if (mapElement.getValue() != null) {
                    Map<String, Object> nestedMap = (Map<String, Object>) mapElement.getValue();
                    // keys listed in AppState.pendingKeys are left out of the list
                    if (!AppState.pendingKeys.contains((String) mapElement.getKey())) {
                        ValueSettings setting = new ValueSettings();
                        // The name must be non-null, percentage must be a Boolean and value must
                        // be a Double, or the cast throws ClassCastException; an integer-typed
                        // value such as a Long would fail here.
                        setting.setName(nestedMap.get("name").toString());
                        setting.setP((Boolean) nestedMap.get("percentage"));
                        setting.setId((String) mapElement.getKey());
                        setting.setA((Double) nestedMap.get("value"));
                        setting.setId((String) mapElement.getKey());

                        // The type code follows the fee type, so "Tax Charge" gives "tax" and
                        // "Service Charge/Fee" gives "service"; the fee type already matched above
                        // for the map to be non-null, so one branch always applies.
                        if (feeType.equalsIgnoreCase("Tax Charge")) {
                            setting.setT("tax");
                        } else if (feeType.equalsIgnoreCase("Discount")) {
                            setting.setT("discount");
                        } else if (feeType.equalsIgnoreCase("Delivery Fee")) {
                            setting.setT("delivery");
                        } else if (feeType.equalsIgnoreCase("Package Fee")) {
                            setting.setT("package");
                        } else if (feeType.equalsIgnoreCase("Service Charge/Fee")) {
                            setting.setT("service");
                        } else if (feeType.equalsIgnoreCase("Other Fee")) {
                            setting.setT("other");
                        }
                        settings.add(setting);
                    }

                }
            }

        }

        this.dialog = dialog;
    }

    @Override
    public void onBindViewHolder(final ValueSettingsViewHolder holder, final int position) {
        String pricetag = "";
        // Percentage presets show the raw value with a percent sign, so 5.0 becomes "5.0%"; other
        // presets put the currency prefix before it, giving the currency followed by "5.0".
        if (settings.get(position).isP()) {
            pricetag = settings.get(position).getA() + "%";
        } else {
            pricetag = LocalSave.getcurrency(context) + settings.get(position).getA();
        }
        holder.name.setText(settings.get(position).getName());
        holder.price.setText(pricetag);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The item goes to the adapter in the fragment's valueSettingsAdapter field, then
                // the picker dialog closes.
                listener.valueSettingsAdapter.addSetting(settings.get(holder.getAdapterPosition()));
                dialog.dismiss();
            }
        });

    }


    @Override
    public ValueSettingsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(LayoutIds.valueSettingsItem, parent, false);
        return new ValueSettingsViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return settings.size();
    }

    public class ValueSettingsViewHolder extends RecyclerView.ViewHolder {
        TextView name, price;

        public ValueSettingsViewHolder(View view) {
            super(view);
            name = view.findViewById(ResourceIds.titleText);
            price = view.findViewById(ResourceIds.priceText);
        }
    }
}
