/*
 * Holds typed references to the views of one sales-counter layout, so callers can use them without
 * looking them up by id. The subclass fills an array of views, casts each slot and passes them to
 * the constructor in its parameter order. The constructor copies some of them into public final
 * fields, which then stay fixed for the life of the binding. No data is bound here: the class
 * stores what it is given and hands the root and field count to ViewDataBinding.
 */
package com.eldevio.pos.salescounter.databinding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.eldevio.pos.common.helper.SuccessLoadingView;

/**
 * Abstract, so an instance exists only through a subclass that calls the protected constructor
 * with every view already cast to its declared type.
 */
public abstract class SalesCounterBaseBinding extends ViewDataBinding {

    @NonNull
    public final TextView primaryText;

    @NonNull
    public final ImageView headerIcon;

    @NonNull
    public final EditText secondaryInput;

    @NonNull
    public final TextView inputHelperText;

    @NonNull
    public final RelativeLayout inputLayout;

    @NonNull
    public final AppCompatButton primaryButton;

    @NonNull
    public final TextView infoFooter;

    @NonNull
    public final TextView infoSubtitle;

    @NonNull
    public final EditText primaryInput;

    @NonNull
    public final TextView infoTitle;

    @NonNull
    public final ProgressBar progressBar;

    @NonNull
    public final AppCompatButton secondaryButton;

    @NonNull
    public final AppCompatButton optionButton;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final CardView optionCard;

    @NonNull
    public final CheckBox optionCheckBox;

    @NonNull
    public final RelativeLayout optionLayout;

    @NonNull
    public final TextView optionDescription;

    @NonNull
    public final TextView summaryValue;

    @NonNull
    public final RelativeLayout summaryLayout;

    @NonNull
    public final RelativeLayout headerLayout;

    @NonNull
    public final RelativeLayout statusLayout;

    /**
     * Typed as the app's own SuccessLoadingView rather than a platform widget, so the subclass
     * must cast its slot to that class before passing it in.
     */
    @NonNull
    public final SuccessLoadingView successLoadingView;

    @NonNull
    public final TextView headerTitle;

    @NonNull
    public final TextView statusText;

    @NonNull
    public final TextView infoMessage;

    /**
     * Arguments are matched by position, not by name: SalesCounterBinding passes cast slots of its
     * bindings array in exactly this order. If parameters are added, removed or reordered, a type
     * mismatch shows up as a compile error. Where neighbouring parameters share a type, such as
     * two TextViews or two AppCompatButtons, the wrong view is stored silently.
     */
    protected SalesCounterBaseBinding(Object _bindingComponent, View _root,
            int _localFieldCount, TextView primaryText, AppCompatButton lowerRowButton3,
            ImageView headerIcon, RelativeLayout footerButtonLayout,
            EditText secondaryInput, TextView inputHelperText, TextView inputLabel,
            RelativeLayout inputLayout, RelativeLayout footerLayout,
            AppCompatButton primaryButton, TextView infoFooter,
            RelativeLayout statusContentLayout, AppCompatButton upperRowButton3,
            ImageView upperIcon1, ImageView upperIcon2, ImageView lowerIcon1,
            ImageView lowerIcon2, ImageView lowerIcon3, ImageView lowerIcon4,
            ImageView lowerIcon5, ImageView upperIcon3, ImageView upperIcon4,
            ImageView upperIcon5, AppCompatButton lowerRowButton1,
            RelativeLayout infoLayout, LinearLayout upperIconRow,
            LinearLayout lowerIconRow, TextView infoSubtitle, EditText primaryInput,
            TextView infoTitle, AppCompatButton lowerRowButton2, ProgressBar progressBar,
            ImageView detailIcon, TextView detailText, TextView detailTitle,
            RelativeLayout detailLayout, AppCompatButton secondaryButton,
            AppCompatButton optionButton, RecyclerView recyclerView,
            NestedScrollView scrollView, TextView optionTitle,
            AppCompatButton upperRowButton1, RelativeLayout optionTextLayout,
            CardView optionCard, CheckBox optionCheckBox, RelativeLayout optionLayout,
            TextView optionSubtitle, TextView optionDescription, TextView summaryValue,
            TextView summaryLabel, RelativeLayout summaryLayout,
            RelativeLayout headerLayout, RelativeLayout statusLayout,
            SuccessLoadingView successLoadingView, TextView headerTitle,
            RelativeLayout loadingLayout, TextView statusText, TextView infoMessage,
            LinearLayout upperButtonRow, LinearLayout lowerButtonRow,
            View bottomDivider, View footerDivider, AppCompatButton upperRowButton2) {
        // Java requires this call first; it gives the base class the root view and the number of
        // observable fields it must track, which the subclass passes as 0.
        super(_bindingComponent, _root, _localFieldCount);
        // Each field takes the parameter of the same name; because the fields are final, these are
        // their only writes, and each must happen exactly once here for the class to compile.
        this.primaryText = primaryText;
        this.headerIcon = headerIcon;
        this.secondaryInput = secondaryInput;
        this.inputHelperText = inputHelperText;
        this.inputLayout = inputLayout;
        this.primaryButton = primaryButton;
        this.infoFooter = infoFooter;
        this.infoSubtitle = infoSubtitle;
        this.primaryInput = primaryInput;
        this.infoTitle = infoTitle;
        this.progressBar = progressBar;
        this.secondaryButton = secondaryButton;
        this.optionButton = optionButton;
        this.recyclerView = recyclerView;
        this.optionCard = optionCard;
        this.optionCheckBox = optionCheckBox;
        this.optionLayout = optionLayout;
        this.optionDescription = optionDescription;
        this.summaryValue = summaryValue;
        this.summaryLayout = summaryLayout;
        this.headerLayout = headerLayout;
        this.statusLayout = statusLayout;
        this.successLoadingView = successLoadingView;
        this.headerTitle = headerTitle;
        this.statusText = statusText;
        this.infoMessage = infoMessage;
    }
}
