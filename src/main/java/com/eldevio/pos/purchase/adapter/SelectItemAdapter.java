package com.eldevio.pos.purchase.adapter;

import android.content.Context;

import com.eldevio.pos.purchase.activity.AddPurchaseActivity;
import com.eldevio.pos.purchase.viewmodel.PurchaseViewModel;

/**
 * The item picker's list: the purchase screen's items, searched and picked into the purchase as
 * the product search does. The context is the AddPurchaseActivity whose purchase this is.
 */
public class SelectItemAdapter extends ItemSearchAdapter {

    public SelectItemAdapter(Context context, PurchaseViewModel viewModel) {
        super(context, ((AddPurchaseActivity) context).itemList);
    }
}
