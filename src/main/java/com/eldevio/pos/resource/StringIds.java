package com.eldevio.pos.resource;

import com.eldevio.pos.R;

/**
 * Texts of the receipt screens.
 */
public final class StringIds {
    public static final int paymentMethodAdded = R.string.payment_method_added;
    public static final int paymentMethodRemoved = R.string.payment_method_removed;
    public static final int removeDialogCancel = R.string.remove_dialog_cancel;
    public static final int removeDialogConfirm = R.string.remove_dialog_confirm;
    public static final int removeDialogMessage = R.string.remove_dialog_message;
    public static final int removeDialogTitle = R.string.remove_dialog_title;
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
    public static final int cancelLabel = R.string.cancel_label;
    public static final int progressSuffix = R.string.delete_progress_suffix;
    public static final int itemsCollectedLabel = R.string.items_collected_label;
    public static final int categoriesDeletedLabel = R.string.categories_deleted_label;
}
