/*
 * Exposes views of a layout as public final fields, so calling code can reach them without id
 * lookups. The constructor forwards the component, root and field count to ViewDataBinding, then
 * stores a subset of its view arguments under generic field names. For example, applyButton takes
 * the titleText argument and iconImage takes the stateImage one.
 */
package com.eldevio.pos.salescounter.databinding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.databinding.ViewDataBinding;

public abstract class ItemSalesCounterBinding extends ViewDataBinding {
    public final AppCompatButton applyButton;
    public final ImageView iconImage;
    public final CheckBox selectCheckBox;
    public final RelativeLayout rowOne;
    public final RelativeLayout rowTwo;
    public final RelativeLayout rowThree;
    public final RelativeLayout rowFour;
    public final RelativeLayout rowFive;
    public final RelativeLayout rowSix;
    public final RelativeLayout rowSeven;
    public final RelativeLayout rowEight;
    public final RelativeLayout rowNine;
    public final RelativeLayout rowTen;
    public final RelativeLayout rowEleven;
    public final RelativeLayout rowTwelve;
    public final RelativeLayout rowThirteen;
    public final TextView labelOne;
    public final TextView labelTwo;
    public final TextView labelThree;
    public final RelativeLayout footerRow;

    /**
     * Arguments are matched by position. The thirteen row fields take the first thirteen
     * RelativeLayout arguments in order, customerInfoLayout through extendedViewLayout.
     */
    protected ItemSalesCounterBinding(
            Object bindingComponent,
            View rootView,
            int id,
            AppCompatButton titleText,
            ImageView stateImage,
            CheckBox selectCheckBox,
            RelativeLayout customerInfoLayout,
            RelativeLayout advancedSearchLayout,
            RelativeLayout timeLayout,
            RelativeLayout customerInputLayout,
            RelativeLayout customerNameLayout,
            RelativeLayout customerRow,
            RelativeLayout packagerRow,
            RelativeLayout categoryRow,
            RelativeLayout categoryListRow,
            RelativeLayout digitalPaymentRow,
            RelativeLayout discountInputLayout,
            RelativeLayout rewardRow,
            RelativeLayout extendedViewLayout,
            RelativeLayout upgradeContentLayout,
            LinearLayout couponLayout,
            LinearLayout discountRow,
            LinearLayout applyRow,
            LinearLayout searchLayout,
            LinearLayout plaaneLayout,
            TextView countText,
            RelativeLayout deviceInfoLayout,
            TextView openText,
            TextView closedText,
            RelativeLayout priceLayout,
            RelativeLayout discountLayout,
            View mitemView,
            View quantiView) {
        // Hands the component, root and field count to ViewDataBinding before any view field is
        // set.
        super(bindingComponent, rootView, id);
        this.applyButton = titleText;
        this.iconImage = stateImage;
        // One of the few fields stored under the same name as its argument.
        this.selectCheckBox = selectCheckBox;
        this.rowOne = customerInfoLayout;
        this.rowTwo = advancedSearchLayout;
        this.rowThree = timeLayout;
        this.rowFour = customerInputLayout;
        this.rowFive = customerNameLayout;
        this.rowSix = customerRow;
        this.rowSeven = packagerRow;
        this.rowEight = categoryRow;
        this.rowNine = categoryListRow;
        this.rowTen = digitalPaymentRow;
        this.rowEleven = discountInputLayout;
        this.rowTwelve = rewardRow;
        this.rowThirteen = extendedViewLayout;
        // labelOne, labelTwo and labelThree are the TextView arguments countText, openText and
        // closedText, in that order; every TextView argument is stored.
        this.labelOne = countText;
        this.labelTwo = openText;
        this.labelThree = closedText;
        // footerRow is the RelativeLayout passed as priceLayout, not the last RelativeLayout
        // argument, discountLayout.
        this.footerRow = priceLayout;
    }

}
