/*
 * Binding for a keypad-style item layout with a top bar and icon, and a display showing value and
 * label text. Below that come an option row with a checkbox and four keypad rows of three keys
 * each (1 to 9, then bottom-left, 0 and bottom-right), plus an action button. It follows the same
 * pattern as the content binding: mapBindings gathers the views listed in sViewsWithIds into a
 * thirty-slot array, with slot 0 for the root. The private constructor casts each slot and passes
 * them in ItemSalesCounterBinding's parameter order. Because no variables or observed fields
 * exist, the only state is a dirty flag that invalidateAll sets and executeBindings clears.
 */
package com.eldevio.pos.salescounter.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.eldevio.pos.salescounter.ResourceIds;

public class SalesCounterItemBinding extends ItemSalesCounterBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Values are slot indices from 1 to 29. They follow the layout's order, so each keypad
        // row's index comes just before its three keys, for example row 1 at 13 and keys 1 to 3 at
        // 14 to 16.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(ResourceIds.topBar, 1);
        sViewsWithIds.put(ResourceIds.topBarIcon, 2);
        sViewsWithIds.put(ResourceIds.panelLayout, 3);
        sViewsWithIds.put(ResourceIds.displayLayout, 4);
        sViewsWithIds.put(ResourceIds.displayValueText, 5);
        sViewsWithIds.put(ResourceIds.displayLabelText, 6);
        sViewsWithIds.put(ResourceIds.displayDivider, 7);
        sViewsWithIds.put(ResourceIds.optionLayout, 8);
        sViewsWithIds.put(ResourceIds.optionText, 9);
        sViewsWithIds.put(ResourceIds.checkBoxLayout, 10);
        sViewsWithIds.put(ResourceIds.optionCheckBox, 11);
        sViewsWithIds.put(ResourceIds.optionDivider, 12);
        sViewsWithIds.put(ResourceIds.keypadRow1, 13);
        sViewsWithIds.put(ResourceIds.key1, 14);
        sViewsWithIds.put(ResourceIds.key2, 15);
        sViewsWithIds.put(ResourceIds.key3, 16);
        sViewsWithIds.put(ResourceIds.keypadRow2, 17);
        sViewsWithIds.put(ResourceIds.key4, 18);
        sViewsWithIds.put(ResourceIds.key5, 19);
        sViewsWithIds.put(ResourceIds.key6, 20);
        sViewsWithIds.put(ResourceIds.keypadRow3, 21);
        sViewsWithIds.put(ResourceIds.key7, 22);
        sViewsWithIds.put(ResourceIds.key8, 23);
        sViewsWithIds.put(ResourceIds.key9, 24);
        sViewsWithIds.put(ResourceIds.keypadRow4, 25);
        sViewsWithIds.put(ResourceIds.keyBottomLeft, 26);
        sViewsWithIds.put(ResourceIds.key0, 27);
        sViewsWithIds.put(ResourceIds.keyBottomRight, 28);
        sViewsWithIds.put(ResourceIds.actionButton, 29);
    }

    /**
     * Set to all bits (-1) so the first hasPendingBindings call returns true before any
     * executeBindings.
     */
    private long mDirtyFlags = -1L;

    public SalesCounterItemBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The slot count of 30 is one more than the highest index (29), which leaves room for
        // every mapped view.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 30, sIncludes, sViewsWithIds));
    }

    @Override
    protected void executeBindings() {
        // Nothing is bound from variables, so executing the bindings only clears the pending state
        // under the lock.
        synchronized (this) {
            mDirtyFlags = 0L;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0L;
        }
    }

    @Override
    public void invalidateAll() {
        // Any nonzero value counts as pending. The rebind requested next runs executeBindings and
        // resets it to 0.
        synchronized (this) {
            mDirtyFlags = 1L;
        }
        requestRebind();
    }

    private SalesCounterItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts follow the parameter order of the superclass constructor, not slot order. For
        // example, the action button at slot 29 comes first and slot 0, the root, is passed near
        // the end. Each cast type must match the view in the layout: slot 11 is a CheckBox, slots
        // 13, 17, 21 and 25 are LinearLayout rows, and the dividers at 7 and 12 are plain Views.
        super(bindingComponent, root, 0
                , (AppCompatButton) bindings[29]
                , (ImageView) bindings[2]
                , (CheckBox) bindings[11]
                , (RelativeLayout) bindings[10]
                , (RelativeLayout) bindings[27]
                , (RelativeLayout) bindings[14]
                , (RelativeLayout) bindings[15]
                , (RelativeLayout) bindings[16]
                , (RelativeLayout) bindings[18]
                , (RelativeLayout) bindings[19]
                , (RelativeLayout) bindings[20]
                , (RelativeLayout) bindings[22]
                , (RelativeLayout) bindings[23]
                , (RelativeLayout) bindings[24]
                , (RelativeLayout) bindings[28]
                , (RelativeLayout) bindings[26]
                , (RelativeLayout) bindings[3]
                , (LinearLayout) bindings[13]
                , (LinearLayout) bindings[17]
                , (LinearLayout) bindings[21]
                , (LinearLayout) bindings[25]
                , (LinearLayout) bindings[8]
                , (TextView) bindings[9]
                , (RelativeLayout) bindings[4]
                , (TextView) bindings[6]
                , (TextView) bindings[5]
                , (RelativeLayout) bindings[0]
                , (RelativeLayout) bindings[1]
                , (View) bindings[12]
                , (View) bindings[7]
        );
        // Clears the layout tag on footerRow, then setRootTag attaches this binding to the root,
        // and invalidateAll marks it dirty.
        this.footerRow.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // The layout declares no variables.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The layout observes no fields, so a field change never triggers a rebind.
        return false;
    }
}
