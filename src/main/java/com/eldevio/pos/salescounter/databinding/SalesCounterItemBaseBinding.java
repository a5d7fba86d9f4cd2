/*
 * Stores typed, final references to the views of a second layout so callers can use them directly.
 * A subclass passes the mapped views by position, and the constructor stores some of them. Most
 * are stored under a field whose name differs from its parameter's, so the pairing is recorded
 * only in the assignments. As in SalesCounterBaseBinding, nothing is bound here; the root and the
 * local field count go straight to ViewDataBinding.
 */
package com.eldevio.pos.salescounter.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Abstract, so it can be reached only through a subclass that calls the protected constructor with
 * every view already cast.
 */
public abstract class SalesCounterItemBaseBinding extends ViewDataBinding {

    @NonNull
    public final TextView addDiscountText;

    @NonNull
    public final TextView addTaxText;

    @NonNull
    public final RelativeLayout cartLayout;

    @NonNull
    public final CardView customerButton;

    @NonNull
    public final TextView clearCartText;

    @NonNull
    public final AppCompatButton addFeeButton;

    @NonNull
    public final ImageView onboardCloseButton;

    @NonNull
    public final CardView chargeButton;

    @NonNull
    public final RelativeLayout onboardLayout;

    @NonNull
    public final TextView emptyOrdersText;

    @NonNull
    public final RelativeLayout optionalLayout;

    @NonNull
    public final TextView itemCountText;

    @NonNull
    public final AppCompatButton newSaleButton;

    @NonNull
    public final TextView onboardPercentText;

    @NonNull
    public final RecyclerView cartList;

    @NonNull
    public final TextView onboardStatusText;

    @NonNull
    public final TextView ordersCountText;

    @NonNull
    public final ProgressBar onboardProgress;

    @NonNull
    public final ImageView onboardItemImage;

    @NonNull
    public final ImageView onboardItemCheck;

    @NonNull
    public final TextView onboardItemTitle;

    @NonNull
    public final TextView onboardItemSubtitle;

    @NonNull
    public final RelativeLayout onboardItemRow;

    @NonNull
    public final ImageView onboardSaleImage;

    @NonNull
    public final ImageView onboardSaleCheck;

    @NonNull
    public final TextView onboardSaleTitle;

    @NonNull
    public final TextView onboardSaleSubtitle;

    @NonNull
    public final RelativeLayout onboardSaleRow;

    @NonNull
    public final ImageView onboardReportImage;

    @NonNull
    public final ImageView onboardReportCheck;

    @NonNull
    public final TextView onboardReportTitle;

    @NonNull
    public final TextView onboardReportSubtitle;

    @NonNull
    public final RelativeLayout onboardReportRow;

    @NonNull
    public final ImageView onboardCustomerImage;

    @NonNull
    public final ImageView onboardCustomerCheck;

    @NonNull
    public final TextView onboardCustomerTitle;

    @NonNull
    public final TextView onboardCustomerSubtitle;

    @NonNull
    public final RelativeLayout onboardCustomerRow;

    @NonNull
    public final RecyclerView ordersList;

    @NonNull
    public final TextView roundOffLabel;

    @NonNull
    public final RelativeLayout parkedLayout;

    @NonNull
    public final TextView roundOffText;

    @NonNull
    public final AppCompatButton advanceChargeButton;

    @NonNull
    public final RecyclerView valueSettingsList;

    @NonNull
    public final TextView subtotalText;

    @NonNull
    public final AppCompatButton splitButton;

    @NonNull
    public final RelativeLayout roundOffLayout;

    @NonNull
    public final TextView totalText;

