/*
 * Holds references to the subscription screen's views as final fields, filled once by the
 * constructor from the values a concrete binding passes in. The constructor forwards the binding
 * component, root view and local field count to ViewDataBinding. It then copies each view argument
 * into the field of the same name. Only rootFrame and relativeContainer are marked non-null, so
 * code using this binding must check any other field before touching it.
 */
package com.eldevio.pos.business.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.eldevio.pos.common.ui.SubscriptionPageTopBannerView;

/**
 * Views of the subscription screen, in the order its binding hands them over. The root frame and
 * the relative container are found by their tags; the others by id, and stay null where the
 * layout has no view with that id.
 */
public abstract class ActivitySubscriptionBinding extends ViewDataBinding {
    @Nullable public final AppBarLayout appBar;
    @Nullable public final RelativeLayout plansContainer;
    @NonNull public final RelativeLayout relativeContainer;
    @Nullable public final LinearLayout buttonsLayout;
    /**
     * The two plan buttons are separate fields and each may be null independently, so check each
     * one before setting a listener or text.
     */
    @Nullable public final AppCompatButton monthlyPlanButton;
    @Nullable public final AppCompatButton yearlyPlanButton;
    @Nullable public final TextView planNoteText;
    @Nullable public final TextView planTitleText;
    @Nullable public final RelativeLayout headerLayout;
    @Nullable public final View headerDivider;
    @Nullable public final FrameLayout progressFrame;
    @Nullable public final TextView progressText;
    @Nullable public final ProgressBar progressBar;
    @Nullable public final View topDivider;
    @Nullable public final FrameLayout confettiFrame;
    @Nullable public final CoordinatorLayout coordinator;
    @Nullable public final TextView footerText;
    @Nullable public final View topSpace;
    @Nullable public final LinearLayout featuresLayout;
    /**
     * loadingBar and progressBar have the same type but are different views. Pick the field by
     * name, since both accept the same calls.
     */
    @Nullable public final ProgressBar loadingBar;
    @Nullable public final View middleDivider;
    @NonNull public final FrameLayout rootFrame;
    @Nullable public final ScrollView scrollView;
    @Nullable public final ImageView bannerImage;
    @Nullable public final TextView titleText;
    @Nullable public final Toolbar toolbar;
    @Nullable public final SubscriptionPageTopBannerView topBanner;
    @Nullable public final View bottomDivider;

    /**
     * Arguments must come in exactly this order. Several neighbouring parameters share a type,
     * such as the View dividers and the two ProgressBars, so a swapped pair would still compile
     * but bind the wrong view to a field.
     */
    public ActivitySubscriptionBinding(Object _bindingComponent, View _root, int _localFieldCount,
            AppBarLayout appBar, RelativeLayout plansContainer, RelativeLayout relativeContainer,
            LinearLayout buttonsLayout, AppCompatButton monthlyPlanButton,
            AppCompatButton yearlyPlanButton, TextView planNoteText, TextView planTitleText,
            RelativeLayout headerLayout, View headerDivider, FrameLayout progressFrame,
            TextView progressText, ProgressBar progressBar, View topDivider,
            FrameLayout confettiFrame, CoordinatorLayout coordinator, TextView footerText,
            View topSpace, LinearLayout featuresLayout, ProgressBar loadingBar, View middleDivider,
            FrameLayout rootFrame, ScrollView scrollView, ImageView bannerImage, TextView titleText,
            Toolbar toolbar, SubscriptionPageTopBannerView topBanner, View bottomDivider) {
        // The superclass call must come first and receives only the three binding arguments; the
        // views are stored afterwards.
        super(_bindingComponent, _root, _localFieldCount);
        this.appBar = appBar;
        this.plansContainer = plansContainer;
        this.relativeContainer = relativeContainer;
        this.buttonsLayout = buttonsLayout;
        this.monthlyPlanButton = monthlyPlanButton;
        this.yearlyPlanButton = yearlyPlanButton;
        this.planNoteText = planNoteText;
        this.planTitleText = planTitleText;
        this.headerLayout = headerLayout;
        this.headerDivider = headerDivider;
        this.progressFrame = progressFrame;
        this.progressText = progressText;
        this.progressBar = progressBar;
        this.topDivider = topDivider;
        this.confettiFrame = confettiFrame;
        this.coordinator = coordinator;
        this.footerText = footerText;
        this.topSpace = topSpace;
        this.featuresLayout = featuresLayout;
        this.loadingBar = loadingBar;
        this.middleDivider = middleDivider;
        this.rootFrame = rootFrame;
        this.scrollView = scrollView;
        this.bannerImage = bannerImage;
        this.titleText = titleText;
        this.toolbar = toolbar;
        this.topBanner = topBanner;
        this.bottomDivider = bottomDivider;
    }
}
