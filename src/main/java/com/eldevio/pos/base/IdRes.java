/*
 * View id constants taken from R.id, grouped by the screen that looks them up. Several pairs
 * differ only in spelling, such as recycler_view and recyclerView, webview and web_view, or
 * help_button and helpButton. Each such pair is two separate ids, and findViewById finds a view
 * only under the exact id its layout declares, returning null otherwise.
 */
package com.eldevio.pos.base;

import com.eldevio.pos.R;

/**
 * The view ids that the shared layer and the common screens look up.
 */
public final class IdRes {
    /**
     * Each value is the same int as the R.id field it copies, so a lookup through IdRes and one
     * through R find the same view.
     */
    public static final int actionButton = R.id.actionButton;
    public static final int audio_icon = R.id.audio_icon;
    public static final int audio_toggle = R.id.audio_toggle;
    /**
     * btn_audio_toggle and audio_toggle are separate ids.
     */
    public static final int btn_audio_toggle = R.id.btn_audio_toggle;
    public static final int btn_close = R.id.btn_close;
    public static final int btn_get_started = R.id.btn_get_started;
    public static final int btn_help = R.id.btn_help;
    public static final int btn_watch_video = R.id.btn_watch_video;
    public static final int chatButton = R.id.chatButton;
    public static final int clear_search = R.id.clear_search;
    /**
     * close, closeButton, btn_close and sheetCloseButton are four separate ids; a layout answers
     * only to the one it declares.
     */
    public static final int close = R.id.close;
    public static final int closeButton = R.id.closeButton;
    public static final int countryLayout = R.id.countryLayout;
    public static final int countryText = R.id.countryText;
    public static final int currencyLayout = R.id.currencyLayout;
    public static final int currencyNameInput = R.id.currencyNameInput;
    public static final int currencyText = R.id.currencyText;
    public static final int currencyValueInput = R.id.currencyValueInput;
    public static final int dateFormatLayout = R.id.dateFormatLayout;
    public static final int dateFormatText = R.id.dateFormatText;
    /**
     * get_started and btn_get_started are separate ids.
     */
    public static final int get_started = R.id.get_started;
    public static final int get_started_providers = R.id.get_started_providers;
    /**
     * help_button, helpButton and btn_help are three separate ids.
     */
    public static final int help_button = R.id.help_button;
    public static final int helpButton = R.id.helpButton;
    public static final int landing_background = R.id.landing_background;
    public static final int numberSystemText = R.id.numberSystemText;
    public static final int phoneCodeLayout = R.id.phoneCodeLayout;
    public static final int phoneCodeText = R.id.phoneCodeText;
    public static final int progress = R.id.progress;
    /**
     * recycler_view and recyclerView are separate ids; swapping one for the other makes
     * findViewById return null.
     */
    public static final int recycler_view = R.id.recycler_view;
    public static final int recyclerView = R.id.recyclerView;
    public static final int root_layout = R.id.root_layout;
    public static final int search_container = R.id.search_container;
    /**
     * search_input and searchInput differ in the same way.
     */
    public static final int search_input = R.id.search_input;
    public static final int searchInput = R.id.searchInput;
    public static final int sheetCloseButton = R.id.sheetCloseButton;
    public static final int toolbar = R.id.toolbar;
    public static final int toolbar_title = R.id.toolbar_title;
    public static final int view_pager = R.id.view_pager;
    /**
     * web_view and webview differ in the same way.
     */
    public static final int web_view = R.id.web_view;
    public static final int webview = R.id.webview;
    public static final int welcome_text = R.id.welcome_text;

    /**
     * No instances; only the constants are used.
     */
    private IdRes() {
    }

    // The image of an image search result (adapters.ImageResultAdapter).
    public static final int image = R.id.image;

    // The date range picker (datefilter.DateRangeFragment).
    public static final int backButton = R.id.backButton;
    public static final int applyButton = R.id.applyButton;
    public static final int clearButton = R.id.clearButton;
    public static final int startDateSelector = R.id.startDateSelector;
    public static final int endDateSelector = R.id.endDateSelector;
    /**
     * The start and end dates each have a selector id and a separate text id.
     */
    public static final int startDateText = R.id.startDateText;
    public static final int endDateText = R.id.endDateText;
    /**
     * Eight preset range ids, from today through last year, each naming its own view.
     */
    public static final int todayOption = R.id.todayOption;
    public static final int yesterdayOption = R.id.yesterdayOption;
    public static final int thisWeekOption = R.id.thisWeekOption;
    public static final int lastWeekOption = R.id.lastWeekOption;
    public static final int thisMonthOption = R.id.thisMonthOption;
    public static final int lastMonthOption = R.id.lastMonthOption;
    public static final int thisYearOption = R.id.thisYearOption;
    public static final int lastYearOption = R.id.lastYearOption;

    // The plan dialogs of Subscribe.
    public static final int messageText = R.id.messageText;
    /**
     * These buttons are found by id, so each plan dialog layout that shows them must declare these
     * exact ids.
     */
    public static final int positiveButton = R.id.positiveButton;
    public static final int negativeButton = R.id.negativeButton;
    // Used by the store-front screens
    public static final int providerName = R.id.providerName;
    public static final int switchEnabled = R.id.switchEnabled;
    public static final int menu_button = R.id.menu_button;
    public static final int thumbnail = R.id.thumbnail;
    public static final int tagCheckBox = R.id.tagCheckBox;
    public static final int tagLabel = R.id.tagLabel;
    public static final int slotLabel = R.id.slotLabel;
}
