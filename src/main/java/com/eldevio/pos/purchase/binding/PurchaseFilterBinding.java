/*
 * Holds typed references to the views of a purchase filter screen. A subclass supplies the views
 * by position, and the constructor keeps the icon, filter list, type spinner, search field and
 * apply button as public final fields. These are the only views reachable through this class.
 */
package com.eldevio.pos.purchase.binding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class PurchaseFilterBinding extends ViewDataBinding {

    public final ImageView iconImage;

    public final RecyclerView filterList;

    public final Spinner typeSpinner;

    public final EditText searchInput;

    public final AppCompatButton applyButton;

    /**
     * Order matters here: the search field, apply button and list are told apart from neighbours
     * of the same type only by position, so the subclass must pass them in exactly this order.
     */
    protected PurchaseFilterBinding(Object bindingComponent, View root, int localFieldCount, AppCompatButton saveButton,
            TextView textView, TextView subtitleText, ImageView iconImage, RelativeLayout searchLayout,
            LinearLayout labelRow, CardView valueCard, RecyclerView filterList,
            Spinner typeSpinner, EditText searchInput, AppCompatButton applyButton, RelativeLayout listContainer,
            TextView emptyText, RelativeLayout bottomContainer) {
        super(bindingComponent, root, localFieldCount);
        this.iconImage = iconImage;
        this.filterList = filterList;
        this.typeSpinner = typeSpinner;
        this.searchInput = searchInput;
        this.applyButton = applyButton;
    }

}
