/*
 * Concrete binding for the ingredient list layout. The public constructor has
 * ViewDataBinding.mapBindings fill a 10-slot array from the inflated root, using the static id
 * table for slots 1 to 9. The private constructor casts those slots into the superclass fields and
 * takes the coordinator from slot 0. The dirty-flag long works as in the form binding:
 * invalidateAll sets it and requests a rebind, executeBindings clears it, and hasPendingBindings
 * tests it under the same lock.
 */
package com.eldevio.pos.ingredient.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.eldevio.pos.ingredient.IngredientViewIds;

public class IngredientListBindingImpl extends IngredientListBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    // Maps view ids to their index in the bindings array
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    /**
     * Starts at -1, with every bit set, so hasPendingBindings() reports pending work before invalidateAll or executeBindings() has
     * run.
     */
    private long dirtyFlags = -1L;

    static {
        // Slots 1 to 9 are each used once; slot 0 is left for the root, so mapBindings needs a
        // size of 10.
        sViewsWithIds.put(IngredientViewIds.appBar, 1);
        sViewsWithIds.put(IngredientViewIds.frameLayout, 2);
        sViewsWithIds.put(IngredientViewIds.toolbar, 3);
        sViewsWithIds.put(IngredientViewIds.icon, 4);
        sViewsWithIds.put(IngredientViewIds.recyclerView, 5);
        sViewsWithIds.put(IngredientViewIds.container, 6);
        sViewsWithIds.put(IngredientViewIds.image, 7);
        sViewsWithIds.put(IngredientViewIds.textView, 8);
        sViewsWithIds.put(IngredientViewIds.fab, 9);
    }

    public IngredientListBindingImpl(androidx.databinding.DataBindingComponent _bindingComponent,
            View _root) {
        this(_bindingComponent, _root,
                ViewDataBinding.mapBindings(_bindingComponent, _root, 10,
                        sIncludes, sViewsWithIds));
    }

    private IngredientListBindingImpl(androidx.databinding.DataBindingComponent _bindingComponent,
            View _root,
            Object[] _bindings) {
        // The casts must follow the superclass parameter order; the coordinator comes from slot 0,
        // the slot the id table leaves for the root.
        super(_bindingComponent, _root, 0
                , (AppBarLayout) _bindings[1]
                , (FloatingActionButton) _bindings[9]
                , (ImageView) _bindings[4]
                , (LinearLayout) _bindings[6]
                , (CoordinatorLayout) _bindings[0]
                , (ImageView) _bindings[7]
                , (TextView) _bindings[8]
                , (RecyclerView) _bindings[5]
                , (Toolbar) _bindings[3]
                , (FrameLayout) _bindings[2]
        );
        // This uses the coordinator field, which the superclass constructor assigns, so it must
        // stay after the super call; the root is then tagged and a first binding pass is
        // requested.
        coordinator.setTag(null);
        setRootTag(_root);
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // No expressions are bound, so clearing the flag is the entire pass.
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
        requestRebind();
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
