/*
 * Click handler for an entry row's delete button, created anew for each bound holder by
 * ExpenseEntryAdapter. Depending on StaffHelper.checkCanModifyExpense, it shows a confirmation
 * dialog. The dialog's positive button runs a ConfirmDeleteListener wrapping this listener, which
 * gives it the adapter and holder; the negative button only dismisses.
 */
package com.eldevio.pos.expense.adapter;

import android.view.View;

import com.eldevio.pos.common.helper.StaffHelper;
import com.eldevio.pos.resources.DrawableIds;
import com.eldevio.pos.resources.StringIds;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

class DeleteClickListener implements View.OnClickListener {
    final ExpenseEntryAdapter adapter;
    final ExpenseEntryAdapter.EntryViewHolder holder;

    DeleteClickListener(ExpenseEntryAdapter adapter, ExpenseEntryAdapter.EntryViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        // The dialog is built only when this call returns false; when it returns true, nothing
        // happens here. The second argument true is passed on to StaffHelper.
        if (!StaffHelper.checkCanModifyExpense(adapter.context, true)) {
            MaterialDialog.Builder builder = new MaterialDialog.Builder(adapter.context);
            builder.title(StringIds.deleteEntryMessage);
            builder.positiveText(StringIds.deleteEntryConfirm);
            builder.iconRes(DrawableIds.icon);
            builder.onPositive(new ConfirmDeleteListener(this));
            builder.negativeText(StringIds.deleteEntryCancel);
            builder.onNegative(new MaterialDialog.SingleButtonCallback() {
                @Override
                public void onClick(MaterialDialog dialog, DialogAction which) {
                    dialog.dismiss();
                }
            });
            builder.typeface("Lato-Bold.ttf",
                    "Lato-Regular.ttf");
            builder.show();
        }
    }
}
