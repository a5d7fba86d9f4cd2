/*
 * Holds typed references to the six views of the saved-logs screen: an empty state, a loading bar,
 * a no-results label, the log list and two buttons. The public constructor collects the views
 * through mapBindings and the id-to-slot table, then casts each slot. The flag methods follow the
 * data-binding contract: a new binding is marked dirty and a rebind is requested, and the later
 * binding pass only clears the mark because no variables exist.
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
 * Binding of fragment_saved_logs.xml: its views by id. The layout's root carries the tag
 * "layout/fragment_saved_logs_0" that the module's DataBinderMapperImpl checks; nothing is bound to variables.
 */
public class FragmentSavedLogsBinding extends ViewDataBinding {
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // For example, saved_log_list is registered as 4, so bindings[4] becomes previousLogRv.
        // The highest slot is 6, which is why the array size is 7.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.saved_empty_view, 1);
        sViewsWithIds.put(R.id.saved_loading_bar, 2);
        sViewsWithIds.put(R.id.saved_no_results_text, 3);
        sViewsWithIds.put(R.id.saved_log_list, 4);
        sViewsWithIds.put(R.id.saved_scroll_top_button, 5);
        sViewsWithIds.put(R.id.saved_show_prev_button, 6);
    }

    @NonNull
    public final LinearLayout emptySvg;

    @NonNull
    public final ProgressBar loadingBar;

    @NonNull
    public final TextView noResultsText;

    @NonNull
    public final RecyclerView previousLogRv;

    @NonNull
    public final ImageView scrollDownBtn;

    @NonNull
    public final TextView showPrevButton;

    /**
     * All bits are set at first, then the value is 1 after invalidateAll and 0 after
     * executeBindings.
     */
    private long dirtyFlags = -1L;

    public FragmentSavedLogsBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, null, sViewsWithIds));
    }

    private FragmentSavedLogsBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero observed fields, so onFieldChange below has nothing to watch and returns false.
        super(bindingComponent, root, 0);
        this.emptySvg = (LinearLayout) bindings[1];
        this.loadingBar = (ProgressBar) bindings[2];
        this.noResultsText = (TextView) bindings[3];
        this.previousLogRv = (RecyclerView) bindings[4];
        // Slot 5 comes from saved_scroll_top_button. Field names here do not always repeat their
        // ids, so check the table before renaming.
        this.scrollDownBtn = (ImageView) bindings[5];
        this.showPrevButton = (TextView) bindings[6];
        setRootTag(root);
        invalidateAll();
    }

    @NonNull
    public static FragmentSavedLogsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The view is inflated detached, with parent used only for layout params. It is added by
        // hand when asked, which requires a non-null parent.
        View root = inflater.inflate(R.layout.fragment_saved_logs, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return new FragmentSavedLogsBinding(null, root);
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Reads under the same lock that invalidateAll and executeBindings write under.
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
