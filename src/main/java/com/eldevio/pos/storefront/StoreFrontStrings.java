/*
 * Collects string resource IDs of the store-front screens as static int fields; each resource name
 * carries an sf_ prefix that the field names drop, and R is this package's class since nothing is
 * imported. A resource renamed in the string files needs its line here changed to match.
 */
package com.eldevio.pos.storefront;

/**
 * Texts of the store-front screens, read from R.
 */
public final class StoreFrontStrings {
    /**
     * Add and update texts come in matching pairs for delivery slots and dine spaces
     * (addDeliverySlot with updateDeliverySlot, addSlotText with updateSlotText, and so on), kept
     * as separate resources.
     */
    public static final int addDeliverySlot = R.string.sf_add_delivery_slot;
    public static final int addDineSpace = R.string.sf_add_dine_space;
    public static final int addSlotText = R.string.sf_add_slot_text;
    public static final int addSpaceText = R.string.sf_add_space_text;
    /**
     * Points to the store-front's own sf_cancel resource.
     */
    public static final int cancel = R.string.sf_cancel;
    public static final int categoriesTitle = R.string.sf_categories_title;
    public static final int categoryButtonText = R.string.sf_category_button_text;
    public static final int categoryHeaderText = R.string.sf_category_header_text;
    public static final int coverPageTitle = R.string.sf_cover_page_title;
    /**
     * The snake-case field name is kept as it stands; it is still an int resource ID like the
     * others.
     */
    public static final int delete_image_prompt = R.string.sf_delete_image_prompt;
    public static final int deliverySlotTitle = R.string.sf_delivery_slot_title;
    public static final int enterDeliverySlotLabel = R.string.sf_enter_delivery_slot_label;
    public static final int enterDineSpaceTitle = R.string.sf_enter_dine_space_title;
    public static final int homePageTitle = R.string.sf_home_page_title;
    public static final int imagePermissionRationale = R.string.sf_image_permission_rationale;
    public static final int invalidTimeMessage = R.string.sf_invalid_time_message;
    /**
     * no and yes (below) are the store-front's own sf_no and sf_yes strings.
     */
    public static final int no = R.string.sf_no;
    public static final int noStartTimeMessage = R.string.sf_no_start_time_message;
    public static final int onboardingCloseTitle = R.string.sf_onboarding_close_title;
    /**
     * A string ID; ColorRes has a colour field of the same name, so the class named decides which
     * resource a call gets.
     */
    public static final int outOfStock = R.string.sf_out_of_stock;
    public static final int productButtonText = R.string.sf_product_button_text;
    public static final int productHeaderText = R.string.sf_product_header_text;
    public static final int productsTitle = R.string.sf_products_title;
    public static final int qrNotificationText = R.string.sf_qr_notification_text;
    public static final int qrNotificationTitle = R.string.sf_qr_notification_title;
    public static final int qrSaved = R.string.sf_qr_saved;
    public static final int qrScanned = R.string.sf_qr_scanned;
    public static final int selectCategories = R.string.sf_select_categories;
    public static final int selectTags = R.string.sf_select_tags;
    public static final int slotNameRequired = R.string.sf_slot_name_required;
    public static final int slotSheetTitle = R.string.sf_slot_sheet_title;
    public static final int spaceNameRequired = R.string.sf_space_name_required;
    public static final int specialPriceTooHigh = R.string.sf_special_price_too_high;
    public static final int storagePermissionRationale = R.string.sf_storage_permission_rationale;
    public static final int updateDeliverySlot = R.string.sf_update_delivery_slot;
    public static final int updateDineSpace = R.string.sf_update_dine_space;
    public static final int updateSlotText = R.string.sf_update_slot_text;
    public static final int updateSpaceText = R.string.sf_update_space_text;
    public static final int uploadFailed = R.string.sf_upload_failed;
    public static final int uploadFailedMessage = R.string.sf_upload_failed_message;
    public static final int uploadInProgress = R.string.sf_upload_in_progress;
    public static final int yes = R.string.sf_yes;

    /**
     * The private constructor keeps the class, which holds only static IDs, from being
     * instantiated from outside.
     */
    private StoreFrontStrings() {
    }
}
