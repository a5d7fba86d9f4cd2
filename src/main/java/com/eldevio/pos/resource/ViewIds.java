/*
 * Collects view id constants in one class: a first block of integer literals, and later blocks
 * that read R.id, grouped by the screen whose views they name. A literal matches a view only while
 * the generated resource table gives that view the same number. The R.id constants follow the
 * table whenever resources change. StaffAdapter's row holder finds its card, name, role and
 * selected icon through the first four constants.
 */
package com.eldevio.pos.resource;

import com.eldevio.pos.R;

/**
 * Final, so it cannot be subclassed; every field is a public static final int that callers read
 * directly.
 */
public final class ViewIds {
    /**
     * StaffViewHolder looks this up in LayoutIds.staffItemLayout. If that layout has no view with
     * this number, findViewById returns null and the row's setBackgroundColor call throws a
     * NullPointerException on the first bind.
     */
    public static final int cardViewId = 2131429437;
    /**
     * Shared: the staff row shows its business name through it, and the delete and charge settings
     * screens use it for their titles, so one number must name the matching view in each of those
     * layouts.
     */
    public static final int nameTextId = 2131429915;
    /**
     * The row writes its "( role )" text here on every bind, so a mismatch fails on the first row
     * shown.
     */
    public static final int roleTextId = 2131429708;
    /**
     * Toggled between VISIBLE and GONE by the selected-business check in onBindViewHolder.
     */
    public static final int selectedIconId = 2131428117;
    /**
     * Upper-case series: most letters have a bare entry and one with suffix 0, all plain literals
     * with no link to R.id.
     */
    public static final int resourceIdUpperA = 2131428058;
    public static final int resourceIdUpperA0 = 2131429133;
    public static final int resourceIdUpperB = 2131428061;
    public static final int resourceIdUpperB0 = 2131429179;
    public static final int resourceIdUpperC = 2131428062;
    public static final int resourceIdUpperC0 = 2131429181;
    public static final int resourceIdUpperD = 2131428073;
    public static final int resourceIdUpperD0 = 2131429183;
    /**
     * These literals are compile-time constants, so javac copies them into each class that reads
     * them; changing one reaches those callers only when they are recompiled too.
     */
    public static final int resourceIdUpperE = 2131428100;
    public static final int resourceIdUpperE0 = 2131429328;
    public static final int resourceIdUpperF = 2131428102;
    public static final int resourceIdUpperF0 = 2131429335;
    public static final int resourceIdUpperG = 2131428103;
    public static final int resourceIdUpperG0 = 2131429336;
    public static final int resourceIdUpperH0 = 2131429360;
    public static final int resourceIdUpperI = 2131428242;
    public static final int resourceIdUpperI0 = 2131429368;
    public static final int resourceIdUpperJ = 2131428245;
    public static final int resourceIdUpperJ0 = 2131429374;
    public static final int resourceIdUpperK = 2131428252;
    public static final int resourceIdUpperK0 = 2131429391;
    public static final int resourceIdUpperL = 2131428280;
    public static final int resourceIdUpperL0 = 2131429394;
    public static final int resourceIdUpperM = 2131428295;
    public static final int resourceIdUpperM0 = 2131429395;
    public static final int resourceIdUpperN = 2131428296;
    public static final int resourceIdUpperN0 = 2131429396;
    public static final int resourceIdUpperO = 2131428322;
    public static final int resourceIdUpperO0 = 2131429397;
    public static final int resourceIdUpperP = 2131428340;
    public static final int resourceIdUpperP0 = 2131429398;
    public static final int resourceIdUpperQ = 2131428392;
    public static final int resourceIdUpperQ0 = 2131429399;
    public static final int resourceIdUpperR = 2131428393;
    public static final int resourceIdUpperR0 = 2131429400;
    public static final int resourceIdUpperS = 2131428398;
    public static final int resourceIdUpperS0 = 2131429404;
    public static final int resourceIdUpperT = 2131428412;
    public static final int resourceIdUpperU = 2131428467;
    public static final int resourceIdUpperU0 = 2131429439;
    public static final int resourceIdUpperV = 2131428524;
    public static final int resourceIdUpperV0 = 2131429481;
    public static final int resourceIdUpperW = 2131428526;
    public static final int resourceIdUpperW0 = 2131429491;
    public static final int resourceIdUpperX = 2131428573;
    public static final int resourceIdUpperX0 = 2131429499;
    public static final int resourceIdUpperY = 2131428577;
    public static final int resourceIdUpperY0 = 2131429554;
    public static final int resourceIdUpperZ = 2131428580;
    public static final int resourceIdUpperZ0 = 2131429555;
    /**
     * Lower-case series: most letters have three entries, the bare letter and suffixes 0 and 1,
     * again fixed literals.
     */
    public static final int resourceIdLowerA = 2131427410;
    public static final int resourceIdLowerA0 = 2131428581;
    public static final int resourceIdLowerA1 = 2131429556;
    public static final int resourceIdLowerB = 2131427435;
    public static final int resourceIdLowerB0 = 2131428582;
    public static final int resourceIdLowerB1 = 2131429559;
    public static final int resourceIdLowerC = 2131427475;
    public static final int resourceIdLowerC0 = 2131428583;
    public static final int resourceIdLowerD = 2131427494;
    public static final int resourceIdLowerD0 = 2131428584;
    public static final int resourceIdLowerD1 = 2131429725;
    public static final int resourceIdLowerE = 2131427495;
    public static final int resourceIdLowerE0 = 2131428602;
    public static final int resourceIdLowerE1 = 2131429809;
    public static final int resourceIdLowerF = 2131427499;
    public static final int resourceIdLowerF0 = 2131428603;
    public static final int resourceIdLowerF1 = 2131429839;
    public static final int resourceIdLowerG = 2131427532;
    public static final int resourceIdLowerG0 = 2131428635;
    public static final int resourceIdLowerG1 = 2131429840;
    public static final int resourceIdLowerH = 2131427563;
    public static final int resourceIdLowerH0 = 2131428720;
    public static final int resourceIdLowerH1 = 2131429847;
    public static final int resourceIdLowerI = 2131427618;
    public static final int resourceIdLowerI0 = 2131428753;
    public static final int resourceIdLowerI1 = 2131429856;
    public static final int resourceIdLowerJ = 2131427644;
    public static final int resourceIdLowerJ0 = 2131428761;
    public static final int resourceIdLowerJ1 = 2131429895;
    public static final int resourceIdLowerK = 2131427649;
    public static final int resourceIdLowerK0 = 2131428781;
    public static final int resourceIdLowerK1 = 2131429896;
    public static final int resourceIdLowerL = 2131427654;
    public static final int resourceIdLowerL0 = 2131428818;
    public static final int resourceIdLowerL1 = 2131429909;
    public static final int resourceIdLowerM = 2131427655;
    public static final int resourceIdLowerM0 = 2131428901;
    public static final int resourceIdLowerM1 = 2131429910;
    public static final int resourceIdLowerN = 2131427657;
    public static final int resourceIdLowerN0 = 2131428950;
    public static final int resourceIdLowerN1 = 2131429913;
    public static final int resourceIdLowerO = 2131427659;
    public static final int resourceIdLowerO0 = 2131428959;
    public static final int resourceIdLowerP = 2131427687;
    public static final int resourceIdLowerP0 = 2131428998;
    public static final int resourceIdLowerP1 = 2131429964;
    public static final int resourceIdLowerQ = 2131427688;
    public static final int resourceIdLowerQ0 = 2131429001;
    public static final int resourceIdLowerQ1 = 2131429971;
    public static final int resourceIdLowerR = 2131427770;
    public static final int resourceIdLowerR0 = 2131429005;
    public static final int resourceIdLowerR1 = 2131430022;
    public static final int resourceIdLowerS = 2131427775;
    public static final int resourceIdLowerS0 = 2131429010;
    public static final int resourceIdLowerS1 = 2131430031;
    public static final int resourceIdLowerT = 2131427884;
    public static final int resourceIdLowerT0 = 2131429045;
    public static final int resourceIdLowerT1 = 2131430081;
    public static final int resourceIdLowerU = 2131427919;
    public static final int resourceIdLowerU0 = 2131429046;
    public static final int resourceIdLowerU1 = 2131430082;
    public static final int resourceIdLowerV = 2131427953;
    public static final int resourceIdLowerV0 = 2131429047;
    public static final int resourceIdLowerV1 = 2131430086;
    public static final int resourceIdLowerW = 2131427956;
    public static final int resourceIdLowerW0 = 2131429070;
    public static final int resourceIdLowerW1 = 2131430114;
    public static final int resourceIdLowerX = 2131427961;
    public static final int resourceIdLowerX0 = 2131429071;
    public static final int resourceIdLowerX1 = 2131430162;
    public static final int resourceIdLowerY = 2131428053;
    public static final int resourceIdLowerY0 = 2131429097;
    public static final int resourceIdLowerY1 = 2131430211;
    public static final int resourceIdLowerZ = 2131428054;
    public static final int resourceIdLowerZ0 = 2131429102;
    public static final int resourceIdLowerZ1 = 2131430239;

