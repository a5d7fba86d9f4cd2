/*
 * Wraps the nine views of a screen with a header row (back, title, search field and three icon
 * buttons), a list, an empty-state container and a footer. mapBindings fills a ten-slot array from
 * the id table, and the private constructor casts slots 1 to 9 into the public fields in table
 * order. No variables or observed fields exist, so the binding cycle only moves dirtyFlags: it is
 * set at construction and by invalidateAll, and cleared by executeBindings.
 */
package com.eldevio.pos.common.databinding;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import com.eldevio.pos.common.R;
import com.eldevio.pos.common.ui.ZEditView;

/**
 * Binding of incomplete_items.xml: its views by id. The layout's root carries the tag
 * "layout/incomplete_items_0" that the module's DataBinderMapperImpl checks; nothing is bound to variables.
 */
public class IncompleteItemsBinding extends ViewDataBinding {
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Slots 1 to 9 in header-to-footer order. Slot 0 is the tagged root, giving the array size
        // of 10 used in the constructor.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.backButton, 1);
        sViewsWithIds.put(R.id.titleView, 2);
        sViewsWithIds.put(R.id.searchView, 3);
        sViewsWithIds.put(R.id.searchButton, 4);
        sViewsWithIds.put(R.id.customizeButton, 5);
        sViewsWithIds.put(R.id.shareButton, 6);
        sViewsWithIds.put(R.id.recyclerView, 7);
        sViewsWithIds.put(R.id.emptyContainer, 8);
        sViewsWithIds.put(R.id.footer, 9);
    }

    @NonNull public final ImageView backButton;
    @NonNull public final TextView titleView;
    @NonNull public final ZEditView searchView;
    @NonNull public final ImageView searchButton;
    @NonNull public final ImageView customizeButton;
    @NonNull public final ImageView shareButton;
    @NonNull public final RecyclerView recyclerView;
    @NonNull public final LinearLayout emptyContainer;
    /**
     * Typed as a plain View, so code that needs a specific widget type must cast it.
     */
    @NonNull public final View footer;

    /**
     * At -1 every bit is set. invalidateAll replaces this with 1 before the constructor returns.
     */
    private long dirtyFlags = -1L;

    public IncompleteItemsBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, null, sViewsWithIds));
    }

    private IncompleteItemsBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 0 is the count of observed fields, matching onFieldChange always returning false.
        super(bindingComponent, root, 0);
        this.backButton = (ImageView) bindings[1];
        this.titleView = (TextView) bindings[2];
        // The cast throws ClassCastException if the view with id searchView is not a ZEditView.
        this.searchView = (ZEditView) bindings[3];
        this.searchButton = (ImageView) bindings[4];
        this.customizeButton = (ImageView) bindings[5];
        this.shareButton = (ImageView) bindings[6];
        this.recyclerView = (RecyclerView) bindings[7];
        this.emptyContainer = (LinearLayout) bindings[8];
        this.footer = (View) bindings[9];
        setRootTag(root);
        invalidateAll();
    }

    @NonNull
    public static IncompleteItemsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The layout is inflated detached so parent only shapes its layout params. attachToParent
        // true with a null parent fails at addView.
        View root = inflater.inflate(R.layout.incomplete_items, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return new IncompleteItemsBinding(null, root);
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 1L;
        }
        // requestRebind schedules the binding pass that will call executeBindings.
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
            // Nothing is bound, so clearing the flag is the whole pass and afterwards
            // hasPendingBindings returns false.
            dirtyFlags = 0;
        }
    }
}
