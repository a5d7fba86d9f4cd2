/*
 * Shows each payment mode label for one order as a row, drawing a fixed icon for known labels and
 * plain text for any other label. A row tap writes the label into the SfOrder passed in and hands
 * the order to SalesReportUploader. Only the close callback of that upload leads to saveOrder.
 * saveOrder stamps the order and merges it into the selected business's store-front orders. It
 * then logs the order, dismisses the bottom sheet, refreshes the OrderAdapter and updates the
 * online count on the OrdersFragment when one was given.
 */
package com.eldevio.pos.receipt.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.firebase.Timestamp;
import com.google.firebase.firestore.SetOptions;
import com.eldevio.pos.common.helper.Analytics;
import com.eldevio.pos.common.helper.Constant;
import com.eldevio.pos.common.helper.LocalSave;
import com.eldevio.pos.common.helper.Reff;
import com.eldevio.pos.common.singleton.StateValue;
import com.eldevio.pos.common.model.storefront.SfOrder;
import com.eldevio.pos.resource2.AppColors;
import com.eldevio.pos.resource2.AppDrawables;
import com.eldevio.pos.resource2.LayoutIds;
import com.eldevio.pos.resource2.ResourceIds;
import com.eldevio.pos.report.callback.ReportCompletionListener;
import com.eldevio.pos.receipt.changes.OrdersFragment;
import com.eldevio.pos.report2.SalesReportUploader;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the payment mode labels for one order inside a bottom sheet. Tapping a row sets that label
 * as the order's mode and uploads the sales report. Only after that does it save the order and
 * close the sheet. Tapping "ADD NEW" opens the payment settings instead.
 */
public class PaymentModeAdapter extends RecyclerView.Adapter<PaymentModeAdapter.PaymentModeViewHolder> {

	/**
	 * Holds the caller's list itself rather than a copy, so a caller that changes it must notify
	 * this adapter; the initial empty list is replaced in the constructor.
	 */
	List<String> paymentModes = new ArrayList<>();
	private Context context;
	private final SfOrder order;
	private final BottomSheetDialog bottomSheet;
	/**
	 * Refreshed with notifyDataSetChanged after a save so the order list redraws with the new
	 * mode.
	 */
	private final OrderAdapter itemAdapter;
	/**
	 * May be null, in which case saveOrder skips the online count update.
	 */
	private final OrdersFragment listener;

	public PaymentModeAdapter(
			Context context, List<String> paymentModes, SfOrder order, BottomSheetDialog bottomSheet, OrderAdapter itemAdapter, OrdersFragment listener) {
		this.context = context;
		this.paymentModes = paymentModes;
		this.order = order;
		this.bottomSheet = bottomSheet;
		this.itemAdapter = itemAdapter;
		this.listener = listener;
	}

	public class PaymentModeViewHolder extends RecyclerView.ViewHolder {
		TextView title,valueText;
		ImageView icon;
		RelativeLayout textContainer;

		public PaymentModeViewHolder(View v) {
			super(v);
			title = v.findViewById(ResourceIds.titleText);
			valueText = v.findViewById(ResourceIds.nameText);
			icon = v.findViewById(ResourceIds.iconImage);
			textContainer=v.findViewById(ResourceIds.textContainer);

		}
	}


