package com.eldevio.pos.storefront.adapter;

import android.view.View;

import com.eldevio.pos.base.ColorRes;
import com.eldevio.pos.base.StringRes;
import com.eldevio.pos.storefront.StoreFrontStrings;

/**
 * Opens the delete prompt for one row. Each handler gets this listener so it can reach the adapter
 * and the clicked holder.
 */
class OptionsClickListener implements View.OnClickListener {
    final VariantImageAdapter adapter;
    final VariantImageAdapter.ImageViewHolder holder;

    OptionsClickListener(VariantImageAdapter adapter, VariantImageAdapter.ImageViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        h.a.a.f_2.d_2 builder = new h.a.a.f_2.d_2(adapter.context);
        builder.G(StoreFrontStrings.delete_image_prompt);
        builder.B(StringRes.delete);
        builder.m(ColorRes.dialog_color);
        // Fresh handlers are made on every click, so each prompt acts on the holder that was
        // tapped.
        builder.A(new DeleteDialogListener(this));

        builder.u(StringRes.cancel);
        builder.y(new CancelDialogListener(this));
        builder.K("Lato-Bold.ttf", "Lato-Regular.ttf");
        builder.F();

    }
}
