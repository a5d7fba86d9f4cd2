package com.eldevio.pos.expense.adapter;

import android.os.Bundle;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.firebase.firestore.FieldValue;
import com.google.firebase.firestore.SetOptions;
import com.eldevio.pos.common.helper.Common;
import com.eldevio.pos.common.helper.LocalSave;
import com.eldevio.pos.common.helper.Reff;
import com.eldevio.pos.common.model.ExpenseEntry;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Confirm action of the delete dialog. It logs an event, removes the entry's field from the day
 * document, notifies the listener, and drops the entry from the list.
 */
class ExpenseEntryEachListAdapter$2$2 implements MaterialDialog.SingleButtonCallback {
  public final ExpenseEntryEachListAdapter$2 this$1;

  public ExpenseEntryEachListAdapter$2$2(ExpenseEntryEachListAdapter$2 listener) {
    this.this$1 = listener;
  }

  @Override
  public void onClick(MaterialDialog dialog, DialogAction which) {
    try {
      // Every position read must come before the remove below, which shifts later entries.
      ExpenseEntry expenseEntry = (ExpenseEntry) this.this$1.this$0.entries.get(this.this$1.holder.getAdapterPosition());
      Bundle b = new Bundle();
      b.putString("entry_category", ((ExpenseEntry) this.this$1.this$0.entries.get(this.this$1.holder.getAdapterPosition())).getC());
      b.putDouble("entry_value", ((ExpenseEntry) this.this$1.this$0.entries.get(this.this$1.holder.getAdapterPosition())).getA());
      Common.addEvent(ExpenseEntryEachListAdapter.getContext(this.this$1.this$0), "expense_management_delete_entry", b, false);
      // the adapter's day key is a yyyyMMdd date
      Date d = new SimpleDateFormat("yyyyMMdd", Locale.US).parse(ExpenseEntryEachListAdapter.getBusinessId(this.this$1.this$0));
      {
        Map<String, Object> daysExpense = new HashMap();
        // With merge, FieldValue.delete removes only this entry's field from the day document.
        daysExpense.put(((ExpenseEntry) this.this$1.this$0.entries.get(this.this$1.holder.getAdapterPosition())).getId(), FieldValue.delete());
        // The document ID is the parsed date formatted again. SimpleDateFormat parses leniently by
        // default, so an out-of-range value can resolve to a different day.
        Reff.getBusinessExpense(LocalSave.getSelectedBusinessId(ExpenseEntryEachListAdapter.getContext(this.this$1.this$0))).document(new SimpleDateFormat("yyyyMMdd", Locale.US).format(d)).set(daysExpense, SetOptions.merge());
      }
      // The listener receives the parsed day, not the raw key.
      if (!(ExpenseEntryEachListAdapter.getDeleteListener(this.this$1.this$0) == null || expenseEntry == null)) {
        ExpenseEntryEachListAdapter.getDeleteListener(this.this$1.this$0).onExpenseDeleted(expenseEntry, d);
      }
      this.this$1.this$0.entries.remove(this.this$1.holder.getAdapterPosition());
      this.this$1.this$0.notifyDataSetChanged();
    } catch (ParseException e) {
      e.printStackTrace();
    }
  }
}
