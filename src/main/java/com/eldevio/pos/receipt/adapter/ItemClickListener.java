/*
 * Handles a tap on a row of ValueSettingsAdapter2 by asking for confirmation before removal. When
 * the row may be removed, it opens a non-cancelable custom dialog, so only its buttons close it:
 * cancel just dismisses, and confirm is handled by ValueAddClickListener, which does the removal;
 * otherwise it shows a toast.
 */
package com.eldevio.pos.receipt.adapter;

import android.view.View;
import android.widget.Toast;

import com.eldevio.pos.resource2.LayoutIds;
import com.eldevio.pos.resource2.ResourceIds;
import com.eldevio.pos.resource2.StringIds;

import com.afollestad.materialdialogs.MaterialDialog;

class ItemClickListener implements View.OnClickListener {

    final ValueSettingsAdapter2 adapter;
    final ValueSettingsAdapter2.ValueHolder holder;

    ItemClickListener(ValueSettingsAdapter2 adapter, ValueSettingsAdapter2.ValueHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        // Removal is allowed when getR() is null, or when getR() is set, getT() is "tax" in any
        // letter case and getI() is false; the row position is re-read from the holder on each
        // access.
        if (adapter.items.get(holder.getAdapterPosition()).getR() == null || (adapter.items.get(holder.getAdapterPosition()).getR() != null && adapter.items.get(holder.getAdapterPosition()).getT().equalsIgnoreCase("tax") && !adapter.items.get(holder.getAdapterPosition()).getI())) {
            MaterialDialog.Builder builder = new MaterialDialog.Builder(adapter.context);
            builder.typeface("Lato-Bold.ttf", "Lato-Regular.ttf");

            builder.customView(LayoutIds.dialogLayout, false);
            builder.cancelable(false);
            final MaterialDialog dialog = builder.show();
            dialog.getCustomView().findViewById(ResourceIds.cancelButton).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });

            dialog.getCustomView().findViewById(ResourceIds.confirmButton).setOnClickListener(new ValueAddClickListener(this, dialog));


        } else {
            // not allowed to remove
            Toast.makeText(adapter.context, StringIds.removeNotAllowedMessageAlt, Toast.LENGTH_LONG).show();
        }
    }
}