	@Override
	public void onBindViewHolder(final PaymentModeViewHolder holder, final int position) {

		// The title always shows the raw label, and the branches below only choose between an icon
		// and the text box. Labels are matched ignoring case, so "cash" and "CASH" both get the
		// cash icon.
		holder.title.setText(paymentModes.get(position));
		holder.title.setTextColor(Constant.getColor(context, AppColors.paymentModeText));

		if (paymentModes.get(position).equalsIgnoreCase("Cash")) {
			holder.icon.setVisibility(View.VISIBLE);
			holder.textContainer.setVisibility(View.GONE);
			Glide.with(context)
					.load(AppDrawables.cashIcon)
					.into(holder.icon);

		} else if (paymentModes.get(position).equalsIgnoreCase("Debit Card") || paymentModes.get(position).equalsIgnoreCase("Credit Card")) {
			holder.icon.setVisibility(View.VISIBLE);
			holder.textContainer.setVisibility(View.GONE);

			Glide.with(context)
					.load(AppDrawables.cardIcon)
					.into(holder.icon);

		} else if (paymentModes.get(position).equalsIgnoreCase("UPI / BHIM")) {
			holder.icon.setVisibility(View.VISIBLE);
			holder.textContainer.setVisibility(View.GONE);

			Glide.with(context)
					.load(AppDrawables.upiIcon)
					.into(holder.icon);

		} else if (paymentModes.get(position).equalsIgnoreCase("Store Credit")) {
			holder.icon.setVisibility(View.VISIBLE);
			holder.textContainer.setVisibility(View.GONE);
			Glide.with(context)
					.load(AppDrawables.creditIcon)
					.into(holder.icon);

		}  else if (paymentModes.get(position).equalsIgnoreCase("Credit")) {
			holder.icon.setVisibility(View.VISIBLE);
			holder.textContainer.setVisibility(View.GONE);
			Glide.with(context)
					.load(AppDrawables.creditIcon)
					.into(holder.icon);

		}
		else if (paymentModes.get(position).equalsIgnoreCase("Google Pay")) {
			holder.icon.setVisibility(View.VISIBLE);
			holder.textContainer.setVisibility(View.GONE);
			Glide.with(context)
					.load(AppDrawables.googlePayIcon)
					.into(holder.icon);

		}  else if (paymentModes.get(position).equalsIgnoreCase("ADD NEW")) {
            // ADD NEW shows the add icon and switches the title to the add-new colour, overriding
            // the colour set at the top of this method for this row.
            holder.icon.setVisibility(View.VISIBLE);
            Glide.with(context)
                    .load(AppDrawables.addIcon)
                    .into(holder.icon);
			holder.title.setTextColor(Constant.getColor(context, AppColors.addNewText));

		}
		else {

			// Any label not matched above hides the icon and repeats the label in the text box; an
			// empty label shows "-" there, so the text box is never blank.
			holder.icon.setVisibility(View.GONE);
			holder.textContainer.setVisibility(View.VISIBLE);
			if(paymentModes.get(position).isEmpty()){
				holder.valueText.setText("-");
			}
			else {
				holder.valueText.setText(paymentModes.get(position));
			}

		}
		holder.itemView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
                // The position is read at click time rather than the bound one, so the mode
                // follows the row even if items shifted after binding. "ADD NEW" opens the payment
                // settings instead.
                if (paymentModes.get(holder.getAdapterPosition()).equalsIgnoreCase("ADD NEW")) {
                    StateValue.stateHomeBaseListener.openAddNew("payment");
                    return;
                }
                order.setMode(paymentModes.get(holder.getAdapterPosition()));
				// The order is saved only from the report's close callback, so if close is never
				// called the mode stays changed on the order in memory but is not written, and the
				// sheet stays open.
				SalesReportUploader.uploadSalesReport(order, context, new ReportCompletionListener() {
					@Override
					public void close() {
						saveOrder();
					}
				});
			}
		});
	}

	// Stores the order with the chosen payment mode and refreshes the order list.
	private void saveOrder() {
		// Stamps the update time on the order before writing, so the stored document and the local
		// object carry the same time.
		order.setuAt(Timestamp.now());
		// SetOptions.merge writes the order's fields over the existing document without deleting
		// fields that are not in it. The write is started but not awaited, so the sheet closes and
		// the list refreshes without waiting for it.
		Reff.getStoreFrontOrders(LocalSave.getSelectedBusinessId(context)).document(order.getId()).set(order,SetOptions.merge());

		Analytics.logOnlineOrder(context,order);
		bottomSheet.dismiss();
		itemAdapter.notifyDataSetChanged();
		if(listener!=null) {
			listener.updateOnlineCount();
		}
	}


	@Override
	public PaymentModeAdapter.PaymentModeViewHolder onCreateViewHolder(ViewGroup parent,
			int viewType) {


		// Inflated against the parent for layout params but not attached, since RecyclerView
		// attaches rows itself.
		View v = LayoutInflater.from(parent.getContext()).inflate(LayoutIds.paymentModeItem,
				parent, false);

		return new PaymentModeViewHolder(v);
	}


	@Override
	public int getItemCount() {
		return paymentModes.size();
	}


}
