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
 * Holds typed references to views of a sales counter item layout. The constructor accepts every
 * view in the layout but keeps only those exposed as public fields. Containers, text layouts, some
 * cards, dividers, the scroll view, footer views and several labels are taken and dropped.
 */
public abstract class SalesCounterItemBaseBinding extends ViewDataBinding {

    @NonNull
    public final TextView actionText;

    @NonNull
    public final TextView amountText;

    @NonNull
    public final RelativeLayout amountLayout;

    @NonNull
    public final CardView amountCard;

    @NonNull
    public final TextView amountLabel;

    @NonNull
    public final AppCompatButton headerButton;

    @NonNull
    public final ImageView headerImage;

    @NonNull
    public final CardView itemCard;

    @NonNull
    public final RelativeLayout itemLayout;

    @NonNull
    public final TextView itemTitle;

    @NonNull
    public final RelativeLayout itemDetailLayout;

    @NonNull
    public final TextView itemSubtitle;

    @NonNull
    public final AppCompatButton itemButton;

    @NonNull
    public final TextView itemText;

    @NonNull
    public final RecyclerView itemList;

    @NonNull
    public final TextView itemListTitle;

    @NonNull
    public final TextView itemListSubtitle;

    /**
     * Only the first row has a progress bar. Rows 2 to 4 have an icon, badge, title, subtitle and
     * layout but no progress view.
     */
    @NonNull
    public final ProgressBar row1Progress;

    @NonNull
    public final ImageView row1Icon;

    @NonNull
    public final ImageView row1Badge;

    @NonNull
    public final TextView row1Title;

    @NonNull
    public final TextView row1Subtitle;

    @NonNull
    public final RelativeLayout row1Layout;

    @NonNull
    public final ImageView row2Icon;

    @NonNull
    public final ImageView row2Badge;

    @NonNull
    public final TextView row2Title;

    @NonNull
    public final TextView row2Subtitle;

    @NonNull
    public final RelativeLayout row2Layout;

    @NonNull
    public final ImageView row3Icon;

    @NonNull
    public final ImageView row3Badge;

    @NonNull
    public final TextView row3Title;

    @NonNull
    public final TextView row3Subtitle;

    @NonNull
    public final RelativeLayout row3Layout;

    @NonNull
    public final ImageView row4Icon;

    @NonNull
    public final ImageView row4Badge;

    @NonNull
    public final TextView row4Title;

    @NonNull
    public final TextView row4Subtitle;

    @NonNull
    public final RelativeLayout row4Layout;

    @NonNull
    public final RecyclerView entryList;

    @NonNull
    public final TextView entryListTitle;

    @NonNull
    public final RelativeLayout entryListHeader;

    @NonNull
    public final TextView entryListSubtitle;

    @NonNull
    public final AppCompatButton primaryButton;

    @NonNull
    public final RecyclerView detailList;

    @NonNull
    public final TextView detailText;

    @NonNull
    public final AppCompatButton secondaryButton;

    @NonNull
    public final RelativeLayout summaryLayout;

    @NonNull
    public final TextView totalText;

    /**
     * The parameter order is a contract with whatever subclass passes views by position. Many
     * neighbours share a type, such as rowNTitle and rowNSubtitle, the four row groups, and the
     * three trailing divider Views. Swapping any of them compiles but binds the wrong view. Each
     * row group runs container, icon, badge, text layout, title, subtitle, layout, and row 1 adds
     * its progress bar after the container.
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
        // _localFieldCount is the number of observable local fields the base class tracks, as
        // chosen by the subclass.
        super(_bindingComponent, _root, _localFieldCount);
        this.actionText = actionText;
        this.amountText = amountText;
        this.amountLayout = amountLayout;
        this.amountCard = amountCard;
        this.amountLabel = amountLabel;
        this.headerButton = headerButton;
        this.headerImage = headerImage;
        this.itemCard = itemCard;
        this.itemLayout = itemLayout;
        this.itemTitle = itemTitle;
        this.itemDetailLayout = itemDetailLayout;
        this.itemSubtitle = itemSubtitle;
        this.itemButton = itemButton;
        this.itemText = itemText;
        this.itemList = itemList;
        this.itemListTitle = itemListTitle;
        this.itemListSubtitle = itemListSubtitle;
        this.row1Progress = row1Progress;
        this.row1Icon = row1Icon;
        this.row1Badge = row1Badge;
        this.row1Title = row1Title;
        this.row1Subtitle = row1Subtitle;
        this.row1Layout = row1Layout;
        this.row2Icon = row2Icon;
        this.row2Badge = row2Badge;
        this.row2Title = row2Title;
        this.row2Subtitle = row2Subtitle;
        this.row2Layout = row2Layout;
        this.row3Icon = row3Icon;
        this.row3Badge = row3Badge;
        this.row3Title = row3Title;
        this.row3Subtitle = row3Subtitle;
        this.row3Layout = row3Layout;
        this.row4Icon = row4Icon;
        this.row4Badge = row4Badge;
        this.row4Title = row4Title;
        this.row4Subtitle = row4Subtitle;
        this.row4Layout = row4Layout;
        this.entryList = entryList;
        this.entryListTitle = entryListTitle;
        this.entryListHeader = entryListHeader;
        this.entryListSubtitle = entryListSubtitle;
        this.primaryButton = primaryButton;
        this.detailList = detailList;
        this.detailText = detailText;
        this.secondaryButton = secondaryButton;
        this.summaryLayout = summaryLayout;
        this.totalText = totalText;
    }
}
