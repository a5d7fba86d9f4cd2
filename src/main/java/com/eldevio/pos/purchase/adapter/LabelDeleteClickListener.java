package com.eldevio.pos.purchase.adapter;

import android.view.View;

import com.eldevio.pos.purchase.DialogRes;
import com.eldevio.pos.purchase.ColorRes;
import com.eldevio.pos.purchase.StringRes;

import h.a.a.f_2;

/**
 * Keeps the adapter and holder so the confirm step reads the position when deletion is confirmed,
 * not when tapped.
 */
class LabelDeleteClickListener implements View.OnClickListener {
    final SelectableLabelAdapter adapter;
    final SelectableLabelAdapter.SelectableLabelViewHolder holder;

    LabelDeleteClickListener(SelectableLabelAdapter adapter, SelectableLabelAdapter.SelectableLabelViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    // Asks for confirmation before deleting the label.
    @Override
    public void onClick(View view) {
        // Only the confirm button gets a handler, LabelDeleteConfirmListener. Nothing is attached
        // to the cancel button here.
        f_2.d_2 dialog = new f_2.d_2(holder.itemView.getContext());
        dialog.G(StringRes.delete_label_title);
        dialog.m(DialogRes.delete_label);
        dialog.J(ColorRes.dialog_color);
        dialog.K("Lato-Bold.ttf", "Lato-Regular.ttf");
        dialog.f(StringRes.delete_label_message);
        dialog.B(StringRes.delete_label_confirm);
        dialog.A(new LabelDeleteConfirmListener(this));
        dialog.u(StringRes.delete_label_cancel);
        dialog.F();
    }
}
