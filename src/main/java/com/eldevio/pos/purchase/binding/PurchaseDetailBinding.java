/*
 * Holds typed references to the views of a purchase detail screen, so callers can reach them as
 * fields instead of looking them up by id. A concrete subclass finds the views in an inflated
 * layout and passes them to the protected constructor in a fixed parameter order. The constructor
 * keeps a subset of those views as public final fields. Nothing in this class binds data; it only
 * carries view references for the screen's code.
 */
package com.eldevio.pos.purchase.binding;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;

/**
 * Extends ViewDataBinding, so the root view and rebind scheduling come from the data binding
 * library and this class adds only the view fields.
 */
public abstract class PurchaseDetailBinding extends ViewDataBinding {

    /**
     * Every field is final and assigned once in the constructor, so each reference stays fixed for
     * the life of the binding.
     */
    public final AppCompatButton cancelButton;

    public final AppCompatButton saveButton;

    public final AppCompatButton printButton;

    public final AppCompatButton shareButton;

    public final EditText searchInput;

    public final ProgressBar progressBar;

    public final TextView totalText;

    public final TextView subtotalText;

    public final RelativeLayout headerLayout;

    public final RelativeLayout footerLayout;

    public final EditText noteInput;

    /**
     * The binding only holds the RecyclerView; an adapter and a layout manager have to be attached
     * elsewhere before any rows appear.
     */
    public final RecyclerView itemsList;

    public final AppCompatButton checkoutButton;

    public final NestedScrollView scrollContainer;

    public final TextView dateText;

    public final RelativeLayout emptyLayout;

    public final TextView amountText;

    public final Toolbar appToolbar;

    public final CardView summaryCard;

    public final TextView statusText;

    /**
     * Arguments are matched purely by position, and many neighbours share a type, such as the runs
     * of TextView, RelativeLayout and AppCompatButton. A subclass that swaps two of them still
     * compiles but wires the wrong view to a field.
     */
    protected PurchaseDetailBinding(Object bindingComponent, View root, int localFieldCount,
            AppCompatButton cancelButton, AppCompatButton saveButton, AppBarLayout appBarLayout,
            LinearLayout topLayout, LinearLayout bottomLayout, AppCompatButton printButton, AppCompatButton shareButton,
            FrameLayout frameLayout, CoordinatorLayout coordinatorLayout, CardView cardView, EditText searchInput,
            ProgressBar progressBar, TextView totalText, TextView subtotalText,
            TextView titleText, TextView hintText, RelativeLayout headerLayout, RelativeLayout footerLayout, EditText noteInput, RecyclerView itemsList,
            AppCompatButton checkoutButton, NestedScrollView scrollContainer, TextView dateLabel, TextView dateText,
            CardView totalCard, RelativeLayout emptyLayout, TextView amountText, TextView emptyText, Toolbar appToolbar, CardView summaryCard,
            RelativeLayout loadingLayout, TextView loadingText, TextView statusText) {
        // Must come first, as Java requires; it records the root view and the number of observable
        // fields the subclass tracks.
        super(bindingComponent, root, localFieldCount);
        this.cancelButton = cancelButton;
        this.saveButton = saveButton;
        this.printButton = printButton;
        this.shareButton = shareButton;
        this.searchInput = searchInput;
        this.progressBar = progressBar;
        this.totalText = totalText;
        this.subtotalText = subtotalText;
        this.headerLayout = headerLayout;
        this.footerLayout = footerLayout;
        this.noteInput = noteInput;
        this.itemsList = itemsList;
        this.checkoutButton = checkoutButton;
        this.scrollContainer = scrollContainer;
        this.dateText = dateText;
        this.emptyLayout = emptyLayout;
        this.amountText = amountText;
        this.appToolbar = appToolbar;
        this.summaryCard = summaryCard;
        this.statusText = statusText;
    }

}
