/*
 * Holds int constants for the purchase module in two blocks. The first gives letter-named
 * constants literal values, with no reference to R. In its upper group, letters A to M each have a
 * 0, a 1 and a plain constant, and letters N to Z have only a 0 and a plain one. Its lower group
 * has all three for every letter. The second block copies R.id fields under the names the purchase
 * code uses, and several names copy the same field, so they find the same view.
 */
package com.eldevio.pos.purchase;

import com.eldevio.pos.R;

/** Resource ids of the purchase module. */
public final class PurchaseResourceIds {

    /**
     * These are literal values, so Java inlines each into any class that reads it. A change here
     * reaches code compiled against the old value only when that code is rebuilt.
     */
    public static final int resourceA0Upper = 2131429237;
    public static final int resourceA1Upper = 2131430051;
    public static final int resourceAUpper = 2131428044;

    public static final int resourceB0Upper = 2131429238;
    public static final int resourceB1Upper = 2131430061;
    public static final int resourceBUpper = 2131428053;

    public static final int resourceC0Upper = 2131429239;
    public static final int resourceC1Upper = 2131430064;
    public static final int resourceCUpper = 2131428100;

    public static final int resourceD0Upper = 2131429240;
    public static final int resourceD1Upper = 2131430065;
    public static final int resourceDUpper = 2131428121;

    public static final int resourceE0Upper = 2131429246;
    public static final int resourceE1Upper = 2131430080;
    public static final int resourceEUpper = 2131428157;


    public static final int resourceF0Upper = 2131429343;
    public static final int resourceF1Upper = 2131430090;
    public static final int resourceFUpper = 2131428167;

    public static final int resourceG0Upper = 2131429345;
    public static final int resourceG1Upper = 2131430096;
    public static final int resourceGUpper = 2131428170;

    public static final int resourceH0Upper = 2131429350;
    public static final int resourceH1Upper = 2131430109;
    public static final int resourceHUpper = 2131428172;

    public static final int resourceI0Upper = 2131429352;
    public static final int resourceI1Upper = 2131430112;
    public static final int resourceIUpper = 2131428295;

    public static final int resourceJ0Upper = 2131429359;
    public static final int resourceJ1Upper = 2131430113;
    public static final int resourceJUpper = 2131428315;

    public static final int resourceK0Upper = 2131429360;
    public static final int resourceK1Upper = 2131430212;
    public static final int resourceKUpper = 2131428316;

    public static final int resourceL0Upper = 2131429374;
    public static final int resourceL1Upper = 2131430213;
    public static final int resourceLUpper = 2131428419;

    public static final int resourceM0Upper = 2131429378;
    public static final int resourceM1Upper = 2131430214;
    public static final int resourceMUpper = 2131428433;

    /**
     * From N on, the upper group has no 1 constant.
     */
    public static final int resourceN0Upper = 2131429394;
    public static final int resourceNUpper = 2131428445;

    public static final int resourceO0Upper = 2131429424;
    public static final int resourceOUpper = 2131428449;

    public static final int resourceP0Upper = 2131429437;
    public static final int resourcePUpper = 2131428466;

    public static final int resourceQ0Upper = 2131429451;
    public static final int resourceQUpper = 2131428604;

    public static final int resourceR0Upper = 2131429452;
    public static final int resourceRUpper = 2131428605;

    public static final int resourceS0Upper = 2131429481;
    public static final int resourceSUpper = 2131428657;

    public static final int resourceT0Upper = 2131429494;
    public static final int resourceTUpper = 2131428720;

    public static final int resourceU0Upper = 2131429499;
    public static final int resourceUUpper = 2131428776;

    public static final int resourceV0Upper = 2131429533;
    public static final int resourceVUpper = 2131428901;

    public static final int resourceW0Upper = 2131429545;
    public static final int resourceWUpper = 2131428904;

    public static final int resourceX0Upper = 2131429547;
    public static final int resourceXUpper = 2131428907;

    public static final int resourceY0Upper = 2131429584;
    public static final int resourceYUpper = 2131428908;

    public static final int resourceZ0Upper = 2131429627;
    public static final int resourceZUpper = 2131428952;


    /**
     * The lower group follows the same pattern, with a 1 constant for every letter.
     */
    public static final int resourceA0Lower = 2131428954;
    public static final int resourceA1Lower = 2131429659;
    public static final int resourceALower = 2131427435;

    public static final int resourceB0Lower = 2131428955;
    public static final int resourceB1Lower = 2131429673;
    public static final int resourceBLower = 2131427445;

    public static final int resourceC0Lower = 2131428968;
    public static final int resourceC1Lower = 2131429691;
    public static final int resourceCLower = 2131427446;

