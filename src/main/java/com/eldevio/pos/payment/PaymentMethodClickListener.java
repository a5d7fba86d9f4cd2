/*
 * Handles a tap on a payment method's remove button by asking for confirmation. Only the positive
 * button runs PaymentRemoveCallback, which reaches this listener's adapter and holder to find and
 * remove the method. The cancel button has no callback, so cancelling changes nothing.
 */
package com.eldevio.pos.payment;

import android.view.View;

import com.eldevio.pos.resource.ColorIds;
import com.eldevio.pos.settings.DrawableIds;
import com.eldevio.pos.resource.StringIds;

import com.afollestad.materialdialogs.MaterialDialog;

class PaymentMethodClickListener implements View.OnClickListener {
    final PaymentMethodAdapter.PaymentMethodViewHolder holder;
    final PaymentMethodAdapter adapter;

    PaymentMethodClickListener(PaymentMethodAdapter adapter, PaymentMethodAdapter.PaymentMethodViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        MaterialDialog.Builder dialog = new MaterialDialog.Builder(adapter.context);
        dialog.title(StringIds.removeDialogTitle);
        dialog.iconRes(DrawableIds.removeDialogIcon);
        dialog.widgetColorRes(ColorIds.dialogColor);
        dialog.typeface("Lato-Bold.ttf", "Lato-Regular.ttf");
        dialog.content(StringIds.removeDialogMessage);
        dialog.positiveText(StringIds.removeDialogConfirm);
        dialog.onPositive(new PaymentRemoveCallback(this));
        dialog.negativeText(StringIds.removeDialogCancel);
        dialog.show();
    }
}
