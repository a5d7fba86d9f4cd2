package com.eldevio.pos.expense;

import com.eldevio.pos.common.model.ExpenseEntry;

import java.util.Date;

/**
 * Told when an entry has been deleted from the day document of the given date.
 */
public interface OnExpenseDeletedListener {
    void onExpenseDeleted(ExpenseEntry entry, Date date);
}
