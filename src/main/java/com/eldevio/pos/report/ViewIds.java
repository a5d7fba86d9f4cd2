/*
 * Table of view ids passed to findViewById. The first block holds literal constants, among them
 * the header, card and value or message text ids that ReportShareActivity looks up and fills. The
 * second block copies R.id entries, several of them under names that differ from the entry they
 * read, so two names can point at the same view.
 */
package com.eldevio.pos.report;

public final class ViewIds {
  /**
   * An id_ constant's name spells out its own value, so the name says nothing about which view it
   * identifies.
   */
  public static final int id_2131428246 = 2131428246;

  /**
   * bindReportShare writes the sale-count message here and the sale-count value into
   * saleCountValueView.
   */
  public static final int saleCountMessageView = 2131429471;

  public static final int id_2131428266 = 2131428266;

  public static final int saleCountValueView = 2131429472;

  public static final int id_2131428295 = 2131428295;

  /**
   * Clicking this view starts the storage-permission check and, once permission is granted, the
   * PDF share.
   */
  public static final int shareButton = 2131429568;

  public static final int id_2131428419 = 2131428419;

  public static final int id_2131429725 = 2131429725;

  public static final int id_2131428632 = 2131428632;

  public static final int id_2131429807 = 2131429807;

  public static final int id_2131428633 = 2131428633;

  public static final int id_2131429816 = 2131429816;

  public static final int id_2131428721 = 2131428721;

  public static final int id_2131429840 = 2131429840;

  public static final int id_2131428735 = 2131428735;

  /**
   * taxMessageText and taxValueText receive the ReportShare tax message and value.
   */
  public static final int taxMessageText = 2131429855;

  public static final int id_2131428736 = 2131428736;

  public static final int taxValueText = 2131429857;

  public static final int id_2131428744 = 2131428744;

  public static final int id_2131429903 = 2131429903;

  public static final int id_2131428762 = 2131428762;

  public static final int id_2131429915 = 2131429915;

  public static final int id_2131428765 = 2131428765;

  /**
   * Installed as the support action bar in onCreate; its home arrow finishes the activity.
   */
  public static final int toolbar = 2131429964;

  public static final int id_2131428766 = 2131428766;

  public static final int id_2131429968 = 2131429968;

  /**
   * Set to GONE when the low-stock value is empty, so it takes no space on screen or in the PDF
   * capture.
   */
  public static final int lowStocksCard = 2131428767;

  public static final int id_2131429974 = 2131429974;

  /**
   * Message and value texts for the low-stock card.
   */
  public static final int lowStocksMessageText = 2131428770;

  public static final int id_2131429977 = 2131429977;

  public static final int lowStocksValueText = 2131428771;

  public static final int id_2131429978 = 2131429978;

  public static final int id_2131428774 = 2131428774;

  public static final int id_2131429979 = 2131429979;

  public static final int id_2131428818 = 2131428818;

  public static final int id_2131429980 = 2131429980;

  public static final int id_2131428868 = 2131428868;

  public static final int id_2131429981 = 2131429981;

  public static final int id_2131428901 = 2131428901;

  /**
   * topCustomerMessageText and topCustomerValueText receive the ReportShare top-customer message
   * and value.
   */
  public static final int topCustomerMessageText = 2131429984;

  public static final int id_2131428959 = 2131428959;

  public static final int topCustomerValueText = 2131429985;

  public static final int id_2131428960 = 2131428960;

  public static final int id_2131429989 = 2131429989;

  public static final int id_2131428965 = 2131428965;

  public static final int id_2131429990 = 2131429990;

  public static final int id_2131428998 = 2131428998;

  public static final int id_2131429991 = 2131429991;

  public static final int id_2131429022 = 2131429022;

  /**
   * topStockMessageText and topStockValueText receive the ReportShare top-stock message and value.
   */
  public static final int topStockMessageText = 2131429994;

  public static final int id_2131429074 = 2131429074;

  public static final int topStockValueText = 2131429995;

  public static final int id_2131427429 = 2131427429;

  public static final int id_2131429097 = 2131429097;

  public static final int id_2131430003 = 2131430003;

