/*
 * Handles the confirm button of the delete-entry dialog. It removes the entry's field from that
 * day's Firestore expense document, then drops the row from the adapter's list. The adapter, the
 * day string and the row position all come from the DeleteClickListener that built it.
 */
package com.eldevio.pos.expense.adapter;

import com.google.firebase.firestore.SetOptions;
import com.google.firebase.firestore.FieldValue;
import com.eldevio.pos.common.helper.LocalSave;
import com.eldevio.pos.common.helper.Reff;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

class ConfirmDeleteListener implements MaterialDialog.SingleButtonCallback {
    final DeleteClickListener listener;

    ConfirmDeleteListener(DeleteClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(MaterialDialog dialog, DialogAction which) {
        try {
            // The day string is parsed and reformatted as yyyyMMdd to form the document id. A
            // ParseException skips both the remote delete and the local removal.
            Date d = new SimpleDateFormat("yyyyMMdd", Locale.US).parse(listener.adapter.date);
            Map<String, Object> m = new HashMap<>();
            m.put(listener.adapter.entries.get(listener.holder.getAdapterPosition()).getId(),
                    FieldValue.delete());

            // A merge set with FieldValue.delete() removes only the field named by the entry id,
            // so the day's other entries stay.
            Reff.getBusinessExpense(LocalSave.getSelectedBusinessId(listener.adapter.context))
                    .document(new SimpleDateFormat("yyyyMMdd", Locale.US).format(d))
                    .set(m, SetOptions.merge());
            // The list is changed without waiting for the write, so the row disappears even if the
            // Firestore call later fails.
            listener.adapter.entries.remove(listener.holder.getAdapterPosition());
            listener.adapter.notifyDataSetChanged();

        } catch (ParseException e) {
            e.printStackTrace();
        }

    }
}
