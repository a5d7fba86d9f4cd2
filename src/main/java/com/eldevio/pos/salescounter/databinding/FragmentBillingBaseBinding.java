/*
 * Abstract binding base for a layout of 58 views. It declares one final public field per view and
 * a constructor that takes the views in a fixed order, storing each in the field of the same name.
 * The binding component, root and observed-field count go straight to ViewDataBinding. The class
 * has no method besides the constructor.
 */
package com.eldevio.pos.salescounter.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * Abstract, so only a subclass that passes every view can be instantiated.
 */
public abstract class FragmentBillingBaseBinding extends ViewDataBinding {

    /**
     * Every field is final and public. Each is set once in the constructor and then read directly,
     * and nothing reassigns it afterward.
     */
    public final android.widget.RelativeLayout billingLayout;
    public final androidx.cardview.widget.CardView billingCard;
    public final android.widget.TextView billingTitle;
    public final android.widget.TextView billingSubtitle;
    public final android.widget.RelativeLayout summaryLayout;
    public final androidx.cardview.widget.CardView summaryCard;
    public final android.widget.LinearLayout summaryContainer;
    public final android.widget.TextView summaryLabel;
    public final android.widget.ImageView summaryIcon;
    public final android.view.View summaryDivider;
    public final androidx.cardview.widget.CardView discountCard;
    public final androidx.cardview.widget.CardView taxCard;
    public final android.widget.RelativeLayout taxLayout;
    public final androidx.cardview.widget.CardView customerCard;
    public final androidx.appcompat.widget.AppCompatButton customerButton;
    public final androidx.cardview.widget.CardView couponCard;
    public final android.widget.RelativeLayout couponLayout;
    public final android.widget.RelativeLayout paymentLayout;
    public final android.widget.TextView paymentLabel;
    /**
     * Typed to a component class from an external library, so any code compiling against this
     * binding needs that library on its classpath.
     */
    public final com.zenmevan.nudgecorev2.experiences.appcomponent.core.NudgeAppComponent nudgeComponent;
    public final android.widget.ImageView nudgeIcon;
    /**
     * A custom view type from the common UI package. Like every other field, it is stored exactly
     * as given.
     */
    public final com.eldevio.pos.common.ui.InventoryHealthCardView inventoryHealthCard;
    public final android.widget.LinearLayout inventoryContainer;
    public final android.widget.RelativeLayout inventoryLayout;
    public final android.widget.ImageView inventoryIcon;
    public final android.widget.TextView inventoryTitle;
    public final android.widget.TextView inventorySubtitle;
    public final androidx.appcompat.widget.AppCompatButton inventoryButton;
    public final android.widget.TextView reportTitle;
    public final androidx.recyclerview.widget.RecyclerView itemsList;
    public final android.widget.TextView reportLabel;
    public final androidx.appcompat.widget.AppCompatButton reportButton;
    public final android.widget.RelativeLayout reportLayout;
    public final androidx.recyclerview.widget.RecyclerView reportList;
    public final android.widget.RelativeLayout footerLayout;
    public final android.widget.TextView footerLabel;
    public final android.widget.RelativeLayout detailLayout;
    public final android.widget.TextView detailLabel;
    public final androidx.core.widget.NestedScrollView contentScroll;
    public final androidx.appcompat.widget.AppCompatButton confirmButton;
    public final android.widget.RelativeLayout confirmLayout;
    public final androidx.appcompat.widget.AppCompatButton cancelButton;
    public final androidx.recyclerview.widget.RecyclerView optionsList;
    public final android.widget.TextView optionsLabel;
    public final android.widget.RelativeLayout optionsLayout;
    public final android.widget.TextView optionsTitle;
    public final androidx.appcompat.widget.SwitchCompat enableSwitch;
    public final com.google.android.material.tabs.TabLayout sectionTabs;
    public final androidx.appcompat.widget.AppCompatButton sectionButton;
    public final android.widget.LinearLayout sectionContainer;
    public final android.widget.TextView sectionTitle;
    public final android.widget.TextView sectionSubtitle;
    public final android.widget.TextView amountLabel;
    public final android.widget.TextView amountValue;
    /**
     * topDivider, bottomDivider, summaryDivider and pagerDivider are typed plain View, so any view
     * subclass is accepted for them.
     */
    public final android.view.View topDivider;
    public final android.view.View bottomDivider;
    public final androidx.viewpager2.widget.ViewPager2 contentPager;
    public final android.view.View pagerDivider;

