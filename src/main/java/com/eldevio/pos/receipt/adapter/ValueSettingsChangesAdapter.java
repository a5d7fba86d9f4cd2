/*
 * Renders the same card and the same detail and amount text as ValueSettingsAdapter, using the
 * same layout. It also tints each card by the setting's change status to mark it as removed,
 * changed or added. Each holder records its card's original background when it is created. Every
 * bind restores that background before applying any status colour, so a reused card does not carry
 * a previous row's highlight. The context is captured in onCreateViewHolder and read during
 * binding.
 */
package com.eldevio.pos.receipt.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.eldevio.pos.common.helper.Constant;
import com.eldevio.pos.common.helper.LocalSave;
import com.eldevio.pos.common.model.ValueSettings;
import com.eldevio.pos.resource2.AppColors;
import com.eldevio.pos.resource2.LayoutIds;
import com.eldevio.pos.resource2.ResourceIds;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class ValueSettingsChangesAdapter extends RecyclerView.Adapter<ValueSettingsChangesAdapter.ValueSettingsChangesViewHolder> {

	List<ValueSettings> values = new ArrayList<>();
	Context context;


	public ValueSettingsChangesAdapter(List<ValueSettings> values) {

		this.values = values;

	}

	public class ValueSettingsChangesViewHolder extends RecyclerView.ViewHolder {
		public TextView nameText, detailText, amountText;
        CardView card;
        /**
         * Read from the freshly inflated card before any bind can tint it, so it holds the
         * layout's own background.
         */
        ColorStateList defaultCardBackground;

		public ValueSettingsChangesViewHolder(View v) {


			super(v);
			nameText = v.findViewById(ResourceIds.nameText);
			detailText = v.findViewById(ResourceIds.detailText);
			amountText = v.findViewById(ResourceIds.amountText);
			card = v.findViewById(ResourceIds.cardView);
			defaultCardBackground = card.getCardBackgroundColor();

		}
	}

	@Override
	public void onBindViewHolder(ValueSettingsChangesViewHolder holder, final int position) {

		ValueSettings setting = values.get(position);


		holder.nameText.setText(values.get(position).getName());

		// The detail text is a percentage when isP is set and a currency amount otherwise. For
		// example, T "charge" with an A that prints as 5 reads "( CHARGE 5% )".
		if (values.get(position).isP()) {
			holder.detailText.setText("( " + values.get(position).getT().toUpperCase() + " " + values.get(position).getA() + "% )");
		} else {
			holder.detailText.setText("( " + values.get(position).getT().toUpperCase() + " " + LocalSave.getcurrency(context) + values.get(position).getA() + " )");
		}
		// These branches set both text colours on every bind, which also clears a status text
		// colour that a reused holder may carry from an earlier row.
		if (values.get(position).getT().equalsIgnoreCase("discount")) {
			holder.detailText.setTextColor(Constant.getColor(context, AppColors.discountText));
			holder.amountText.setTextColor(Constant.getColor(context, AppColors.discountText));
			holder.amountText.setText("-" + LocalSave.getcurrency(context) + new DecimalFormat(LocalSave.getNumberSystem(context)).format(values.get(position).getV()));
		} else {
			holder.detailText.setTextColor(Constant.getColor(context, AppColors.chargeText));
			holder.amountText.setTextColor(Constant.getColor(context, AppColors.chargeText));
			holder.amountText.setText(LocalSave.getcurrency(context) + new DecimalFormat(LocalSave.getNumberSystem(context)).format(values.get(position).getV()));

		}
        // Restoring the default first matters because holders are reused: without it, a row with
        // no status would keep the tint of the row last bound to this holder. The three status
        // values are exclusive, so at most one tint applies.
        holder.card.setCardBackgroundColor(holder.defaultCardBackground);
        // Highlight the card according to the change status of the setting
        if(setting.getStatus()!=null&&setting.getStatus().equals("removed")){
            // Removed and added rows also switch the detail and amount text to the status colour,
            // replacing the discount or charge colour set above.
            holder.card.setCardBackgroundColor(context.getResources().getColor(AppColors.removedBackground));
            holder.detailText.setTextColor(context.getResources().getColor(AppColors.statusText));
            holder.amountText.setTextColor(context.getResources().getColor(AppColors.statusText));

        }
        if(setting.getStatus()!=null&&setting.getStatus().equals("changed")){
            // A changed row only gets a new background, and its text keeps the discount or charge
            // colour.
            holder.card.setCardBackgroundColor(context.getResources().getColor(AppColors.changedBackground));

        }
        // Status is compared case-sensitively, unlike T. A null status leaves the card background
        // at its default.
        if(setting.getStatus()!=null&&setting.getStatus().equals("added")){
            holder.card.setCardBackgroundColor(context.getResources().getColor(AppColors.addedBackground));
            holder.detailText.setTextColor(context.getResources().getColor(AppColors.statusText));
            holder.amountText.setTextColor(context.getResources().getColor(AppColors.statusText));
        }

	}


	@Override
	public ValueSettingsChangesAdapter.ValueSettingsChangesViewHolder onCreateViewHolder(ViewGroup parent,
	                                                                                    int viewType) {

		View v = LayoutInflater.from(parent.getContext()).inflate(LayoutIds.valueSettingsItem,
				parent, false);

		// Needed by onBindViewHolder for the currency, number pattern and colour lookups.
		context = parent.getContext();


		return new ValueSettingsChangesViewHolder(v);
	}


	@Override
	public int getItemCount() {
		return values.size();
	}


}
