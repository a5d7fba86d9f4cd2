/*
 * Concrete binding for the item card layout: the constructor has mapBindings collect views into a
 * five-slot array, keeps the root from slot 0 and passes slots 1 to 4 to the base class. The
 * layout declares no variables and no observed fields, so binding only clears a dirty flag and
 * writes nothing to the views.
 */
package com.eldevio.com.inventory.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.eldevio.com.inventory.IdRes;

public class ItemCardBindingImpl extends ItemCardBinding {

    private static final ViewDataBinding.IncludedLayouts includeLayouts = null;

    /**
     * Maps each view id to its slot in the array from mapBindings; slot 0 is left for the root,
     * and the constructor reads slot 3 as title and slot 4 as subtitle.
     */
    private static final SparseIntArray viewsWithIds;

    static {
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(IdRes.item_card, 1);
        viewsWithIds.put(IdRes.item_card_image, 2);
        viewsWithIds.put(IdRes.title_text, 3);
        viewsWithIds.put(IdRes.subtitle_text, 4);
    }
    private final RelativeLayout rootLayout;
    /**
     * Starts at -1 so a new binding reports pending bindings; invalidateAll sets it to 1 and
     * executeBindings resets it to 0.
     */
    private long dirtyFlags = -1L;

    public ItemCardBindingImpl(
            DataBindingComponent bindingComponent,
                               View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, includeLayouts, viewsWithIds));
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0;
        }
    }

    @Override
    public boolean hasPendingBindings() {
            synchronized (this) {
                if (dirtyFlags != 0) {
                    return true;
                }
                return false;
            }
    }

    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 1;
        }
        requestRebind();
    }

    private ItemCardBindingImpl(DataBindingComponent bindingComponent,
                                View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (androidx.cardview.widget.CardView) bindings[1]
                , (android.widget.ImageView) bindings[2]
                , (android.widget.TextView) bindings[4]
                , (android.widget.TextView) bindings[3]
                );
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        // Clears the root layout's tag, then registers this binding on root so it can be found
        // from the view.
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Invalidate if view layouts have changed
        invalidateAll();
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
}