    /**
     * Parameters are positional, and a subclass must pass views in exactly this order.
     * Neighbouring parameters of one type, such as billingTitle and billingSubtitle or topDivider
     * and bottomDivider, can be swapped with no compile error, and the fields would then hold each
     * other's views. No argument is checked for null, so a missing view is stored as null and only
     * fails when a caller dereferences it. _bindingComponent is typed Object and passed through
     * unchanged.
     */
    public FragmentBillingBaseBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.RelativeLayout billingLayout
        , androidx.cardview.widget.CardView billingCard
        , android.widget.TextView billingTitle
        , android.widget.TextView billingSubtitle
        , android.widget.RelativeLayout summaryLayout
        , androidx.cardview.widget.CardView summaryCard
        , android.widget.LinearLayout summaryContainer
        , android.widget.TextView summaryLabel
        , android.widget.ImageView summaryIcon
        , android.view.View summaryDivider
        , androidx.cardview.widget.CardView discountCard
        , androidx.cardview.widget.CardView taxCard
        , android.widget.RelativeLayout taxLayout
        , androidx.cardview.widget.CardView customerCard
        , androidx.appcompat.widget.AppCompatButton customerButton
        , androidx.cardview.widget.CardView couponCard
        , android.widget.RelativeLayout couponLayout
        , android.widget.RelativeLayout paymentLayout
        , android.widget.TextView paymentLabel
        , com.zenmevan.nudgecorev2.experiences.appcomponent.core.NudgeAppComponent nudgeComponent
        , android.widget.ImageView nudgeIcon
        , com.eldevio.pos.common.ui.InventoryHealthCardView inventoryHealthCard
        , android.widget.LinearLayout inventoryContainer
        , android.widget.RelativeLayout inventoryLayout
        , android.widget.ImageView inventoryIcon
        , android.widget.TextView inventoryTitle
        , android.widget.TextView inventorySubtitle
        , androidx.appcompat.widget.AppCompatButton inventoryButton
        , android.widget.TextView reportTitle
        , androidx.recyclerview.widget.RecyclerView itemsList
        , android.widget.TextView reportLabel
        , androidx.appcompat.widget.AppCompatButton reportButton
        , android.widget.RelativeLayout reportLayout
        , androidx.recyclerview.widget.RecyclerView reportList
        , android.widget.RelativeLayout footerLayout
        , android.widget.TextView footerLabel
        , android.widget.RelativeLayout detailLayout
        , android.widget.TextView detailLabel
        , androidx.core.widget.NestedScrollView contentScroll
        , androidx.appcompat.widget.AppCompatButton confirmButton
        , android.widget.RelativeLayout confirmLayout
        , androidx.appcompat.widget.AppCompatButton cancelButton
        , androidx.recyclerview.widget.RecyclerView optionsList
        , android.widget.TextView optionsLabel
        , android.widget.RelativeLayout optionsLayout
        , android.widget.TextView optionsTitle
        , androidx.appcompat.widget.SwitchCompat enableSwitch
        , com.google.android.material.tabs.TabLayout sectionTabs
        , androidx.appcompat.widget.AppCompatButton sectionButton
        , android.widget.LinearLayout sectionContainer
        , android.widget.TextView sectionTitle
        , android.widget.TextView sectionSubtitle
        , android.widget.TextView amountLabel
        , android.widget.TextView amountValue
        , android.view.View topDivider
        , android.view.View bottomDivider
        , androidx.viewpager2.widget.ViewPager2 contentPager
        , android.view.View pagerDivider
    ) {
        // Java requires the superclass call first, so the root and counts reach ViewDataBinding
        // before any field here is set. _localFieldCount is passed on unchanged.
        super(_bindingComponent, _root, _localFieldCount);
        // Assignments follow the parameter order one to one. Adding a view takes a field, a
        // parameter, an assignment and the matching argument in every subclass constructor.
        this.billingLayout = billingLayout;
        this.billingCard = billingCard;
        this.billingTitle = billingTitle;
        this.billingSubtitle = billingSubtitle;
        this.summaryLayout = summaryLayout;
        this.summaryCard = summaryCard;
        this.summaryContainer = summaryContainer;
        this.summaryLabel = summaryLabel;
        this.summaryIcon = summaryIcon;
        this.summaryDivider = summaryDivider;
        this.discountCard = discountCard;
        this.taxCard = taxCard;
        this.taxLayout = taxLayout;
        this.customerCard = customerCard;
        this.customerButton = customerButton;
        this.couponCard = couponCard;
        this.couponLayout = couponLayout;
        this.paymentLayout = paymentLayout;
        this.paymentLabel = paymentLabel;
        // The external component is stored like the plain views, with no extra setup here.
        this.nudgeComponent = nudgeComponent;
        this.nudgeIcon = nudgeIcon;
        this.inventoryHealthCard = inventoryHealthCard;
        this.inventoryContainer = inventoryContainer;
        this.inventoryLayout = inventoryLayout;
        this.inventoryIcon = inventoryIcon;
        this.inventoryTitle = inventoryTitle;
        this.inventorySubtitle = inventorySubtitle;
        this.inventoryButton = inventoryButton;
        this.reportTitle = reportTitle;
        this.itemsList = itemsList;
        this.reportLabel = reportLabel;
        this.reportButton = reportButton;
        this.reportLayout = reportLayout;
        this.reportList = reportList;
        this.footerLayout = footerLayout;
        this.footerLabel = footerLabel;
        this.detailLayout = detailLayout;
        this.detailLabel = detailLabel;
        this.contentScroll = contentScroll;
        this.confirmButton = confirmButton;
        this.confirmLayout = confirmLayout;
        this.cancelButton = cancelButton;
        this.optionsList = optionsList;
        this.optionsLabel = optionsLabel;
        this.optionsLayout = optionsLayout;
        this.optionsTitle = optionsTitle;
        this.enableSwitch = enableSwitch;
        this.sectionTabs = sectionTabs;
        this.sectionButton = sectionButton;
        this.sectionContainer = sectionContainer;
        this.sectionTitle = sectionTitle;
        this.sectionSubtitle = sectionSubtitle;
        this.amountLabel = amountLabel;
        this.amountValue = amountValue;
        this.topDivider = topDivider;
        this.bottomDivider = bottomDivider;
        this.contentPager = contentPager;
        // Last assignment. All 58 final fields are now set, which Java requires before the
        // constructor can complete.
        this.pagerDivider = pagerDivider;
    }
}
