/*
 * Gives the onboarding, landing slide and More tab code short names for string resources of this
 * package's R. Each value is an R.string id to resolve with getString; several names differ from
 * their resource names, so search by the resource name when tracing a text to its XML.
 */
package com.eldevio.pos.main;

/**
 * Texts of the onboarding, the landing slides and the More tab.
 */
public final class StringIds {
    /**
     * BUSINESS_NAME, SAVED_MESSAGE, SKIP_TEXT and, below, chargeLabel, firstItemName, receiptTitle
     * and secondItemName read onboarding_ prefixed resources; receiptTitle's is
     * onboarding_receipt_heading.
     */
    public static final int BUSINESS_NAME = R.string.onboarding_default_business_name;
    public static final int MINI_INVENTORY_TEXT = R.string.mini_inventory_text;
    public static final int SAVED_MESSAGE = R.string.onboarding_saved_message;
    public static final int SKIP_TEXT = R.string.onboarding_skip_text;
    /**
     * The alt_ constants mirror the slide_ ones: a title and a subtitle for each of one, two,
     * three and storefront.
     */
    public static final int alt_slide_subtitle_one = R.string.alt_slide_subtitle_one;
    public static final int alt_slide_subtitle_storefront = R.string.alt_slide_subtitle_storefront;
    public static final int alt_slide_subtitle_three = R.string.alt_slide_subtitle_three;
    public static final int alt_slide_subtitle_two = R.string.alt_slide_subtitle_two;
    public static final int alt_slide_title_one = R.string.alt_slide_title_one;
    public static final int alt_slide_title_storefront = R.string.alt_slide_title_storefront;
    public static final int alt_slide_title_three = R.string.alt_slide_title_three;
    public static final int alt_slide_title_two = R.string.alt_slide_title_two;
    /**
     * alt_slides_enabled, sms_enabled and storefront_enabled are string ids like the rest, so
     * whatever they hold comes back as text, not a boolean.
     */
    public static final int alt_slides_enabled = R.string.alt_slides_enabled;
    public static final int businessNameRequired = R.string.business_name_required;
    public static final int businessTypeRequired = R.string.business_type_required;
    public static final int chargeLabel = R.string.onboarding_charge_label;
    public static final int countryRequired = R.string.country_required;
    public static final int create_business_failed = R.string.create_business_failed;
    public static final int demoActionMessage = R.string.demo_action_message;
    /**
     * demoItemName and demoSecondItemName are separate resources from firstItemName and
     * secondItemName; editing one pair leaves the other unchanged.
     */
    public static final int demoItemName = R.string.demo_item_name;
    public static final int demoSecondItemName = R.string.demo_second_item_name;
    public static final int dummyItemHint = R.string.dummy_item_hint;
    public static final int enter_category = R.string.enter_category;
    public static final int enter_item_name = R.string.enter_item_name;
    public static final int enter_price = R.string.enter_price;
    public static final int firstItemName = R.string.onboarding_first_item_name;
    public static final int loadBusinessesFailed = R.string.load_businesses_failed;
    public static final int noBusinessesFound = R.string.no_businesses_found;
    public static final int otherBusinessTypeTitle = R.string.other_business_type_title;
    public static final int phoneNumberRequired = R.string.phone_number_required;
    public static final int receiptTitle = R.string.onboarding_receipt_heading;
    public static final int secondItemName = R.string.onboarding_second_item_name;
    public static final int slide_fallback_text = R.string.slide_fallback_text;
    /**
     * Each slide_title_ has a slide_subtitle_ partner; a new slide needs both, and an alt_ pair if
     * the alternate set should cover it.
     */
    public static final int slide_subtitle_one = R.string.slide_subtitle_one;
    public static final int slide_subtitle_storefront = R.string.slide_subtitle_storefront;
    public static final int slide_subtitle_three = R.string.slide_subtitle_three;
    public static final int slide_subtitle_two = R.string.slide_subtitle_two;
    public static final int slide_title_one = R.string.slide_title_one;
    public static final int slide_title_storefront = R.string.slide_title_storefront;
    public static final int slide_title_three = R.string.slide_title_three;
    public static final int slide_title_two = R.string.slide_title_two;
    public static final int sms_enabled = R.string.sms_enabled;
    public static final int snackbarMessage = R.string.snackbar_message;
    public static final int storefront_enabled = R.string.storefront_enabled;
    /**
     * ok uses the resource name as it stands, unlike the renamed onboarding strings above.
     */
    public static final int ok = R.string.ok;

    private StringIds() {
    }
}
