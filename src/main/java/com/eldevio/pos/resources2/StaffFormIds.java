/*
 * Holds R.id ids as int constants for the staff manager screen, its list rows, the form's header
 * buttons, the role radio buttons and one id per permission control. Several ids, such as toolbar,
 * fragment_container and title_text, are the same resources that ViewIds uses, so both classes
 * find views by the same value.
 */
package com.eldevio.pos.resources2;

import com.eldevio.pos.R;

/**
 * View ids of the staff screens: the staff manager, its list rows and the staff form.
 */
public final class StaffFormIds {

    /**
     * The first group holds ids on the staff manager screen; blank lines separate it from the list
     * row, form header, role and permission groups below.
     */
    public static final int toolbar = R.id.toolbar;
    public static final int addStaff = R.id.add_staff;
    public static final int fragmentContainer = R.id.fragment_container;
    public static final int staffHint = R.id.staff_hint;
    public static final int staffLimitLayout = R.id.staff_limit_layout;
    public static final int staffLimitText = R.id.staff_limit_text;
    public static final int staffRecyclerView = R.id.staff_recycler_view;

    public static final int staffName = R.id.staff_name;
    public static final int staffEmail = R.id.staff_email;
    public static final int staffPermissions = R.id.staff_permissions;
    public static final int staffEdit = R.id.staff_edit;

    public static final int titleText = R.id.title_text;
    public static final int backButton = R.id.back_button;
    public static final int saveButton = R.id.save_button;
    public static final int deleteButton = R.id.delete_button;
    public static final int helpLink = R.id.help_link;
    public static final int helpButton = R.id.help_button;

    public static final int partnerRadio = R.id.partner_radio;
    public static final int managerRadio = R.id.manager_radio;
    public static final int helperRadio = R.id.helper_radio;
    public static final int customRadio = R.id.custom_radio;

    /**
     * All permission ids read perm_-prefixed resources. Invoice, item and customer each have a
     * base id plus view, create and edit ids, invoice also has a return id, and expense has only
     * an add id.
     */
    public static final int invoice = R.id.perm_invoice;
    public static final int invoiceCreate = R.id.perm_invoice_create;
    public static final int invoiceEdit = R.id.perm_invoice_edit;
    public static final int invoiceReturn = R.id.perm_invoice_return;
    public static final int invoiceView = R.id.perm_invoice_view;
    /**
     * The three sale ids share the perm_sale_ prefix, but there is no base perm_sale id among
     * them.
     */
    public static final int saleChargers = R.id.perm_sale_chargers;
    public static final int saleTax = R.id.perm_sale_tax;
    public static final int saleCredit = R.id.perm_sale_credit;
    public static final int discount = R.id.perm_discount;
    public static final int gift = R.id.perm_gift;
    public static final int free = R.id.perm_free;
    public static final int item = R.id.perm_item;
    public static final int itemView = R.id.perm_item_view;
    public static final int itemCreate = R.id.perm_item_create;
    public static final int itemEdit = R.id.perm_item_edit;
    public static final int customer = R.id.perm_customer;
    public static final int customerView = R.id.perm_customer_view;
    public static final int customerCreate = R.id.perm_customer_create;
    public static final int customerEdit = R.id.perm_customer_edit;
    public static final int expense = R.id.perm_expense;
    public static final int expenseAdd = R.id.perm_expense_add;
    public static final int report = R.id.perm_report;
    public static final int staff = R.id.perm_staff;
    public static final int business = R.id.perm_business;
    public static final int bSettings = R.id.perm_b_settings;
    /**
     * The four sf ids read perm_sf_-prefixed resources and, like bSettings, are distinct from the
     * business id.
     */
    public static final int sfSettings = R.id.perm_sf_settings;
    public static final int sfItemsPublish = R.id.perm_sf_items_publish;
    public static final int sfOrders = R.id.perm_sf_orders;
    public static final int sfManageBanners = R.id.perm_sf_manage_banners;
}
