/*
 * Collects the R.string ids of the customer screens as int constants; each must be resolved
 * through a Context or Resources to get the text for the current locale. Several resources appear
 * under two names, one in upper case and one in lower or camel case, and both names hold the same
 * id.
 */
package com.eldevio.pos.customer;

import com.eldevio.pos.R;

/**
 * Strings of the customer screens.
 */
public final class CustomerStrings {
    /**
     * CANCEL and cancel both hold R.string.cancel, so either name gives the same text and
     * rewording the resource changes both.
     */
    public static final int CANCEL = R.string.cancel;
    public static final int CLEARING_DUES = R.string.clearing_dues;
    public static final int CLEAR_DUES = R.string.clear_dues;
    public static final int CLEAR_DUES_CONFIRM_MESSAGE = R.string.clear_dues_confirm_message;
    /**
     * CONFIRM_TITLE and confirm_title are likewise one resource, as are DELETE and delete, and
     * DELETING and deleting.
     */
    public static final int CONFIRM_TITLE = R.string.confirm_title;
    public static final int DELETE = R.string.delete;
    public static final int DELETE_CONFIRM_MESSAGE = R.string.delete_confirm_message;
    public static final int DELETING = R.string.deleting;
    /**
     * Unlike the pairs above, PHONE_NUMBER_REQUIRED and phone_required point at two different
     * resources, so rewording one leaves the other as it was.
     */
    public static final int PHONE_NUMBER_REQUIRED = R.string.phone_number_required;
    public static final int SAVING = R.string.saving;
    /**
     * The add-amount, profile and select groups each keep their action and hint as separate
     * resources.
     */
    public static final int addAmountAction = R.string.add_amount_action;
    public static final int addAmountHint = R.string.add_amount_hint;
    public static final int advance = R.string.advance;
    public static final int amountAdded = R.string.amount_added;
    public static final int amountReturned = R.string.amount_returned;
    public static final int amountTitle = R.string.amount_title;
    public static final int billDeleted = R.string.bill_deleted;
    public static final int billLabel = R.string.bill_label;
    public static final int billUpdated = R.string.bill_updated;
    public static final int cancel = R.string.cancel;
    public static final int confirm_title = R.string.confirm_title;
    public static final int customerDialogMessage = R.string.customer_dialog_message;
    public static final int customerDialogNote = R.string.customer_dialog_note;
    public static final int customerNotFound = R.string.customer_not_found;
    public static final int delete = R.string.delete;
    public static final int delete_message = R.string.delete_message;
    public static final int deleting = R.string.deleting;
    /**
     * due, dueAdvance, dueLabel and dueReceivable are four separate resources and can be reworded
     * independently.
     */
    public static final int due = R.string.due;
    public static final int dueAdvance = R.string.due_advance;
    public static final int dueLabel = R.string.due_label;
    public static final int dueReceivable = R.string.due_receivable;
    public static final int empty_search_query = R.string.empty_search_query;
    public static final int enterAmount = R.string.enter_amount;
    public static final int errorMessage = R.string.error_message;
    public static final int invalidCustomer = R.string.invalid_customer;
    public static final int newCustomer = R.string.new_customer;
    public static final int newLabel = R.string.new_label;
    public static final int noPhoneNumber = R.string.no_phone_number;
    public static final int noSmsCredits = R.string.no_sms_credits;
    /**
     * no_customers_found and customerNotFound are separate resources despite the close names.
     */
    public static final int no_customers_found = R.string.no_customers_found;
    public static final int oldDueTitle = R.string.old_due_title;
    public static final int openingBalance = R.string.opening_balance;
    public static final int orders = R.string.orders;
    public static final int ordersLabel = R.string.orders_label;
    public static final int phone_required = R.string.phone_required;
    /**
     * please_wait is its own resource, apart from SAVING, DELETING and CLEARING_DUES.
     */
    public static final int please_wait = R.string.please_wait;
    public static final int profileAction = R.string.profile_action;
    public static final int profileHint = R.string.profile_hint;
    public static final int refresh = R.string.refresh;
    public static final int refresh_message = R.string.refresh_message;
    public static final int search_customers_prompt = R.string.search_customers_prompt;
    public static final int selectAction = R.string.select_action;
    public static final int selectCustomer = R.string.select_customer;
    public static final int selectHint = R.string.select_hint;
    public static final int smsLabel = R.string.sms_label;
    public static final int smsOnlyIndianNumbers = R.string.sms_only_indian_numbers;
    /**
     * tabAll and tabVisited are two resources; nothing in this class ties either to a tab
     * position.
     */
    public static final int tabAll = R.string.tab_all;
    public static final int tabVisited = R.string.tab_visited;
    public static final int viewProfile = R.string.view_profile;

    /**
     * The private constructor keeps the class from being instantiated, since it only holds
     * constants.
     */
    private CustomerStrings() {
    }
}
