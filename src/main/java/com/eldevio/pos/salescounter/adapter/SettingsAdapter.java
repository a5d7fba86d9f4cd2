/*
 * Shows the tax, discount and other value settings held in the shared AppState.valueSettingsById
 * map as RecyclerView rows, in the order of the AppState.pendingKeys id list, and lets them be
 * removed. Adding and updating write into both structures and keep each id in pendingKeys only
 * once. Every row position indexes pendingKeys and then looks up the map, so each removal and
 * clear changes both together. After an update or removal the adapter refreshes itself and calls
 * the fragment's applyValueSettings.
 */
package com.eldevio.pos.salescounter.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.eldevio.pos.app.AppState;
import com.eldevio.pos.common.helper.Constant;
import com.eldevio.pos.common.helper.LocalSave;
import com.eldevio.pos.common.model.ValueSettings;
import com.eldevio.pos.salescounter.ColorIds;
import com.eldevio.pos.salescounter.LayoutIds;
import com.eldevio.pos.salescounter.ResourceIds;
import com.eldevio.pos.salescounter.SalesCounterStrings;
import com.eldevio.pos.salescounter.home.SalesCounterFragment;

import java.text.DecimalFormat;

public class SettingsAdapter extends RecyclerView.Adapter<SettingsAdapter.SettingViewHolder> {

    /**
     * Used for the currency symbol, the number pattern, the colours and the remove dialog.
     */
    Context context;
    /**
     * The fragment that computes each setting's value and is called back after each update or
     * removal.
     */
    private final SalesCounterFragment listener;


    public SettingsAdapter(Context context, SalesCounterFragment listener) {
        this.context = context;
        this.listener = listener;

    }

    /**
     * Re-adding an existing id replaces the map entry, while the contains check keeps its place in
     * pendingKeys. It neither recomputes getV() nor notifies the adapter.
     */
    public void addSetting(ValueSettings valueSetting) {
        AppState.valueSettingsById.put(valueSetting.getId(), valueSetting);
        if (!AppState.pendingKeys.contains(valueSetting.getId())) {
            AppState.pendingKeys.add(valueSetting.getId());
        }

    }

    /**
     * The value is recomputed before storing: a type of "tax" (any case) takes it from
     * percentOfUntaxed, and every other type from percentOfSubtotal, both given getA() and isP().
     */
    public void updateSetting(ValueSettings valueSetting) {

        if (valueSetting.getT().equalsIgnoreCase("tax")) {

            valueSetting.setV(listener.percentOfUntaxed(valueSetting.getA(), valueSetting.isP()));
        } else {
            valueSetting.setV(listener.percentOfSubtotal(valueSetting.getA(), valueSetting.isP()));

        }
        AppState.valueSettingsById.put(valueSetting.getId(), valueSetting);
        if (!AppState.pendingKeys.contains(valueSetting.getId())) {
            AppState.pendingKeys.add(valueSetting.getId());
        }
        notifyDataSetChanged();
        listener.applyValueSettings();

    }

    /**
     * Both structures are emptied together, so getItemCount drops to zero.
     */
    public void clearSettings() {

        AppState.valueSettingsById.clear();
        AppState.pendingKeys.clear();
        notifyDataSetChanged();

    }

