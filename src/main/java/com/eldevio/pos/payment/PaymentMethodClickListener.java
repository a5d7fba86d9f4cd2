package com.eldevio.pos.payment;

import android.view.View;

import com.eldevio.pos.resource.ColorIds;
import com.eldevio.pos.settings.DrawableIds;
import com.eldevio.pos.resource.StringIds;

import h.a.a.f_2;

/**
 * Remove-button handler. It asks for confirmation and passes the confirm action to
 * PaymentRemoveCallback, which reads the row from holder only when confirmed.
 */
class PaymentMethodClickListener implements View.OnClickListener {
    final PaymentMethodAdapter.PaymentMethodViewHolder holder;
    final PaymentMethodAdapter adapter;

    PaymentMethodClickListener(PaymentMethodAdapter adapter, PaymentMethodAdapter.PaymentMethodViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        f_2.d_2 dialog = new f_2.d_2(adapter.context);
        dialog.G(StringIds.removeDialogTitle);
        dialog.m(DrawableIds.removeDialogIcon);
        dialog.J(ColorIds.dialogColor);
        dialog.K("Lato-Bold.ttf", "Lato-Regular.ttf");
        dialog.f(StringIds.removeDialogMessage);
        dialog.B(StringIds.removeDialogConfirm);
        dialog.A(new PaymentRemoveCallback(this));
        dialog.u(StringIds.removeDialogCancel);
        dialog.F();
    }
}
