/*
 * Binds a screen layout with a RelativeLayout root. A static table maps 68 view ids to slots 1 to
 * 68. The two-argument constructor has the library's mapBindings fill a 69-slot array from the
 * root view. The three-argument constructor then casts each slot to its view type, hands the views
 * to the superclass and keeps slot 0 as the root. The layout has no variables or observed fields,
 * so binding state is one dirty-flag word: invalidateAll() sets it, executeBindings() clears it
 * and hasPendingBindings() tests it, each under the instance lock.
 */
package com.eldevio.pos.salescounter.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.eldevio.pos.salescounter.R;

/**
 * Receives its views through the superclass constructor. Besides them it keeps only the root
 * reference and the dirty-flag bookkeeping.
 */
public class ActivityStatusBindingImpl extends ActivityStatusBinding  {

    /**
     * No included layouts, so mapBindings resolves only this layout's own views.
     */
    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Keys are view ids and values are slots in the bindings array. Slot 0 is reserved for the
     * root, so these 68 entries plus the root give the 69 passed to mapBindings. A new view with
     * an id needs an entry here, a larger count and a matching argument in the superclass call.
     */
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Example: the first entry takes slot 1, and bindings[1] is later cast to RelativeLayout
        // and passed as the fiftieth view argument. The last entry's slot 68 becomes the second
        // argument, an AppCompatButton.
        sViewsWithIds.put(R.id.U5, 1);
        sViewsWithIds.put(R.id.u6, 2);
        sViewsWithIds.put(R.id.B, 3);
        sViewsWithIds.put(R.id.q6, 4);
        sViewsWithIds.put(R.id.R4, 5);
        sViewsWithIds.put(R.id.B1, 6);
        sViewsWithIds.put(R.id.Y6, 7);
        sViewsWithIds.put(R.id.p, 8);
        sViewsWithIds.put(R.id.v0, 9);
        sViewsWithIds.put(R.id.P6, 10);
        sViewsWithIds.put(R.id.u0, 11);
        sViewsWithIds.put(R.id.Q6, 12);
        sViewsWithIds.put(R.id.p7, 13);
        sViewsWithIds.put(R.id.B4, 14);
        sViewsWithIds.put(R.id.C4, 15);
        sViewsWithIds.put(R.id.D2, 16);
        sViewsWithIds.put(R.id.n7, 17);
        sViewsWithIds.put(R.id.A4, 18);
        sViewsWithIds.put(R.id.p4, 19);
        sViewsWithIds.put(R.id.o4, 20);
        sViewsWithIds.put(R.id.n4, 21);
        sViewsWithIds.put(R.id.q4, 22);
        sViewsWithIds.put(R.id.r4, 23);
        sViewsWithIds.put(R.id.t7, 24);
        sViewsWithIds.put(R.id.T2, 25);
        sViewsWithIds.put(R.id.M1, 26);
        sViewsWithIds.put(R.id.N1, 27);
        sViewsWithIds.put(R.id.O1, 28);
        sViewsWithIds.put(R.id.P1, 29);
        sViewsWithIds.put(R.id.Q1, 30);
        sViewsWithIds.put(R.id.G5, 31);
        sViewsWithIds.put(R.id.I5, 32);
        sViewsWithIds.put(R.id.F5, 33);
        sViewsWithIds.put(R.id.l5, 34);
        sViewsWithIds.put(R.id.J5, 35);
        sViewsWithIds.put(R.id.K5, 36);
        sViewsWithIds.put(R.id.H5, 37);
        sViewsWithIds.put(R.id.Q5, 38);
        sViewsWithIds.put(R.id.P5, 39);
        sViewsWithIds.put(R.id.O5, 40);
        sViewsWithIds.put(R.id.J4, 41);
        sViewsWithIds.put(R.id.F4, 42);
        sViewsWithIds.put(R.id.E4, 43);
        sViewsWithIds.put(R.id.V5, 44);
        sViewsWithIds.put(R.id.b1, 45);
        sViewsWithIds.put(R.id.x6, 46);
        sViewsWithIds.put(R.id.e6, 47);
        sViewsWithIds.put(R.id.m4, 48);
        sViewsWithIds.put(R.id.C6, 49);
        sViewsWithIds.put(R.id.S2, 50);
        sViewsWithIds.put(R.id.S3, 51);
        sViewsWithIds.put(R.id.F6, 52);
        sViewsWithIds.put(R.id.t3, 53);
        sViewsWithIds.put(R.id.Y0, 54);
        sViewsWithIds.put(R.id.y0, 55);
        sViewsWithIds.put(R.id.E7, 56);
        sViewsWithIds.put(R.id.M, 57);
        sViewsWithIds.put(R.id.w4, 58);
        sViewsWithIds.put(R.id.X0, 59);
        sViewsWithIds.put(R.id.D7, 60);
        sViewsWithIds.put(R.id.J6, 61);
        sViewsWithIds.put(R.id.E5, 62);
        sViewsWithIds.put(R.id.R7, 63);
        sViewsWithIds.put(R.id.j1, 64);
        sViewsWithIds.put(R.id.K6, 65);
        sViewsWithIds.put(R.id.v2, 66);
        sViewsWithIds.put(R.id.j4, 67);
        sViewsWithIds.put(R.id.A, 68);
    }
    // views
    @NonNull
    public final android.widget.RelativeLayout mboundView0;

    /**
     * Inflation entry point. mapBindings walks the tree under root and places each view listed in
     * sViewsWithIds at its slot. Any slot it does not fill stays null, as a new Java array starts
     * with nulls.
     */
    public ActivityStatusBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings is evaluated before the delegated constructor runs, so the array is complete
        // when the casts happen.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 69, sIncludes, sViewsWithIds));
    }
    public ActivityStatusBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 is the number of observed local fields, which is why onFieldChange() has nothing
        // to handle. Arguments must follow the superclass parameter order. Each cast is checked at
        // run time, so a slot holding a different view type throws ClassCastException here. A slot
        // swapped with another of the same type passes silently and binds the wrong view.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[8]
            , (androidx.appcompat.widget.AppCompatButton) bindings[68]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.RelativeLayout) bindings[57]
            , (com.eldevio.pos.common.ui.ZEditView) bindings[11]
            , (androidx.cardview.widget.CardView) bindings[9]
            , (android.widget.RelativeLayout) bindings[55]
            , (androidx.appcompat.widget.AppCompatButton) bindings[59]
            , (android.widget.TextView) bindings[54]
            , (android.widget.RelativeLayout) bindings[45]
            , (androidx.appcompat.widget.AppCompatButton) bindings[64]
            , (androidx.cardview.widget.CardView) bindings[6]
            , (android.widget.ImageView) bindings[26]
            , (android.widget.ImageView) bindings[27]
            , (android.widget.ImageView) bindings[28]
            , (android.widget.ImageView) bindings[29]
            , (android.widget.TextView) bindings[30]
            , (androidx.appcompat.widget.AppCompatButton) bindings[66]
            , (android.widget.ImageView) bindings[16]
            , (android.widget.RelativeLayout) bindings[50]
            , (android.widget.LinearLayout) bindings[25]
            , (android.widget.TextView) bindings[53]
            , (android.widget.TextView) bindings[51]
            , (androidx.appcompat.widget.AppCompatButton) bindings[67]
            , (android.widget.ProgressBar) bindings[48]
            , (android.widget.ImageView) bindings[21]
            , (android.widget.TextView) bindings[20]
            , (android.widget.RelativeLayout) bindings[19]
            , (android.widget.TextView) bindings[22]
            , (android.widget.TextView) bindings[23]
            , (androidx.appcompat.widget.AppCompatButton) bindings[58]
            , (com.eldevio.pos.common.ui.ZEditView) bindings[18]
            , (androidx.cardview.widget.CardView) bindings[14]
            , (android.widget.LinearLayout) bindings[15]
            , (androidx.appcompat.widget.AppCompatButton) bindings[43]
            , (android.widget.RelativeLayout) bindings[42]
            , (androidx.recyclerview.widget.RecyclerView) bindings[41]
            , (androidx.core.widget.NestedScrollView) bindings[5]
            , (android.widget.TextView) bindings[34]
            , (androidx.appcompat.widget.AppCompatButton) bindings[62]
            , (android.widget.RelativeLayout) bindings[33]
            , (androidx.cardview.widget.CardView) bindings[31]
            , (android.widget.CheckBox) bindings[37]
            , (android.widget.RelativeLayout) bindings[32]
            , (android.widget.TextView) bindings[35]
            , (android.widget.TextView) bindings[36]
            , (android.widget.TextView) bindings[40]
            , (android.widget.TextView) bindings[39]
            , (android.widget.RelativeLayout) bindings[38]
            , (android.widget.RelativeLayout) bindings[1]
            , (android.widget.RelativeLayout) bindings[44]
            , (com.eldevio.pos.common.helper.SuccessLoadingView) bindings[47]
            , (android.widget.TextView) bindings[4]
            , (androidx.appcompat.widget.Toolbar) bindings[2]
            , (android.widget.RelativeLayout) bindings[46]
            , (android.widget.TextView) bindings[49]
            , (android.widget.TextView) bindings[52]
            , (android.widget.LinearLayout) bindings[61]
            , (android.widget.LinearLayout) bindings[65]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[24]
            , (android.view.View) bindings[60]
            , (android.view.View) bindings[56]
            , (androidx.appcompat.widget.AppCompatButton) bindings[63]
            );
        // Slot 0 is the root, kept in this class rather than passed to the superclass.
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        // Clears the root's tag now that mapBindings has read the tree, leaving the tag null.
        this.mboundView0.setTag(null);
        // Registers this binding on the root view, so the library can find the binding again from
        // that view.
        setRootTag(root);
        // The mDirtyFlags initializer already ran when super returned, so the value 1 written by
        // invalidateAll() is not replaced by the all-ones default.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // The flag is written under the same lock that hasPendingBindings() and executeBindings() use. requestRebind() is called after the
        // block, so the lock is not held during that call.
        synchronized(this) {
                // 1 is the only bit this class sets, and any nonzero value makes
                // hasPendingBindings() return true.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // True while any dirty bit is set. That holds at start (all ones) and after invalidateAll(); only executeBindings()
        // makes this false.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }


    /**
     * No observable fields are registered, since the count passed to the superclass is 0, so this
     * returns false for every id.
     */
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
    @Override
    public void executeBindings() {
        // Clears every bit, so hasPendingBindings() returns false until invalidateAll() runs again.
        synchronized(this) {
            // No view is updated here, because there are no expressions; resetting the flags is
            // all the work.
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
