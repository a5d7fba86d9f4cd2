/*
 * Gives the sales base fragment layout a typed binding with no bound expressions or variables. The
 * first constructor fills a seven-slot view array with mapBindings, and the second casts each slot
 * to its widget type for the superclass. The second constructor also clears the tags used during
 * mapping, attaches the binding to the root and marks it dirty. After that, the remaining methods
 * only set, clear or test dirtyFlags.
 */
package com.eldevio.pos.salescounter.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class FragmentSalesBaseBindingImpl extends FragmentSalesBaseBinding  {

    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps view ids to array slots. Slots 0 and 1 are not listed, so those two views are found
     * through their tags. For example, l1 maps to slot 2, which reaches the superclass as a plain
     * View.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(com.eldevio.pos.salescounter.R.id.l1, 2);
        sViewsWithIds.put(com.eldevio.pos.salescounter.R.id.R0, 3);
        sViewsWithIds.put(com.eldevio.pos.salescounter.R.id.G4, 4);
        sViewsWithIds.put(com.eldevio.pos.salescounter.R.id.I4, 5);
        sViewsWithIds.put(com.eldevio.pos.salescounter.R.id.l4, 6);
    }
    public FragmentSalesBaseBindingImpl(DataBindingComponent bindingComponent, View root) {
        // The 7 is one more than the highest slot index (6). Any id mapped to 7 or above would
        // have no place in the array.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    public FragmentSalesBaseBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 registers no observable fields, which is why onFieldChange never has anything to
        // report. The casts follow the superclass parameter order, not slot order, so the first
        // view argument is slot 3.
        super(bindingComponent, root, 0
                , (androidx.appcompat.widget.AppCompatButton) bindings[3]
                , (android.widget.RelativeLayout) bindings[1]
                , (android.view.View) bindings[2]
                , (android.widget.RelativeLayout) bindings[0]
                , (android.widget.ProgressBar) bindings[6]
                , (androidx.recyclerview.widget.RecyclerView) bindings[4]
                , (androidx.recyclerview.widget.RecyclerView) bindings[5]
        );
        this.innerLayout.setTag(null);
        this.rootLayout.setTag(null);
        // setRootTag stores this binding on the root view so it can be looked up from that view
        // later.
        setRootTag(root);
        invalidateAll();
    }
    @Override
    public void executeBindings() {
        synchronized(this) {
            dirtyFlags = 0;
        }
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
            dirtyFlags = 0x1L;
        }
        // The flag is set inside the lock, and requestRebind is called after the lock is released.
        requestRebind();
    }

    // dirty flag
    public long dirtyFlags = -1;
    @Override
    public boolean onFieldChange(int localFieldId, Object variable, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // The layout declares no variables.
        return true;
    }
}
