package com.eldevio.pos.receiptsaudi.adapter;

import android.content.Context;

import com.eldevio.pos.common.analytics.enums.AnalyticsMetricType;
import com.eldevio.pos.common.listener.TransactionsFragmentListener;
import com.eldevio.pos.receiptsaudi.fragment.TransactionsBaseFragment;

import java.util.List;

/**
 * The receipts tab of the transactions screen: ReceiptAdapter's rows, with taps that the screen
 * can switch off. The metric type names the page the receipts are listed on.
 */
public class InvoiceListAdapter extends ReceiptAdapter {
    public final AnalyticsMetricType metricType;
    private boolean clickEnabled = true;

    public InvoiceListAdapter(Context context, List invoices, AnalyticsMetricType metricType) {
        super(context, invoices, null);
        this.metricType = metricType;
    }

    public void setClickEnabled(boolean clickEnabled) {
        this.clickEnabled = clickEnabled;
        notifyDataSetChanged();
    }

    public void setListener(TransactionsFragmentListener listener) {
        setFragment(listener instanceof TransactionsBaseFragment ? (TransactionsBaseFragment) listener : null);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        super.onBindViewHolder(holder, position);
        holder.itemView.setClickable(clickEnabled);
        holder.itemView.setLongClickable(clickEnabled);
    }
}
