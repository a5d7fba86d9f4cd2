package com.eldevio.pos.park.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.eldevio.pos.park.ColorResources;
import com.eldevio.pos.park.MessageStrings;

/**
 * Asks for confirmation before a held order row is deleted.
 */
class DeleteOrderClickListener implements View.OnClickListener {
    final HeldOrdersAdapter adapter;
    final HeldOrdersAdapter.HeldOrderViewHolder holder;

    DeleteOrderClickListener(HeldOrdersAdapter adapter, HeldOrdersAdapter.HeldOrderViewHolder orderViewHolder) {
        this.adapter = adapter;
        this.holder = orderViewHolder;
    }

    @Override
    public void onClick(View v) {
        // Taps are ignored while the row has no adapter position, such as while it is being
        // removed.
        if (holder.getAdapterPosition() != RecyclerView.NO_POSITION) {

            h.a.a.f_2.d_2 dialog = new h.a.a.f_2.d_2(adapter.context);
            dialog.G(MessageStrings.title);
            dialog.J(ColorResources.titleColor);
            // The message repeats the row's name and item count exactly as currently shown.
            dialog.h(holder.nameText.getText().toString() + "\n" + holder.countText.getText().toString() + "\n\nNote: Click on yes, will add items to cart and delete this list automatically");
            dialog.K("Lato-Bold.ttf", "Lato-Regular.ttf");
            dialog.B(MessageStrings.positiveText);
            dialog.u(MessageStrings.negativeText);
            dialog.A(new DeleteOrderConfirmListener(this));

            dialog.F();
        }

    }
}