    public static final int resourceD0Lower = 2131428974;
    public static final int resourceD1Lower = 2131429695;
    public static final int resourceDLower = 2131427456;

    public static final int resourceE0Lower = 2131428983;
    public static final int resourceE1Lower = 2131429711;
    public static final int resourceELower = 2131427468;

    public static final int resourceF0Lower = 2131428984;
    public static final int resourceF1Lower = 2131429719;
    public static final int resourceFLower = 2131427478;

    public static final int resourceG0Lower = 2131428985;
    public static final int resourceG1Lower = 2131429720;
    public static final int resourceGLower = 2131427479;

    public static final int resourceH0Lower = 2131428986;
    public static final int resourceH1Lower = 2131429737;
    public static final int resourceHLower = 2131427480;

    public static final int resourceI0Lower = 2131428988;
    public static final int resourceI1Lower = 2131429738;
    public static final int resourceILower = 2131427491;

    public static final int resourceJ0Lower = 2131428998;
    public static final int resourceJ1Lower = 2131429739;
    public static final int resourceJLower = 2131427509;

    public static final int resourceK0Lower = 2131429006;
    public static final int resourceK1Lower = 2131429740;
    public static final int resourceKLower = 2131427545;

    public static final int resourceL0Lower = 2131429007;
    public static final int resourceL1Lower = 2131429818;
    public static final int resourceLLower = 2131427546;

    public static final int resourceM0Lower = 2131429008;
    public static final int resourceM1Lower = 2131429830;
    public static final int resourceMLower = 2131427563;

    public static final int resourceN0Lower = 2131429015;
    public static final int resourceN1Lower = 2131429832;
    public static final int resourceNLower = 2131427650;

    public static final int resourceO0Lower = 2131429017;
    public static final int resourceO1Lower = 2131429838;
    public static final int resourceOLower = 2131427656;

    public static final int resourceP0Lower = 2131429124;
    public static final int resourceP1Lower = 2131429903;
    public static final int resourcePLower = 2131427680;

    public static final int resourceQ0Lower = 2131429126;
    public static final int resourceQ1Lower = 2131429915;
    public static final int resourceQLower = 2131427695;

    public static final int resourceR0Lower = 2131429159;
    public static final int resourceR1Lower = 2131429922;
    public static final int resourceRLower = 2131427758;

    public static final int resourceS0Lower = 2131429160;
    public static final int resourceS1Lower = 2131429964;
    public static final int resourceSLower = 2131427854;

    public static final int resourceT0Lower = 2131429161;
    public static final int resourceT1Lower = 2131429971;
    public static final int resourceTLower = 2131427880;

    public static final int resourceU0Lower = 2131429185;
    public static final int resourceU1Lower = 2131430007;
    public static final int resourceULower = 2131427884;

    public static final int resourceV0Lower = 2131429188;
    public static final int resourceV1Lower = 2131430008;
    public static final int resourceVLower = 2131427888;

    public static final int resourceW0Lower = 2131429224;
    public static final int resourceW1Lower = 2131430010;
    public static final int resourceWLower = 2131427904;

    public static final int resourceX0Lower = 2131429234;
    public static final int resourceX1Lower = 2131430011;
    public static final int resourceXLower = 2131427947;

    public static final int resourceY0Lower = 2131429235;
    public static final int resourceY1Lower = 2131430012;
    public static final int resourceYLower = 2131428036;

    public static final int resourceZ0Lower = 2131429236;
    public static final int resourceZ1Lower = 2131430046;
    public static final int resourceZLower = 2131428041;



