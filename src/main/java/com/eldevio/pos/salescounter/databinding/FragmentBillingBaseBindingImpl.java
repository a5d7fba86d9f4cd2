/*
 * Connects a layout that declares no variables to its views. A static table assigns 58 view ids to
 * slots 1 to 58 of a 59-slot array. mapBindings fills that array from the inflated tree, with the
 * root in slot 0. The constructor then passes typed slots to the superclass and keeps the root
 * FrameLayout. The only state is one dirty-flag word guarded by the object's lock: invalidateAll
 * sets it and schedules a rebind, hasPendingBindings reads it, and executeBindings clears it
 * without writing to any view.
 */
package com.eldevio.pos.salescounter.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.eldevio.pos.salescounter.R;

public class FragmentBillingBaseBindingImpl extends FragmentBillingBaseBinding  {

    /**
     * Null because the layout includes no other layouts, so mapBindings creates no nested
     * bindings.
     */
    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps each view id to the slot it takes in the bindings array. Keys must be distinct, because
     * put on an existing key overwrites the earlier slot and leaves that slot null after mapping.
     */
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slots start at 1 because slot 0 holds the root view, which the constructor reads back.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.y5, 1);
        sViewsWithIds.put(R.id.G1, 2);
        sViewsWithIds.put(R.id.M6, 3);
        sViewsWithIds.put(R.id.h6, 4);
        sViewsWithIds.put(R.id.b5, 5);
        sViewsWithIds.put(R.id.n3, 6);
        sViewsWithIds.put(R.id.p0, 7);
        sViewsWithIds.put(R.id.K4, 8);
        sViewsWithIds.put(R.id.m, 9);
        sViewsWithIds.put(R.id.c, 10);
        sViewsWithIds.put(R.id.e, 11);
        sViewsWithIds.put(R.id.H, 12);
        sViewsWithIds.put(R.id.q0, 13);
        sViewsWithIds.put(R.id.r0, 14);
        sViewsWithIds.put(R.id.c6, 15);
        sViewsWithIds.put(R.id.b6, 16);
        sViewsWithIds.put(R.id.d6, 17);
        sViewsWithIds.put(R.id.K7, 18);
        sViewsWithIds.put(R.id.Y5, 19);
        sViewsWithIds.put(R.id.U4, 20);
        sViewsWithIds.put(R.id.T4, 21);
        sViewsWithIds.put(R.id.V4, 22);
        sViewsWithIds.put(R.id.L7, 23);
        // Example: the view with id R.id.a lands in slot 24, and bindings[24] becomes the first
        // view argument to the superclass constructor.
        sViewsWithIds.put(R.id.a, 24);
        sViewsWithIds.put(R.id.M7, 25);
        sViewsWithIds.put(R.id.C6, 26);
        sViewsWithIds.put(R.id.A1, 27);
        sViewsWithIds.put(R.id.q1, 28);
        sViewsWithIds.put(R.id.n, 29);
        sViewsWithIds.put(R.id.F6, 30);
        sViewsWithIds.put(R.id.h, 31);
        sViewsWithIds.put(R.id.g, 32);
        sViewsWithIds.put(R.id.F0, 33);
        sViewsWithIds.put(R.id.l0, 34);
        sViewsWithIds.put(R.id.U3, 35);
        sViewsWithIds.put(R.id.l6, 36);
        sViewsWithIds.put(R.id.N5, 37);
        sViewsWithIds.put(R.id.k4, 38);
        sViewsWithIds.put(R.id.M0, 39);
        sViewsWithIds.put(R.id.q6, 40);
        sViewsWithIds.put(R.id.k1, 41);
        sViewsWithIds.put(R.id.t0, 42);
        sViewsWithIds.put(R.id.k, 43);
        sViewsWithIds.put(R.id.Q4, 44);
        sViewsWithIds.put(R.id.D3, 45);
        sViewsWithIds.put(R.id.H3, 46);
        sViewsWithIds.put(R.id.h3, 47);
        sViewsWithIds.put(R.id.I3, 48);
        sViewsWithIds.put(R.id.i5, 49);
        sViewsWithIds.put(R.id.C1, 50);
        sViewsWithIds.put(R.id.t2, 51);
        sViewsWithIds.put(R.id.X3, 52);
        sViewsWithIds.put(R.id.W3, 53);
        sViewsWithIds.put(R.id.V3, 54);
        sViewsWithIds.put(R.id.k6, 55);
        sViewsWithIds.put(R.id.j6, 56);
        sViewsWithIds.put(R.id.J7, 57);
        // The last entry uses slot 58, the highest index the 59-slot array can hold.
        sViewsWithIds.put(R.id.v4, 58);
    }
    // views
    @NonNull
    public final android.widget.FrameLayout rootFrameLayout;

    /**
     * Entry point used at inflation: it builds the bindings array from root and then delegates to
     * the array constructor.
     */
    public FragmentBillingBaseBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 59 is one root slot plus the 58 mapped ids. An id mapped to 59 or higher would not fit
        // the array.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 59, sIncludes, sViewsWithIds));
    }
    /**
     * Takes an already filled array. Each slot must hold a view of the type it is cast to, or the
     * cast throws ClassCastException. A slot that mapping did not fill is passed on as null.
     */
    public FragmentBillingBaseBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 is the number of observable fields this binding tracks, which fits onFieldChange
        // ignoring every change. The view arguments follow the superclass field order, not slot
        // order: bindings[11], the view with id R.id.e, comes second.
        super(bindingComponent, root, 0
            , (android.widget.RelativeLayout) bindings[24]
            , (androidx.cardview.widget.CardView) bindings[11]
            , (android.widget.TextView) bindings[32]
            , (android.widget.TextView) bindings[31]
            , (android.widget.RelativeLayout) bindings[43]
            , (androidx.cardview.widget.CardView) bindings[10]
            , (android.widget.LinearLayout) bindings[9]
            , (android.widget.TextView) bindings[29]
            , (android.widget.ImageView) bindings[12]
            , (android.view.View) bindings[34]
            , (androidx.cardview.widget.CardView) bindings[7]
            , (androidx.cardview.widget.CardView) bindings[13]
            , (android.widget.RelativeLayout) bindings[14]
            , (androidx.cardview.widget.CardView) bindings[42]
            , (androidx.appcompat.widget.AppCompatButton) bindings[33]
            , (androidx.cardview.widget.CardView) bindings[39]
            , (android.widget.RelativeLayout) bindings[41]
            , (android.widget.RelativeLayout) bindings[28]
            , (android.widget.TextView) bindings[27]
            , (com.zenmevan.nudgecorev2.experiences.appcomponent.core.NudgeAppComponent) bindings[50]
            , (android.widget.ImageView) bindings[2]
            , (com.eldevio.pos.common.ui.InventoryHealthCardView) bindings[51]
            , (android.widget.LinearLayout) bindings[47]
            , (android.widget.RelativeLayout) bindings[6]
            , (android.widget.ImageView) bindings[45]
            , (android.widget.TextView) bindings[46]
            , (android.widget.TextView) bindings[48]
            , (androidx.appcompat.widget.AppCompatButton) bindings[35]
            , (android.widget.TextView) bindings[54]
            , (androidx.recyclerview.widget.RecyclerView) bindings[53]
            , (android.widget.TextView) bindings[52]
            , (androidx.appcompat.widget.AppCompatButton) bindings[38]
            , (android.widget.RelativeLayout) bindings[58]
            , (androidx.recyclerview.widget.RecyclerView) bindings[8]
            , (android.widget.RelativeLayout) bindings[44]
            , (android.widget.TextView) bindings[21]
            , (android.widget.RelativeLayout) bindings[20]
            , (android.widget.TextView) bindings[22]
            , (androidx.core.widget.NestedScrollView) bindings[5]
            , (androidx.appcompat.widget.AppCompatButton) bindings[49]
            , (android.widget.RelativeLayout) bindings[1]
            , (androidx.appcompat.widget.AppCompatButton) bindings[37]
            , (androidx.recyclerview.widget.RecyclerView) bindings[19]
            , (android.widget.TextView) bindings[16]
            , (android.widget.RelativeLayout) bindings[15]
            , (android.widget.TextView) bindings[17]
            , (androidx.appcompat.widget.SwitchCompat) bindings[4]
            , (com.google.android.material.tabs.TabLayout) bindings[56]
            , (androidx.appcompat.widget.AppCompatButton) bindings[36]
            , (android.widget.LinearLayout) bindings[55]
            , (android.widget.TextView) bindings[40]
            , (android.widget.TextView) bindings[26]
            , (android.widget.TextView) bindings[30]
            , (android.widget.TextView) bindings[3]
            , (android.view.View) bindings[18]
            , (android.view.View) bindings[23]
            , (androidx.viewpager2.widget.ViewPager2) bindings[57]
            , (android.view.View) bindings[25]
            );
        // Slot 0 is the root of the inflated layout, kept here as a FrameLayout.
        this.rootFrameLayout = (android.widget.FrameLayout) bindings[0];
        // Clears the root's tag once mapping has read it, so the view keeps no leftover marker.
        this.rootFrameLayout.setTag(null);
        // Associates this binding with root so it can be found again from the view.
        setRootTag(root);
        // Must come last. After super returned, the field initializer set mDirtyFlags to all ones;
        // this call narrows it to bit 0 and schedules the first pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Locks on the binding so the flag write cannot interleave with hasPendingBindings or
        // executeBindings running on another thread.
        synchronized(this) {
                // Only bit 0 is used; any nonzero value means a pass is pending.
                mDirtyFlags = 0x1L;
        }
        // Runs outside the lock and schedules a rebind pass; that pass reaches executeBindings,
        // which clears the flag again.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True from construction until the first executeBindings, and again after each
            // invalidateAll.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With zero observable fields registered there is nothing to react to, and returning false
        // requests no rebind.
        return false;
    }
    @Override
    public void executeBindings() {
        synchronized(this) {
            // No view is written, so a pass only clears the flag. After it, hasPendingBindings
            // returns false until invalidateAll runs again.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;

    /**
     * Returns true for any variable id while storing nothing and leaving the dirty flag as it is.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        // The layout declares no variables.
        return true;
    }
}
