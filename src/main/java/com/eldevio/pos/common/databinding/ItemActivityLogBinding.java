/*
 * Gives typed access to the six views of one activity-log row: five text labels (changes, item,
 * time, type, user) and a save icon. mapBindings fills the bindings array from the id table, the
 * private constructor casts the slots, and the binding is then marked dirty. Because the layout
 * has no variables, a binding pass changes no view and only clears the dirty mark.
 */
package com.eldevio.pos.common.databinding;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.eldevio.pos.common.R;

/**
 * Binding of item_activity_log.xml: its views by id. The layout's root carries the tag
 * "layout/item_activity_log_0" that the module's DataBinderMapperImpl checks; nothing is bound to variables.
 */
public class ItemActivityLogBinding extends ViewDataBinding {
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Slot 3, the save button, is the only entry cast to ImageView; the rest become TextViews.
        // The highest slot is 6, so the array size is 7.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.log_changes_text, 1);
        sViewsWithIds.put(R.id.log_item_text, 2);
        sViewsWithIds.put(R.id.log_save_button, 3);
        sViewsWithIds.put(R.id.log_time_text, 4);
        sViewsWithIds.put(R.id.log_type_text, 5);
        sViewsWithIds.put(R.id.log_user_text, 6);
    }

    @NonNull
    public final TextView changesText;

    @NonNull
    public final TextView itemText;

    @NonNull
    public final ImageView saveButton;

    @NonNull
    public final TextView timeText;

    @NonNull
    public final TextView typeText;

    @NonNull
    public final TextView userText;

    /**
     * Set bits mean a pass is pending. The constructor leaves 1 here and executeBindings leaves 0.
     */
    private long dirtyFlags = -1L;

    public ItemActivityLogBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, null, sViewsWithIds));
    }

    private ItemActivityLogBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 tells the base class there are no observed fields.
        super(bindingComponent, root, 0);
        this.changesText = (TextView) bindings[1];
        this.itemText = (TextView) bindings[2];
        this.saveButton = (ImageView) bindings[3];
        this.timeText = (TextView) bindings[4];
        this.typeText = (TextView) bindings[5];
        this.userText = (TextView) bindings[6];
        setRootTag(root);
        invalidateAll();
    }

    @NonNull
    public static ItemActivityLogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflation never attaches by itself; attaching by hand afterwards needs a non-null
        // parent.
        View root = inflater.inflate(R.layout.item_activity_log, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return new ItemActivityLogBinding(null, root);
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 1L;
        }
        // Schedules the pass and does not run it immediately.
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
        // With no observed fields registered, no change notification is handled.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0;
        }
    }
}
