/*
 * Holds the R.id view ids of the income and expense screens as int constants for
 * findViewById-style lookups: lists, the entry form, date navigation, summaries and the calculator
 * keypad. A view id only has to be unique within one inflated layout, so the same value can name
 * views on several screens. Several fields here read shared ids such as toolbar, title_text and
 * fragment_container, which StaffFormIds also uses.
 */
package com.eldevio.pos.resources;

import com.eldevio.pos.R;

/**
 * View ids of the income and expense screens.
 */
public final class ViewIds {
    public static final int actionShowInput = R.id.action_show_input;
    public static final int addEntryButton = R.id.add_entry_button;
    /**
     * amount, back, cancel, date, header, note and save read expense_-prefixed ids, not ids with
     * those bare names.
     */
    public static final int amount = R.id.expense_amount;
    public static final int amountIndicator = R.id.amount_indicator;
    public static final int amountInput = R.id.amount_input;
    public static final int back = R.id.expense_back;
    public static final int balanceText = R.id.balance_text;
    public static final int businessDetail = R.id.business_detail;
    public static final int businessName = R.id.business_name;
    public static final int businessRow = R.id.business_row;
    public static final int calculator = R.id.calculator;
    public static final int cancel = R.id.expense_cancel;
    /**
     * categoryIcon, categoryLabel, categoryName and categoryText are four distinct ids, and a view
     * carrying one will not be found by the others.
     */
    public static final int categoryIcon = R.id.category_icon;
    public static final int categoryLabel = R.id.category_label;
    public static final int categoryList = R.id.category_list;
    public static final int categoryName = R.id.category_name;
    public static final int categoryText = R.id.category_text;
    public static final int closeInput = R.id.close_input;
    public static final int currencyText = R.id.currency_text;
    public static final int date = R.id.expense_date;
    public static final int dateButton = R.id.date_button;
    public static final int dateCard = R.id.date_card;
    public static final int dateLabel = R.id.date_label;
    public static final int datePicker = R.id.date_picker;
    public static final int dateSelectorButton = R.id.date_selector_button;
    public static final int dateText = R.id.date_text;
    public static final int dayExpense = R.id.day_expense;
    public static final int dayIncome = R.id.day_income;
    public static final int deleteEntry = R.id.delete_entry;
    public static final int detailCategory = R.id.detail_category;
    /**
     * Each digit from zero to nine has its own id, from digit_zero to digit_nine; there is no
     * single shared digit id to match on.
     */
    public static final int digitEight = R.id.digit_eight;
    public static final int digitFive = R.id.digit_five;
    public static final int digitFour = R.id.digit_four;
    public static final int digitNine = R.id.digit_nine;
    public static final int digitOne = R.id.digit_one;
    public static final int digitSeven = R.id.digit_seven;
    public static final int digitSix = R.id.digit_six;
    public static final int digitThree = R.id.digit_three;
    public static final int digitTwo = R.id.digit_two;
    public static final int digitZero = R.id.digit_zero;
    public static final int display = R.id.calculator_display;
    /**
     * The operators, dot and equals use calc_-prefixed ids, while the display reads
     * calculator_display and the expression reads calc_expression.
     */
    public static final int divide = R.id.calc_divide;
    public static final int dot = R.id.calc_dot;
    public static final int emptyText = R.id.empty_text;
    public static final int entryCategory = R.id.entry_category;
    public static final int entryContainer = R.id.entry_container;
    public static final int entryDetails = R.id.entry_details;
    public static final int entryInput = R.id.entry_input;
    public static final int entryList = R.id.entry_list;
    public static final int entrySummary = R.id.entry_summary;
    public static final int entryType = R.id.entry_type;
    public static final int equals = R.id.calc_equals;
    public static final int expenseText = R.id.expense_text;
    public static final int expression = R.id.calc_expression;
    public static final int fragmentContainer = R.id.fragment_container;
    public static final int header = R.id.expense_header;
    public static final int incomeText = R.id.income_text;
    public static final int inputBar = R.id.input_bar;
    public static final int minus = R.id.calc_minus;
    public static final int multiply = R.id.calc_multiply;
    /**
     * previousDayButton and nextDayButton are distinct from dateButton and dateSelectorButton, so
     * these are four different resources.
     */
    public static final int nextDayButton = R.id.next_day_button;
    public static final int note = R.id.expense_note;
    public static final int noteInput = R.id.note_input;
    public static final int noteRow = R.id.note_row;
    public static final int plus = R.id.calc_plus;
    public static final int previousDayButton = R.id.previous_day_button;
    public static final int save = R.id.expense_save;
    /**
     * searchInput reads the same entry_input id as entryInput, so both fields find the same view
     * in a layout, and renaming that id affects both.
     */
    public static final int searchInput = R.id.entry_input;
    public static final int selectDate = R.id.select_date;
    public static final int tabLayout = R.id.tab_layout;
    public static final int titleText = R.id.title_text;
    public static final int toolbar = R.id.toolbar;
    public static final int viewPager = R.id.view_pager;

    /**
     * Private constructor; the class only carries ids.
     */
    private ViewIds() {
    }
}
