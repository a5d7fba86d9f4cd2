/*
 * Opens a delete confirmation dialog when an image's menu button is tapped. The positive button
 * goes to DeleteDialogListener and the negative button to CancelDialogListener, and both reach the
 * adapter and holder through this listener's fields.
 */
package com.eldevio.pos.storefront.adapter;

import android.view.View;

import com.eldevio.pos.base.ColorRes;
import com.eldevio.pos.base.StringRes;
import com.eldevio.pos.storefront.StoreFrontStrings;

class OptionsClickListener implements View.OnClickListener {
    final VariantImageAdapter adapter;
    final VariantImageAdapter.ImageViewHolder holder;

    OptionsClickListener(VariantImageAdapter adapter, VariantImageAdapter.ImageViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        com.afollestad.materialdialogs.MaterialDialog.Builder builder = new com.afollestad.materialdialogs.MaterialDialog.Builder(adapter.context);
        builder.title(StoreFrontStrings.delete_image_prompt);
        builder.positiveText(StringRes.delete);
        builder.backgroundColorRes(ColorRes.dialog_color);
        // Both callbacks receive this object and read the holder's adapter position only when
        // pressed, not when the dialog was built.
        builder.onPositive(new DeleteDialogListener(this));

        builder.negativeText(StringRes.cancel);
        builder.onNegative(new CancelDialogListener(this));
        builder.typeface("Lato-Bold.ttf", "Lato-Regular.ttf");
        builder.show();

    }
}
