package com.eldevio.pos.report;

/**
 * View ids passed to findViewById in this package. Each value must equal the id generated for the
 * matching view in the inflated layout. If it does not, findViewById returns null and the cast or
 * setText call that follows fails. Constants named id_ followed by digits carry their own value as
 * their name, so renaming them reveals nothing new. Their values are part of the same id set as
 * the named constants. Changing any value without the matching layout change makes that lookup
 * point at a different view or at none. Named constants are read by ReportShareActivity in
 * onCreate, initViews and bindReportShare. Those lookups assume the views are TextView, CardView,
 * RelativeLayout, Toolbar, AppBarLayout or CoordinatorLayout as cast there. A different view type
 * in the layout raises ClassCastException at the cast.
 */
public final class ViewIds {
  public static final int id_2131428246 = 2131428246;

  public static final int saleCountMessageView = 2131429471;

  public static final int id_2131428266 = 2131428266;

  public static final int saleCountValueView = 2131429472;

  public static final int id_2131428295 = 2131428295;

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

  public static final int taxMessageText = 2131429855;

  public static final int id_2131428736 = 2131428736;

  public static final int taxValueText = 2131429857;

  public static final int id_2131428744 = 2131428744;

  public static final int id_2131429903 = 2131429903;

  public static final int id_2131428762 = 2131428762;

  public static final int id_2131429915 = 2131429915;

  public static final int id_2131428765 = 2131428765;

  public static final int toolbar = 2131429964;

  public static final int id_2131428766 = 2131428766;

  public static final int id_2131429968 = 2131429968;

  public static final int lowStocksCard = 2131428767;

  public static final int id_2131429974 = 2131429974;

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

  public static final int topStockMessageText = 2131429994;

  public static final int id_2131429074 = 2131429074;

  public static final int topStockValueText = 2131429995;

  public static final int id_2131427429 = 2131427429;

  public static final int id_2131429097 = 2131429097;

  public static final int id_2131430003 = 2131430003;

  public static final int id_2131427508 = 2131427508;

  public static final int paymentMessageText = 2131429117;

  public static final int id_2131430013 = 2131430013;

  public static final int appBarLayout = 2131427509;

  public static final int paymentValueText = 2131429119;

  public static final int storeNameText = 2131430047;

  public static final int id_2131427511 = 2131427511;

  public static final int id_2131429172 = 2131429172;

  public static final int dateRangeText = 2131430049;

  public static final int id_2131427540 = 2131427540;

  public static final int id_2131429185 = 2131429185;

  public static final int userEmailText = 2131430050;

  public static final int avgTicketMessageText = 2131427543;

  public static final int id_2131429209 = 2131429209;

  public static final int id_2131430052 = 2131430052;

  public static final int avgTicketValueText = 2131427544;

  public static final int id_2131429210 = 2131429210;

  public static final int userNameText = 2131430059;

  public static final int id_2131427563 = 2131427563;

  public static final int profitExpenseMessageText = 2131429213;

  public static final int id_2131430060 = 2131430060;

  public static final int id_2131427764 = 2131427764;

  public static final int profitExpenseValueText = 2131429214;

  public static final int dateText = 2131430063;

  public static final int id_2131427765 = 2131427765;

  public static final int profitMessageText = 2131429217;

  public static final int id_2131430264 = 2131430264;

  public static final int id_2131427775 = 2131427775;

  public static final int profitValueText = 2131429218;

  public static final int id_2131427820 = 2131427820;

  public static final int id_2131429219 = 2131429219;

  public static final int cashierMessageText = 2131427828;

  public static final int id_2131429225 = 2131429225;

  public static final int cashierValueText = 2131427829;

  public static final int id_2131429345 = 2131429345;

  public static final int id_2131427850 = 2131427850;

  public static final int id_2131429355 = 2131429355;

  public static final int id_2131427855 = 2131427855;

  public static final int id_2131429360 = 2131429360;

  public static final int coordinatorLayout = 2131427875;

  public static final int id_2131429381 = 2131429381;

  public static final int id_2131427884 = 2131427884;

  public static final int id_2131429394 = 2131429394;

  public static final int id_2131427886 = 2131427886;

  public static final int id_2131429409 = 2131429409;

  public static final int id_2131427947 = 2131427947;

  public static final int id_2131429417 = 2131429417;

  public static final int id_2131428100 = 2131428100;

  public static final int rootLayout = 2131429429;

  public static final int discountMessageText = 2131428109;

  public static final int id_2131429430 = 2131429430;

  public static final int discountValueText = 2131428110;

  public static final int id_2131429433 = 2131429433;

  public static final int expiryStocksCard = 2131428227;

  public static final int saleMessageTextView = 2131429464;

  public static final int id_2131428230 = 2131428230;

  public static final int saleValueText = 2131429466;

  public static final int id_2131428231 = 2131428231;

  public static final int id_2131429468 = 2131429468;
}
