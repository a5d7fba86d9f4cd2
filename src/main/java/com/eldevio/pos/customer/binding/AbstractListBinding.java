/*
 * Abstract data-binding base for a list screen. It keeps the RecyclerView, a loading ProgressBar
 * and an empty-state layout as public final fields, filled by a subclass after it has located the
 * views in its layout.
 */
package com.eldevio.pos.customer.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class AbstractListBinding extends ViewDataBinding {

    public final RelativeLayout emptyLayout;
    public final ProgressBar loadingBar;
    public final RecyclerView itemList;

    protected AbstractListBinding(
            Object component,
            View view,
            int variableCount,
            ImageView emptyIcon,
            RelativeLayout emptyLayout,
            ProgressBar progressBar,
            RecyclerView recyclerView
    ) {
        super(component, view, variableCount);
        this.emptyLayout = emptyLayout;
        // The progressBar parameter is stored as loadingBar.
        this.loadingBar = progressBar;
        this.itemList = recyclerView;
    }
}
