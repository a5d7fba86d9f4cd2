/*
 * Concrete binding for the ingredient form layout. The public constructor asks
 * ViewDataBinding.mapBindings to walk the inflated root and fill a 15-slot array, placing each
 * view whose id is in the static table at that table's slot. The private constructor then casts
 * the slots into the superclass fields. A dirty-flag long, guarded by the instance lock, tracks
 * pending work: invalidateAll sets it and requests a rebind, executeBindings clears it, and
 * hasPendingBindings tests it. No variable is accepted, so a binding pass only clears the flag.
 */
package com.eldevio.pos.ingredient.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;

import com.eldevio.pos.ingredient.IngredientViewIds;

public class IngredientFormBindingImpl extends IngredientFormBinding {

    /**
     * Null, so mapBindings works as if the layout has no included layouts.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    // Maps view ids to their index in the bindings array
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    /**
     * Starts at -1, with all bits set, so hasPendingBindings() reports pending work until executeBindings() clears it.
     */
    private long dirtyFlags = -1L;

    /**
     * Read from slot 0, the one slot the id table below never assigns.
     */
    private final RelativeLayout root;

    static {
        // Slots run from 1 to 14 with none repeated; slot 0 stays free for the root, which is why
        // mapBindings is given a size of 15.
        sViewsWithIds.put(IngredientViewIds.editStock, 1);
        sViewsWithIds.put(IngredientViewIds.photoText, 2);
        sViewsWithIds.put(IngredientViewIds.saveButton, 3);
        sViewsWithIds.put(IngredientViewIds.cancelButton, 4);
        sViewsWithIds.put(IngredientViewIds.placeAutoComplete, 5);
        sViewsWithIds.put(IngredientViewIds.addAddressCard, 6);
        sViewsWithIds.put(IngredientViewIds.editPhotoText, 7);
        sViewsWithIds.put(IngredientViewIds.priceInput, 8);
        sViewsWithIds.put(IngredientViewIds.uploadPhotoLayout, 9);
        sViewsWithIds.put(IngredientViewIds.addressSection, 10);
        sViewsWithIds.put(IngredientViewIds.noAddressText, 11);
        sViewsWithIds.put(IngredientViewIds.titleText, 12);
        sViewsWithIds.put(IngredientViewIds.cancelText, 13);
        sViewsWithIds.put(IngredientViewIds.nameInput, 14);
    }

    public IngredientFormBindingImpl(androidx.databinding.DataBindingComponent _bindingComponent,
            View _root) {
        // The 15 must stay one above the highest slot in the id table; adding a view at slot 15
        // without raising this size would place it outside the array.
        this(_bindingComponent, _root,
                ViewDataBinding.mapBindings(_bindingComponent, _root, 15,
                        sIncludes, sViewsWithIds));
    }

    private IngredientFormBindingImpl(androidx.databinding.DataBindingComponent _bindingComponent,
            View _root,
            Object[] _bindings) {
        // The order must match the superclass parameters. container receives index 1, which the
        // table above maps from IngredientViewIds.editStock.
        super(_bindingComponent, _root, 0
                , (AppCompatButton) _bindings[3]
                , (CardView) _bindings[6]
                , (LinearLayout) _bindings[9]
                , (EditText) _bindings[14]
                , (EditText) _bindings[8]
                , (ImageView) _bindings[4]
                , (TextView) _bindings[2]
                , (TextView) _bindings[7]
                , (LinearLayout) _bindings[5]
                , (TextView) _bindings[11]
                , (RelativeLayout) _bindings[10]
                , (TextView) _bindings[13]
                , (RelativeLayout) _bindings[1]
                , (TextView) _bindings[12]
        );
        this.root = (RelativeLayout) _bindings[0];
        // The root's tag is cleared, then setRootTag ties this binding to _root and invalidateAll
        // marks it dirty and requests the first pass; all three run only after the superclass
        // fields are set.
        this.root.setTag(null);
        setRootTag(_root);
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        // Nothing is bound, so clearing the flag is the whole pass; hasPendingBindings then
        // returns false until invalidateAll runs again.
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
        // Replaces the initial -1 with 1, so the flags stay nonzero until executeBindings() runs.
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

    /**
     * No observable fields are registered, so false is returned and no field change ever marks
     * this binding dirty.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
