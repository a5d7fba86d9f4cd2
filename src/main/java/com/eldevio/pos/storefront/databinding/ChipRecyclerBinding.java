/*
 * Binds one layout's views to typed references: a root RelativeLayout, another RelativeLayout,
 * three Chips, an empty-state block with image and button, a list button, a RecyclerView and a
 * floating action button. The static viewIdMap gives each view ID a slot, and mapBindings fills an
 * 11-slot array from the inflated root. The constructor casts each slot and hands it to
 * ChipListBinding. The layout has no variables, so a rebind only moves dirtyFlags from 1 to 0.
 */
package com.eldevio.pos.storefront.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.databinding.ViewDataBinding;

import com.eldevio.pos.storefront.R;

public class ChipRecyclerBinding extends ChipListBinding {

    private static final ViewDataBinding.IncludedLayouts includes;
    private static final SparseIntArray viewIdMap;
    static {
        includes = null;
        viewIdMap = new SparseIntArray();
        // Slot 0 is kept for the root view, so view IDs are numbered from 1.
        viewIdMap.put(R.id.toolbarLayout, 1);
        viewIdMap.put(R.id.startChip, 2);
        viewIdMap.put(R.id.middleChip, 3);
        viewIdMap.put(R.id.endChip, 4);
        viewIdMap.put(R.id.emptyImage, 5);
        viewIdMap.put(R.id.emptyLayout, 6);
        viewIdMap.put(R.id.emptyActionButton, 7);
        viewIdMap.put(R.id.listActionButton, 8);
        viewIdMap.put(R.id.itemsRecycler, 9);
        viewIdMap.put(R.id.addFab, 10);
    }

    public ChipRecyclerBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // 11 is one more than the highest slot, 10, so a view added at slot 11 needs this raised
        // to 12.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, includes, viewIdMap));
    }
    private ChipRecyclerBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow ChipListBinding's parameter order, not slot order: addFab from slot 10
        // goes first and endChip from slot 4 goes last. A view of another type at any slot throws
        // ClassCastException while the binding is built.
        super(bindingComponent, root, 0
            , (com.google.android.material.floatingactionbutton.FloatingActionButton) bindings[10]
            , (com.google.android.material.chip.Chip) bindings[2]
            , (androidx.appcompat.widget.AppCompatButton) bindings[8]
            , (android.widget.LinearLayout) bindings[6]
            , (androidx.appcompat.widget.AppCompatButton) bindings[7]
            , (android.widget.ImageView) bindings[5]
            , (com.google.android.material.chip.Chip) bindings[3]
            , (androidx.recyclerview.widget.RecyclerView) bindings[9]
            , (android.widget.RelativeLayout) bindings[1]
            , (com.google.android.material.chip.Chip) bindings[4]
            );
        this.rootLayout = (android.widget.RelativeLayout)bindings[0];
        // The root's tag is cleared, and setRootTag then stores this binding on the root view so
        // it can be fetched from that view later.
        this.rootLayout.setTag(null);
        setRootTag(root);
        markDirtyAndRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // With no variables there is nothing to write into the views, so clearing the flag is
            // the whole pass.
            dirtyFlags = 0;
        }
    }
    @Override
    public void invalidateAll() {
        markDirtyAndRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // The layout declares no variables.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    public void markDirtyAndRebind(){
        synchronized(this) {
            // The flag is written under the same lock that hasPendingBindings and executeBindings
            // use, so the 64-bit value is never seen half-updated.
            dirtyFlags = 1;
        }
        requestRebind();
    }

    /**
     * Every bit is set at first, so the flag is non-zero before the constructor body runs; the
     * constructor then lowers it to 1.
     */
    private long dirtyFlags = 0xffffffffffffffffL;
    final private RelativeLayout rootLayout;
}