    /**
     * The parameter order is the contract with the subclass: each argument is matched by position,
     * not by name. Reordering parameters changes which view each field receives with no compile
     * error wherever neighbouring types agree, for example when two adjacent TextView parameters
     * are swapped.
     */
    protected SalesCounterItemBaseBinding(Object _bindingComponent, View _root,
            int _localFieldCount, RelativeLayout actionLayout, TextView actionText,
            TextView amountText, RelativeLayout amountLayout, CardView amountCard,
            TextView amountLabel, View cardDivider, CardView headerCard,
            CardView imageCard, RelativeLayout cardLayout, CardView infoCard,
            AppCompatButton headerButton, ImageView headerImage, CardView itemCard,
            RelativeLayout itemLayout, RelativeLayout itemContentLayout,
            TextView itemTitle, RelativeLayout itemDetailLayout, ImageView itemIcon,
            TextView itemSubtitle, AppCompatButton itemButton, TextView itemText,
            RecyclerView itemList, TextView itemListTitle, TextView itemListSubtitle,
            RelativeLayout row1Container, ProgressBar row1Progress,
            ImageView row1Icon, ImageView row1Badge, RelativeLayout row1TextLayout,
            TextView row1Title, TextView row1Subtitle, RelativeLayout row1Layout,
            RelativeLayout row2Container, ImageView row2Icon, ImageView row2Badge,
            RelativeLayout row2TextLayout, TextView row2Title, TextView row2Subtitle,
            RelativeLayout row2Layout, RelativeLayout row3Container,
            ImageView row3Icon, ImageView row3Badge, RelativeLayout row3TextLayout,
            TextView row3Title, TextView row3Subtitle, RelativeLayout row3Layout,
            RelativeLayout row4Container, ImageView row4Icon, ImageView row4Badge,
            RelativeLayout row4TextLayout, TextView row4Title, TextView row4Subtitle,
            RelativeLayout row4Layout, RelativeLayout listLayout,
            RecyclerView entryList, TextView entryListTitle,
            RelativeLayout entryListHeader, TextView entryListSubtitle,
            NestedScrollView scrollView, AppCompatButton footerButton,
            AppCompatButton primaryButton, TextView footerText,
            RecyclerView detailList, TextView detailListTitle,
            RelativeLayout detailListLayout, TextView detailText,
            AppCompatButton secondaryButton, RelativeLayout summaryLayout,
            TextView summaryTitle, TextView summarySubtitle,
            RelativeLayout totalLayout, TextView totalLabel, TextView totalText,
            View topDivider, View middleDivider, View bottomDivider) {
        // Passes the root and field count straight through; this class keeps no observable state
        // of its own.
        super(_bindingComponent, _root, _localFieldCount);
        // Each field takes the parameter named on the right, not one with a similar name:
        // actionText ends up in addDiscountText and amountText in addTaxText. To change which view
        // a field holds, change the parameter on the right of its assignment.
        this.addDiscountText = actionText;
        this.addTaxText = amountText;
        this.cartLayout = amountLayout;
        // customerButton and chargeButton are typed CardView because they take the amountCard and
        // itemCard parameters, so callers get a CardView, not a button type.
        this.customerButton = amountCard;
        this.clearCartText = amountLabel;
        this.addFeeButton = headerButton;
        this.onboardCloseButton = headerImage;
        this.chargeButton = itemCard;
        this.onboardLayout = itemLayout;
        this.emptyOrdersText = itemTitle;
        this.optionalLayout = itemDetailLayout;
        this.itemCountText = itemSubtitle;
        this.newSaleButton = itemButton;
        this.onboardPercentText = itemText;
        this.cartList = itemList;
        this.onboardStatusText = itemListTitle;
        this.ordersCountText = itemListSubtitle;
        // The numbered row parameters map in blocks: row1 goes to the onboardItem fields, row2 to
        // onboardSale, row3 to onboardReport and row4 to onboardCustomer. Each block supplies
        // icon, badge, title, subtitle and layout in that order, and row1 also supplies
        // onboardProgress.
        this.onboardProgress = row1Progress;
        this.onboardItemImage = row1Icon;
        this.onboardItemCheck = row1Badge;
        this.onboardItemTitle = row1Title;
        this.onboardItemSubtitle = row1Subtitle;
        this.onboardItemRow = row1Layout;
        this.onboardSaleImage = row2Icon;
        this.onboardSaleCheck = row2Badge;
        this.onboardSaleTitle = row2Title;
        this.onboardSaleSubtitle = row2Subtitle;
        this.onboardSaleRow = row2Layout;
        this.onboardReportImage = row3Icon;
        this.onboardReportCheck = row3Badge;
        this.onboardReportTitle = row3Title;
        this.onboardReportSubtitle = row3Subtitle;
        this.onboardReportRow = row3Layout;
        this.onboardCustomerImage = row4Icon;
        this.onboardCustomerCheck = row4Badge;
        this.onboardCustomerTitle = row4Title;
        this.onboardCustomerSubtitle = row4Subtitle;
        this.onboardCustomerRow = row4Layout;
        // The entry-list parameters feed four fields: entryList goes to ordersList, entryListTitle
        // to roundOffLabel, entryListHeader to parkedLayout and entryListSubtitle to roundOffText.
        this.ordersList = entryList;
        this.roundOffLabel = entryListTitle;
        this.parkedLayout = entryListHeader;
        this.roundOffText = entryListSubtitle;
        // The primaryButton and secondaryButton parameters are stored as advanceChargeButton and
        // splitButton.
        this.advanceChargeButton = primaryButton;
        this.valueSettingsList = detailList;
        this.subtotalText = detailText;
        this.splitButton = secondaryButton;
        this.roundOffLayout = summaryLayout;
        // totalText is the one stored field whose parameter has the same name, so the explicit
        // this. is what separates the field from the parameter here.
        this.totalText = totalText;
    }
}
