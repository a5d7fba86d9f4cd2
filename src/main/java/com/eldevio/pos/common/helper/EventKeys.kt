/*
 * Defines named string constants as const val members of the EventKeys companion object, so each
 * one is a compile-time value read as EventKeys.NAME without creating an instance. Kotlin copies
 * each value into the caller when that caller is compiled. The class keeps no state and has no
 * methods; it only gives each string one spelling that callers pick by constant name. The values
 * take a few shapes: upper-case ATTRIBUTE_ texts, lower-case snake_case names for clicks, page
 * openings and flow steps, one camelCase key and one date pattern.
 */
package com.eldevio.pos.common.helper

/**
 * The body holds nothing but the companion. Because const val in a companion is lifted to the
 * outer class, Java code sees each constant as a static final String field on EventKeys itself.
 */
class EventKeys {
    companion object {
        /**
         * This value is camelCase with an upper-case URL ending, unlike every other value in this
         * object. String equality in Kotlin and Java is case-sensitive, so any code that matches
         * on this text must keep that exact casing.
         */
        const val KEY_CLARITY_URL: String = "clarityURL"
        /**
         * Renaming a constant changes nothing at run time, because callers hold only the string.
         * Editing a string changes the text for every user of that constant at once, and callers
         * in other modules see the change only after they are recompiled.
         */
        const val ONBOARDING_LANDING_PAGE_EVENT: String = "onboarding_landing"
        /**
         * Every ATTRIBUTE_ value is upper case with underscores, which sets them apart from the
         * lower-case names further down. This text carries an IS_ prefix that the constant name
         * lacks, so a search by value needs the prefix.
         */
        const val ATTRIBUTE_EMAIL_VERIFIED: String = "IS_EMAIL_VERIFIED"
        const val ATTRIBUTE_BUSINESS_COUNT: String = "BUSINESS_COUNT"
        const val ATTRIBUTE_NAME: String = "NAME"
        const val ATTRIBUTE_EMAIL: String = "EMAIL"
        const val ATTRIBUTE_BUSINESS_MOBILE: String = "BUSINESS_MOBILE"
        const val ATTRIBUTE_CREATED_FROM: String = "CREATED_FROM"
        const val ATTRIBUTE_UTM_MEDIUM: String = "UTM_MEDIUM"
        const val ATTRIBUTE_UTM_SOURCE: String = "UTM_SOURCE"
        const val ATTRIBUTE_APP_SELECTED_LANGUAGE_CODE: String = "APP_SELECTED_LANGUAGE_CODE"
        /**
         * CREATED_AT, UPDATED_AT and VERIFIED_AT share the _AT suffix in both name and text.
         * NETCORE_DATE_FORMAT further down is the only date pattern defined in this object.
         */
        const val ATTRIBUTE_CREATED_AT: String = "CREATED_AT"
        const val ATTRIBUTE_UPDATED_AT: String = "UPDATED_AT"
        const val ATTRIBUTE_VERIFIED_AT: String = "VERIFIED_AT"
        const val ATTRIBUTE_SUBSCRIPTION_STATUS: String = "SUBSCRIPTION_STATUS"

        /**
         * From here on the values are lower-case snake_case. In most cases the text is the
         * constant name in lower case; the exceptions that matter for searching are noted where
         * they occur.
         */
        const val USER_LOGIN: String = "user_login"
        const val USER_LOGOUT: String = "user_logout"
        const val BUY_HARDWARE_PAGE_OPENED: String = "buy_hardware_page_opened"
        const val ADD_NEW_STAFF_PAGE_OPENED: String = "add_new_staff_page_opened"
        const val SIDEBAR_STAFF_MANAGEMENT_PAGE_OPENED: String = "sidebar_staff_management_page_opened"
        /**
         * The VALUE_ prefix names a value text rather than a key. Both user_selection_ texts
         * extend the "user_selection" of VALUE_ONBOARDING_USER_SELECTION with a suffix, so the
         * three strings are all different.
         */
        const val VALUE_USER_SELECTION_EXISTING_USER: String = "user_selection_existing_user"
        const val VALUE_USER_SELECTION_NEW_USER: String = "user_selection_new_user"
        /**
         * Three language texts exist: language_selected, language_changed and
         * language_change_dialog_click. They are separate strings that equal none of each other,
         * so picking one in place of another still compiles.
         */
        const val EVENT_LANGUAGE_SELECTED: String = "language_selected"
        /**
         * UPGRADE_DIALOGUE_CALLED and UPGRADE_DIALOGUE_DISMISSED, further down, share the
         * upgrade_dialogue_ prefix and differ only in their last word.
         */
        const val UPGRADE_DIALOGUE_CALLED: String = "upgrade_dialogue_called"

        /**
         * VERSION holds a key text and VALUE_VERSION_V1 holds a value text. The V1 in the constant
         * name appears in the string as lower-case v1.
         */
        const val VALUE_VERSION_V1: String = "v1"
        const val VERSION: String = "version"

        // Onboarding flow
        const val VALUE_ONBOARDING_USER_SELECTION: String = "user_selection"

        /**
         * The bare step name is login_choice. The onboarding_login_choice_ values for email, gmail
         * and sign_up add an onboarding_ prefix and a method suffix, so the bare form never equals
         * any of the prefixed ones.
         */
        const val VALUE_ONBOARDING_LOGIN_CHOICE: String = "login_choice"

        const val VALUE_ONBOARDING_LOGIN_CHOICE_EMAIL: String = "onboarding_login_choice_email"

        /**
         * The business_creation step text is extended elsewhere by business_creation_survey and by
         * the onboarding_business_creation_continue and _survey_continue texts. All of these are
         * distinct strings.
         */
        const val VALUE_ONBOARDING_BUSINESS_CREATION: String = "business_creation"

        const val VALUE_ONBOARDING_DEMO_CHOICE: String = "demo_choice"

        /**
         * The four coach_ step texts are coach_pre_sale, coach_item_selection, coach_payment_mode
         * and coach_receipt. Further down, VALUE_COACH_PAYMENT_MODE_CASH,
         * VALUE_COACH_ITEM_SELECTION_GO_TO_COUNTER and VALUE_COACH_PRE_SALE_CHARGE extend three of
         * them with a choice suffix.
         */
        const val VALUE_ONBOARDING_COACH_PRE_SALE: String = "coach_pre_sale"

        const val VALUE_ONBOARDING_COACH_ITEM_SELECTION: String = "coach_item_selection"

        const val VALUE_ONBOARDING_COACH_PAYMENT_MODE: String = "coach_payment_mode"

        const val VALUE_ONBOARDING_COACH_RECEIPT: String = "coach_receipt"


        //DEMO SCREEN
        const val VALUE_DEMO_CHOICE_SKIP_TUTORIAL: String = "demo_choice_skip_tutorial"
        /**
         * Both demo texts extend the demo_choice of VALUE_ONBOARDING_DEMO_CHOICE with the tutorial
         * option. The skip constant just above pairs with this one.
         */
        const val VALUE_DEMO_CHOICE_QUICK_TUTORIAL: String = "demo_choice_quick_tutorial"


        /**
         * In this text "signup" is one word, while VALUE_ONBOARDING_LOGIN_CHOICE_SIGN_UP spells it
         * sign_up. A search for one spelling will not find the other.
         */
        const val USER_SIGNUP: String = "user_signup"

        const val LANGUAGE_CHANGED: String = "language_changed"

        const val LANGUAGE_CHANGE_DIALOG_CLICK: String = "language_change_dialog_click"

        const val UPGRADE_DIALOGUE_DISMISSED: String = "upgrade_dialogue_dismissed"

        /**
         * The text starts with a sidebar_ prefix that the constant name lacks and spells
         * back_office as two words. WEB_BACKOFFICE_SCAN_SUCCESS, on the next constant, spells
         * backoffice as one word.
         */
        const val WEB_BACK_OFFICE_OPENED: String = "sidebar_web_back_office_opened"

        const val WEB_BACKOFFICE_SCAN_SUCCESS: String = "web_backoffice_scan_success"

        const val SIDEBAR_FEEDBACK_CLICKED: String = "sidebar_feedback_clicked"

        /**
         * This text writes helpchat as one word. The five *_help_chat texts that follow, and
         * SHOPFRONT_HELP_CHAT and PREMIUM_EXPIRED_HELP_CHAT further down, split it as help_chat.
         */
        const val UNREGISTERED_HELPCHAT_OPEN: String = "unregistered_helpchat_open"

        const val HOMEPAGE_HELP_CHAT: String = "homepage_help_chat"

        const val SIDEBAR_HELP_CHAT: String = "sidebar_help_chat"

        const val GENERAL_SETTINGS_HELP_CHAT: String = "general_settings_help_chat"

        const val MANAGE_BUSINESS_HELP_CHAT: String = "manage_business_help_chat"

        const val BUSINESS_BLOCKED_HELP_CHAT: String = "business_blocked_help_chat"

        const val SIDEBAR_KDS_APP: String = "sidebar_kds_app"

        const val CTA_BUTTON_CLICKED: String = "cta_button_clicked"

        const val SIDEBAR_SHARE_CLICKED: String = "sidebar_share_clicked"

        /**
         * Read as a java.text or java.time pattern, dd and MM give a two-digit day and month and
         * yyyy a four-digit year, joined by hyphens; a day of 5 in month 3 renders as 05-03-
         * followed by the year. Upper-case MM means month here, whereas lower-case mm would mean
         * minutes.
         */
        const val NETCORE_DATE_FORMAT: String = "dd-MM-yyyy"

        /**
         * Both the name and the text split side_bar, unlike the sidebar_ texts elsewhere. A search
         * for sidebar_ will not match this one.
         */
        const val SIDE_BAR_PLAN_CARD_CLICKED: String = "side_bar_plan_card_clicked"

        // REPORT EVENTS
        const val REPORTS_CATEGORY_CLICKED: String = "reports_category_clicked"

        /**
         * REPORTS_CATEGORY_CLICKED and REPORTS_DATE_FILTER share the reports_ prefix; the filter
         * text has no verb suffix.
         */
        const val REPORTS_DATE_FILTER: String = "reports_date_filter"

        //    SHOPFRONT EVENTS
        const val SHOPFRONT_ITEMS_ADD_NEW_CATEGORY_CLICKED: String =
            "shopfront_items_add_new_category_clicked"

        /**
         * The shopfront texts fall into shopfront_items_, shopfront_layouts_ and
         * shopfront_settings_ groups, followed by shopfront_ texts with no middle word. The
         * layouts and settings group names in this block all end in _clicked, _saved or _toggled,
         * and the items group mostly does too.
         */
        const val SHOPFRONT_ITEMS_ADD_NEW_ITEM_CLICKED: String =
            "shopfront_items_add_new_item_clicked"

        /**
         * This is the only shopfront text that names a page change rather than a control.
         */
        const val SHOPFRONT_PAGE_CHANGED: String = "shopfront_page_changed"

        const val SHOPFRONT_LAYOUTS_GROUP_ITEMS_CLICKED: String =
            "shopfront_layouts_group_items_clicked"

        const val SHOPFRONT_LAYOUTS_ADD_CATEGORY_SAVED: String =
            "shopfront_layouts_add_category_saved"

        const val SHOPFRONT_LAYOUTS_ADD_CATEGORY_CLICKED: String =
            "shopfront_layouts_add_category_clicked"

        const val SHOPFRONT_LAYOUTS_GROUP_ITEMS_SAVED: String = "shopfront_layouts_group_items_saved"

        const val SHOPFRONT_LAYOUTS_ADD_BANNER_CLICKED: String = "shopfront_layouts_add_banner_clicked"

        const val SHOPFRONT_LAYOUTS_ADD_BANNER_SAVED: String = "shopfront_layouts_add_banner_saved"

        const val SHOPFRONT_LAYOUTS_HOME_SCREEN_ADD_NEW_CLICKED: String =
            "shopfront_layouts_home_screen_add_new_clicked"

        const val SHOPFRONT_LAYOUTS_SHOW_COVER_PAGE_TOGGLED: String =
            "shopfront_layouts_show_cover_page_toggled"

        /**
         * In this text itempublish is one word.
         */
        const val SHOPFRONT_ITEMS_ITEMPUBLISH_TOGGLED: String = "shopfront_items_itempublish_toggled"

        const val SHOPFRONT_ITEMS_APPLY_CHANGES: String = "shopfront_items_apply_changes"

        const val SHOPFRONT_ITEMS_DISCARD_CHANGES: String = "shopfront_items_discard_changes"

        const val SHOPFRONT_ITEMS_EDIT_CLICKED: String = "shopfront_items_edit_clicked"

        const val SHOPFRONT_ITEMS_ADD_NEW_CLICKED: String = "shopfront_items_add_new_clicked"

        /**
         * The edit texts nest under shopfront_items_edit_. This one and
         * SHOPFRONT_ITEMS_EDIT_CLICKED differ by the editbtn segment, so the two are easy to
         * confuse.
         */
        const val SHOPFRONT_ITEMS_EDIT_EDITBTN_CLICKED: String =
            "shopfront_items_edit_editbtn_clicked"

        const val SHOPFRONT_ITEMS_EDIT_WEB_SEARCH_IMAGE: String =
            "shopfront_items_edit_web_search_image"

        const val SHOPFRONT_ITEMS_EDIT_UPLOAD_IMAGE: String = "shopfront_items_edit_upload_image"

        const val SHOPFRONT_ITEMS_EDIT_UPDATE: String = "shopfront_items_edit_update"

        const val SHOPFRONT_ITEMS_SHARE_ITEM_LINK: String = "shopfront_items_share_item_link"

        const val SHOPFRONT_ITEMS_COPY_ITEM_LINK: String = "shopfront_items_copy_item_link"

        const val SHOPFRONT_LAYOUTS_SHOW_HOME_SCREEN_TOGGLED: String =
            "shopfront_layouts_show_home_screen_toggled"

        const val SHOPFRONT_LAYOUTS_UPLOAD_DESKTOP_COVER: String =
            "shopfront_layouts_upload_desktop_cover"

        const val SHOPFRONT_LAYOUTS_UPLOAD_MOBILE_COVER: String =
            "shopfront_layouts_upload_mobile_cover"

        const val SHOPFRONT_LAYOUTS_ENABLE_ITEM_GROUPING_TOGGLED: String =
            "shopfront_layouts_enable_item_grouping_toggled"

        /**
         * SHOPFRONT_SETTINGS_APPLY_CHANGES and SHOPFRONT_SETTINGS_DISCARD_CHANGES mirror the
         * shopfront_items_ apply and discard pair above with a different middle word.
         */
        const val SHOPFRONT_SETTINGS_APPLY_CHANGES: String = "shopfront_settings_apply_changes"

        const val SHOPFRONT_SETTINGS_DISCARD_CHANGES: String = "shopfront_settings_discard_changes"

        const val SHOPFRONT_SETTINGS_TAX_TOGGLED: String = "shopfront_settings_tax_toggled"

        const val SHOPFRONT_SETTINGS_ACCEPT_ORDERS_TOGGLED: String =
            "shopfront_settings_accept_orders_toggled"

        const val SHOPFRONT_SETTINGS_PACKING_CHARGE_TOGGLED: String =
            "shopfront_settings_packing_charge_toggled"

        const val SHOPFRONT_SETTINGS_FREE_DELIVERY_TOGGLED: String =
            "shopfront_settings_free_delivery_toggled"

        const val SHOPFRONT_SETTINGS_ALLOW_LOW_STOCK_ITEMS_TOGGLED: String =
            "shopfront_settings_allow_low_stock_items_toggled"

        /**
         * The delivery, pickup, dine_in and enquiry toggles form a set of four texts under
         * shopfront_settings_ that share the _toggled ending.
         */
        const val SHOPFRONT_SETTINGS_DELIVERY_TOGGLED: String = "shopfront_settings_delivery_toggled"

        const val SHOPFRONT_SETTINGS_PICKUP_TOGGLED: String = "shopfront_settings_pickup_toggled"

        const val SHOPFRONT_SETTINGS_DINE_IN_TOGGLED: String = "shopfront_settings_dine_in_toggled"

        const val SHOPFRONT_SETTINGS_ENQUIRY_TOGGLED: String = "shopfront_settings_enquiry_toggled"

        const val SHOPFRONT_SHARE_CLICKED: String = "shopfront_share_clicked"

        const val SHOPFRONT_GENERATE_QR_CLICKED: String = "shopfront_generate_qr_clicked"

        const val SHOPFRONT_WHATSAPP_SHARE_CLICKED: String = "shopfront_whatsapp_share_clicked"

        const val SHOPFRONT_HELP_CHAT: String = "shopfront_help_chat"

        const val SHOPFRONT_HOW_TO_USE_CLICKED: String = "shopfront_how_to_use_clicked"

        /**
         * This text extends shopfront_generate_qr_ with download_clicked, so it differs from
         * SHOPFRONT_GENERATE_QR_CLICKED only by the inserted download_ segment.
         */
        const val SHOPFRONT_GENERATE_QR_DOWNLOAD_CLICKED: String =
            "shopfront_generate_qr_download_clicked"

        //    CALL PAGE OPENED EVENTS
        const val SIDEBAR_CUSTOMERS_PAGE_OPENED: String = "sidebar_customers_page_opened"

        //    CUSTOMER'S EVENT
        const val CUSTOMER_SAVED: String = "customer_created"
        /**
         * The customer text just above says created where its constant name says SAVED, so a
         * search by value needs customer_created. ADD_CUSTOMER_PAGE_OPENED and DELETE_CUSTOMER use
         * the customer wording unchanged.
         */
        const val ADD_CUSTOMER_PAGE_OPENED: String = "add_customer_page_opened"

        // CTA BUTTON CLICK EVENTS
        const val VALUE_ONBOARDING_LOGIN_CHOICE_GMAIL: String = "onboarding_login_choice_gmail"

        /**
         * The onboarding_ texts in this block hold a prefix that the VALUE_ONBOARDING_ step texts
         * above lack. For example, business_creation and onboarding_business_creation_continue
         * share no common start.
         */
        const val VALUE_ONBOARDING_LOGIN_CHOICE_SIGN_UP: String = "onboarding_login_choice_sign_up"

        const val VALUE_ONBOARDING_BUSINESS_CREATION_CONTINUE: String =
            "onboarding_business_creation_continue"

        const val VALUE_ONBOARDING_BUSINESS_CREATION_SURVEY_CONTINUE: String =
            "onboarding_business_creation_survey_continue"

        const val VALUE_ONBOARDING_COACH_RECEIPT_CONTINUE: String =
            "onboarding_coach_receipt_continue"

        // key
        const val KEY_TYPE_CLICK: String = "type_click"

        /**
         * KEY_TYPE_CLICK and KEY_TYPE_PAGE are the only values that begin with type_. No other
         * text here shares that prefix.
         */
        const val KEY_TYPE_PAGE: String = "type_page"

        //events
        const val CREATE_BUSINESS_P1_OB_01: String = "create_business_p1_ob_01"

        /**
         * The plain texts run from P1 through P7, all with the _ob_01 suffix. The skip texts exist
         * only for P3 through P7, so P1 and P2 have no skip counterpart.
         */
        const val CREATE_BUSINESS_P2_OB_01: String = "create_business_p2_ob_01"

        const val CREATE_BUSINESS_P3_OB_01: String = "create_business_p3_ob_01"

        const val CREATE_BUSINESS_P4_OB_01: String = "create_business_p4_ob_01"

        const val CREATE_BUSINESS_P5_OB_01: String = "create_business_p5_ob_01"

        const val CREATE_BUSINESS_P6_OB_01: String = "create_business_p6_ob_01"

        const val CREATE_BUSINESS_P7_OB_01: String = "create_business_p7_ob_01"

        const val CREATE_BUSINESS_SKIP_P3_OB_01: String = "create_business_skip_p3_ob_01"

        const val CREATE_BUSINESS_SKIP_P4_OB_01: String = "create_business_skip_p4_ob_01"

        const val CREATE_BUSINESS_SKIP_P5_OB_01: String = "create_business_skip_p5_ob_01"

        const val CREATE_BUSINESS_SKIP_P6_OB_01: String = "create_business_skip_p6_ob_01"

        const val CREATE_BUSINESS_SKIP_P7_OB_01: String = "create_business_skip_p7_ob_01"

        /**
         * The text starts with buy_ although the constant name does not; it shares the
         * buy_hardware_ prefix with BUY_HARDWARE_PAGE_OPENED.
         */
        const val HARDWARE_ITEM_CLICKED: String = "buy_hardware_item_clicked"

        const val SMS_PLAN_CLICKED: String = "sms_plan_clicked"

        const val SMS_BUY_CLICKED: String = "sms_buy_clicked"

        const val SMS_CLAIM_FREE_CLICKED: String = "sms_claim_free_clicked"

        /**
         * In these receipt and archive texts paymentfilter, fromdate, todate and archivereceipt
         * are each written as one word.
         */
        const val RECEIPTS_PAYMENTFILTER_CLICKED: String = "receipts_paymentfilter_clicked"

        const val RECEIPTS_PAYMENTFILTER_SELECTED: String = "receipts_paymentfilter_selected"

        const val RECEIPTS_FROMDATE_SELECTED: String = "receipts_fromdate_selected"

        const val RECEIPTS_TODATE_SELECTED: String = "receipts_todate_selected"

        const val ARCHIVE_FROMDATE_SELECTED: String = "archive_fromdate_selected"

        const val ARCHIVE_TODATE_SELECTED: String = "archive_todate_selected"

        const val ARCHIVERECEIPT_DELETED: String = "archivereceipt_deleted"

        // Subscription page =>event naming convention=> subscription_viewname_what_0numberOfEvent
        const val SUBSCRIPTION_PAGE_FREE_TRIAL_CLICKED_01: String =
            "subscription_page_free_trial_clicked_01"

        /**
         * Every text from here through FREE_TRIAL_BANNER_CLICKED_01 ends in _01. The monthly,
         * yearly and upgrade texts drop the page_ segment, and the banner text starts with
         * free_trial_ rather than subscription_.
         */
        const val SUBSCRIPTION_PAGE_SUBSCRIPTION_PAID_01: String =
            "subscription_page_subscription_paid_01"

        const val SUBSCRIPTION_PAGE_FREE_TRIAL_CLAIMED_01: String =
            "subscription_page_free_trial_claimed_01"

        const val SUBSCRIPTION_PAGE_FREE_PLAN_CLICKED_01: String =
            "subscription_page_free_plan_clicked_01"

        const val SUBSCRIPTION_PAGE_HELP_CLICKED_01: String = "subscription_page_help_clicked_01"

        const val SUBSCRIPTION_MONTHLY_CLICKED_01: String = "subscription_monthly_clicked_01"

        const val SUBSCRIPTION_YEARLY_CLICKED_01: String = "subscription_yearly_clicked_01"

        const val SUBSCRIPTION_UPGRADE_CLICKED_01: String = "subscription_upgrade_clicked_01"

        const val FREE_TRIAL_BANNER_CLICKED_01: String = "free_trial_banner_clicked_01"

        const val PREMIUM_EXPIRED_HELP_CHAT: String = "premium_expired_help_chat"

        /**
         * DELETE_STAFF, DELETE_CUSTOMER, DELETE_BUSINESS and DELETE_PRINTER put the verb first.
         * The inventory and table delete texts further down put it after the area.
         */
        const val DELETE_STAFF: String = "delete_staff"

        const val DELETE_CUSTOMER: String = "delete_customer"

        const val GENERATE_PAYSLIP: String = "generate_payslip"

        const val GENERATE_SETTLEMENT: String = "generate_settlement"

        const val STAFF_CREATED: String = "staff_created"

        const val BUSINESS_CREATED: String = "business_created"

        const val DELETE_BUSINESS: String = "delete_business"

        const val DELETE_PRINTER: String = "delete_printer"

        const val SALES_COUNTER_ADD_ITEM_CLICKED: String = "sales_counter_add_item_clicked"

        const val SALES_COUNTER_SAVE_LATER_CLICKED: String = "sales_counter_save_later_clicked"

        const val SALES_COUNTER_SAVE_LATER_SAVED: String = "sales_counter_save_later_saved"

        const val SALES_COUNTER_ITEM_CLICKED: String = "sales_counter_item_clicked"

        const val SALES_COUNTER_TABLE_CLICKED: String = "sales_counter_table_clicked"

        const val SALES_COUNTER_CLEAR_COUNTER: String = "sales_counter_clear_counter"

        /**
         * SALES_COUNTER_CHARGES_CLICKED and SALES_COUNTER_CHARGE_CLICKED differ by a single s in
         * both name and text, so choosing the wrong one still compiles and yields a different
         * string.
         */
        const val SALES_COUNTER_CHARGES_CLICKED: String = "sales_counter_charges_clicked"

        const val SALES_COUNTER_CHARGE_CLICKED: String = "sales_counter_charge_clicked"

        const val SALES_COUNTER_PAYMENT_MODE_SELECTED: String =
            "sales_counter_payment_mode_selected"

        /**
         * The coach_payment_mode_cash text extends VALUE_ONBOARDING_COACH_PAYMENT_MODE's
         * coach_payment_mode, in the same way the next two coach_ texts extend their steps.
         */
        const val VALUE_COACH_PAYMENT_MODE_CASH: String = "coach_payment_mode_cash"

        const val VALUE_COACH_ITEM_SELECTION_GO_TO_COUNTER: String =
            "coach_item_selection_go_to_counter"

        const val VALUE_COACH_PRE_SALE_CHARGE: String = "coach_pre_sale_charge"

        const val SALES_COUNTER_CHARGES_ADDED: String = "sales_counter_charges_added"

        const val SALES_COUNTER_LAYOUT_CLICKED: String = "sales_counter_layout_clicked"

        /**
         * SALES_COUNTER_LAYOUT_CLICKED and SALES_COUNTER_LAYOUT_CHANGED share every character up
         * to the last word.
         */
        const val SALES_COUNTER_LAYOUT_CHANGED: String = "sales_counter_layout_changed"

        const val SALES_COUNTER_GO_TO_COUNTER_CLICKED: String = "sales_counter_go_to_counter_clicked"

        const val SALES_COUNTER_SWITCH_TO_NEW_TABLES_LAYOUT_TOGGLED: String =
            "sales_counter_switch_to_new_tables_layout_toggled"

        /**
         * In this text neworder is one word.
         */
        const val SALES_COUNTER_NEWORDER_CLICKED: String = "sales_counter_neworder_clicked"

        //    Receipt Events
        const val RECEIPT_CREATED: String = "receipt_created"

        /**
         * The receipt texts pair a _clicked text with a result where one exists: print with
         * print_success, edit with edit_saved, return with return_returned. SMS sending adds both
         * a _success and a _failed text after its send_clicked.
         */
        const val RECEIPT_PRINT_CLICKED: String = "receipt_print_clicked"

        const val RECEIPT_PRINT_SUCCESS: String = "receipt_print_success"

        const val RECEIPT_DOWNLOAD_CLICKED: String = "receipt_download_clicked"

        const val RECEIPT_EDIT_CLICKED: String = "receipt_edit_clicked"

        const val RECEIPT_EDIT_SAVED: String = "receipt_edit_saved"

        const val RECEIPT_RETURN_CLICKED: String = "receipt_return_clicked"

        const val RECEIPT_RETURN_RETURNED: String = "receipt_return_returned"

        const val RECEIPT_DELETED: String = "receipt_deleted"

        const val RECEIPT_SETTINGS_SAVED: String = "receipt_settings_saved"

        const val RECEIPT_SHARE_CLICKED: String = "receipt_share_clicked"

        const val RECEIPT_WHATSAPP_CLICKED: String = "receipt_whatsapp_clicked"

        const val RECEIPT_SMS_CLICKED: String = "receipt_sms_clicked"

        const val RECEIPT_EMAIL_CLICKED: String = "receipt_email_clicked"

        const val RECEIPT_WHATSAPP_SEND_CLICKED: String = "receipt_whatsapp_send_clicked"

        const val RECEIPT_SMS_SEND_CLICKED: String = "receipt_sms_send_clicked"

        const val RECEIPT_EMAIL_SEND_CLICKED: String = "receipt_email_send_clicked"

        /**
         * RECEIPT_SMS_SEND_SUCCESS and RECEIPT_SMS_SEND_FAILED are the only outcome pair in the
         * receipt block that covers both results.
         */
        const val RECEIPT_SMS_SEND_SUCCESS: String = "receipt_sms_send_success"

        const val RECEIPT_SMS_SEND_FAILED: String = "receipt_sms_send_failed"

        //    Inventory
        const val INVENTORY_ADD_ITEM_CLICKED: String = "inventory_add_item_clicked"

        const val INVENTORY_ADD_ITEM_SAVED: String = "inventory_add_item_saved"

        const val INVENTORY_ADD_CATEGORY_CLICKED: String = "inventory_add_category_clicked"

        /**
         * This text ends in save, whereas the item, modifier and ingredient texts beside it end in
         * saved.
         */
        const val INVENTORY_ADD_CATEGORY_SAVE: String = "inventory_add_category_save"

        const val INVENTORY_ADD_MODIFIER_CLICKED: String = "inventory_add_modifier_clicked"

        const val INVENTORY_ADD_MODIFIER_SAVED: String = "inventory_add_modifier_saved"

        const val INVENTORY_ADD_INGREDIENT_CLICKED: String = "inventory_add_ingredient_clicked"

        const val INVENTORY_ADD_INGREDIENT_SAVED: String = "inventory_add_ingredient_saved"

        const val INVENTORY_ADD_CATEGORY_CHOOSE_COLOR: String = "inventory_add_category_choose_color"

        const val INVENTORY_ADD_CATEGORY_CHOOSE_IMAGE: String = "inventory_add_category_choose_image"

        const val INVENTORY_BULK_EDIT_CLICKED: String = "inventory_bulk_edit_clicked"

        const val INVENTORY_BULK_EDIT_PRICE_CLICKED: String = "inventory_bulk_edit_price_clicked"

        const val INVENTORY_BULK_EDIT_STOCK_CLICKED: String = "inventory_bulk_edit_stock_clicked"

        const val INVENTORY_BULK_EDIT_COSTPRICE_CLICKED: String =
            "inventory_bulk_edit_costprice_clicked"

        /**
         * Only the price bulk edit has a _save text; stock, costprice and variantname have just a
         * _clicked text.
         */
        const val INVENTORY_BULK_EDIT_PRICE_SAVE: String = "inventory_bulk_edit_price_save"

        const val INVENTORY_BULK_EDIT_VARIANTNAME_CLICKED: String =
            "inventory_bulk_edit_variantname_clicked"

        const val INVENTORY_DELETE_ITEM: String = "inventory_delete_item"

        const val INVENTORY_DELETE_CATEGORY: String = "inventory_delete_category"

        const val INVENTORY_DELETE_MODIFIER: String = "inventory_delete_modifier"

        const val INVENTORY_DELETE_INGREDIENT: String = "inventory_delete_ingredient"

        // Payment settings
        const val PAYMENT_SETTINGS_ADD_NEW: String = "payment_settings_add_new"

        /**
         * All four payment settings texts share the payment_settings_ prefix; add_new and
         * add_suggested differ only in their last word.
         */
        const val PAYMENT_SETTINGS_ADD_SUGGESTED: String = "payment_settings_add_suggested"

        const val PAYMENT_SETTINGS_DELETE_PAYMENT_MODE: String =
            "payment_settings_delete_payment_mode"

        const val PAYMENT_SETTINGS_UPI_SETTING_SAVED: String = "payment_settings_upi_setting_saved"

        //    Business settings
        const val BUSINESS_SETTINGS_CHARGEPAGE_CLICKED: String = "business_settings_chargepage_clicked"

        const val BUSINESS_SETTINGS_ADDNEW_CHARGE: String = "business_settings_addnew_charge"

        const val BUSINESS_SETTINGS_UPDATE_CHARGE: String = "business_settings_update_charge"

        const val BUSINESS_SETTINGS_DELETE_CHARGE: String = "business_settings_delete_charge"

        const val BUSINESS_SETTINGS_ROUNDOFF_TOGGLE_CHANGED: String =
            "business_settings_roundoff_toggle_changed"

        const val BUSINESS_SETTINGS_DELETE_ITEMS: String = "business_settings_delete_items"

        const val BUSINESS_SETTINGS_DELETE_CATEGORIES: String = "business_settings_delete_categories"

        const val EDIT_BUSINESS_CLICKED: String = "edit_business_clicked"

        const val EDIT_BUSINESS_SAVED: String = "edit_business_saved"

        const val EDIT_PROFILE_CLICKED: String = "edit_profile_clicked"

        const val EDIT_PROFILE_SAVED: String = "edit_profile_saved"

        const val BUSINESS_SETTINGS_TABLEMANAGEMENT_TOGGLE_CHANGED: String =
            "business_settings_tablemanagement_toggle_changed"

        const val BUSINESS_SETTINGS_PAYMENT_SETTINGS_CLICKED: String =
            "business_settings_payment_settings_clicked"

        /**
         * The receiptprefix texts pair open with save. In both, receiptprefix is written as one
         * word.
         */
        const val BUSINESS_SETTINGS_OPEN_RECEIPTPREFIX: String =
            "business_settings_open_receiptprefix"

        const val BUSINESS_SETTINGS_SAVE_RECEIPTPREFIX: String = "business_settings_save_receiptprefix"

        //    Admin Settings
        const val GENERAL_SETTINGS_TIMESTAMP_SELECTED: String = "general_settings_timestamp_selected"

        /**
         * The ten more_screen_ texts all end in _clicked. Some of them, such as
         * more_screen_shopfront_clicked, sit beside a sidebar_ text for the same area, and the two
         * strings differ.
         */
        const val MORE_SCREEN_ALL_CUSTOMERS_CLICKED: String = "more_screen_all_customers_clicked"

        const val MORE_SCREEN_DUE_CUSTOMERS_CLICKED: String = "more_screen_due_customers_clicked"

        const val MORE_SCREEN_STOCK_COSTPRICE_CLICKED: String = "more_screen_stock_costprice_clicked"

        const val MORE_SCREEN_STOCK_SELLINGPRICE_CLICKED: String =
            "more_screen_stock_sellingprice_clicked"

        const val MORE_SCREEN_LOW_STOCKS_CLICKED: String = "more_screen_low_stocks_clicked"

        const val MORE_SCREEN_SMS_CLICKED: String = "more_screen_sms_clicked"

        const val MORE_SCREEN_SHOPFRONT_CLICKED: String = "more_screen_shopfront_clicked"

        const val MORE_SCREEN_STAFF_CLICKED: String = "more_screen_staff_clicked"

        const val MORE_SCREEN_INVENTORY_CLICKED: String = "more_screen_inventory_clicked"

        const val MORE_SCREEN_EXPENSE_CLICKED: String = "more_screen_expense_clicked"

        //    Side menu clicked events
        const val SIDEBAR_INVENTORY_CLICKED: String = "sidebar_inventory_clicked"

        const val SIDEBAR_EXPENSE_CLICKED: String = "sidebar_expense_clicked"

        const val SIDEBAR_RECEIPT_SETTINGS_CLICKED: String = "sidebar_receipt_settings_clicked"

        const val SIDEBAR_BUSINESS_SETTINGS_CLICKED: String = "sidebar_business_settings_clicked"

        const val SIDEBAR_GENERAL_SETTINGS_CLICKED: String = "sidebar_general_settings_clicked"

        const val SIDEBAR_PRINTER_SETTINGS_CLICKED: String = "sidebar_printer_settings_clicked"

        const val SIDEBAR_SHOPFRONT_CLICKED: String = "sidebar_shopfront_clicked"

        const val SIDEBAR_TABLEMANAGEMENT_CLICKED: String = "sidebar_tablemanagement_clicked"

        /**
         * This text has no verb suffix, unlike the other sidebar_ texts in this block.
         */
        const val SIDEBAR_RECEIPTS: String = "sidebar_receipts"

        /**
         * The text carries a sidebar_ prefix and a _page ending that the constant name does not
         * fully show.
         */
        const val ARCHIVED_RECEIPTS_PAGE: String = "sidebar_archived_receipts_page"

        //    Printer settings
        const val PRINTER_SETTINGS_A4_CLICKED: String = "printer_settings_a4_clicked"

        /**
         * The printer settings texts add_new_bluetooth, add_new_network, add_new_usb and
         * test_print end in _clicked although their constant names do not.
         */
        const val PRINTER_SETTINGS_ADD_NEW_CLICKED: String = "printer_settings_add_new_clicked"

        const val PRINTER_SETTINGS_ADD_NEW_BLUETOOTH: String =
            "printer_settings_add_new_bluetooth_clicked"

        const val PRINTER_SETTINGS_ADD_NEW_BLUETOOTH_CHOOSEPRINTER: String =
            "printer_settings_add_new_bluetooth_chooseprinter"

        const val PRINTER_SETTINGS_ADD_NEW_NETWORK: String =
            "printer_settings_add_new_network_clicked"

        const val PRINTER_SETTINGS_ADD_NEW_NETWORK_SAVE_IP: String =
            "printer_settings_add_new_network_save_ip"

        const val PRINTER_SETTINGS_ADD_NEW_USB: String = "printer_settings_add_new_usb_clicked"

        const val PRINTER_SETTINGS_ADD_NEW_USB_CHOOSEPRINTER: String =
            "printer_settings_add_new_usb_chooseprinter"

        const val PRINTER_SETTINGS_TEST_PRINT: String = "printer_settings_test_print_clicked"

        const val PRINTER_SETTINGS_SAVE_PRINTER: String = "printer_settings_save_printer"

        const val PRINTER_SETTINGS_HELP_CLICKED: String = "printer_settings_help_clicked"

        //    Sales counter - barcode
        const val BARCODE_ITEM_ADD_CAMERA: String = "sales_counter_barcode_item_add_camera"

        /**
         * Both barcode texts carry a sales_counter_ prefix that the BARCODE_ names lack, so they
         * group with the sales counter texts by value.
         */
        const val BARCODE_ITEM_ADD_HARDWARE: String = "sales_counter_barcode_item_add_hardware"

        //    Footer menubar
        const val BOTTOM_SHEET_MENU_TAP: String = "bottom_sheet_menu_tap"

        //    Expense management
        const val EXPENSE_MANAGEMENT_ADD_ENTRY_CLICKED: String =
            "expense_management_add_entry_clicked"

        /**
         * Every expense text shares the expense_management_ prefix. The date texts split into
         * left, right and range_selected.
         */
        const val EXPENSE_MANAGEMENT_ADD_ENTRY_CHOOSE_CATEGORY: String =
            "expense_management_add_entry_choose_category"

        const val EXPENSE_MANAGEMENT_ADD_ENTRY_SAVE: String = "expense_management_add_entry_save"

        const val EXPENSE_MANAGEMENT_DATE_LEFT_CLICKED: String =
            "expense_management_date_left_clicked"

        const val EXPENSE_MANAGEMENT_DATE_RIGHT_CLICKED: String =
            "expense_management_date_right_clicked"

        const val EXPENSE_MANAGEMENT_DATE_RANGE_SELECTED: String =
            "expense_management_date_range_selected"

        const val EXPENSE_MANAGEMENT_DELETE_ENTRY: String = "expense_management_delete_entry"

        //    Sales counter
        const val SALES_COUNTER_QUICK_ADD_TAP: String = "sales_counter_quick_add_tap"

        /**
         * SALES_COUNTER_QUICK_ADD_TAP and SALES_COUNTER_QUICK_ADD_ADDED pair a tap with a
         * completed add under one prefix.
         */
        const val SALES_COUNTER_QUICK_ADD_ADDED: String = "sales_counter_quick_add_added"

        //    Tables management
        const val TABLEMANAGEMENT_ADDNEW_CLICKED: String = "tablemanagement_addnew_clicked"

        /**
         * Space and table each pair a _clicked text with a _saved text under
         * tablemanagement_addnew_. The delete text sits outside that prefix.
         */
        const val TABLEMANAGEMENT_ADDNEW_SPACE_CLICKED: String =
            "tablemanagement_addnew_space_clicked"

        const val TABLEMANAGEMENT_ADDNEW_SPACE_SAVED: String = "tablemanagement_addnew_space_saved"

        const val TABLEMANAGEMENT_ADDNEW_TABLE_CLICKED: String =
            "tablemanagement_addnew_table_clicked"

        const val TABLEMANAGEMENT_ADDNEW_TABLE_SAVED: String = "tablemanagement_addnew_table_saved"

        const val TABLEMANAGEMENT_TABLE_DELETED: String = "tablemanagement_table_deleted"

        //    Tableorder
        const val TABLEORDER_TABLE_SELECTED: String = "tableorder_table_selected"

        /**
         * The tableorder_ texts have no underscore inside tableorder. Sendorder, revieworder and
         * billnow are also written as single words.
         */
        const val TABLEORDER_SENDORDER_CLICKED: String = "tableorder_sendorder_clicked"

        const val TABLEORDER_REVIEWORDER_CLICKED: String = "tableorder_revieworder_clicked"

        const val TABLEORDER_BILLNOW_CLICKED: String = "tableorder_billnow_clicked"

        //    TableOrder V2
        const val TABLEORDERV2_CUSTOMER_DETAILS_SAVED: String = "tableorderv2_customer_details_saved"

        /**
         * In these texts v2 is joined directly to tableorder. Because tableorderv2_ does not begin
         * with tableorder_, a prefix match on the older texts never picks these up.
         */
        const val TABLEORDERV2_CUSTOMER_DETAILS_DIALOG_CLOSED: String =
            "tableorderv2_customer_details_dialog_closed"

        const val TABLEORDERV2_ACCEPT_PAYMENT_CLICKED: String = "tableorderv2_accept_payment_clicked"

        const val TABLEORDERV2_PRINT_CLICKED: String = "tableorderv2_print_clicked"

        const val TABLEORDERV2_GENERATE_RECEIPT_CLICKED: String = "tableorderv2_generate_receipt_clicked"

        const val TABLEORDERV2_RECEIPT_DELETE: String = "tableorderv2_receipt_delete"

        const val TABLEORDERV2_VIEW_SEND_RECEIPT_CLICKED: String =
            "tableorderv2_view_send_receipt_clicked"

        const val TABLEORDERV2_RECEIPT_DOWNLOAD_CLICKED: String =
            "tableorderv2_receipt_download_clicked"

        const val TABLEORDERV2_RECEIPT_WHATSAPP_CLICKED: String =
            "tableorderv2_receipt_whatsapp_clicked"

        const val TABLEORDERV2_RECEIPT_PRINT_CLICKED: String = "tableorderv2_receipt_print_clicked"

        /**
         * TABLEORDERV2_RECEIPT_PRINT_CLICKED and TABLEORDERV2_RECEIPT_PRINT_SUCCESS mirror
         * RECEIPT_PRINT_CLICKED and RECEIPT_PRINT_SUCCESS with the tableorderv2_ prefix added.
         */
        const val TABLEORDERV2_RECEIPT_PRINT_SUCCESS: String = "tableorderv2_receipt_print_success"

        const val TABLEORDERV2_RECEIPT_WHATSAPP_SHARED: String =
            "tableorderv2_receipt_whatsapp_shared"

        // Compensation events
        const val MARK_ATTENDANCE_LANDING_PAGE: String = "mark_attendance_landing_page"

        /**
         * The two mark_attendance_ texts end in _page. The open_ texts that follow put the verb
         * first instead.
         */
        const val MARK_ATTENDANCE_DETAILS_PAGE: String = "mark_attendance_details_page"

        const val OPEN_PAYROLL: String = "open_payroll"

        const val OPEN_ATTENDANCE: String = "open_attendance"

        const val OPEN_ATTENDANCE_DETAILS: String = "open_attendance_details"

        /**
         * This text extends business_creation with a _survey suffix. It is separate from
         * onboarding_business_creation_survey_continue, which carries the onboarding_ prefix.
         */
        const val VALUE_ONBOARDING_BUSINESS_CREATION_SURVEY: String = "business_creation_survey"

        /**
         * The value begins with business_selection, not business_creation, so it shares no prefix
         * with the creation step texts.
         */
        const val VALUE_ONBOARDING_BUSINESS_SELECTION_BOTTOM_SHEET: String =
            "business_selection_bottom_sheet"
    }
}
