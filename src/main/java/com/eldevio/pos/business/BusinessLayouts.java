package com.eldevio.pos.business;

/**
 * The business and country picker sheets of the business details form.
 */
public final class BusinessLayouts {
    public static final int businessListSheet = R.layout.business_list_sheet;
    public static final int countryPickerSheet = R.layout.country_picker_sheet;

    private BusinessLayouts() {
    }
}
