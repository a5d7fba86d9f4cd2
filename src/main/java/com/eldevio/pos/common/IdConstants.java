/*
 * Collects view ids from this package's R class under fixed names, so the common screens and
 * custom views can name their views through one holder. Each field only copies an R.id value and
 * nothing is computed. The class cannot be instantiated. Changing the R reference on the right of
 * a field retargets every caller that uses that name, while renaming the field breaks those
 * callers.
 */
package com.eldevio.pos.common;


/**
 * The view ids that the common screens look up.
 */
public final class IdConstants {
    /**
     * The fields are ordered by name, ignoring case, and mix snake_case, camelCase and upper case.
     * A caller must use the exact spelling, and some names differ only in style.
     */
    public static final int activity_badge = R.id.activity_badge;
    public static final int activity_recycler = R.id.activity_recycler;
    public static final int activity_section = R.id.activity_section;
    public static final int activity_tab = R.id.activity_tab;
    /**
     * apply_button and applyButton hold two different ids, R.id.apply_button and R.id.applyButton,
     * so swapping one name for the other looks up a different view.
     */
    public static final int apply_button = R.id.apply_button;
    public static final int applyButton = R.id.applyButton;
    public static final int backButton = R.id.backButton;
    public static final int BUY_BUTTON = R.id.buy_button;
    /**
     * clear_button and clearButton are likewise two separate ids, R.id.clear_button and
     * R.id.clearButton.
     */
    public static final int clear_button = R.id.clear_button;
    public static final int clearButton = R.id.clearButton;
    /**
     * CLOSE_BUTTON holds the same id as close_button below (both R.id.close_button), so either
     * name finds the same view.
     */
    public static final int CLOSE_BUTTON = R.id.close_button;
    public static final int close_icon = R.id.close_icon;
    /**
     * The start and end date pairs each have a selector id and a text id, so a click target and
     * its displayed value are looked up separately.
     */
    public static final int endDateSelector = R.id.endDateSelector;
    public static final int endDateText = R.id.endDateText;
    public static final int info_button = R.id.info_button;
    public static final int item_badge = R.id.item_badge;
    public static final int ITEM_LABEL = R.id.item_label;
    public static final int item_recycler = R.id.item_recycler;
    public static final int item_section = R.id.item_section;
    public static final int item_tab = R.id.item_tab;
    /**
     * The preset range options run from todayOption to lastYearOption and are independent ids, so
     * adding a preset needs a new field here.
     */
    public static final int lastMonthOption = R.id.lastMonthOption;
    public static final int lastWeekOption = R.id.lastWeekOption;
    public static final int lastYearOption = R.id.lastYearOption;
    public static final int LOGOUT_BUTTON = R.id.logout_button;
    public static final int MASCOT_IMAGE = R.id.mascot_image;
    public static final int MESSAGE_TEXT = R.id.message_text;
    public static final int person_badge = R.id.person_badge;
    public static final int person_recycler = R.id.person_recycler;
    public static final int person_tab = R.id.person_tab;
    public static final int search_field = R.id.search_field;
    public static final int startDateSelector = R.id.startDateSelector;
    public static final int startDateText = R.id.startDateText;
    public static final int SUPPORT_BUTTON = R.id.support_button;
    public static final int thisMonthOption = R.id.thisMonthOption;
    public static final int thisWeekOption = R.id.thisWeekOption;
    public static final int thisYearOption = R.id.thisYearOption;
    public static final int todayOption = R.id.todayOption;
    public static final int yesterdayOption = R.id.yesterdayOption;

    // The in-app message popup (helper.InAppPopup).
    public static final int popup_layout = R.id.popup_layout;
    public static final int main_image = R.id.main_image;
    /**
     * Same value as CLOSE_BUTTON above, under the lower-case name.
     */
    public static final int close_button = R.id.close_button;
    public static final int button_one = R.id.button_one;
    public static final int button_two = R.id.button_two;

    // The custom views of ui: IconView, SubscriptionPageTopBannerView, ScannedCard.
    public static final int iconImage = R.id.iconImage;
    public static final int banner_container = R.id.banner_container;
    public static final int banner_icon = R.id.banner_icon;
    public static final int banner_title = R.id.banner_title;
    public static final int banner_description = R.id.banner_description;
    public static final int next_button = R.id.next_button;
    public static final int scanned_card_container = R.id.scanned_card_container;
    public static final int card = R.id.card;
    public static final int item_name = R.id.item_name;
    public static final int unit = R.id.unit;
    public static final int price = R.id.price;
    public static final int placeholder_image = R.id.placeholder_image;
    public static final int product_image = R.id.product_image;
    public static final int barcode_icon = R.id.barcode_icon;
    public static final int barcode_text = R.id.barcode_text;
    public static final int tv_quick_add_alphabet = R.id.tv_quick_add_alphabet;
    public static final int btn_enter_details = R.id.btn_enter_details;

    // The parts of a ZEditView (ui.ZEditView).
    public static final int editViewContainer = R.id.editViewContainer;
    public static final int resetButton = R.id.resetButton;
    public static final int startText = R.id.startText;
    public static final int actionButton = R.id.actionButton;
    public static final int textInput = R.id.textInput;
    public static final int currencyInput = R.id.currencyInput;
    public static final int fractionInput = R.id.fractionInput;
    public static final int currencyLabel = R.id.currencyLabel;

    /**
     * Private, so the holder is never instantiated and every id is read through the static fields.
     */
    private IdConstants() {
    }

    /**
     * These three are static fields like the rest; their place after the constructor does not
     * change how they are set.
     */
    public static final int empty_state_image = R.id.empty_state_image;
    public static final int empty_state_text = R.id.empty_state_text;
    public static final int fragment_container = R.id.fragment_container;

}
