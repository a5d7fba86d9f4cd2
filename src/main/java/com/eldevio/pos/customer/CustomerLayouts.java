/*
 * Collects the R.layout ids of the customer screens under one name each, so inflation calls and
 * the data-binding mapper refer to the same constants.
 */
package com.eldevio.pos.customer;

import com.eldevio.pos.R;

/**
 * Layouts of the customer screens.
 */
public final class CustomerLayouts {
    /**
     * Every id here except PHONE_CODE_DIALOG, dialog_phone_code, itemCustomer and itemDue is also
     * a key in DataBinderMapperImpl's lookup tables, so pointing one at another layout changes
     * which binding that layout gets.
     */
    public static final int CUSTOMER_FORM = R.layout.customer_form;
    public static final int PHONE_CODE_DIALOG = R.layout.customer_phone_code_dialog;
    public static final int activityLayout = R.layout.activity_customer_manager;
    public static final int customerProfile = R.layout.activity_customer_profile;
    public static final int customer_due_list = R.layout.customer_due_list;
    public static final int customers_list = R.layout.customers_list;
    public static final int dialog_phone_code = R.layout.dialog_phone_code;
    public static final int dueSheet = R.layout.customer_due_sheet;
    public static final int fragmentAllCustomers = R.layout.fragment_all_customers;
    public static final int fragmentVisitedCustomers = R.layout.fragment_visited_customers;
    public static final int fragment_add_customer = R.layout.fragment_add_customer;
    public static final int fragment_search_customers = R.layout.fragment_search_customers;
    public static final int itemCustomer = R.layout.item_customer;
    public static final int itemDue = R.layout.item_customer_due;

    private CustomerLayouts() {
    }
}
