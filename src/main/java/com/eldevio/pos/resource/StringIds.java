/*
 * Gathers R.string ids as constants, grouped by the screen that uses them; each constant is an id
 * to resolve with a Context's getString, not the text itself.
 */
package com.eldevio.pos.resource;

import com.eldevio.pos.R;

/**
 * Texts of the receipt screens.
 */
public final class StringIds {
    /**
     * Messages about payment methods, plus the four texts of their remove dialog: title, message,
     * confirm and cancel.
     */
    public static final int paymentMethodAdded = R.string.payment_method_added;
    public static final int paymentMethodRemoved = R.string.payment_method_removed;
    public static final int removeDialogCancel = R.string.remove_dialog_cancel;
    public static final int removeDialogConfirm = R.string.remove_dialog_confirm;
    public static final int removeDialogMessage = R.string.remove_dialog_message;
    public static final int removeDialogTitle = R.string.remove_dialog_title;
    /**
     * A separate message from paymentMethodRemoved, for removing the method that is currently
     * selected.
     */
    public static final int selectedPaymentMethodRemoved = R.string.selected_payment_method_removed;
    public static final int upiDetailsRequired = R.string.upi_details_required;

    private StringIds() {
    }

    // Deleting a business's categories or items (business.activity.DeleteActivity).
    public static final int deleteInProgress = R.string.delete_in_progress;
    public static final int invalidDeleteType = R.string.invalid_delete_type;
    public static final int deleteCategoriesTitle = R.string.delete_categories_title;
    public static final int deleteItemsTitle = R.string.delete_items_title;
    public static final int confirmDeleteTitle = R.string.confirm_delete_title;
    public static final int confirmDeleteCategories = R.string.confirm_delete_categories;
    public static final int confirmDeleteItems = R.string.confirm_delete_items;
    public static final int deleteLabel = R.string.delete_label;
    /**
     * cancelLabel and deleteLabel serve the delete screen; the charge screen has its own
     * deleteCancel and deleteConfirm below, backed by separate resources.
     */
    public static final int cancelLabel = R.string.cancel_label;
    /**
     * The constant's name differs from its resource name, delete_progress_suffix, so a search by
     * one will not find the other.
     */
    public static final int progressSuffix = R.string.delete_progress_suffix;
    public static final int itemsCollectedLabel = R.string.items_collected_label;
    public static final int categoriesDeletedLabel = R.string.categories_deleted_label;

    // The reseller code screen (business.activity.ResellerQRActivity).
    public static final int invalidResellerCode = R.string.invalid_reseller_code;
    public static final int countryCodeRequired = R.string.country_code_required;

    // The charge settings (settings.ui.ChargeSettingFragment).
    public static final int addDelivery = R.string.add_delivery;
    /**
     * The charge screen covers six kinds (delivery, discount, other, package, service and tax),
     * each with an add label, a dialog title, a name hint and a screen title.
     */
    public static final int addDiscount = R.string.add_discount;
    public static final int addOther = R.string.add_other;
    public static final int addPackage = R.string.add_package;
    public static final int addService = R.string.add_service;
    public static final int addTax = R.string.add_tax;
    /**
     * These charge_delete resources are separate from the remove dialog texts above, so changing
     * one confirmation leaves the other as it is.
     */
    public static final int deleteCancel = R.string.charge_delete_cancel;
    public static final int deleteConfirm = R.string.charge_delete_confirm;
    public static final int deleteMessage = R.string.charge_delete_message;
    public static final int deleteTitle = R.string.charge_delete_title;
    /**
     * Every kind but tax has both an amount hint and a percentage hint; tax has a single value
     * hint instead.
     */
    public static final int deliveryAmountHint = R.string.delivery_amount_hint;
    public static final int deliveryDialogTitle = R.string.delivery_dialog_title;
    public static final int deliveryNameHint = R.string.delivery_name_hint;
    public static final int deliveryPercentageHint = R.string.delivery_percentage_hint;
    /**
     * Screen titles use resource names ending in settings_title; for example, deliveryTitle is
     * delivery_settings_title.
     */
    public static final int deliveryTitle = R.string.delivery_settings_title;
    public static final int discountAmountHint = R.string.discount_amount_hint;
    public static final int discountDialogTitle = R.string.discount_dialog_title;
    public static final int discountNameHint = R.string.discount_name_hint;
    public static final int discountPercentageHint = R.string.discount_percentage_hint;
    public static final int discountTitle = R.string.discount_settings_title;
    /**
     * Named after its use rather than its resource, fill_all_fields_message.
     */
    public static final int emptyFieldsMessage = R.string.fill_all_fields_message;
    public static final int otherAmountHint = R.string.other_amount_hint;
    public static final int otherDialogTitle = R.string.other_dialog_title;
    public static final int otherNameHint = R.string.other_name_hint;
    public static final int otherPercentageHint = R.string.other_percentage_hint;
    public static final int otherTitle = R.string.other_settings_title;
    public static final int packageAmountHint = R.string.package_amount_hint;
    public static final int packageDialogTitle = R.string.package_dialog_title;
    public static final int packageNameHint = R.string.package_name_hint;
    public static final int packagePercentageHint = R.string.package_percentage_hint;
    public static final int packageTitle = R.string.package_settings_title;
    /**
     * A single constant, not one per charge kind.
     */
    public static final int percentageLimitMessage = R.string.percentage_limit_message;
    public static final int serviceAmountHint = R.string.service_amount_hint;
    public static final int serviceDialogTitle = R.string.service_dialog_title;
    public static final int serviceNameHint = R.string.service_name_hint;
    public static final int servicePercentageHint = R.string.service_percentage_hint;
    public static final int serviceTitle = R.string.service_settings_title;
    public static final int taxDialogTitle = R.string.tax_dialog_title;
    public static final int taxNameHint = R.string.tax_name_hint;
    public static final int taxTitle = R.string.tax_settings_title;
    public static final int taxValueHint = R.string.tax_value_hint;
    /**
     * Backed by the unprefixed resource update, unlike the charge texts around it.
     */
    public static final int updateText = R.string.update;
}