    // View ids of the payment lists.
    public static final int addButtonId = R.id.addButtonId;
    /**
     * From here on each value reads R.id, so it follows whatever number the resource build assigns
     * to that name.
     */
    public static final int autoLabelId = R.id.autoLabelId;
    public static final int cardId = R.id.cardId;
    public static final int closeButtonId = R.id.closeButtonId;
    /**
     * detailsLayoutId and detailsTextId are separate R.id names, each resolving to its own value
     * even when both sit in one layout.
     */
    public static final int detailsLayoutId = R.id.detailsLayoutId;
    public static final int detailsTextId = R.id.detailsTextId;
    public static final int editButtonId = R.id.editButtonId;
    public static final int imageId = R.id.imageId;
    public static final int removeButtonId = R.id.removeButtonId;
    public static final int saveButtonId = R.id.saveButtonId;
    public static final int upiIdInputId = R.id.upiIdInputId;
    public static final int upiMerchantIdInputId = R.id.upiMerchantIdInputId;
    public static final int upiNameInputId = R.id.upiNameInputId;
    public static final int valueTextId = R.id.valueTextId;

    /**
     * Views of the business picker sheet (LayoutIds.businessPickerSheet).
     */
    public static final int staffList = R.id.staffList;
    /**
     * closeButton here and closeButtonId above are different R.id names, so a lookup has to use
     * the one whose name the inflated layout declares.
     */
    public static final int closeButton = R.id.closeButton;
    /**
     * The staffList field here is a view id, unrelated to the List field of the same name in
     * StaffAdapter.
     */
    public static final int addBusinessButton = R.id.addBusinessButton;

