/*
 * Collects the R.layout ids of the income and expense activity, fragments, list rows and dialogs.
 * It shares its simple name with com.eldevio.pos.resource2.LayoutIds, so files that need both must
 * fully qualify one.
 */
package com.eldevio.pos.resources;

import com.eldevio.pos.R;

/**
 * Layouts of the income and expense screens.
 */
public final class LayoutIds {
    public static final int activityAddEntry = R.layout.activity_add_entry;
    public static final int activityExpenseIncome = R.layout.activity_expense_income;
    /**
     * The item_expense_ and dialog_expense_ layouts get different field names here, so when
     * tracing a layout, search by both the field and the file name.
     */
    public static final int categoryItem = R.layout.item_expense_category;
    public static final int dateGroupItem = R.layout.item_expense_date;
    public static final int dialogCalculator = R.layout.dialog_expense_calculator;
    public static final int dialogDatePicker = R.layout.dialog_expense_date_picker;
    public static final int entryItem = R.layout.item_expense_entry;
    public static final int fragmentCategoryPicker = R.layout.fragment_category_picker;
    public static final int fragmentExpenseEntry = R.layout.fragment_expense_entry;

    private LayoutIds() {
    }
}
