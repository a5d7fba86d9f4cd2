/*
 * Exposes, as public final fields, the views of a layout that other code reads or updates. These
 * include text views for time, date, name, count, SKU, prices and errors, action buttons such as
 * checkout, hold, void, apply, reset and retry, search and barcode sections, a progress spinner
 * and several icons. The abstract class only stores references. A subclass locates the views and
 * passes them through the single constructor, which forwards the binding arguments to
 * ViewDataBinding.
 */
package com.eldevio.pos.storefront.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;

public abstract class OrderSummaryBinding extends ViewDataBinding {
    @NonNull
    public final TextView timeText;
    @NonNull
    public final ImageView shareIcon;
    /**
     * voidButton, applyButton, checkoutButton, resetButton, holdButton and retryButton are all
     * AppCompatButton, so they share one click and styling API.
     */
    @NonNull
    public final AppCompatButton voidButton;
    @NonNull
    public final RelativeLayout pricesLayout;
    @NonNull
    public final AppCompatButton applyButton;
    @NonNull
    public final RelativeLayout filterLayout;
    @NonNull
    public final RelativeLayout stockLayout;
    @NonNull
    public final ImageView closeIcon;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final TextView sortLabel;
    /**
     * spinner is a ProgressBar, not an android.widget.Spinner.
     */
    @NonNull
    public final ProgressBar spinner;
    @NonNull
    public final AppCompatButton checkoutButton;
    @NonNull
    public final ImageView infoIcon;
    @NonNull
    public final RelativeLayout noteLayout;
    @NonNull
    public final ImageView sortIcon;
    @NonNull
    public final ImageView warningIcon;
    @NonNull
    public final TextView dateText;
    @NonNull
    public final TextView nameText;
    @NonNull
    public final RelativeLayout taxLayout;
    @NonNull
    public final ImageView qrIcon;
    @NonNull
    public final ImageView chevronIcon;
    @NonNull
    public final TextView countText;
    @NonNull
    public final TextView skuText;
    @NonNull
    public final RelativeLayout barcodeLayout;
    /**
     * imageView is a single ImageView named after its type; icons such as qrIcon, starIcon and
     * warningIcon are separate fields.
     */
    @NonNull
    public final ImageView imageView;
    @NonNull
    public final ImageView starIcon;
    @NonNull
    public final TextView errorText;
    @NonNull
    public final TextView subtotalText;
    @NonNull
    public final RelativeLayout searchLayout;
    @NonNull
    public final AppCompatButton resetButton;
    @NonNull
    public final AppCompatButton holdButton;
    @NonNull
    public final AppCompatButton retryButton;
    @NonNull
    public final RelativeLayout headerBarLayout;
    @NonNull
    public final RelativeLayout totalLayout;
    @NonNull
    public final TextView priceText;
    /**
     * searchInput is a plain EditText, so its contents come back from getText() as an Editable.
     */
    @NonNull
    public final EditText searchInput;
    /**
     * helpButton is a RelativeLayout, not a Button; it takes clicks through
     * View.setOnClickListener like any other view.
     */
    @NonNull
    public final RelativeLayout helpButton;
    @NonNull
    public final TextView barcodeText;
    @NonNull
    public final TextView layoutLabel;

    protected OrderSummaryBinding(Object _bindingComponent, View _root, int _localFieldCount,
            LinearLayout rootContainer, TextView timeText, LinearLayout detailsContainer,
            CardView headerCard, ImageView shareIcon, AppCompatButton voidButton,
            RelativeLayout pricesLayout, AppCompatButton applyButton, RelativeLayout filterLayout,
            RelativeLayout stockLayout, ImageView closeIcon, TextView titleText, TextView sortLabel,
            RelativeLayout priceRow, ProgressBar spinner, AppCompatButton checkoutButton,
            ImageView infoIcon, ImageView sortArrow, RelativeLayout filterRow, TextView filterLabel,
            TextView filterValue, RelativeLayout noteLayout, RelativeLayout noteRow,
            ImageView sortIcon, ImageView warningIcon, RelativeLayout taxRow,
            TextView dateText, TextView nameText, RelativeLayout taxLayout, RelativeLayout barcodeRow,
            ImageView qrIcon, ImageView chevronIcon, RelativeLayout searchRow,
            TextView countText, TextView skuText, RelativeLayout barcodeLayout,
            RelativeLayout imageRow, ImageView imageView, ImageView starIcon, RelativeLayout starRow,
            TextView errorText, TextView subtotalText, RelativeLayout searchLayout,
            RelativeLayout buttonRow, RelativeLayout actionsRow,
            AppCompatButton resetButton, AppCompatButton holdButton, AppCompatButton retryButton,
            TextView headerText, RelativeLayout headerBarLayout, TextView totalLabel,
            TextView totalValue, TextView totalCurrency, RelativeLayout totalLayout,
            RelativeLayout footerLayout, TextView priceText, CardView searchCard,
            EditText searchInput, EditText noteInput, RelativeLayout helpButton,
            TextView barcodeText, TextView layoutLabel) {
        super(_bindingComponent, _root, _localFieldCount);
        this.timeText = timeText;
        this.shareIcon = shareIcon;
        this.voidButton = voidButton;
        this.pricesLayout = pricesLayout;
        this.applyButton = applyButton;
        this.filterLayout = filterLayout;
        this.stockLayout = stockLayout;
        this.closeIcon = closeIcon;
        this.titleText = titleText;
        this.sortLabel = sortLabel;
        this.spinner = spinner;
        this.checkoutButton = checkoutButton;
        this.infoIcon = infoIcon;
        this.noteLayout = noteLayout;
        this.sortIcon = sortIcon;
        this.warningIcon = warningIcon;
        this.dateText = dateText;
        this.nameText = nameText;
        this.taxLayout = taxLayout;
        this.qrIcon = qrIcon;
        this.chevronIcon = chevronIcon;
        this.countText = countText;
        this.skuText = skuText;
        this.barcodeLayout = barcodeLayout;
        this.imageView = imageView;
        this.starIcon = starIcon;
        this.errorText = errorText;
        this.subtotalText = subtotalText;
        this.searchLayout = searchLayout;
        this.resetButton = resetButton;
        this.holdButton = holdButton;
        this.retryButton = retryButton;
        this.headerBarLayout = headerBarLayout;
        this.totalLayout = totalLayout;
        this.priceText = priceText;
        this.searchInput = searchInput;
        this.helpButton = helpButton;
        this.barcodeText = barcodeText;
        this.layoutLabel = layoutLabel;
    }
}
