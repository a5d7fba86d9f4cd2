package com.eldevio.pos.expense.adapter;

import android.view.View;

import com.eldevio.pos.common.helper.StaffHelper;
import com.eldevio.pos.resources.DrawableIds;
import com.eldevio.pos.resources.StringIds;

import h.a.a.b;
import h.a.a.f_2;

/**
 * Opens a confirmation dialog before an entry is removed from the day's expense document.
 */
class DeleteClickListener implements View.OnClickListener {
    final ExpenseEntryAdapter adapter;
    final ExpenseEntryAdapter.EntryViewHolder holder;

    DeleteClickListener(ExpenseEntryAdapter adapter, ExpenseEntryAdapter.EntryViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        // The dialog appears only when checkCanModifyExpense(context, true) returns false.
        if (!StaffHelper.checkCanModifyExpense(adapter.context, true)) {
            f_2.d_2 builder = new f_2.d_2(adapter.context);
            builder.G(StringIds.deleteEntryMessage);
            builder.B(StringIds.deleteEntryConfirm);
            builder.m(DrawableIds.icon);
            // The confirm action receives this listener so it can reach the adapter and holder.
            builder.A(new ConfirmDeleteListener(this));
            builder.u(StringIds.deleteEntryCancel);
            builder.y(new f_2.m_2() {
                @Override
                public void a(f_2 dialog, b which) {
                    dialog.dismiss();
                }
            });
            builder.K("Lato-Bold.ttf",
                    "Lato-Regular.ttf");
            builder.F();
        }
    }
}
