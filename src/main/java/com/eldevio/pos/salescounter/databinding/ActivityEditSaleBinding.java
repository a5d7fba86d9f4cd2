/*
 * Holds typed references to the sale editor layout's views for the code that drives that screen.
 * Every reference is a public final field set once by the single protected constructor, which
 * first hands the binding component, root view and local field count to ViewDataBinding. A
 * subclass supplies the actual views, and callers then read fields such as itemsList, totalValue
 * and saveButton directly.
 */
package com.eldevio.pos.salescounter.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of activity_edit_sale, the sale editor: the sell screen in edit mode, the edited sale's
 * lines and total, and Save. Views named view<id> are the ones the editor does not use.
 */
public abstract class ActivityEditSaleBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.RelativeLayout viewa;

    @NonNull
    public final android.widget.TextView viewg;

    @NonNull
    public final android.widget.TextView viewh;

    /**
     * No click handling is attached here; the code holding the binding sets it on saveButton.
     */
    @NonNull
    public final androidx.appcompat.widget.AppCompatButton saveButton;

    @NonNull
    public final android.widget.TextView viewn;

    @NonNull
    public final com.google.android.material.appbar.AppBarLayout appBar;

    @NonNull
    public final android.widget.ImageView viewI0;

    @NonNull
    public final androidx.cardview.widget.CardView viewS0;

    @NonNull
    public final android.widget.RelativeLayout viewU0;

    @NonNull
    public final android.widget.RelativeLayout viewq1;

    @NonNull
    public final android.widget.FrameLayout vieww1;

    @NonNull
    public final android.widget.FrameLayout viewx1;

    @NonNull
    public final android.widget.TextView viewA1;

    /**
     * viewU1 and viewZ1 are AutoCompleteTextView fields, which offer suggestions only after an
     * adapter is set on them.
     */
    @NonNull
    public final android.widget.AutoCompleteTextView viewU1;

    @NonNull
    public final android.widget.EditText viewV1;

    @NonNull
    public final android.widget.EditText viewW1;

    @NonNull
    public final android.widget.EditText viewY1;

    @NonNull
    public final android.widget.AutoCompleteTextView viewZ1;

    /**
     * The TextInputLayout fields are Material text-field containers: hints and errors are set on
     * them, while the typed text is read from their child EditText through getEditText().
     */
    @NonNull
    public final com.google.android.material.textfield.TextInputLayout viewe2;

    @NonNull
    public final com.google.android.material.textfield.TextInputLayout viewf2;

    @NonNull
    public final android.widget.RelativeLayout viewg2;

    @NonNull
    public final com.google.android.material.textfield.TextInputLayout viewh2;

    @NonNull
    public final com.google.android.material.textfield.TextInputLayout viewk2;

    @NonNull
    public final com.google.android.material.textfield.TextInputLayout viewl2;

    @NonNull
    public final androidx.cardview.widget.CardView itemsCard;

    @NonNull
    public final android.widget.LinearLayout viewa3;

    /**
     * fragmentContainer is only a FrameLayout reference; a fragment lands in it when a transaction
     * targets its view id.
     */
    @NonNull
    public final android.widget.FrameLayout fragmentContainer;

    @NonNull
    public final androidx.cardview.widget.CardView viewY3;

    /**
     * progress is a plain ProgressBar field; the caller shows or hides it by changing its
     * visibility.
     */
    @NonNull
    public final android.widget.ProgressBar progress;

    /**
     * itemsList draws nothing until the caller gives it a layout manager and an adapter.
     */
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView itemsList;

    /**
     * totalLabel, totalLayout and totalValue are three separate references, so the label, its row
     * and the value text can each be changed on its own.
     */
    @NonNull
    public final android.widget.TextView totalLabel;

    @NonNull
    public final android.widget.RelativeLayout totalLayout;

    @NonNull
    public final android.widget.TextView totalValue;

    /**
     * viewW4 and viewq7 share saveButton's AppCompatButton type, which matters when constructor
     * arguments are passed by position.
     */
    @NonNull
    public final androidx.appcompat.widget.AppCompatButton viewW4;

    @NonNull
    public final android.widget.EditText viewd5;

    @NonNull
    public final android.widget.ImageView viewe5;

    @NonNull
    public final android.widget.RelativeLayout viewf5;

    /**
     * viewM5 is an AppCompatSpinner, which shows no choices until an adapter is set.
     */
    @NonNull
    public final androidx.appcompat.widget.AppCompatSpinner viewM5;

    @NonNull
    public final androidx.recyclerview.widget.RecyclerView viewY5;

    @NonNull
    public final androidx.cardview.widget.CardView viewZ5;

    @NonNull
    public final android.widget.TextView viewb6;

    @NonNull
    public final android.widget.RelativeLayout viewc6;

    @NonNull
    public final android.widget.TextView viewd6;

    @NonNull
    public final android.widget.TextView viewq6;

    @NonNull
    public final android.widget.TextView viewr6;

    @NonNull
    public final android.widget.RelativeLayout views6;

    @NonNull
    public final androidx.appcompat.widget.Toolbar toolbar;

    @NonNull
    public final android.widget.TextView viewC6;

    @NonNull
    public final android.widget.TextView viewF6;

    @NonNull
    public final androidx.appcompat.widget.AppCompatButton viewq7;

    /**
     * viewK7, viewL7 and viewM7 are typed only as View, so callers can change their visibility or
     * layout but not set any text.
     */
    @NonNull
    public final android.view.View viewK7;

    @NonNull
    public final android.view.View viewL7;

    @NonNull
    public final android.view.View viewM7;

    /**
     * Takes the views by position, in the same order as the fields above. Many neighbours share a
     * type (viewV1, viewW1 and viewY1 are all EditText), so swapping two arguments still compiles
     * and binds the wrong view.
     */
    protected ActivityEditSaleBinding(@Nullable Object _bindingComponent, @NonNull View _root, int _localFieldCount
            , android.widget.RelativeLayout viewa
            , android.widget.TextView viewg
            , android.widget.TextView viewh
            , androidx.appcompat.widget.AppCompatButton saveButton
            , android.widget.TextView viewn
            , com.google.android.material.appbar.AppBarLayout appBar
            , android.widget.ImageView viewI0
            , androidx.cardview.widget.CardView viewS0
            , android.widget.RelativeLayout viewU0
            , android.widget.RelativeLayout viewq1
            , android.widget.FrameLayout vieww1
            , android.widget.FrameLayout viewx1
            , android.widget.TextView viewA1
            , android.widget.AutoCompleteTextView viewU1
            , android.widget.EditText viewV1
            , android.widget.EditText viewW1
            , android.widget.EditText viewY1
            , android.widget.AutoCompleteTextView viewZ1
            , com.google.android.material.textfield.TextInputLayout viewe2
            , com.google.android.material.textfield.TextInputLayout viewf2
            , android.widget.RelativeLayout viewg2
            , com.google.android.material.textfield.TextInputLayout viewh2
            , com.google.android.material.textfield.TextInputLayout viewk2
            , com.google.android.material.textfield.TextInputLayout viewl2
            , androidx.cardview.widget.CardView itemsCard
            , android.widget.LinearLayout viewa3
            , android.widget.FrameLayout fragmentContainer
            , androidx.cardview.widget.CardView viewY3
            , android.widget.ProgressBar progress
            , androidx.recyclerview.widget.RecyclerView itemsList
            , android.widget.TextView totalLabel
            , android.widget.RelativeLayout totalLayout
            , android.widget.TextView totalValue
            , androidx.appcompat.widget.AppCompatButton viewW4
            , android.widget.EditText viewd5
            , android.widget.ImageView viewe5
            , android.widget.RelativeLayout viewf5
            , androidx.appcompat.widget.AppCompatSpinner viewM5
            , androidx.recyclerview.widget.RecyclerView viewY5
            , androidx.cardview.widget.CardView viewZ5
            , android.widget.TextView viewb6
            , android.widget.RelativeLayout viewc6
            , android.widget.TextView viewd6
            , android.widget.TextView viewq6
            , android.widget.TextView viewr6
            , android.widget.RelativeLayout views6
            , androidx.appcompat.widget.Toolbar toolbar
            , android.widget.TextView viewC6
            , android.widget.TextView viewF6
            , androidx.appcompat.widget.AppCompatButton viewq7
            , android.view.View viewK7
            , android.view.View viewL7
            , android.view.View viewM7) {
        // ViewDataBinding receives the binding component, which may be null, the root later
        // returned by getRoot, and the number of observable local fields it tracks.
        super(_bindingComponent, _root, _localFieldCount);
        // Each field is assigned once from its same-named argument; being final, none can be
        // replaced after construction.
        this.viewa = viewa;
        this.viewg = viewg;
        this.viewh = viewh;
        this.saveButton = saveButton;
        this.viewn = viewn;
        this.appBar = appBar;
        this.viewI0 = viewI0;
        this.viewS0 = viewS0;
        this.viewU0 = viewU0;
        this.viewq1 = viewq1;
        this.vieww1 = vieww1;
        this.viewx1 = viewx1;
        this.viewA1 = viewA1;
        this.viewU1 = viewU1;
        this.viewV1 = viewV1;
        this.viewW1 = viewW1;
        this.viewY1 = viewY1;
        this.viewZ1 = viewZ1;
        this.viewe2 = viewe2;
        this.viewf2 = viewf2;
        this.viewg2 = viewg2;
        this.viewh2 = viewh2;
        this.viewk2 = viewk2;
        this.viewl2 = viewl2;
        this.itemsCard = itemsCard;
        this.viewa3 = viewa3;
        this.fragmentContainer = fragmentContainer;
        this.viewY3 = viewY3;
        this.progress = progress;
        this.itemsList = itemsList;
        this.totalLabel = totalLabel;
        this.totalLayout = totalLayout;
        this.totalValue = totalValue;
        this.viewW4 = viewW4;
        this.viewd5 = viewd5;
        this.viewe5 = viewe5;
        this.viewf5 = viewf5;
        this.viewM5 = viewM5;
        this.viewY5 = viewY5;
        this.viewZ5 = viewZ5;
        this.viewb6 = viewb6;
        this.viewc6 = viewc6;
        this.viewd6 = viewd6;
        this.viewq6 = viewq6;
        this.viewr6 = viewr6;
        this.views6 = views6;
        this.toolbar = toolbar;
        this.viewC6 = viewC6;
        this.viewF6 = viewF6;
        this.viewq7 = viewq7;
        this.viewK7 = viewK7;
        this.viewL7 = viewL7;
        this.viewM7 = viewM7;
    }
}
