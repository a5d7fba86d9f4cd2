/*
 * Renders each ValueSettings entry as a card showing its name, a detail line built from its type
 * and rate, and its computed amount, coloured as a discount or a charge. The context used for the
 * currency, number pattern and colours is captured in onCreateViewHolder. Binding therefore
 * depends on a holder having been created first, which RecyclerView always does before binding it.
 */
package com.eldevio.pos.receipt.adapter;

import android.content.Context;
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

public class ValueSettingsAdapter extends RecyclerView.Adapter<ValueSettingsAdapter.ValueSettingsViewHolder> {

	/**
	 * Holds the caller's list itself rather than a copy, so changes to it appear only after a
	 * notify call.
	 */
	List<ValueSettings> values = new ArrayList<>();
	Context context;


	public ValueSettingsAdapter(List<ValueSettings> values) {

		this.values = values;

	}

	public class ValueSettingsViewHolder extends RecyclerView.ViewHolder {
		public TextView nameText, detailText, amountText;

		public ValueSettingsViewHolder(View v) {


			super(v);
			nameText = v.findViewById(ResourceIds.nameText);
			detailText = v.findViewById(ResourceIds.detailText);
			amountText = v.findViewById(ResourceIds.amountText);
			CardView card = v.findViewById(ResourceIds.cardView);

		}
	}

	@Override
	public void onBindViewHolder(ValueSettingsViewHolder holder, final int position) {

		ValueSettings setting = values.get(position);


		holder.nameText.setText(values.get(position).getName());

		// isP chooses between a percentage and a fixed amount for the detail text. For T
		// "discount" and an A that prints as 10, it reads "( DISCOUNT 10% )", or otherwise "(
		// DISCOUNT " followed by the currency, 10 and " )".
		if (values.get(position).isP()) {
			holder.detailText.setText("( " + values.get(position).getT().toUpperCase() + " " + values.get(position).getA() + "% )");
		} else {
			holder.detailText.setText("( " + values.get(position).getT().toUpperCase() + " " + LocalSave.getcurrency(context) + values.get(position).getA() + " )");
		}
		// Only a T of "discount", ignoring case, gets the minus sign and the discount colour;
		// every other type is shown as a charge. V is formatted with the stored number pattern, so
		// a discount shows "-", then the currency, then V in that pattern.
		if (values.get(position).getT().equalsIgnoreCase("discount")) {
			holder.detailText.setTextColor(Constant.getColor(context, AppColors.discountText));
			holder.amountText.setTextColor(Constant.getColor(context, AppColors.discountText));
			holder.amountText.setText("-" + LocalSave.getcurrency(context) + new DecimalFormat(LocalSave.getNumberSystem(context)).format(values.get(position).getV()));
		} else {
			holder.detailText.setTextColor(Constant.getColor(context, AppColors.chargeText));
			holder.amountText.setTextColor(Constant.getColor(context, AppColors.chargeText));
			holder.amountText.setText(LocalSave.getcurrency(context) + new DecimalFormat(LocalSave.getNumberSystem(context)).format(values.get(position).getV()));

		}

	}


	@Override
	public ValueSettingsAdapter.ValueSettingsViewHolder onCreateViewHolder(ViewGroup parent,
	                                                                       int viewType) {

		View v = LayoutInflater.from(parent.getContext()).inflate(LayoutIds.valueSettingsItem,
				parent, false);

		// Kept for onBindViewHolder, which reads the currency, number pattern and colours from it.
		context = parent.getContext();


		return new ValueSettingsViewHolder(v);
	}


	@Override
	public int getItemCount() {
		return values.size();
	}


}
