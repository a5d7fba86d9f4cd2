/*
 * Binds the quick item update layout. inflate builds the view tree, the public constructor maps
 * its views with ids into an array, and the private one casts each slot into a final field.
 * dirtyFlags starts set, and invalidateAll sets it again and asks for a rebind. executeBindings
 * only clears it, since the layout has no variables and no observables.
 */
package com.eldevio.pos.salescounter.databinding;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.TextView;
import com.eldevio.pos.common.ui.SwipeCardStackView;
import com.eldevio.pos.common.ui.VirtualKeyboardView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.eldevio.pos.salescounter.R;

/**
 * Binding of fragment_quick_item_update.xml: its views by id. The layout's root carries the tag
 * "layout/fragment_quick_item_update_0" that the module's DataBinderMapperImpl checks; nothing is bound to variables.
 */
public class FragmentQuickItemUpdateBinding extends ViewDataBinding {
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Slot 0 is left out of this map, so the six ids take slots 1 to 6 of the 7-slot array
        // built below.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.closeButton, 1);
        sViewsWithIds.put(R.id.itemTitle, 2);
        sViewsWithIds.put(R.id.helpButton, 3);
        sViewsWithIds.put(R.id.cardStack, 4);
        sViewsWithIds.put(R.id.datePicker, 5);
        sViewsWithIds.put(R.id.keyboard, 6);
    }

    @NonNull public final ImageView closeButton;
    @NonNull public final TextView itemTitle;
    @NonNull public final ImageView helpButton;
    @NonNull public final SwipeCardStackView cardStack;
    @NonNull public final DatePicker datePicker;
    @NonNull public final VirtualKeyboardView keyboard;

    private long dirtyFlags = -1L;

    public FragmentQuickItemUpdateBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, null, sViewsWithIds));
    }

    /**
     * Each cast relies on the view found for that id having the declared type; a layout view of
     * another class fails here with ClassCastException.
     */
    private FragmentQuickItemUpdateBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero observed local fields, so there is nothing for onFieldChange to track.
        super(bindingComponent, root, 0);
        this.closeButton = (ImageView) bindings[1];
        this.itemTitle = (TextView) bindings[2];
        this.helpButton = (ImageView) bindings[3];
        this.cardStack = (SwipeCardStackView) bindings[4];
        this.datePicker = (DatePicker) bindings[5];
        this.keyboard = (VirtualKeyboardView) bindings[6];
        // Tagging the root with this binding lets DataBindingUtil.getBinding find it later from
        // the view.
        setRootTag(root);
        invalidateAll();
    }

    @NonNull
    public static FragmentQuickItemUpdateBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The view is always inflated unattached and added by hand, so parent must be non-null
        // whenever attachToParent is true.
        View root = inflater.inflate(R.layout.fragment_quick_item_update, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return new FragmentQuickItemUpdateBinding(null, root);
    }

    @Override
    public void invalidateAll() {
        // dirtyFlags is read and written under this object's lock, so a rebind on one thread sees
        // a flag set on another.
        synchronized (this) {
            dirtyFlags = 1L;
        }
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

    /**
     * No observable fields exist, so no change reported here ever triggers a rebind.
     */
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
