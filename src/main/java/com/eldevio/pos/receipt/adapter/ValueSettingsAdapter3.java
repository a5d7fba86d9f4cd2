/*
 * Lists the extra taxes, charges and discounts applied to a receipt being edited. Context must be
 * an EditReceiptActivity, since it is cast for amount calculation and recalculation. Every add or
 * removal writes the list to AppState.extraSettings and, in most paths, calls applyAllCharges on
 * the activity and refreshes the rows. A row shows the name, the type with its amount as a percent
 * or in currency, and the computed value, with discounts colored and prefixed with "-". A long
 * press removes an entry at once, and a tap goes through a confirmation dialog in
 * ValueSettingsClickListener; both follow the same rule: r is null, or the entry is a tax whose i
 * is false.
 */
package com.eldevio.pos.receipt.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.eldevio.pos.app.AppState;
import com.eldevio.pos.common.helper.Constant;
import com.eldevio.pos.common.helper.LocalSave;
import com.eldevio.pos.common.model.ValueSettings;
import com.eldevio.pos.receipt.activity.EditReceiptActivity;
import com.eldevio.pos.resource2.AppColors;
import com.eldevio.pos.resource2.LayoutIds;
import com.eldevio.pos.resource2.ResourceIds;
import com.eldevio.pos.resource2.StringIds;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Random;

public class ValueSettingsAdapter3 extends RecyclerView.Adapter<ValueSettingsAdapter3.ValueSettingsViewHolder> {

    /**
     * AppState.extraSettings is given this same list reference, so later additions and removals
     * are visible there as well.
     */
    public List<ValueSettings> settings = new ArrayList<>();
    /**
     * Holds the ids of entries added through addWithValue; clear empties it.
     */
    public List<String> ids = new ArrayList<>();

    Context context;

    public ValueSettingsAdapter3(Context context) {
        this.context = context;
    }

    /**
     * Builds a string of length characters, each drawn uniformly from 36 digits and lowercase
     * letters. Six characters allow 36^6 = 2,176,782,336 combinations.
     */
    private static String randomString(int length) {
        Random r = new Random();
        StringBuilder sb = new StringBuilder(length);
        for (int i = 0; i < length; i++) {
            sb.append("0123456789qwertyuiopasdfghjklzxcvbnm".charAt(r.nextInt(36)));
        }
        return sb.toString();
    }


    /**
     * Assigns a fresh id and publishes the list, but does not notify the adapter, so the caller
     * must refresh the rows.
     */
    public void addSettings(ValueSettings vs) {
        vs.setId(randomString(6));
        settings.add(vs);
        AppState.extraSettings = settings;
    }

    /**
     * Each map is turned into a ValueSettings by a Gson round trip through JSON, so map keys must
     * match the model's field names. Only entries whose r is null are shown. AppState.settingsList
     * is replaced by a snapshot copy after every map, so changes made later to settings are not
     * reflected in it. An empty input list leaves settingsList unchanged.
     */
    public void addFromMaps(List<Map<String,Object>> maps) {

        for (Map<String,Object> m : maps) {
            Gson gson = new Gson();
            ValueSettings valueSettings = gson.fromJson(gson.toJson(m),
                    ValueSettings.class);
            valueSettings.setId(randomString(6));

            if (valueSettings.getR()==null)
                this.settings.add(valueSettings);

            AppState.settingsList = new ArrayList<>(settings);
        }

    }

    public void addWithValue(ValueSettings vs) {

        // Only "tax", in any case, uses taxAmount; every other type, discounts included, goes
        // through chargeAmount. Both compute v from a and p.
        if (vs.getT().equalsIgnoreCase("tax")) {
            vs.setV(((EditReceiptActivity)context).taxAmount(vs.getA(),vs.isP()));
        } else {
            vs.setV(((EditReceiptActivity)context).chargeAmount(vs.getA(),vs.isP()));
        }

        settings.add(vs);
        ids.add(vs.getId());
        AppState.extraSettings = settings;
        // The rows are refreshed before the activity re-applies all charges with the new entry
        // included.
        notifyDataSetChanged();
        ((EditReceiptActivity)context).applyAllCharges();

    }

