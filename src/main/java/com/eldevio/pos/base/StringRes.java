/*
 * Gathers string resource ids under one class, so the shared layer and the sign-in screens name
 * their messages through these constants rather than through R directly. Each field is a copy of
 * an R.string id taken when the class loads. The class holds no text itself: a caller turns an id
 * into words with Context.getString or passes it to an API that takes a resource id.
 */
package com.eldevio.pos.base;

import com.eldevio.pos.R;

/**
 * The string resources that the shared layer and the sign-in screens name.
 */
public final class StringRes {
    /**
     * The value is an int resource id, not the message. Comparing it with a string or printing it
     * gives a number, so resolve it first.
     */
    public static final int CUSTOMER_REQUIRED = R.string.customer_required;
    public static final int account_saved = R.string.account_saved;
    public static final int cameraPermissionError = R.string.camera_permission_error;
    public static final int cameraStartError = R.string.camera_start_error;
    public static final int cancel = R.string.cancel;
    public static final int chat_title = R.string.chat_title;
    public static final int currency = R.string.currency;
    public static final int customCurrency = R.string.custom_currency;
    public static final int customTitle = R.string.custom_title;
    public static final int customerPhoneRequired = R.string.customer_phone_required;
    /**
     * Even the date pattern is stored as an id, so code that formats dates must fetch the pattern
     * text before handing it to a formatter.
     */
    public static final int dateFormat = R.string.date_format;
    public static final int delete = R.string.delete;
    public static final int deliveryTitle = R.string.delivery_title;
    public static final int discountTitle = R.string.discount_title;
    public static final int emailFailed = R.string.email_failed;
    public static final int endDateHint = R.string.end_date_hint;
    public static final int endDatePickerError = R.string.end_date_picker_error;
    public static final int enterCurrencyName = R.string.enter_currency_name;
    public static final int errorGeneric = R.string.error_generic;
    public static final int greeting = R.string.greeting;
    public static final int noResponse = R.string.no_response;
    public static final int no_internet = R.string.no_internet;
    public static final int no_internet_connection = R.string.no_internet_connection;
    public static final int packageTitle = R.string.package_title;
    public static final int paymentFailed = R.string.payment_failed;
    public static final int permissionDenied = R.string.permission_denied;
    public static final int permissionRationale = R.string.permission_rationale;
    /**
     * This field and permissionRationale hold the same id, so either name shows the same text.
     */
    public static final int permission_rationale = R.string.permission_rationale;
    public static final int please_wait = R.string.please_wait;
    public static final int processing = R.string.processing;
    public static final int progressTitle = R.string.progress_title;
    public static final int searchCurrency = R.string.search_currency;
    public static final int serviceTitle = R.string.service_title;
    public static final int sign_in_cancelled = R.string.sign_in_cancelled;
    public static final int sign_in_error = R.string.sign_in_error;
    public static final int sign_in_no_network = R.string.sign_in_no_network;
    public static final int sign_in_progress = R.string.sign_in_progress;
    public static final int sign_in_saved = R.string.sign_in_saved;
    public static final int sign_in_success = R.string.sign_in_success;
    public static final int signed_in = R.string.signed_in;
    public static final int smsOnlyIndianNumbers = R.string.sms_only_indian_numbers;
    public static final int something_went_wrong = R.string.something_went_wrong;
    public static final int staffLabel = R.string.staff_label;
    public static final int startDateHint = R.string.start_date_hint;
    public static final int taxTitle = R.string.tax_title;

    /**
     * A private constructor with no body leaves the class usable only through its static fields.
     */
    private StringRes() {
    }
}
