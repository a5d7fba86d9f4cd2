package com.eldevio.pos.storefront.adapter;

/**
 * Handles the cancel choice of the delete prompt.
 */
class CancelDialogListener implements h.a.a.f_2.m_2 {
    final OptionsClickListener optionsClickListener;

    CancelDialogListener(OptionsClickListener optionsClickListener) {
        this.optionsClickListener = optionsClickListener;
    }

    @Override
    public void a( h.a.a.f_2 materialDialog, h.a.a.b dialogAction) {
        // Closes the adapter's dialog as well as the prompt, so cancelling closes both.
        optionsClickListener.adapter.dialog.dismiss();
        materialDialog.dismiss();

    }
}