    public void clear() {
        settings.clear();
        ids.clear();
        AppState.extraSettings = settings;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(ValueSettingsViewHolder holder, int position) {

        holder.nameView.setText(settings.get(position).getName());

        // With p true, t "tax" and a=5 the detail reads "( TAX 5% )" (a is printed in its string
        // form); without p, the currency symbol comes before a.
        if (settings.get(position).isP()) {
            holder.detailView.setText("( "+settings.get(position).getT().toUpperCase()+" "
                    +settings.get(position).getA()+"% )");
        } else {
            holder.detailView.setText("( "+settings.get(position).getT().toUpperCase()+" "
                    +LocalSave.getcurrency(context)+settings.get(position).getA()+" )");
        }

        // The type is compared without case, so "Discount" also gets the minus sign and discount
        // color.
        if (settings.get(position).getT().equalsIgnoreCase("discount")) {
            holder.detailView.setTextColor(Constant.getColor(context, AppColors.discountColor));
            holder.amountView.setTextColor(Constant.getColor(context,AppColors.discountColor));
            holder.amountView.setText("-" + LocalSave.getcurrency(context) +
                    new DecimalFormat(LocalSave.getNumberSystem(context)).format(
                            settings.get(position).getV()));
        }else {
            holder.detailView.setTextColor(Constant.getColor(context,AppColors.chargeColor));
            holder.amountView.setTextColor(Constant.getColor(context,AppColors.chargeColor));
            holder.amountView.setText(LocalSave.getcurrency(context) + new DecimalFormat(LocalSave.getNumberSystem(context))
                    .format(settings.get(position).getV()));
        }

        // A new tap handler is attached on each bind and reads the holder's position only when the
        // row is tapped.
        holder.itemView.setOnClickListener(new ValueSettingsClickListener(this, holder));

        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {

                // The removal rule is the same one the tap handler checks.
                if (settings.get(holder.getAdapterPosition()).getR()==null || (
                         settings.get(holder.getAdapterPosition()).getR()!=null &&
                        settings.get(holder.getAdapterPosition()).getT().equalsIgnoreCase("tax") &&
                        !settings.get(holder.getAdapterPosition()).getI()
                ) ) {

                    settings.remove(holder.getAdapterPosition());
                    AppState.extraSettings = settings;
                    ((EditReceiptActivity)context).applyAllCharges();
                    notifyDataSetChanged();
                } else {
                    Toast.makeText(context, StringIds.removeNotAllowed, Toast.LENGTH_LONG).show();
                }
                // Returning true consumes the long press, so no tap is delivered after it.
                return true;
            }
        });

        // Binding the last row triggers a totals update. With an empty list no row is bound, so
        // updateTotals is not called from here.
        if (settings.size() == (position+1)) {
            ((EditReceiptActivity)context).updateTotals();
        }

    }

    @Override
    public int getItemCount() {
        return settings.size();
    }

    @Override
    public ValueSettingsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(LayoutIds.valueSettingsRow, parent, false);
        return new ValueSettingsViewHolder(view);
    }

    /**
     * Caches the name, detail and amount views of one settings row.
     */
    public class ValueSettingsViewHolder extends RecyclerView.ViewHolder {

        public TextView nameView;
        public TextView detailView;
        public TextView amountView;

        public ValueSettingsViewHolder(View view) {
            super(view);
            nameView = (TextView) view.findViewById(ResourceIds.settingName);
            detailView = (TextView) view.findViewById(ResourceIds.settingDetail);
            amountView = (TextView) view.findViewById(ResourceIds.settingAmount);
        }

    }
}
