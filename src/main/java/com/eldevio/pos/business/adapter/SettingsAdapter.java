/*
 * Binds a list of BusinessSettings to rows inflated from one layout. Each row shows the charge's
 * name, its value either as a percentage or with the saved currency in front, and an auto label
 * when the setting is automatic. Tapping a row hands that setting to the owning SettingsFragment's
 * showChargeDialog.
 */
package com.eldevio.pos.business.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.eldevio.pos.business.fragment.SettingsFragment;
import com.eldevio.pos.common.helper.LocalSave;
import com.eldevio.pos.common.model.BusinessSettings;
import com.eldevio.pos.resource.LayoutIds;
import com.eldevio.pos.resource.ViewIds;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the charges of one type (tax, discount, …) of the business settings screen: name, value and
 * an auto label. Tapping a row opens the fragment's charge dialog for it.
 */
public class SettingsAdapter extends RecyclerView.Adapter<SettingsAdapter.SettingViewHolder> {

    public class SettingViewHolder extends RecyclerView.ViewHolder {
        public TextView nameText;
        public TextView valueText;
        public TextView autoLabel;

        public SettingViewHolder(View view) {
            super(view);
            nameText = view.findViewById(ViewIds.nameTextId);
            valueText = view.findViewById(ViewIds.valueTextId);
            autoLabel = view.findViewById(ViewIds.autoLabelId);
        }
    }

    private final Context context;
    /**
     * Starts empty, so a null list from the caller shows zero rows. A non-null list is kept by
     * reference, not copied.
     */
    private List<BusinessSettings> settings = new ArrayList<>();
    private final SettingsFragment fragment;

    public SettingsAdapter(Context context, List<BusinessSettings> settings, String settingType, SettingsFragment fragment) {
        this.context = context;
        if (settings != null)
            this.settings = settings;
        this.fragment = fragment;
    }

    @Override
    public SettingViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(LayoutIds.businessSettingItem, parent, false);
        return new SettingViewHolder(view);
    }

    @Override
    public void onBindViewHolder(SettingViewHolder holder, int position) {
        BusinessSettings setting = settings.get(position);
        holder.nameText.setText(setting.getName());
        // A percentage setting with value 5 shows "5 %". Otherwise the currency from LocalSave
        // goes before the value, giving "$5" when "$" is the saved currency.
        if (setting.getPercentage())
            holder.valueText.setText(setting.getValue() + " %");
        else
            holder.valueText.setText(LocalSave.getcurrency(context) + setting.getValue());
        holder.autoLabel.setVisibility(setting.getAuto() ? View.VISIBLE : View.GONE);
        // The position is read at tap time rather than bind time, so a row that has moved since it
        // was bound still opens the setting now at its place.
        holder.itemView.setOnClickListener(view -> fragment.showChargeDialog(settings.get(holder.getAdapterPosition())));
    }

    @Override
    public int getItemCount() {
        return settings.size();
    }
}
