/*
 * Binds the image-picker sheet layout. The static table maps six view ids to slots 1 to 6, and
 * mapBindings fills a seven-slot array from the inflated tree with the root in slot 0. The
 * constructor then casts those slots and hands them to the base class. The layout has no binding
 * expressions, so the dirty flag only records that a rebind was requested, and executeBindings
 * just clears it.
 */
package com.eldevio.pos.purchase.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ImagePickerSheetBindingImpl extends ImagePickerSheetBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Each slot number here must match a bindings[] index read in the private constructor and
        // stay below the size passed to mapBindings.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.eldevio.pos.purchase.PurchaseResourceIds.headerLayout, 1);
        sViewsWithIds.put(com.eldevio.pos.purchase.PurchaseResourceIds.photoLabel, 2);
        sViewsWithIds.put(com.eldevio.pos.purchase.PurchaseResourceIds.addLaterText, 3);
        sViewsWithIds.put(com.eldevio.pos.purchase.PurchaseResourceIds.backButton, 4);
        sViewsWithIds.put(com.eldevio.pos.purchase.PurchaseResourceIds.imageList, 5);
        sViewsWithIds.put(com.eldevio.pos.purchase.PurchaseResourceIds.actionButton, 6);
    }
    // views
    @NonNull
    private final androidx.core.widget.NestedScrollView rootView;

    public ImagePickerSheetBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Seven is root slot 0 plus the six id slots; a smaller count would leave no room in the
        // array for index 6.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private ImagePickerSheetBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatButton) bindings[6]
            , (android.widget.TextView) bindings[3]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.TextView) bindings[2]
            , (androidx.recyclerview.widget.RecyclerView) bindings[5]
            , (android.widget.RelativeLayout) bindings[1]
            );
        this.rootView = (androidx.core.widget.NestedScrollView) bindings[0];
        this.rootView.setTag(null);
        setRootTag(root);
        // This runs after the field initializer has set dirtyFlags to all ones, narrows it to 1,
        // and schedules the first rebind.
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
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