  public static final int id_2131427508 = 2131427508;

  /**
   * paymentMessageText and paymentValueText receive the ReportShare payment message and value.
   */
  public static final int paymentMessageText = 2131429117;

  public static final int id_2131430013 = 2131430013;

  /**
   * Cast to AppBarLayout in onCreate, which throws ClassCastException if the view has another
   * type.
   */
  public static final int appBarLayout = 2131427509;

  public static final int paymentValueText = 2131429119;

  /**
   * Shows AppState.business's name, set once in initViews.
   */
  public static final int storeNameText = 2131430047;

  public static final int id_2131427511 = 2131427511;

  public static final int id_2131429172 = 2131429172;

  /**
   * Receives the ReportShare date-range text in bindReportShare.
   */
  public static final int dateRangeText = 2131430049;

  public static final int id_2131427540 = 2131427540;

  public static final int id_2131429185 = 2131429185;

  /**
   * Shows the user email from Reff, set once in initViews.
   */
  public static final int userEmailText = 2131430050;

  /**
   * avgTicketMessageText and avgTicketValueText receive the ReportShare average-ticket message and
   * value.
   */
  public static final int avgTicketMessageText = 2131427543;

  public static final int id_2131429209 = 2131429209;

  public static final int id_2131430052 = 2131430052;

  public static final int avgTicketValueText = 2131427544;

  public static final int id_2131429210 = 2131429210;

  /**
   * Shows the display name from Reff, set once in initViews.
   */
  public static final int userNameText = 2131430059;

  public static final int id_2131427563 = 2131427563;

  /**
   * profitExpenseMessageText and profitExpenseValueText receive the ReportShare
   * profit-after-expense message and value.
   */
  public static final int profitExpenseMessageText = 2131429213;

  public static final int id_2131430060 = 2131430060;

  public static final int id_2131427764 = 2131427764;

  public static final int profitExpenseValueText = 2131429214;

  /**
   * Shows today's date, day-first or month-first according to the saved timestamp setting.
   */
  public static final int dateText = 2131430063;

  public static final int id_2131427765 = 2131427765;

  /**
   * profitMessageText and profitValueText receive the ReportShare profit message and value.
   */
  public static final int profitMessageText = 2131429217;

  public static final int id_2131430264 = 2131430264;

  public static final int id_2131427775 = 2131427775;

  public static final int profitValueText = 2131429218;

  public static final int id_2131427820 = 2131427820;

  public static final int id_2131429219 = 2131429219;

  /**
   * cashierMessageText and cashierValueText receive the ReportShare cashier message and value.
   */
  public static final int cashierMessageText = 2131427828;

  public static final int id_2131429225 = 2131429225;

  public static final int cashierValueText = 2131427829;

  public static final int id_2131429345 = 2131429345;

  public static final int id_2131427850 = 2131427850;

  public static final int id_2131429355 = 2131429355;

  public static final int id_2131427855 = 2131427855;

  public static final int id_2131429360 = 2131429360;

  /**
   * Cast to CoordinatorLayout in onCreate.
   */
  public static final int coordinatorLayout = 2131427875;

  public static final int id_2131429381 = 2131429381;

  public static final int id_2131427884 = 2131427884;

  public static final int id_2131429394 = 2131429394;

  public static final int id_2131427886 = 2131427886;

  public static final int id_2131429409 = 2131429409;

  public static final int id_2131427947 = 2131427947;

  public static final int id_2131429417 = 2131429417;

  public static final int id_2131428100 = 2131428100;

  /**
   * The RelativeLayout drawn into the bitmap that becomes the PDF page, so only content inside it
   * is shared.
   */
  public static final int rootLayout = 2131429429;

  /**
   * discountMessageText and discountValueText receive the ReportShare discount message and value.
   */
  public static final int discountMessageText = 2131428109;

  public static final int id_2131429430 = 2131429430;

  public static final int discountValueText = 2131428110;

  public static final int id_2131429433 = 2131429433;

  /**
   * Hidden when the ReportShare expiry value is empty; this is a different constant from
   * expiredStockCard in the second block.
   */
  public static final int expiryStocksCard = 2131428227;