    /**
     * Views of the delete screen (LayoutIds.activityDelete); its title is nameTextId.
     */
    public static final int toolbar = R.id.toolbar;
    public static final int countText = R.id.countText;
    public static final int pathText = R.id.pathText;
    public static final int progressText = R.id.progressText;
    public static final int progressLayout = R.id.progressLayout;

    /**
     * Views of the subscription screen (LayoutIds.subscriptionLayout), its free features sheet
     * (LayoutIds.bottomSheetLayout) and its thank-you dialog (BaseLayoutIds.thankYouLayout).
     */
    public static final int imageRecyclerView = R.id.imageRecyclerView;
    /**
     * The ids in this block span three layouts. findViewById on one of them returns null for an id
     * declared only in another, so each lookup must run against the layout that declares it.
     */
    public static final int freeTrialButton = R.id.freeTrialButton;
    public static final int freeTrialLayout = R.id.freeTrialLayout;
    public static final int monthlyButton = R.id.monthlyButton;
    public static final int yearlyButton = R.id.yearlyButton;
    public static final int manageSubscriptionButton = R.id.manageSubscriptionButton;
    public static final int upgradeButton = R.id.upgradeButton;
    public static final int supportButton = R.id.supportButton;
    public static final int premiumLayout = R.id.premiumLayout;
    public static final int plansLayout = R.id.plansLayout;
    public static final int freePlanText = R.id.freePlanText;
    public static final int freeFeaturesLink = R.id.freeFeaturesLink;
    public static final int extensionMessageText = R.id.extensionMessageText;
    public static final int discountNoteText = R.id.discountNoteText;
    public static final int konfettiView = R.id.konfettiView;
    public static final int thankYouImage = R.id.thankYouImage;

    // The reseller code screen (LayoutIds.activityResellerQr).
    public static final int scannerContainer = R.id.scannerContainer;
    public static final int scanButton = R.id.scanButton;

    /**
     * Views of the charge settings list (LayoutIds.settingFragment) and its edit dialog
     * (LayoutIds.settingDialog); both titles are nameTextId.
     */
    public static final int addButton = R.id.addButton;
    /**
     * addButton here and addButtonId above are distinct R.id names; looking up the wrong one in a
     * layout makes findViewById return null.
     */
    public static final int autoCheck = R.id.autoCheck;
    public static final int backButton = R.id.backButton;
    public static final int deleteButton = R.id.deleteButton;
    public static final int doneButton = R.id.doneButton;
    public static final int emptyView = R.id.emptyView;
    public static final int nameInput = R.id.nameInput;
    public static final int nameInputLayout = R.id.nameInputLayout;
    public static final int percentageCheck = R.id.percentageCheck;
    /**
     * Every layout that declares a view named recyclerView shares this one value, so which view it
     * finds depends only on the layout it is looked up in.
     */
    public static final int recyclerView = R.id.recyclerView;
    public static final int valueInput = R.id.valueInput;
    public static final int valueInputLayout = R.id.valueInputLayout;
}
