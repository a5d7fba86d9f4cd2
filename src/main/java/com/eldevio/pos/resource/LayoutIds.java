package com.eldevio.pos.resource;

import com.eldevio.pos.R;

/**
 * Layout resource ids used in place of R lookups.
 */
public final class LayoutIds {
    /**
     * Bottom sheet of BusinessHelper's business picker: the list staffList and the buttons
     * closeButton and addBusinessButton (ViewIds).
     */
    public static final int businessPickerSheet = R.layout.business_picker_sheet;

    // The payment lists
    public static final int businessSettingItem = R.layout.business_setting_item;
    public static final int imageItem = R.layout.image_item;
    public static final int paymentMethodItem = R.layout.payment_method_item;
    public static final int staffItemLayout = R.layout.staff_item_layout;
    public static final int upiConfigDialog = R.layout.upi_config_dialog;

    private LayoutIds() {
    }

    // Deleting a business's categories or items (business.activity.DeleteActivity).
    public static final int activityDelete = R.layout.activity_delete;

    // The subscription screen and its free features sheet (business.activity.Subv2Activity).
    public static final int subscriptionLayout = R.layout.activity_subscription;
    public static final int bottomSheetLayout = R.layout.subscription_features_sheet;

    // The reseller code screen (business.activity.ResellerQRActivity).
    public static final int activityResellerQr = R.layout.activity_reseller_qr;

    // The charge settings list and its edit dialog (settings.ui.ChargeSettingFragment).
    public static final int settingFragment = R.layout.setting_fragment;
    public static final int settingDialog = R.layout.setting_dialog;
}
