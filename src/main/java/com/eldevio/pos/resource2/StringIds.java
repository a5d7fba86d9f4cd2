/*
 * Gathers the R.string ids of the receipt screens as int constants: charge titles, labels and
 * links, export and permission texts, empty states and round-off choices. The values are ids, not
 * text, so comparing two fields compares resources rather than wording. A class with the same
 * simple name in com.eldevio.pos.resources holds the income and expense strings.
 */
package com.eldevio.pos.resource2;

import com.eldevio.pos.R;

/**
 * Texts of the receipt screens.
 */
public final class StringIds {
    public static final int NO_CHANGES = R.string.no_changes;
    public static final int actionLabel = R.string.action_label;
    public static final int businessNameRequired = R.string.business_name_required;
    public static final int businessSaved = R.string.business_saved;
    public static final int defaultLastMessage = R.string.default_last_message;
    public static final int defaultTextMessage = R.string.default_text_message;
    public static final int deleteNotAllowed = R.string.delete_not_allowed;
    /**
     * Delivery fee, discount, other fee, package fee, service fee and tax each have a Label, Link
     * and Title field, pointing at resources with the matching _label, _link and _title suffix.
     */
    public static final int deliveryFeeLabel = R.string.delivery_fee_label;
    public static final int deliveryFeeLink = R.string.delivery_fee_link;
    public static final int deliveryFeeTitle = R.string.delivery_fee_title;
    public static final int discountLabel = R.string.discount_label;
    public static final int discountLink = R.string.discount_link;
    public static final int discountTitle = R.string.discount_title;
    public static final int emptyValuePrefix = R.string.empty_value_prefix;
    public static final int emptyValueSuffix = R.string.empty_value_suffix;
    public static final int exportDataLoaded = R.string.export_data_loaded;
    public static final int exportStarting = R.string.export_starting;
    public static final int filterTitle = R.string.filter_title;
    public static final int hintAmount = R.string.hint_amount;
    public static final int hintPercent = R.string.hint_percent;
    public static final int hintPrefix = R.string.hint_prefix;
    /**
     * items and total read receipts_items and receipts_total, not resources named items or total,
     * and itemsLabel and totalTitle are different resources again.
     */
    public static final int items = R.string.receipts_items;
    public static final int itemsLabel = R.string.items_label;
    public static final int noItemsMessage = R.string.no_items_message;
    public static final int noMoreCharges = R.string.no_more_charges;
    public static final int notAvailable = R.string.not_available;
    public static final int otherFeeLabel = R.string.other_fee_label;
    public static final int otherFeeLink = R.string.other_fee_link;
    public static final int otherFeeTitle = R.string.other_fee_title;
    public static final int outOfStock = R.string.out_of_stock;
    public static final int packageFeeLabel = R.string.package_fee_label;
    public static final int packageFeeLink = R.string.package_fee_link;
    public static final int packageFeeTitle = R.string.package_fee_title;
    public static final int removeNotAllowed = R.string.remove_not_allowed;
    /**
     * Two distinct message resources sit next to removeNotAllowed, and each is looked up on its
     * own.
     */
    public static final int removeNotAllowedMessage = R.string.remove_not_allowed_message;
    public static final int removeNotAllowedMessageAlt = R.string.remove_not_allowed_message_alt;
    /**
     * serviceChargeLabel and taxChargeLabel are separate from serviceFeeLabel and taxLabel, so
     * changing the text of one leaves the other as it was.
     */
    public static final int serviceChargeLabel = R.string.service_charge_label;
    public static final int serviceFeeLabel = R.string.service_fee_label;
    public static final int serviceFeeLink = R.string.service_fee_link;
    public static final int serviceFeeTitle = R.string.service_fee_title;
    public static final int storagePermissionRationale = R.string.storage_permission_rationale;
    public static final int taxChargeLabel = R.string.tax_charge_label;
    public static final int taxLabel = R.string.tax_label;
    public static final int taxLink = R.string.tax_link;
    public static final int taxTitle = R.string.tax_title;
    public static final int textArchives = R.string.text_archives;
    public static final int textMessageHint = R.string.text_message_hint;
    public static final int textMessageNote = R.string.text_message_note;
    public static final int textRecipts = R.string.text_recipts;
    public static final int total = R.string.receipts_total;
    public static final int totalTagRequired = R.string.total_tag_required;
    public static final int totalTitle = R.string.total_title;
    /**
     * The two round-off texts are separate resources, one for each choice.
     */
    public static final int withRoundOff = R.string.with_round_off;
    public static final int withoutRoundOff = R.string.without_round_off;

    /**
     * Only the static ids are used, because the private constructor rules out instances.
     */
    private StringIds() {
    }
}
