/*
 * Abstract data-binding base that holds typed references to a list screen's views: an action
 * button, a summary card, a header layout, a progress bar and a RecyclerView. A concrete subclass
 * finds these views in its inflated layout and hands them to the constructor. The constructor
 * passes the component, root view and variable count up to ViewDataBinding and keeps five of the
 * views in public final fields for callers.
 */
package com.eldevio.pos.customer.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class AbstractCardListBinding extends ViewDataBinding {

    public final AppCompatButton actionButton;
    public final CardView summaryCard;
    public final RelativeLayout headerLayout;
    public final ProgressBar progressBar;
    public final RecyclerView itemList;

    protected AbstractCardListBinding(
            Object component,
            View view,
            int variableCount,
            AppCompatButton actionButton,
            TextView titleView,
            CardView summaryCard,
            ImageView iconImage,
            RelativeLayout headerLayout,
            TextView labelView,
            ProgressBar progressBar,
            RecyclerView recyclerView
    ) {
        super(component, view, variableCount);
        this.actionButton = actionButton;
        this.summaryCard = summaryCard;
        this.headerLayout = headerLayout;
        this.progressBar = progressBar;
        // The recyclerView parameter is stored as itemList, so callers reach the list under that
        // name.
        this.itemList = recyclerView;
    }
}
