package com.eldevio.pos.receiptsaudi.adapter;

import android.app.Activity;

import com.eldevio.pos.common.listener.TransactionsFragmentListener;
import com.eldevio.pos.common.model.storefront.SfOrder;
import com.eldevio.pos.receiptsaudi.fragment.TransactionsBaseFragment;

import java.util.List;

/**
 * The online orders tab of the transactions screen: OrderAdapter's cards, with taps that the
 * screen can switch off. orderList is the list the cards show.
 */
public class OrderListAdapter extends OrderAdapter {
    public final List<SfOrder> orderList;
    private boolean clickEnabled = true;

    public OrderListAdapter(Activity activity, List<SfOrder> orders, TransactionsBaseFragment fragment) {
        super(activity, orders, fragment);
        orderList = this.orders;
    }

    public void setClickEnabled(boolean clickEnabled) {
        this.clickEnabled = clickEnabled;
        notifyDataSetChanged();
    }

    public void setListener(TransactionsFragmentListener listener) {
        setFragment(listener instanceof TransactionsBaseFragment ? (TransactionsBaseFragment) listener : null);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        holder.itemView.setClickable(clickEnabled);
        holder.itemView.setLongClickable(clickEnabled);
    }
}
