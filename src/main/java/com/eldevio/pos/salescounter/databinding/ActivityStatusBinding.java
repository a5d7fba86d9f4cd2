/*
 * Holds the views of the sale-completion screen for the code that fills them in. A subclass of
 * this abstract binding finds each view in the layout and passes all of them, in one fixed order,
 * to the protected constructor. The constructor hands the root and the field count to
 * ViewDataBinding and keeps a chosen few as final public fields. Callers then read those fields
 * directly for the life of the binding.
 */
package com.eldevio.pos.salescounter.databinding;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of activity_status, the screen that finishes a sale. It takes every view the layout
 * maps and keeps the ones the screen fills: the sale's total, bill number, payment mode and
 * customer, and the new-sale, print and share buttons.
 */
public abstract class ActivityStatusBinding extends ViewDataBinding {
    @NonNull
    public final TextView totalText;

    /**
     * The three action buttons are separate fields of the same type, so each gets its own
     * listener, and they can be told apart only by field name.
     */
    @NonNull
    public final AppCompatButton newSaleButton;

    @NonNull
    public final AppCompatButton printButton;

    @NonNull
    public final AppCompatButton shareButton;

    @NonNull
    public final ProgressBar progressBar;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final Toolbar toolbar;

    /**
     * Mode, customer and bill texts are plain TextViews held like the total, with no binding
     * variable declared here to set them.
     */
    @NonNull
    public final TextView modeText;

    @NonNull
    public final TextView customerText;

    @NonNull
    public final TextView billText;

    /**
     * Arguments arrive by position, and many share a type (TextView, AppCompatButton,
     * RelativeLayout). A caller that shifts or swaps one still compiles but binds the wrong view
     * to a field, so keep this order matched to the caller's.
     */
    protected ActivityStatusBinding(@Nullable Object _bindingComponent, @NonNull View _root, int _localFieldCount
            , TextView totalText
            , AppCompatButton newSaleButton
            , android.widget.ImageView viewB
            , android.widget.RelativeLayout viewM
            , com.eldevio.pos.common.ui.ZEditView viewu0
            , androidx.cardview.widget.CardView viewv0
            , android.widget.RelativeLayout viewy0
            , AppCompatButton printButton
            , android.widget.TextView viewY0
            , android.widget.RelativeLayout viewb1
            , AppCompatButton shareButton
            , androidx.cardview.widget.CardView viewB1
            , android.widget.ImageView viewM1
            , android.widget.ImageView viewN1
            , android.widget.ImageView viewO1
            , android.widget.ImageView viewP1
            , android.widget.TextView viewQ1
            , androidx.appcompat.widget.AppCompatButton viewv2
            , android.widget.ImageView viewD2
            , android.widget.RelativeLayout viewS2
            , android.widget.LinearLayout viewT2
            , android.widget.TextView viewt3
            , android.widget.TextView viewS3
            , androidx.appcompat.widget.AppCompatButton viewj4
            , ProgressBar progressBar
            , android.widget.ImageView viewn4
            , android.widget.TextView viewo4
            , android.widget.RelativeLayout viewp4
            , android.widget.TextView viewq4
            , android.widget.TextView viewr4
            , androidx.appcompat.widget.AppCompatButton vieww4
            , com.eldevio.pos.common.ui.ZEditView viewA4
            , androidx.cardview.widget.CardView viewB4
            , android.widget.LinearLayout viewC4
            , androidx.appcompat.widget.AppCompatButton viewE4
            , android.widget.RelativeLayout viewF4
            , androidx.recyclerview.widget.RecyclerView viewJ4
            , androidx.core.widget.NestedScrollView viewR4
            , android.widget.TextView viewl5
            , androidx.appcompat.widget.AppCompatButton viewE5
            , android.widget.RelativeLayout viewF5
            , androidx.cardview.widget.CardView viewG5
            , android.widget.CheckBox viewH5
            , android.widget.RelativeLayout viewI5
            , android.widget.TextView viewJ5
            , android.widget.TextView viewK5
            , android.widget.TextView viewO5
            , android.widget.TextView viewP5
            , android.widget.RelativeLayout viewQ5
            , android.widget.RelativeLayout viewU5
            , android.widget.RelativeLayout viewV5
            , com.eldevio.pos.common.helper.SuccessLoadingView viewe6
            , TextView titleText
            , Toolbar toolbar
            , android.widget.RelativeLayout viewx6
            , android.widget.TextView viewC6
            , android.widget.TextView viewF6
            , android.widget.LinearLayout viewJ6
            , android.widget.LinearLayout viewK6
            , TextView modeText
            , TextView customerText
            , TextView billText
            , android.widget.TextView viewn7
            , android.widget.TextView viewp7
            , android.widget.TextView viewt7
            , android.view.View viewD7
            , android.view.View viewE7
            , androidx.appcompat.widget.AppCompatButton viewR7) {
        // Java requires the superclass call first; it records the binding component, the root view
        // and how many observed fields the binding tracks before any view field is set.
        super(_bindingComponent, _root, _localFieldCount);
        // Only these ten arguments are stored; to expose another view from the list, add a final
        // field and assign it here.
        this.totalText = totalText;
        this.newSaleButton = newSaleButton;
        this.printButton = printButton;
        this.shareButton = shareButton;
        this.progressBar = progressBar;
        this.titleText = titleText;
        this.toolbar = toolbar;
        this.modeText = modeText;
        this.customerText = customerText;
        this.billText = billText;
    }
}
