/*
 * Collects layout resource IDs of the store-front screens as static int fields named after each
 * layout file, so inflating code refers to a field rather than to R; R is the class in this same
 * package, as nothing is imported. Most fields turn the file's underscores into camel case, a few
 * drop a prefix, and two share one layout.
 */
package com.eldevio.pos.storefront;

/**
 * Layouts of the store-front screens, read from R.
 */
public final class LayoutIds {
    /**
     * The upper-case name is kept as it stands; it still holds an ordinary layout ID like the
     * rest.
     */
    public static final int FRAGMENT_NOTIFICATIONS = R.layout.fragment_notifications;
    public static final int activityGenerateQr = R.layout.activity_generate_qr;
    public static final int activityGenerateSfQr = R.layout.activity_generate_sf_qr;
    public static final int activityLayout = R.layout.activity_layout;
    public static final int activityLayoutCatItem = R.layout.activity_layout_cat_item;
    public static final int activityThemeSettings = R.layout.activity_theme_settings;
    public static final int addItemBottomSheet = R.layout.add_item_bottom_sheet;
    /**
     * The resource carries an sf_ prefix that the field name leaves out; itemRow does the same
     * with sf_item_row.
     */
    public static final int addOptionsSheet = R.layout.sf_add_options_sheet;
    public static final int affiliationActivity = R.layout.affiliation_activity;
    public static final int appointmentSettingsActivity = R.layout.appointment_settings_activity;
    public static final int bannerOptionsSheet = R.layout.banner_options_sheet;
    public static final int bottomSheetForm = R.layout.bottom_sheet_form;
    public static final int categoryPickerSheet = R.layout.category_picker_sheet;
    public static final int categorySheetLayout = R.layout.category_sheet_layout;
    public static final int customProviderSheet = R.layout.custom_provider_sheet;
    public static final int editSheet = R.layout.edit_sheet;
    public static final int fragmentBanner = R.layout.fragment_banner;
    public static final int fragmentCatalogSettings = R.layout.fragment_catalog_settings;
    /**
     * Same layout as layoutDashboard below, so renaming or removing fragment_dashboard touches
     * both fields.
     */
    public static final int fragmentDashboard = R.layout.fragment_dashboard;
    public static final int fragmentHome = R.layout.fragment_home;
    public static final int fragmentProductSearch = R.layout.fragment_product_search;
    public static final int fragmentStorefrontOptions = R.layout.fragment_storefront_options;
    public static final int fragmentStorefrontSettings = R.layout.fragment_storefront_settings;
    public static final int fragmentThemeSettings = R.layout.fragment_theme_settings;
    public static final int homeScreenEditLayout = R.layout.home_screen_edit_layout;
    public static final int imageSourceSheet = R.layout.image_source_sheet;
    public static final int itemHomeScreen = R.layout.item_home_screen;
    public static final int itemRow = R.layout.sf_item_row;
    public static final int itemTag = R.layout.item_tag;
    public static final int itemsFragment = R.layout.items_fragment;
    public static final int layoutBottomSheet = R.layout.layout_bottom_sheet;
    /**
     * Holds the same ID as fragmentDashboard, so the two are interchangeable when inflating.
     */
    public static final int layoutDashboard = R.layout.fragment_dashboard;
    public static final int layoutHours = R.layout.layout_hours;
    public static final int optionsSheet = R.layout.options_sheet;
    public static final int orderSettingFragment = R.layout.order_setting_fragment;
    public static final int paymentProviderSheet = R.layout.payment_provider_sheet;
    /**
     * payuSheet and sheetPayUConfig name two separate layout files, payu_sheet and
     * sheet_payu_config.
     */
    public static final int payuSheet = R.layout.payu_sheet;
    public static final int providerSheet = R.layout.provider_sheet;
    public static final int sheetAbout = R.layout.sheet_about;
    public static final int sheetHelp = R.layout.sheet_help;
    public static final int sheetPayUConfig = R.layout.sheet_payu_config;
    public static final int sliderItem = R.layout.slider_item;
    public static final int storeFrontItem = R.layout.store_front_item;
    public static final int storeInfoLayout = R.layout.store_info_layout;
    /**
     * tagPickerSheet, tagSheet and tagSheetLayout are three distinct layouts, as are
     * categoryPickerSheet and categorySheetLayout, so match the field to the file.
     */
    public static final int tagPickerSheet = R.layout.tag_picker_sheet;
    public static final int tagSheet = R.layout.tag_sheet;
    public static final int tagSheetLayout = R.layout.tag_sheet_layout;
    public static final int variantRow = R.layout.variant_row;
    public static final int variantSheet = R.layout.variant_sheet;

    /**
     * No instances: the fields are static, and the private constructor keeps the class from being
     * created outside itself.
     */
    private LayoutIds() {
    }
}
