/*
 * Handles the negative button of the delete-image prompt. It dismisses the adapter's bottom sheet
 * dialog and then the prompt itself, and leaves the image list and stored data untouched.
 */
package com.eldevio.pos.storefront.adapter;

class CancelDialogListener implements com.afollestad.materialdialogs.MaterialDialog.SingleButtonCallback {
    final OptionsClickListener optionsClickListener;

    CancelDialogListener(OptionsClickListener optionsClickListener) {
        this.optionsClickListener = optionsClickListener;
    }

    @Override
    public void onClick(com.afollestad.materialdialogs.MaterialDialog materialDialog, com.afollestad.materialdialogs.DialogAction dialogAction) {
        optionsClickListener.adapter.dialog.dismiss();
        materialDialog.dismiss();

    }
}