    // Ids of the purchase views, read from R.
    public static final int actionButton = R.id.action_button;
    public static final int addFab = R.id.add_fab;
    public static final int addItemsText = R.id.add_items_text;
    public static final int addLaterText = R.id.add_later_text;
    /**
     * Same R.id field as actionButton, so code using either name finds the same view, and renaming
     * that id in a layout affects both names.
     */
    public static final int add_image_button = R.id.action_button;
    /**
     * Same id as addItemsText, so the two names find one view.
     */
    public static final int add_tag = R.id.add_items_text;
    public static final int amountCard = R.id.amount_card;
    public static final int amountInput = R.id.amount_input;
    public static final int amountLabel = R.id.amount_label;
    public static final int amountText = R.id.amount_text;
    public static final int appBarLayout = R.id.app_bar_layout;
    public static final int appToolbar = R.id.app_toolbar;
    public static final int applyButton = R.id.apply_button;
    public static final int average_cost_input = R.id.average_cost_input;
    public static final int average_cost_label = R.id.average_cost_label;
    public static final int average_cost_layout = R.id.average_cost_layout;
    /**
     * Same id as headerImage.
     */
    public static final int back = R.id.header_image;
    public static final int backButton = R.id.back_button;
    public static final int bill = R.id.bill;
    public static final int bottomContainer = R.id.bottom_container;
    public static final int bottomLayout = R.id.bottom_layout;
    public static final int call = R.id.call;
    public static final int cancelButton = R.id.cancel_button;
    public static final int cardView = R.id.card_view;
    public static final int check_box = R.id.check_box;
    public static final int checkoutButton = R.id.checkout_button;
    public static final int checkoutFab = R.id.checkout_fab;
    public static final int clearButton = R.id.clear_button;
    public static final int close = R.id.close;
    /**
     * Same id as addLaterText, so the two names find one view.
     */
    public static final int close_button = R.id.add_later_text;
    /**
     * Same id as backButton and search_back; all three names find one view.
     */
    public static final int close_icon = R.id.back_button;
    public static final int coordinatorLayout = R.id.coordinator_layout;
    public static final int costCard = R.id.cost_card;
    public static final int costInput = R.id.cost_input;
    public static final int costLabel = R.id.cost_label;
    public static final int cost_price_input = R.id.cost_price_input;
    /**
     * Same id as applyButton.
     */
    public static final int create_tag = R.id.apply_button;
    public static final int created_date = R.id.created_date;
    public static final int current_stock_text = R.id.current_stock_text;
    public static final int dateLabel = R.id.date_label;
    public static final int dateText = R.id.date_text;
    public static final int decrease_button = R.id.decrease_button;
    public static final int delete_icon = R.id.delete_icon;
    public static final int detailEmptyLayout = R.id.detail_empty_layout;
    public static final int detailEmptyText = R.id.detail_empty_text;
    public static final int detailItemsList = R.id.detail_items_list;
    public static final int detailTitleText = R.id.detail_title_text;
    public static final int detail_text = R.id.detail_text;
    public static final int discountCard = R.id.discount_card;
    public static final int discountInput = R.id.discount_input;
    public static final int discountLabel = R.id.discount_label;
    public static final int done_button = R.id.done_button;
    public static final int edit = R.id.edit;
    public static final int edit_options_layout = R.id.edit_options_layout;
    public static final int emptyLayout = R.id.empty_layout;
    public static final int emptyText = R.id.empty_text;
    public static final int existing_unit_layout = R.id.existing_unit_layout;
    public static final int existing_unit_radio = R.id.existing_unit_radio;
    public static final int expected_date = R.id.expected_date;
    public static final int expiry_date_text = R.id.expiry_date_text;
    public static final int filterEmptyText = R.id.filter_empty_text;
    public static final int filterList = R.id.filter_list;
    public static final int filterSaveButton = R.id.filter_save_button;
    public static final int filterSearchInput = R.id.filter_search_input;
    public static final int footerLayout = R.id.footer_layout;
    public static final int fragment_container = R.id.fragment_container;
    public static final int frameLayout = R.id.frame_layout;
    public static final int headerImage = R.id.header_image;
    public static final int headerLayout = R.id.header_layout;
    public static final int hintText = R.id.hint_text;
    public static final int iconImage = R.id.icon_image;
    public static final int imageList = R.id.image_list;
    public static final int image_view = R.id.image_view;
    public static final int increase_button = R.id.increase_button;
    public static final int input = R.id.input;
    public static final int itemList = R.id.item_list;
    public static final int item_name = R.id.item_name;
    public static final int item_note = R.id.item_note;
    public static final int item_price = R.id.item_price;
    public static final int itemsCard = R.id.items_card;
    public static final int itemsHeader = R.id.items_header;
    public static final int items_list = R.id.items_list;
    public static final int labelRow = R.id.label_row;
    public static final int listContainer = R.id.list_container;
    public static final int listItemsList = R.id.list_items_list;
    public static final int listLoadingBar = R.id.list_loading_bar;
    public static final int loadingLayout = R.id.loading_layout;
    public static final int loadingText = R.id.loading_text;
    public static final int margin_text = R.id.margin_text;
    public static final int name = R.id.name;
    public static final int name_text = R.id.name_text;
    public static final int new_stock_text = R.id.new_stock_text;
    public static final int new_unit_layout = R.id.new_unit_layout;
    public static final int new_unit_radio = R.id.new_unit_radio;
    public static final int note = R.id.note;
    public static final int noteInput = R.id.note_input;
    public static final int note_text = R.id.note_text;
    public static final int number = R.id.number;
    public static final int photoLabel = R.id.photo_label;
    public static final int photo_view = R.id.photo_view;
    public static final int placeholder_view = R.id.placeholder_view;
    public static final int previewImage = R.id.preview_image;
    public static final int priceCard = R.id.price_card;
    public static final int priceInput = R.id.price_input;
    public static final int priceLabel = R.id.price_label;
    /**
     * Same value as priceInput above; either spelling finds the same view.
     */
    public static final int price_input = R.id.price_input;
    public static final int price_text = R.id.price_text;
    public static final int printButton = R.id.print_button;
    public static final int progress = R.id.progress;
    public static final int progressBar = R.id.progress_bar;
    public static final int purchase_date_text = R.id.purchase_date_text;
    public static final int purchased_by = R.id.purchased_by;
    public static final int quantity = R.id.quantity;
    public static final int quantityCard = R.id.quantity_card;
    public static final int quantityHeader = R.id.quantity_header;
    public static final int quantityHint = R.id.quantity_hint;
    public static final int quantityInput = R.id.quantity_input;
    public static final int quantityLabel = R.id.quantity_label;
    public static final int quantityTitle = R.id.quantity_title;
    /**
     * Same value as quantityInput; either spelling finds the same view.
     */
    public static final int quantity_input = R.id.quantity_input;
    public static final int quantity_text = R.id.quantity_text;
    public static final int remove_button = R.id.remove_button;
    public static final int reset_unit_button = R.id.reset_unit_button;
    public static final int resultList = R.id.result_list;
    public static final int row_bill = R.id.row_bill;
    public static final int row_created_date = R.id.row_created_date;
    public static final int row_expected_date = R.id.row_expected_date;
    public static final int row_layout = R.id.row_layout;
    public static final int row_quantity = R.id.row_quantity;
    public static final int row_status = R.id.row_status;
    /**
     * Same id as subtitleText.
     */
    public static final int save = R.id.subtitle_text;
    public static final int saveButton = R.id.save_button;
    public static final int scrollContainer = R.id.scroll_container;
    public static final int searchBarLayout = R.id.search_bar_layout;
    public static final int searchCard = R.id.search_card;
    public static final int searchInput = R.id.search_input;
    public static final int searchLayout = R.id.search_layout;
    /**
     * Same id as backButton and close_icon.
     */
    public static final int search_back = R.id.back_button;
    /**
     * Same id as clearButton.
     */
    public static final int search_clear = R.id.clear_button;
    public static final int selected_unit = R.id.selected_unit;
    /**
     * Same id as headerLayout.
     */
    public static final int self_purchase = R.id.header_layout;
    public static final int shareButton = R.id.share_button;
    public static final int status = R.id.status;
    public static final int statusText = R.id.status_text;
    public static final int stock_text = R.id.stock_text;
    public static final int subtitleText = R.id.subtitle_text;
    /**
     * Same id as expiry_date_text, so the two names find one view.
     */
    public static final int subtotalText = R.id.expiry_date_text;
    public static final int summaryCard = R.id.summary_card;
    public static final int summaryItemsList = R.id.summary_items_list;
    public static final int summaryLoadingBar = R.id.summary_loading_bar;
    public static final int supplier = R.id.supplier;
    public static final int tags = R.id.tags;
    /**
     * Same id as itemsHeader.
     */
    public static final int tags_layout = R.id.items_header;
    public static final int taxCard = R.id.tax_card;
    public static final int taxInput = R.id.tax_input;
    public static final int taxLabel = R.id.tax_label;
    public static final int textView = R.id.text_view;
    public static final int titleText = R.id.title_text;
    public static final int topLayout = R.id.top_layout;
    public static final int total = R.id.total;
    public static final int totalCard = R.id.total_card;
    /**
     * Same id as purchase_date_text, so the two names find one view.
     */
    public static final int totalText = R.id.purchase_date_text;
    public static final int total_text = R.id.total_text;
    public static final int typeSpinner = R.id.type_spinner;
    public static final int unitCard = R.id.unit_card;
    public static final int unitInput = R.id.unit_input;
    public static final int unitLabel = R.id.unit_label;
    /**
     * Same value as unitLabel; either spelling finds the same view.
     */
    public static final int unit_label = R.id.unit_label;
    public static final int unit_name_input = R.id.unit_name_input;
    public static final int unit_options_layout = R.id.unit_options_layout;
    public static final int unit_recycler = R.id.unit_recycler;
    public static final int unit_text = R.id.unit_text;
    public static final int unselected_unit = R.id.unselected_unit;
    public static final int valueCard = R.id.value_card;
    public static final int view_items = R.id.view_items;
}
