/*
 * Binds the image preview layout. Two view ids are mapped to slots 1 and 2, mapBindings gathers
 * them with the FrameLayout root in slot 0, and the constructor casts them and passes them up. The
 * dirty flag is set at construction and cleared by executeBindings, which updates no views.
 */
package com.eldevio.pos.purchase.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ImagePreviewBindingImpl extends ImagePreviewBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.eldevio.pos.purchase.PurchaseResourceIds.previewImage, 1);
        sViewsWithIds.put(com.eldevio.pos.purchase.PurchaseResourceIds.backButton, 2);
    }
    // views
    @NonNull
    private final android.widget.FrameLayout rootView;

    public ImagePreviewBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Three slots: the root plus the two ids in the table above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ImagePreviewBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageButton) bindings[2]
            , (android.widget.ImageView) bindings[1]
            );
        this.rootView = (android.widget.FrameLayout) bindings[0];
        // The layout tag used while mapping is cleared, then setRootTag attaches this binding to
        // the root so it can be looked up from that view later.
        this.rootView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
                dirtyFlags = 0x1L;
        }
        requestRebind();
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
    protected void executeBindings() {
        synchronized(this) {
            dirtyFlags = 0L;
        }
    }

    // dirty flag
    private  long dirtyFlags = 0xffffffffffffffffL;

    @Override
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable) {
        // Accepts any id and value without storing them; with no expressions to evaluate, setting
        // a variable changes nothing on screen.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
