/*
 * Holds the R.string ids of the income and expense screens as int constants to pass to a resource
 * lookup: actions, titles, errors, empty states and day words.
 */
package com.eldevio.pos.resources;

import com.eldevio.pos.R;

/**
 * Strings of the income and expense screens.
 */
public final class StringIds {
    public static final int add = R.string.expense_add;
    public static final int addNew = R.string.expense_add_new;
    /**
     * cancel and delete read the shared cancel and delete resources, the same ones StaffStrings
     * uses for its delete dialog, so changing their text changes both screens at once.
     */
    public static final int cancel = R.string.cancel;
    public static final int categoryNameHint = R.string.category_name_hint;
    public static final int clear = R.string.expense_clear;
    public static final int dateLockedWhenEditing = R.string.date_locked_when_editing;
    public static final int delete = R.string.delete;
    public static final int deleteCategoryTitle = R.string.delete_category_title;
    /**
     * deleteEntryCancel is its own resource, separate from the shared cancel above.
     */
    public static final int deleteEntryCancel = R.string.delete_entry_cancel;
    public static final int deleteEntryConfirm = R.string.delete_entry_confirm;
    public static final int deleteEntryMessage = R.string.delete_entry_message;
    public static final int done = R.string.expense_done;
    public static final int emptyMessageFooter = R.string.empty_message_footer;
    public static final int emptyMessageHeader = R.string.empty_message_header;
    public static final int emptyNameError = R.string.empty_name_error;
    public static final int expenseTitle = R.string.expense_title;
    public static final int expenseType = R.string.expense_type;
    public static final int expressionError = R.string.expression_error;
    public static final int incomeTitle = R.string.income_title;
    public static final int incomeType = R.string.income_type;
    public static final int invalidAmount = R.string.invalid_amount;
    public static final int noDate = R.string.no_date;
    public static final int pleaseWait = R.string.please_wait;
    /**
     * The relative day words read expense_-prefixed resources, not generic today or yesterday
     * strings.
     */
    public static final int today = R.string.expense_today;
    public static final int totalExpense = R.string.total_expense;
    public static final int totalIncome = R.string.total_income;
    public static final int yesterday = R.string.expense_yesterday;

    /**
     * Only static ids; no instances.
     */
    private StringIds() {
    }
}