  /**
   * saleMessageTextView and saleValueText receive the ReportShare sale message and value.
   */
  public static final int saleMessageTextView = 2131429464;

  public static final int id_2131428230 = 2131428230;

  public static final int saleValueText = 2131429466;

  public static final int id_2131428231 = 2131428231;

  public static final int id_2131429468 = 2131429468;

  // The older summary screens (report.detail) and their lists (report.adapters). Each field reads R;
  // the rows, sheets and pages that the newer report screens also show keep their ids.
  public static final int actionExport = R.id.actionExport;
  /**
   * amountText reads total_text_view, so searching the layouts for an amountText id finds nothing.
   */
  public static final int amountText = R.id.total_text_view;
  public static final int appBar = R.id.app_bar;
  public static final int applyButton = R.id.apply_button;
  public static final int avgTicketCard = R.id.avgTicketCard;
  public static final int avgTicketMessage = R.id.avgTicketMessage;
  public static final int avgTicketValue = R.id.avgTicketValue;
  public static final int backButton = R.id.back_button;
  public static final int billNumberText = R.id.billNumberText;
  public static final int billText = R.id.billText;
  public static final int billTotalText = R.id.billTotalText;
  public static final int businessNameText = R.id.businessNameText;
  public static final int card = R.id.card;
  public static final int cashierCard = R.id.cashierCard;
  public static final int cashierMessage = R.id.cashierMessage;
  public static final int cashierValue = R.id.cashierValue;
  public static final int chartLayout = R.id.chartLayout;
  /**
   * checkBox reads check_box.
   */
  public static final int checkBox = R.id.check_box;
  public static final int checkIcon = R.id.checkIcon;
  /**
   * closeButton reads close_image_view.
   */
  public static final int closeButton = R.id.close_image_view;
  public static final int collapsingToolbar = R.id.collapsingToolbar;
  /**
   * container and fragmentContainer both read mainContent, so either name finds the same view.
   */
  public static final int container = R.id.mainContent;
  /**
   * countText reads quantity_text_view.
   */
  public static final int countText = R.id.quantity_text_view;
  public static final int dateRange = R.id.dateRange;
  public static final int dateSelector = R.id.dateSelector;
  public static final int detailList = R.id.detailList;
  public static final int detailText = R.id.detailText;
  public static final int discountCard = R.id.discountCard;
  public static final int discountMessage = R.id.discountMessage;
  public static final int discountValue = R.id.discountValue;
  public static final int emptyLayout = R.id.empty_layout;
  /**
   * The expiredStock names differ from expiryStocksCard in the first block, which
   * ReportShareActivity hides.
   */
  public static final int expiredStockCard = R.id.expiredStockCard;
  public static final int expiredStockMessage = R.id.expiredStockMessage;
  public static final int expiredStockValue = R.id.expiredStockValue;
  public static final int filterIcon = R.id.filterIcon;
  /**
   * Same entry as container.
   */
  public static final int fragmentContainer = R.id.mainContent;
  public static final int infoBanner = R.id.infoBanner;
  public static final int infoBannerClose = R.id.infoBannerClose;
  public static final int infoText = R.id.infoText;
  public static final int labelText = R.id.labelText;
  public static final int legacyDataNotice = R.id.legacyDataNotice;
  public static final int loadingLayout = R.id.loading_layout;
  public static final int lowIngredientCard = R.id.lowIngredientCard;
  public static final int lowIngredientMessage = R.id.lowIngredientMessage;
  public static final int lowIngredientValue = R.id.lowIngredientValue;
  /**
   * The lowStock names are separate from the lowStocks constants in the first block, which
   * ReportShareActivity binds.
   */
  public static final int lowStockCard = R.id.lowStockCard;
  public static final int lowStockMessage = R.id.lowStockMessage;
  public static final int lowStockValue = R.id.lowStockValue;
  public static final int modeText = R.id.modeText;
  /**
   * nameText and titleText both read title_text_view.
   */
  public static final int nameText = R.id.title_text_view;
  public static final int nextDay = R.id.nextDay;
  public static final int noPermissionLayout = R.id.noPermissionLayout;
  public static final int noteText = R.id.noteText;
  public static final int paymentCard = R.id.paymentCard;
  public static final int paymentIcon = R.id.paymentIcon;
  /**
   * paymentList reads report_receipt_recycler_view, while recyclerView reads report_recycler_view.
   */
  public static final int paymentList = R.id.report_receipt_recycler_view;
  public static final int paymentMessage = R.id.paymentMessage;
  public static final int paymentModeText = R.id.paymentModeText;
  public static final int paymentText = R.id.paymentText;
  public static final int paymentTypeIcon = R.id.paymentTypeIcon;
  public static final int paymentValue = R.id.paymentValue;
  public static final int percentBar = R.id.percentBar;
  /**
   * percentText reads percentage_text_view.
   */
  public static final int percentText = R.id.percentage_text_view;
  public static final int pieChart = R.id.pie_chart;
  public static final int posTab = R.id.posTab;
  public static final int posTabText = R.id.posTabText;
  public static final int previousDay = R.id.previousDay;
  /**
   * priceText reads price_text_view.
   */
  public static final int priceText = R.id.price_text_view;
  public static final int printableReport = R.id.printableReport;
  public static final int profitCard = R.id.profitCard;
  public static final int profitExpenseCard = R.id.profitExpenseCard;
  public static final int profitExpenseMessage = R.id.profitExpenseMessage;
  public static final int profitExpenseValue = R.id.profitExpenseValue;
  public static final int profitMessage = R.id.profitMessage;
  public static final int profitValue = R.id.profitValue;
  public static final int progressBar = R.id.progress_bar;
  public static final int recyclerView = R.id.report_recycler_view;
  public static final int reportContent = R.id.reportContent;
  public static final int reportLayout = R.id.reportLayout;
  public static final int resetButton = R.id.reset_button;
  public static final int revenueCard = R.id.revenueCard;
  public static final int saleAmountText = R.id.saleAmountText;
  public static final int saleCountCard = R.id.saleCountCard;
  public static final int saleCountMessage = R.id.saleCountMessage;
  public static final int saleCountValue = R.id.saleCountValue;
  /**
   * saleMessage and saleValue are not the saleMessageTextView and saleValueText constants that
   * ReportShareActivity binds.
   */
  public static final int saleMessage = R.id.saleMessage;
  public static final int saleValue = R.id.saleValue;
  public static final int sfSwitchLayout = R.id.sfSwitchLayout;
  public static final int sfTab = R.id.sfTab;
  public static final int sfTabText = R.id.sfTabText;
  public static final int sortButton = R.id.sort_button;
  public static final int sortPriceCard = R.id.sort_price_card;
  public static final int sortPriceText = R.id.sort_price_text;
  public static final int sortQtyCard = R.id.sort_qty_card;
  public static final int sortQtyText = R.id.sort_qty_text;
  public static final int subtitleText = R.id.subtitleText;
  public static final int summaryList = R.id.summaryList;
  public static final int tabLayout = R.id.tab_layout;
  public static final int taxCard = R.id.taxCard;
  public static final int taxMessage = R.id.taxMessage;
  public static final int taxValue = R.id.taxValue;
  /**
   * Same entry as nameText.
   */
  public static final int titleText = R.id.title_text_view;
  public static final int topCategoryCard = R.id.topCategoryCard;
  public static final int topCategoryMessage = R.id.topCategoryMessage;
  public static final int topCategoryValue = R.id.topCategoryValue;
  public static final int topCustomerCard = R.id.topCustomerCard;
  public static final int topCustomerMessage = R.id.topCustomerMessage;
  public static final int topCustomerValue = R.id.topCustomerValue;
  public static final int topStockCard = R.id.topStockCard;
  public static final int topStockMessage = R.id.topStockMessage;
  public static final int topStockValue = R.id.topStockValue;
  public static final int valueText = R.id.valueText;
  /**
   * viewPager reads view_pager, and tabLayout above reads tab_layout.
   */
  public static final int viewPager = R.id.view_pager;
}
