/*
 * Shows business charge settings as rows with a name, a value and an "auto" marker, and passes a
 * tapped row's setting to the fragment's setting dialog. The list given to the constructor is kept
 * by reference, not copied. So the caller must notify the adapter after changing that list.
 */
package com.eldevio.pos.payment;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.eldevio.pos.common.helper.LocalSave;
import com.eldevio.pos.common.model.BusinessSettings;
import com.eldevio.pos.resource.LayoutIds;
import com.eldevio.pos.resource.ViewIds;
import com.eldevio.pos.settings.ui.ChargeSettingFragment;

import java.util.ArrayList;
import java.util.List;

public class BusinessSettingsAdapter extends RecyclerView.Adapter<BusinessSettingsAdapter.BusinessSettingsViewHolder> {

    public class BusinessSettingsViewHolder extends RecyclerView.ViewHolder {
        public TextView nameText;
        public TextView valueText;
        public TextView autoLabel;

        public BusinessSettingsViewHolder(View view) {
            super(view);

            nameText = (TextView) view.findViewById(ViewIds.nameTextId);
            autoLabel = (TextView) view.findViewById(ViewIds.autoLabelId);
            valueText = (TextView) view.findViewById(ViewIds.valueTextId);
        }
    }

    private final Context context;
    /**
     * Starts empty, so a null constructor argument gives zero rows instead of failing in
     * getItemCount.
     */
    private List<BusinessSettings> settings = new ArrayList<>();
    private final ChargeSettingFragment listener;

    public BusinessSettingsAdapter(Context context, List<BusinessSettings> settings, String viewMode, ChargeSettingFragment listener) {
        this.context = context;
        if (settings!=null)
            this.settings = settings;
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(BusinessSettingsViewHolder holder, final int pos) {

        holder.nameText.setText(settings.get(pos).getName());
        // For example, a value of 5 shows "5 %" when the percentage flag is set, and the stored
        // currency string followed by "5" otherwise.
        if (settings.get(pos).getPercentage())
            holder.valueText.setText(settings.get(pos).getValue()+" %");
        else
            holder.valueText.setText(LocalSave.getcurrency(context)+settings.get(pos).getValue());

        // Visibility is set in both branches because holders are recycled; setting it only when
        // auto is true would leave a stale label on a reused row.
        if (settings.get(pos).getAuto())
            holder.autoLabel.setVisibility(View.VISIBLE);
        else
            holder.autoLabel.setVisibility(View.GONE);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reads the holder's position when the click happens rather than the bound pos, so
                // the click follows the row if items shift after binding.
                listener.showSettingDialog(settings.get(holder.getAdapterPosition()));
            }
        });
    }

    @Override
    public BusinessSettingsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflating the layout
        int layoutIdForListItem = LayoutIds.businessSettingItem;
        View view = inflater.inflate(layoutIdForListItem, parent, false);
        return new BusinessSettingsViewHolder(view);
    }

    // Getting the size of the List
    @Override
    public int getItemCount() {
        return settings.size();
    }
}
