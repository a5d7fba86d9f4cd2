/*
 * Handles a tap on a settings row. If the entry may be removed, which means r is null or it is a
 * tax whose i is false, it shows a non-cancelable MaterialDialog with a custom layout; otherwise
 * it shows a "not allowed" toast. Cancel only dismisses the dialog. Confirm runs
 * DeleteConfirmListener, which removes the entry, republishes the list to AppState.extraSettings,
 * re-applies charges through the activity, refreshes the adapter and closes the dialog.
 */
package com.eldevio.pos.receipt.adapter;

import android.view.View;
import android.widget.Toast;

import com.afollestad.materialdialogs.MaterialDialog;
import com.eldevio.pos.app.AppState;
import com.eldevio.pos.receipt.activity.EditReceiptActivity;
import com.eldevio.pos.resource2.LayoutIds;
import com.eldevio.pos.resource2.ResourceIds;
import com.eldevio.pos.resource2.StringIds;

class ValueSettingsClickListener implements View.OnClickListener {

    /**
     * Supplies the settings list and the context, which must be an EditReceiptActivity because the
     * confirm step casts it.
     */
    final ValueSettingsAdapter3 adapter;
    /**
     * Its position identifies the entry when the row is tapped and again when removal is
     * confirmed.
     */
    final ValueSettingsAdapter3.ValueSettingsViewHolder holder;

    ValueSettingsClickListener(ValueSettingsAdapter3 adapter, ValueSettingsAdapter3.ValueSettingsViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {

        if (adapter.settings.get(holder.getAdapterPosition()).getR() == null || (
                adapter.settings.get(holder.getAdapterPosition()).getR() != null &&
                        adapter.settings.get(holder.getAdapterPosition()).getT().equalsIgnoreCase("tax") &&
                        !adapter.settings.get(holder.getAdapterPosition()).getI()
        )) {

            MaterialDialog.Builder builder = new MaterialDialog
                    .Builder(adapter.context);
            // Sets the dialog's fonts from the two named typeface files.
            builder.typeface("Lato-Bold.ttf","Lato-Regular.ttf");
            builder.customView(LayoutIds.deleteSettingDialog, false);
            // The dialog cannot be dismissed by back or an outside touch, so only its two buttons
            // close it.
            builder.cancelable(false);
            final MaterialDialog dialog = builder.show();
            dialog.getCustomView().findViewById(ResourceIds.cancelButton).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                }
            });

            dialog.getCustomView().findViewById(ResourceIds.confirmButton).setOnClickListener(new DeleteConfirmListener(this,dialog));

        } else {
            Toast.makeText(adapter.context, StringIds.deleteNotAllowed, Toast.LENGTH_LONG).show();
        }
    }


    /**
     * Performs the confirmed deletion for the row that opened the dialog.
     */
    class DeleteConfirmListener implements View.OnClickListener {

        final ValueSettingsClickListener clickListener;
        final MaterialDialog dialog;

        DeleteConfirmListener(ValueSettingsClickListener valueSettingsClickListener, MaterialDialog dialog) {
            this.clickListener = valueSettingsClickListener;
            this.dialog = dialog;
        }

        @Override
        public void onClick(View view) {
            // The position is read again when confirm is tapped, so the removal targets the
            // holder's place at that moment.
            clickListener.adapter.settings.remove(clickListener.holder.getAdapterPosition());
            AppState.extraSettings = clickListener.adapter.settings;
            ((EditReceiptActivity)clickListener.adapter.context).applyAllCharges();
            clickListener.adapter.notifyDataSetChanged();
            dialog.dismiss();
        }
    }

}
