/*
 * Gives typed access to the six views of the live-logs screen, found once when the binding is
 * built. mapBindings walks the inflated tree and fills an array whose slots match the indexes
 * registered in sViewsWithIds, and the private constructor casts each slot to its field.
 * dirtyFlags only records whether a binding pass is pending: invalidateAll sets it and schedules a
 * rebind, and executeBindings clears it without touching any view.
 */
package com.eldevio.pos.common.databinding;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import com.eldevio.pos.common.R;

/**
 * Binding of live_logs.xml: its views by id. The layout's root carries the tag
 * "layout/fragment_live_logs_0" that the module's DataBinderMapperImpl checks; nothing is bound to variables.
 */
public class FragmentLiveLogsBinding extends ViewDataBinding {
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Each id maps to its slot in the bindings array. Slots start at 1 because slot 0 holds
        // the tagged root, so six ids need an array of 7, the size passed below.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.live_empty_view, 1);
        sViewsWithIds.put(R.id.live_list_view, 2);
        sViewsWithIds.put(R.id.live_loading_view, 3);
        sViewsWithIds.put(R.id.live_progress_view, 4);
        sViewsWithIds.put(R.id.live_reset_button, 5);
        sViewsWithIds.put(R.id.live_scroll_top_button, 6);
    }

    @NonNull
    public final LinearLayout emptyView;

    @NonNull
    public final RecyclerView listView;

    @NonNull
    public final ProgressBar loadingView;

    @NonNull
    public final ProgressBar progressView;

    @NonNull
    public final TextView resetButton;

    @NonNull
    public final ImageView scrollTopButton;

    /**
     * Starts with every bit set. The constructor's invalidateAll lowers it to 1, and only
     * executeBindings brings it to 0.
     */
    private long dirtyFlags = -1L;

    public FragmentLiveLogsBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, null, sViewsWithIds));
    }

    private FragmentLiveLogsBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The final 0 declares no observed fields, which is why onFieldChange never has anything
        // to react to.
        super(bindingComponent, root, 0);
        this.emptyView = (LinearLayout) bindings[1];
        this.listView = (RecyclerView) bindings[2];
        this.loadingView = (ProgressBar) bindings[3];
        this.progressView = (ProgressBar) bindings[4];
        this.resetButton = (TextView) bindings[5];
        this.scrollTopButton = (ImageView) bindings[6];
        setRootTag(root);
        invalidateAll();
    }

    @NonNull
    public static FragmentLiveLogsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with attachToRoot false lets the inflater build layout params from parent
        // without adding the view. When attachToParent is true, parent must be non-null or addView
        // throws NullPointerException.
        View root = inflater.inflate(R.layout.live_logs, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return new FragmentLiveLogsBinding(null, root);
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 1L;
        }
        // The rebind is only scheduled here. Until executeBindings runs, hasPendingBindings keeps
        // reporting true.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // The layout declares no variables.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0;
        }
    }
}
