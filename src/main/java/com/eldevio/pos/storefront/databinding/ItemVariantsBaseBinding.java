package com.eldevio.pos.storefront.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Base binding for the item variants layout. It exposes only some of the layout's views as fields,
 * and the subclass supplies them from the inflated layout.
 */
public abstract class ItemVariantsBaseBinding extends ViewDataBinding {
    @NonNull
    public final AppCompatButton cancelButton;
    @NonNull
    public final AppCompatButton primaryButton;
    @NonNull
    public final RelativeLayout headerLayout;
    @NonNull
    public final Switch enableSwitch;
    @NonNull
    public final LinearLayout actionsLayout;
    @NonNull
    public final AppCompatButton secondaryButton;
    @NonNull
    public final RelativeLayout contentLayout;
    @NonNull
    public final ImageView thumbnailImage;
    @NonNull
    public final AppCompatImageView previewImage;
    @NonNull
    public final RelativeLayout detailsLayout;
    @NonNull
    public final RelativeLayout productLayout;
    @NonNull
    public final ImageView productIcon;
    @NonNull
    public final AppCompatImageView arrowIcon;
    @NonNull
    public final RelativeLayout priceLayout;
    @NonNull
    public final RelativeLayout skuLayout;
    @NonNull
    public final Switch enableSwitch2;
    @NonNull
    public final RelativeLayout emptyLayout;
    @NonNull
    public final RelativeLayout stockLayout;
    @NonNull
    public final ImageView badgeImage;
    @NonNull
    public final RelativeLayout barcodeLayout;
    @NonNull
    public final RelativeLayout taxLayout;
    @NonNull
    public final ImageView arrowImage;
    /**
     * filterContainer is a Switch, despite its name.
     */
    @NonNull
    public final Switch filterContainer;
    @NonNull
    public final RelativeLayout imageLayout;
    @NonNull
    public final ProgressBar loadingBar;
    /**
     * cardImage is a ProgressBar, not an image view.
     */
    @NonNull
    public final ProgressBar cardImage;
    /**
     * priceTwo is this layout's RecyclerView.
     */
    @NonNull
    public final RecyclerView priceTwo;
    @NonNull
    public final RelativeLayout stockPrice;
    @NonNull
    public final AppCompatEditText productName;
    @NonNull
    public final AppCompatButton primaryButton2;
    @NonNull
    public final AppCompatButton secondaryButton2;
    @NonNull
    public final AppCompatEditText costInput;

    /**
     * Views arrive by position, and many parameters share a type (RelativeLayout, View,
     * ImageView). Swapping two of them still compiles but binds the wrong view, so this order must
     * match the subclass's casts. There are 57 view parameters and 32 stored fields. The other 25,
     * such as editButton, divider2 and qtyText, are not kept after this call.
     */
    protected ItemVariantsBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
            AppCompatButton cancelButton, AppCompatButton primaryButton, CardView editButton,
            RelativeLayout editIcon, RelativeLayout headerLayout, Switch enableSwitch,
            TextView nameInput, TextView subtitleText, LinearLayout actionsLayout,
            AppCompatButton secondaryButton, CardView deleteButton, ImageView enableIcon,
            RelativeLayout contentLayout, ImageView thumbnailImage, View divider,
            AppCompatImageView previewImage, RelativeLayout footerLayout,
            RelativeLayout detailsLayout, RelativeLayout descriptionLabel, ImageView iconImage,
            RelativeLayout productLayout, ImageView productIcon,
            View divider2, AppCompatImageView arrowIcon, RelativeLayout actionLayout,
            RelativeLayout priceLayout, RelativeLayout skuLayout, Switch enableSwitch2,
            TextView priceText, TextView skuText, ImageView plusIcon,
            RelativeLayout emptyLayout, RelativeLayout discountLayout, RelativeLayout stockLayout,
            ImageView badgeImage, View divider3,
            ImageView badgeIcon, RelativeLayout barcodeLayout, RelativeLayout costLayout,
            RelativeLayout taxLayout,
            ImageView arrowImage, View divider4, CardView blankLayout, Switch filterContainer,
            ImageView iconImage2, RelativeLayout imageLayout, ProgressBar loadingBar,
            ProgressBar cardImage, RecyclerView priceTwo, RelativeLayout stockPrice,
            TextView qtyText, TextView userInfo, AppCompatEditText productName,
            AppCompatButton primaryButton2, AppCompatButton secondaryButton2,
            View divider5, AppCompatEditText costInput) {
        // The local field count is passed through unchanged. The subclass passes 0.
        super(_bindingComponent, _root, _localFieldCount);
        this.cancelButton = cancelButton;
        this.primaryButton = primaryButton;
        this.headerLayout = headerLayout;
        this.enableSwitch = enableSwitch;
        this.actionsLayout = actionsLayout;
        this.secondaryButton = secondaryButton;
        this.contentLayout = contentLayout;
        this.thumbnailImage = thumbnailImage;
        this.previewImage = previewImage;
        this.detailsLayout = detailsLayout;
        this.productLayout = productLayout;
        this.productIcon = productIcon;
        this.arrowIcon = arrowIcon;
        this.priceLayout = priceLayout;
        this.skuLayout = skuLayout;
        this.enableSwitch2 = enableSwitch2;
        this.emptyLayout = emptyLayout;
        this.stockLayout = stockLayout;
        this.badgeImage = badgeImage;
        this.barcodeLayout = barcodeLayout;
        this.taxLayout = taxLayout;
        this.arrowImage = arrowImage;
        this.filterContainer = filterContainer;
        this.imageLayout = imageLayout;
        this.loadingBar = loadingBar;
        this.cardImage = cardImage;
        this.priceTwo = priceTwo;
        this.stockPrice = stockPrice;
        this.productName = productName;
        this.primaryButton2 = primaryButton2;
        this.secondaryButton2 = secondaryButton2;
        this.costInput = costInput;
    }
}