    @Override
    public void onBindViewHolder(SettingViewHolder holder, int position) {

        // The position picks an id from pendingKeys, which is then looked up in the map, so both
        // must hold the same ids for a setting to come back.
        ValueSettings setting = AppState.valueSettingsById.get(AppState.pendingKeys.get(position));

        // When the name is null the text is left as it was, so a recycled row keeps its earlier
        // text.
        if (setting.getName() != null) {
            holder.nameText.setText(setting.getName());
        }


        // The detail is the type in upper case followed by getA(), which is followed by a percent
        // sign when isP() is true or preceded by the currency symbol when it is false.
        if (setting.isP()) {
            holder.detailText.setText("( " + setting.getT().toUpperCase() + " " + setting.getA() + "% )");

        } else {
            holder.detailText.setText("( " + setting.getT().toUpperCase() + " " + LocalSave.getcurrency(context) + setting.getA() + " )");

        }

        // getV() is formatted with the number pattern from LocalSave. A type of "discount" gets a
        // minus sign and the discount colour, and any other type is shown as a charge.
        DecimalFormat df = new DecimalFormat(LocalSave.getNumberSystem(context));
        if (setting.getT().equalsIgnoreCase("discount")) {
            holder.detailText.setTextColor(Constant.getColor(context, ColorIds.discountColor));
            holder.amountText.setTextColor(Constant.getColor(context, ColorIds.discountColor));
            holder.amountText.setText("-" + LocalSave.getcurrency(context) + df.format(setting.getV()));

        } else {
            holder.detailText.setTextColor(Constant.getColor(context, ColorIds.chargeColor));
            holder.amountText.setTextColor(Constant.getColor(context, ColorIds.chargeColor));
            holder.amountText.setText(LocalSave.getcurrency(context) + df.format(setting.getV()));

        }

        // The setting is looked up again through holder.getAdapterPosition() at click time, so the
        // click acts on the row's current place rather than on the position it was bound at.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Removal is allowed when getR() is null, or when the type is "tax" and getI() is
                // false. Otherwise a toast is shown.
                if (AppState.valueSettingsById.get(AppState.pendingKeys.get(holder.getAdapterPosition())).getR() == null || (AppState.valueSettingsById.get(AppState.pendingKeys.get(holder.getAdapterPosition())).getR() != null && AppState.valueSettingsById.get(AppState.pendingKeys.get(holder.getAdapterPosition())).getT().equalsIgnoreCase("tax") && !AppState.valueSettingsById.get(AppState.pendingKeys.get(holder.getAdapterPosition())).getI())) {


                    MaterialDialog.Builder builder = new MaterialDialog.Builder(context);

                    builder.typeface("Lato-Bold.ttf", "Lato-Regular.ttf");
                    builder.customView(LayoutIds.removeSettingDialog, false);
                    // The dialog cannot be cancelled, so only its two buttons close it.
                    builder.cancelable(false);


                    final MaterialDialog removeDialog = builder.show();

                    removeDialog.getCustomView().findViewById(ResourceIds.cancelRemoveButton).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {

                            removeDialog.dismiss();


                        }
                    });
                    removeDialog.getCustomView().findViewById(ResourceIds.confirmRemoveButton).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {

                            // The id is read from pendingKeys before that entry is removed by
                            // index, so the map entry has to go first.
                            AppState.valueSettingsById.remove(AppState.pendingKeys.get(holder.getAdapterPosition()));
                            AppState.pendingKeys.remove(holder.getAdapterPosition());
                            listener.applyValueSettings();
                            notifyDataSetChanged();

                            removeDialog.dismiss();


                        }
                    });
                } else {

                    Toast.makeText(context, SalesCounterStrings.chargeRemoveBlocked, Toast.LENGTH_LONG).show();

                }
            }
        });

        // A long press removes the setting at once without the dialog, under the same rule.
        // Returning true consumes the event, so the normal click does not also fire.
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {


                if (AppState.valueSettingsById.get(AppState.pendingKeys.get(holder.getAdapterPosition())).getR() == null || (AppState.valueSettingsById.get(AppState.pendingKeys.get(holder.getAdapterPosition())).getR() != null && AppState.valueSettingsById.get(AppState.pendingKeys.get(holder.getAdapterPosition())).getT().equalsIgnoreCase("tax") && !AppState.valueSettingsById.get(AppState.pendingKeys.get(holder.getAdapterPosition())).getI())) {

                    AppState.valueSettingsById.remove(AppState.pendingKeys.get(holder.getAdapterPosition()));
                    AppState.pendingKeys.remove(holder.getAdapterPosition());
                    listener.applyValueSettings();
                    notifyDataSetChanged();
                } else {

                    Toast.makeText(context, SalesCounterStrings.chargeRemoveBlockedLongPress, Toast.LENGTH_LONG).show();

                }

                return true;
            }
        });


        // This runs when the row being bound is the last one by map size. For example, with three
        // settings, binding position 2 calls updateRoundOff.
        if (AppState.valueSettingsById.size() == position + 1) {
            listener.updateRoundOff();

        }


    }

    @Override
    public SettingViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(LayoutIds.settingItem, parent, false);
        return new SettingViewHolder(view);
    }


    @Override
    public int getItemCount() {
        // The row count follows pendingKeys, not the map.
        return AppState.pendingKeys.size();
    }


    /**
     * Caches the row's three text views once, so binding does not look them up again.
     */
    public class SettingViewHolder extends RecyclerView.ViewHolder {
        public TextView nameText;
        public TextView detailText;
        public TextView amountText;

        public SettingViewHolder(View view) {
            super(view);

            nameText = view.findViewById(ResourceIds.settingName);
            detailText = view.findViewById(ResourceIds.settingDetail);
            amountText = view.findViewById(ResourceIds.settingAmount);

        }


    }

}
