package com.eldevio.pos.common.analytics.enums;

/**
 * Which business details were given when continue was tapped. The value is what the events carry.
 */
public enum ContinueAttemptType {
    EMPTY_ATTEMPT("Empty_Attempt"),
    BUSINESS_NAME_ONLY_ATTEMPT("Business_Name_Only_Attempt"),
    BUSINESS_TYPE_ONLY_ATTEMPT("Business_Type_Only_Attempt"),
    PHONE_NUMBER_ONLY_ATTEMPT("Phone_Number_Only_Attempt"),
    MISSING_PHONE_NUMBER_ATTEMPT("Missing_Phone_Number_Attempt"),
    MISSING_BUSINESS_NAME_ATTEMPT("Missing_Business_Name_Attempt"),
    MISSING_BUSINESS_TYPE_ATTEMPT("Missing_Business_Type_Attempt");

    private final String value;

    ContinueAttemptType(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }

    public String analyticsValue() {
        return value;
    }
}
