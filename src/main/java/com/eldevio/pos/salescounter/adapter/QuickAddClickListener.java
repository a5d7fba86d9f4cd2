package com.eldevio.pos.salescounter.adapter;

import android.view.View;

import com.eldevio.pos.salescounter.LayoutIds;
import com.eldevio.pos.salescounter.ResourceIds;

/**
 * Unit button handler for instant rows. It opens instantItemDialog, whose saveItemCheck view then
 * opens the full quick-add dialog.
 */
class QuickAddClickListener implements View.OnClickListener {

    final ItemListAdapter adapter;
    final ItemListAdapter.ItemViewHolder holder;

    QuickAddClickListener(ItemListAdapter adapter, ItemListAdapter.ItemViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        h.a.a.f_2.d_2 mDialog = new h.a.a.f_2.d_2(adapter.context);
        mDialog.i(LayoutIds.instantItemDialog, false);
        mDialog.K("Lato-Bold.ttf", "Lato-Regular.ttf");
        mDialog.c(false);
        final h.a.a.f_2 dialog = mDialog.F();

        dialog.h().findViewById(ResourceIds.closeButton).setOnClickListener(v1 -> dialog.dismiss());
        dialog.h().findViewById(ResourceIds.saveItemCheck).setOnClickListener(new QuickAddDismissListener(this, dialog));
    }
}
