/*
 * Holds, as public final fields, the views of a layout that other code works with: toggle sections
 * and switches, cover images with upload buttons, title and text inputs, a RecyclerView and two
 * progress bars. The class is abstract. A subclass finds the views and passes them all into the
 * one constructor in a fixed order, and the constructor keeps those declared as fields. Rebinding
 * is left to the subclass's dirty-flag methods inherited from ViewDataBinding.
 */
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

public abstract class ItemVariantsBaseBinding extends ViewDataBinding {
    @NonNull
    public final AppCompatButton discardButton;
    @NonNull
    public final AppCompatButton saveButton;
    @NonNull
    public final RelativeLayout coverPageSection;
    /**
     * coverPageSwitch and homePageSwitch are framework android.widget.Switch views, so code uses
     * that class's API rather than an AppCompat one.
     */
    @NonNull
    public final Switch coverPageSwitch;
    @NonNull
    public final LinearLayout saveBar;
    @NonNull
    public final AppCompatButton addLayoutButton;
    @NonNull
    public final RelativeLayout contentLayout;
    /**
     * The cover images differ in type: desktopCoverImage is a plain ImageView and mobileCoverImage
     * an AppCompatImageView. desktopCoverIcon and mobileCoverIcon follow the same split.
     */
    @NonNull
    public final ImageView desktopCoverImage;
    @NonNull
    public final AppCompatImageView mobileCoverImage;
    @NonNull
    public final RelativeLayout homePageSection;
    @NonNull
    public final RelativeLayout desktopCoverSection;
    @NonNull
    public final ImageView desktopCoverIcon;
    @NonNull
    public final AppCompatImageView mobileCoverIcon;
    @NonNull
    public final RelativeLayout desktopCoverToggle;
    @NonNull
    public final RelativeLayout mobileCoverSection;
    @NonNull
    public final Switch homePageSwitch;
    @NonNull
    public final RelativeLayout restrictedLayout;
    @NonNull
    public final RelativeLayout mobileCoverToggle;
    @NonNull
    public final ImageView titleIcon;
    @NonNull
    public final RelativeLayout titleSection;
    @NonNull
    public final RelativeLayout titleToggle;
    @NonNull
    public final ImageView textIcon;
    /**
     * variantGroupingSwitch is a Switch, despite its name.
     */
    @NonNull
    public final Switch variantGroupingSwitch;
    @NonNull
    public final RelativeLayout textSection;
    @NonNull
    public final ProgressBar loadingView;
    /**
     * refreshingView is a ProgressBar, not an image view.
     */
    @NonNull
    public final ProgressBar refreshingView;
    /**
     * recyclerView is this layout's RecyclerView.
     */
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final RelativeLayout textToggle;
    /**
     * titleInput and textInput are AppCompatEditText, so their contents come back from getText()
     * as an Editable.
     */
    @NonNull
    public final AppCompatEditText titleInput;
    @NonNull
    public final AppCompatButton desktopUploadButton;
    @NonNull
    public final AppCompatButton mobileUploadButton;
    @NonNull
    public final AppCompatEditText textInput;

    protected ItemVariantsBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
            AppCompatButton discardButton, AppCompatButton saveButton, CardView editButton,
            RelativeLayout editIcon, RelativeLayout coverPageSection, Switch coverPageSwitch,
            TextView nameInput, TextView subtitleText, LinearLayout saveBar,
            AppCompatButton addLayoutButton, CardView deleteButton, ImageView enableIcon,
            RelativeLayout contentLayout, ImageView desktopCoverImage, View divider,
            AppCompatImageView mobileCoverImage, RelativeLayout footerLayout,
            RelativeLayout homePageSection, RelativeLayout descriptionLabel, ImageView iconImage,
            RelativeLayout desktopCoverSection, ImageView desktopCoverIcon,
            View divider2, AppCompatImageView mobileCoverIcon, RelativeLayout actionLayout,
            RelativeLayout desktopCoverToggle, RelativeLayout mobileCoverSection, Switch homePageSwitch,
            TextView priceText, TextView skuText, ImageView plusIcon,
            RelativeLayout restrictedLayout, RelativeLayout discountLayout, RelativeLayout mobileCoverToggle,
            ImageView titleIcon, View divider3,
            ImageView badgeIcon, RelativeLayout titleSection, RelativeLayout costLayout,
            RelativeLayout titleToggle,
            ImageView textIcon, View divider4, CardView blankLayout, Switch variantGroupingSwitch,
            ImageView iconImage2, RelativeLayout textSection, ProgressBar loadingView,
            ProgressBar refreshingView, RecyclerView recyclerView, RelativeLayout textToggle,
            TextView qtyText, TextView userInfo, AppCompatEditText titleInput,
            AppCompatButton desktopUploadButton, AppCompatButton mobileUploadButton,
            View divider5, AppCompatEditText textInput) {
        super(_bindingComponent, _root, _localFieldCount);
        this.discardButton = discardButton;
        this.saveButton = saveButton;
        this.coverPageSection = coverPageSection;
        this.coverPageSwitch = coverPageSwitch;
        this.saveBar = saveBar;
        this.addLayoutButton = addLayoutButton;
        this.contentLayout = contentLayout;
        this.desktopCoverImage = desktopCoverImage;
        this.mobileCoverImage = mobileCoverImage;
        this.homePageSection = homePageSection;
        this.desktopCoverSection = desktopCoverSection;
        this.desktopCoverIcon = desktopCoverIcon;
        this.mobileCoverIcon = mobileCoverIcon;
        this.desktopCoverToggle = desktopCoverToggle;
        this.mobileCoverSection = mobileCoverSection;
        this.homePageSwitch = homePageSwitch;
        this.restrictedLayout = restrictedLayout;
        this.mobileCoverToggle = mobileCoverToggle;
        this.titleIcon = titleIcon;
        this.titleSection = titleSection;
        this.titleToggle = titleToggle;
        this.textIcon = textIcon;
        this.variantGroupingSwitch = variantGroupingSwitch;
        this.textSection = textSection;
        this.loadingView = loadingView;
        this.refreshingView = refreshingView;
        this.recyclerView = recyclerView;
        this.textToggle = textToggle;
        this.titleInput = titleInput;
        this.desktopUploadButton = desktopUploadButton;
        this.mobileUploadButton = mobileUploadButton;
        this.textInput = textInput;
    }
}
