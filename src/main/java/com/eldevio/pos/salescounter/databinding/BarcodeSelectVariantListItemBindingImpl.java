/*
 * Binds one list-item layout whose root is a CardView. mapBindings fills a 14-slot array, with the
 * root in slot 0 and 13 id-mapped views in slots 1 to 13. The constructor passes every slot, root
 * included, to the superclass. The dirty flag is handled by v(), t() and k(): v() sets it to 1
 * under the lock, t() reports whether it is nonzero and k() clears it. The constructor calls v()
 * last, so the item starts with a binding pending.
 */
package com.eldevio.pos.salescounter.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.eldevio.pos.salescounter.R;

public class BarcodeSelectVariantListItemBindingImpl extends BarcodeSelectVariantListItemBinding  {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        // 13 entries plus the root's slot 0 give the 14 passed to mapBindings.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.R4, 1);
        sViewsWithIds.put(R.id.g4, 2);
        sViewsWithIds.put(R.id.h5, 3);
        sViewsWithIds.put(R.id.z7, 4);
        sViewsWithIds.put(R.id.O0, 5);
        sViewsWithIds.put(R.id.H7, 6);
        sViewsWithIds.put(R.id.s4, 7);
        sViewsWithIds.put(R.id.X5, 8);
        sViewsWithIds.put(R.id.Z0, 9);
        sViewsWithIds.put(R.id.W5, 10);
        sViewsWithIds.put(R.id.S1, 11);
        sViewsWithIds.put(R.id.u1, 12);
        sViewsWithIds.put(R.id.t1, 13);
    }

    public BarcodeSelectVariantListItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    public BarcodeSelectVariantListItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Unlike the other bindings in this package, slot 0 goes to the superclass as its first
        // view instead of into a local root field. The 0 means no observed fields.
        super(bindingComponent, root, 0
            , (androidx.cardview.widget.CardView) bindings[0]
            , (android.widget.TextView) bindings[5]
            , (android.widget.ImageView) bindings[9]
            , (com.eldevio.pos.common.ui.FractionEditText) bindings[13]
            , (android.widget.RelativeLayout) bindings[12]
            , (android.widget.ImageView) bindings[11]
            , (android.widget.TextView) bindings[2]
            , (android.widget.RelativeLayout) bindings[7]
            , (android.widget.RelativeLayout) bindings[1]
            , (android.widget.ImageView) bindings[3]
            , (androidx.appcompat.widget.AppCompatEditText) bindings[10]
            , (android.widget.LinearLayout) bindings[8]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[6]
            );
        this.rootCard.setTag(null);
        setRootTag(root);
        // Runs after the mDirtyFlags initializer, so the 1 it writes is kept.
        v();
    }

    @Override
    public void v() {
        synchronized(this) {
                // Written under the same lock that t() and k() take.
                mDirtyFlags = 0x1L;
        }
        // Called after the lock is released.
        C();
    }

    @Override
    public boolean t() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }


    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
    @Override
    public void k() {
        synchronized(this) {
            // Clears every bit, so t() returns false until v() runs again.
            mDirtyFlags = 0x0L;
            return;
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // The layout declares no variables.
        return true;
    }
}
