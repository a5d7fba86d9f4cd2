/*
 * Gives direct references to the views of an inflated hours layout and binds no data into them. A
 * static table maps each view id to a slot from 1 to 100. The public constructor has mapBindings
 * walk the view tree into a 101-slot array, and the private constructor casts those slots to
 * widget types, hands them to FormBinding and keeps slot 0 as the root. One dirty-flag word,
 * guarded by synchronizing on the instance, tracks pending work: invalidateAll raises it and
 * requests a rebind, executeBindings clears it, and hasPendingBindings reports it. No variables or
 * observable fields are accepted, so executeBindings has nothing to push into the views.
 */
package com.eldevio.pos.storefront.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.eldevio.pos.storefront.StorefrontResourceIds;

public class HoursBinding extends FormBinding {

    /**
     * Null because the layout includes no nested layouts, so mapBindings is given no
     * included-layout information.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps a view's resource id to its slot in the array that mapBindings fills. The static block
     * below fills it once at class load, before any constructor can read it.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Slot numbers run from 1 to 100 in order, and slot 0 is left for the root view, which is
        // why the constructor asks for 101 slots. A new view needs the next free slot, a larger
        // size passed to mapBindings and a matching cast in the private constructor.
        sViewsWithIds.put(StorefrontResourceIds.resourceIdT2, 1);
        sViewsWithIds.put(StorefrontResourceIds.resourceIdLowerD2, 2);
        sViewsWithIds.put(StorefrontResourceIds.resourceIdH4, 3);
        sViewsWithIds.put(StorefrontResourceIds.resourceIdP, 4);
        sViewsWithIds.put(StorefrontResourceIds.resourceIdLowerD0, 5);
        sViewsWithIds.put(StorefrontResourceIds.resourceIdLowerS, 6);
        sViewsWithIds.put(StorefrontResourceIds.resourceIdLowerN6, 7);
        sViewsWithIds.put(StorefrontResourceIds.resourceIdLowerP6, 8);
        sViewsWithIds.put(StorefrontResourceIds.resourceIdLowerO6, 9);
        sViewsWithIds.put(StorefrontResourceIds.resourceIdLowerM6, 10);
        sViewsWithIds.put(StorefrontResourceIds.resourceIdLowerC0, 11);
        sViewsWithIds.put(StorefrontResourceIds.resourceIdLowerG2, 12);
        sViewsWithIds.put(StorefrontResourceIds.resourceIdLowerY1, 13);
        sViewsWithIds.put(StorefrontResourceIds.resourceIdLowerF0, 14);
        sViewsWithIds.put(StorefrontResourceIds.resourceIdY2, 15);
        sViewsWithIds.put(StorefrontResourceIds.resourceIdX2, 16);
        sViewsWithIds.put(StorefrontResourceIds.resourceIdE1, 17);
        sViewsWithIds.put(StorefrontResourceIds.resourceIdZ2, 18);
        sViewsWithIds.put(StorefrontResourceIds.resourceIdT, 19);
        sViewsWithIds.put(StorefrontResourceIds.resourceIdLowerG1, 20);
        sViewsWithIds.put(StorefrontResourceIds.resourceIdLowerE1, 21);
        sViewsWithIds.put(StorefrontResourceIds.resourceIdLowerF1, 22);
        sViewsWithIds.put(StorefrontResourceIds.resourceIdLowerC1, 23);
        sViewsWithIds.put(StorefrontResourceIds.resourceIdLowerD1, 24);
        sViewsWithIds.put(StorefrontResourceIds.resourceIdLowerA1, 25);
        sViewsWithIds.put(StorefrontResourceIds.resourceIdLowerQ1, 26);
        sViewsWithIds.put(StorefrontResourceIds.resourceIdLowerB1, 27);
        sViewsWithIds.put(StorefrontResourceIds.resourceIdLowerW4, 28);
        sViewsWithIds.put(StorefrontResourceIds.resourceIdLowerD, 29);
        sViewsWithIds.put(StorefrontResourceIds.resourceIdZ, 30);
        sViewsWithIds.put(StorefrontResourceIds.resourceIdB3, 31);
        sViewsWithIds.put(StorefrontResourceIds.resourceIdC3, 32);
        sViewsWithIds.put(StorefrontResourceIds.resourceIdLowerP5, 33);
        sViewsWithIds.put(StorefrontResourceIds.resourceIdV, 34);
        sViewsWithIds.put(StorefrontResourceIds.resourceIdH5, 35);
        sViewsWithIds.put(StorefrontResourceIds.resourceIdLowerL1, 36);
        sViewsWithIds.put(StorefrontResourceIds.resourceIdLowerM1, 37);
        sViewsWithIds.put(StorefrontResourceIds.resourceIdLowerJ5, 38);
        sViewsWithIds.put(StorefrontResourceIds.resourceIdL, 39);
        sViewsWithIds.put(StorefrontResourceIds.resourceIdLowerE6, 40);
        sViewsWithIds.put(StorefrontResourceIds.resourceIdS4, 41);
        sViewsWithIds.put(StorefrontResourceIds.resourceIdLowerV4, 42);
        sViewsWithIds.put(StorefrontResourceIds.resourceIdLowerF, 43);
        sViewsWithIds.put(StorefrontResourceIds.resourceIdY, 44);
        sViewsWithIds.put(StorefrontResourceIds.resourceIdLowerP3, 45);
        sViewsWithIds.put(StorefrontResourceIds.resourceIdLowerR3, 46);
        sViewsWithIds.put(StorefrontResourceIds.resourceIdLowerS3, 47);
        sViewsWithIds.put(StorefrontResourceIds.resourceIdLowerT3, 48);
        sViewsWithIds.put(StorefrontResourceIds.resourceIdLowerO3, 49);
        sViewsWithIds.put(StorefrontResourceIds.resourceIdLowerZ4, 50);
        sViewsWithIds.put(StorefrontResourceIds.resourceIdLowerE, 51);
        sViewsWithIds.put(StorefrontResourceIds.resourceIdR, 52);
        sViewsWithIds.put(StorefrontResourceIds.resourceIdLowerZ, 53);
        sViewsWithIds.put(StorefrontResourceIds.resourceIdLowerX, 54);
        sViewsWithIds.put(StorefrontResourceIds.resourceIdLowerY, 55);
        sViewsWithIds.put(StorefrontResourceIds.resourceIdLowerW, 56);
        sViewsWithIds.put(StorefrontResourceIds.resourceIdLowerT, 57);
        sViewsWithIds.put(StorefrontResourceIds.resourceIdA, 58);
        sViewsWithIds.put(StorefrontResourceIds.resourceIdLowerU, 59);
        sViewsWithIds.put(StorefrontResourceIds.resourceIdLowerV, 60);
        sViewsWithIds.put(StorefrontResourceIds.resourceIdLowerC, 61);
        sViewsWithIds.put(StorefrontResourceIds.resourceIdW, 62);
        sViewsWithIds.put(StorefrontResourceIds.resourceIdR2, 63);
        sViewsWithIds.put(StorefrontResourceIds.resourceIdS2, 64);
        sViewsWithIds.put(StorefrontResourceIds.resourceIdLowerM5, 65);
        sViewsWithIds.put(StorefrontResourceIds.resourceIdLowerA0, 66);
        sViewsWithIds.put(StorefrontResourceIds.resourceIdLowerL2, 67);
        sViewsWithIds.put(StorefrontResourceIds.resourceIdLowerU1, 68);
        sViewsWithIds.put(StorefrontResourceIds.resourceIdLowerS5, 69);
        sViewsWithIds.put(StorefrontResourceIds.resourceIdU, 70);
        sViewsWithIds.put(StorefrontResourceIds.resourceIdL3, 71);
        sViewsWithIds.put(StorefrontResourceIds.resourceIdLowerI2, 72);
        sViewsWithIds.put(StorefrontResourceIds.resourceIdLowerZ1, 73);
        sViewsWithIds.put(StorefrontResourceIds.resourceIdLowerH1, 74);
        sViewsWithIds.put(StorefrontResourceIds.resourceIdZ5, 75);
        sViewsWithIds.put(StorefrontResourceIds.resourceIdLowerJ2, 76);
        sViewsWithIds.put(StorefrontResourceIds.resourceIdA1, 77);
        sViewsWithIds.put(StorefrontResourceIds.resourceIdLowerI1, 78);
        sViewsWithIds.put(StorefrontResourceIds.resourceIdY0, 79);
        sViewsWithIds.put(StorefrontResourceIds.resourceIdLowerB3, 80);
        sViewsWithIds.put(StorefrontResourceIds.resourceIdLowerO5, 81);
        sViewsWithIds.put(StorefrontResourceIds.resourceIdLowerA3, 82);
        sViewsWithIds.put(StorefrontResourceIds.resourceIdLowerD3, 83);
        sViewsWithIds.put(StorefrontResourceIds.resourceIdLowerC3, 84);
        sViewsWithIds.put(StorefrontResourceIds.resourceIdG1, 85);
        sViewsWithIds.put(StorefrontResourceIds.resourceIdH1, 86);
        sViewsWithIds.put(StorefrontResourceIds.resourceIdLowerW3, 87);
        sViewsWithIds.put(StorefrontResourceIds.resourceIdLowerX3, 88);
        sViewsWithIds.put(StorefrontResourceIds.resourceIdLowerE3, 89);
        sViewsWithIds.put(StorefrontResourceIds.resourceIdLowerG3, 90);
        sViewsWithIds.put(StorefrontResourceIds.resourceIdLowerF3, 91);
        sViewsWithIds.put(StorefrontResourceIds.resourceIdLowerH3, 92);
        sViewsWithIds.put(StorefrontResourceIds.resourceIdLowerJ3, 93);
        sViewsWithIds.put(StorefrontResourceIds.resourceIdLowerI3, 94);
        sViewsWithIds.put(StorefrontResourceIds.resourceIdE2, 95);
        sViewsWithIds.put(StorefrontResourceIds.resourceIdLowerK2, 96);
        sViewsWithIds.put(StorefrontResourceIds.resourceIdLowerS1, 97);
        sViewsWithIds.put(StorefrontResourceIds.resourceIdX0, 98);
        sViewsWithIds.put(StorefrontResourceIds.resourceIdLowerH2, 99);
        sViewsWithIds.put(StorefrontResourceIds.resourceIdLowerR1, 100);
    }

    // views
    @NonNull
    private final android.widget.RelativeLayout mRoot;
    // runtime
    @NonNull
    private long mDirtyFlags = -1L;

    /**
     * mapBindings scans the tree under root and returns a 101-entry Object array, with each view
     * whose id is in sViewsWithIds at its mapped slot; the private constructor then unpacks it. A
     * view missing from the layout leaves its slot null, and casting null succeeds, so the
     * matching field ends up null rather than failing here.
     */
    public HoursBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 101, sIncludes, sViewsWithIds));
    }

    /**
     * Called when a rebind is due. There are no variables to write into views, so it only clears
     * the flags under the lock, and hasPendingBindings returns false until invalidateAll runs
     * again.
     */
    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }

    }

    /**
     * Reports whether a rebind is still due. mDirtyFlags starts at -1 with all bits set, so a
     * fresh binding reports true; invalidateAll sets it to 0x1 and executeBindings sets it to 0.
     * Reading inside the same lock the writers use means a write made on one thread is seen by a
     * read on another.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Marks the binding dirty and schedules a rebind. The flag is written inside the lock, but
     * requestRebind is called after the lock is released, so scheduling never runs while this
     * instance's monitor is held.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Only bit 0 is used, since there are no variables or observed fields to track
            // separately; any nonzero value makes hasPendingBindings return true.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    /**
     * Each argument is cast and passed by position, so the order here must match the superclass
     * constructor's parameter order exactly. A view of another type in a slot throws
     * ClassCastException during construction. Arguments are not in slot order: the first is slot
     * 61 and the second slot 29. To change a slot number, find its cast here by number.
     */
    private HoursBinding(@Nullable DataBindingComponent bindingComponent, View root,
                         Object[] bindings) {
        super(bindingComponent, root, 0
                , (androidx.appcompat.widget.AppCompatButton) bindings[61]
                , (androidx.appcompat.widget.AppCompatButton) bindings[29]
                , (androidx.appcompat.widget.AppCompatButton) bindings[51]
                , (androidx.appcompat.widget.AppCompatButton) bindings[43]
                , (androidx.appcompat.widget.AppCompatButton) bindings[6]
                , (android.widget.RelativeLayout) bindings[57]
                , (android.widget.TextView) bindings[59]
                , (android.widget.TextView) bindings[60]
                , (android.widget.Switch) bindings[56]
                , (android.widget.TextView) bindings[54]
                , (android.widget.TextView) bindings[55]
                , (android.widget.RelativeLayout) bindings[53]
                , (android.view.View) bindings[58]
                , (android.widget.RelativeLayout) bindings[39]
                , (android.widget.LinearLayout) bindings[4]
                , (androidx.cardview.widget.CardView) bindings[52]
                , (androidx.cardview.widget.CardView) bindings[19]
                , (androidx.cardview.widget.CardView) bindings[70]
                , (androidx.cardview.widget.CardView) bindings[34]
                , (androidx.cardview.widget.CardView) bindings[62]
                , (androidx.cardview.widget.CardView) bindings[44]
                , (androidx.cardview.widget.CardView) bindings[30]
                , (androidx.cardview.widget.CardView) bindings[66]
                , (androidx.cardview.widget.CardView) bindings[11]
                , (androidx.appcompat.widget.AppCompatButton) bindings[5]
                , (androidx.cardview.widget.CardView) bindings[14]
                , (androidx.cardview.widget.CardView) bindings[98]
                , (androidx.cardview.widget.CardView) bindings[79]
                , (android.widget.RelativeLayout) bindings[25]
                , (android.widget.Switch) bindings[78]
                , (android.widget.Switch) bindings[74]
                , (android.widget.TextView) bindings[27]
                , (android.widget.Switch) bindings[23]
                , (android.widget.CheckBox) bindings[24]
                , (android.widget.TextView) bindings[21]
                , (android.widget.TextView) bindings[22]
                , (android.widget.RelativeLayout) bindings[20]
                , (android.widget.TextView) bindings[36]
                , (android.widget.TextView) bindings[37]
                , (android.view.View) bindings[26]
                , (android.widget.EditText) bindings[100]
                , (android.widget.EditText) bindings[73]
                , (android.widget.EditText) bindings[77]
                , (android.widget.EditText) bindings[97]
                , (android.widget.EditText) bindings[68]
                , (android.widget.EditText) bindings[13]
                , (android.widget.Switch) bindings[17]
                , (android.widget.RelativeLayout) bindings[85]
                , (android.widget.TextView) bindings[86]
                , (android.widget.ImageView) bindings[2]
                , (com.google.android.material.textfield.TextInputLayout) bindings[99]
                , (com.google.android.material.textfield.TextInputLayout) bindings[72]
                , (com.google.android.material.textfield.TextInputLayout) bindings[76]
                , (com.google.android.material.textfield.TextInputLayout) bindings[96]
                , (com.google.android.material.textfield.TextInputLayout) bindings[67]
                , (com.google.android.material.textfield.TextInputLayout) bindings[12]
                , (androidx.cardview.widget.CardView) bindings[95]
                , (android.widget.RelativeLayout) bindings[1]
                , (android.widget.TextView) bindings[63]
                , (android.widget.TextView) bindings[64]
                , (android.widget.TextView) bindings[16]
                , (android.widget.TextView) bindings[15]
                , (android.widget.RelativeLayout) bindings[18]
                , (android.widget.TextView) bindings[82]
                , (android.widget.TextView) bindings[80]
                , (android.widget.LinearLayout) bindings[84]
                , (android.widget.LinearLayout) bindings[83]
                , (android.widget.LinearLayout) bindings[89]
                , (android.widget.LinearLayout) bindings[91]
                , (android.widget.EditText) bindings[90]
                , (android.widget.EditText) bindings[92]
                , (android.widget.EditText) bindings[94]
                , (android.widget.EditText) bindings[93]
                , (android.widget.TextView) bindings[49]
                , (android.widget.RelativeLayout) bindings[45]
                , (android.widget.TextView) bindings[46]
                , (android.widget.TextView) bindings[47]
                , (android.view.View) bindings[48]
                , (android.widget.RelativeLayout) bindings[87]
                , (android.widget.TextView) bindings[88]
                , (android.widget.TextView) bindings[31]
                , (android.widget.TextView) bindings[32]
                , (android.widget.RelativeLayout) bindings[71]
                , (androidx.recyclerview.widget.RecyclerView) bindings[42]
                , (androidx.recyclerview.widget.RecyclerView) bindings[28]
                , (androidx.recyclerview.widget.RecyclerView) bindings[50]
                , (android.widget.RelativeLayout) bindings[3]
                , (android.widget.TextView) bindings[41]
                , (android.widget.Switch) bindings[38]
                , (android.widget.Switch) bindings[65]
                , (android.widget.Switch) bindings[81]
                , (android.widget.Switch) bindings[33]
                , (android.widget.Switch) bindings[69]
                , (android.widget.RelativeLayout) bindings[35]
                , (android.view.View) bindings[75]
                , (android.view.View) bindings[40]
                , (android.widget.Switch) bindings[10]
                , (androidx.cardview.widget.CardView) bindings[7]
                , (android.widget.TextView) bindings[9]
                , (android.widget.TextView) bindings[8]
        );
        // Slot 0 holds the layout's root, and this cast fails if the root is not a RelativeLayout.
        this.mRoot = (android.widget.RelativeLayout) bindings[0];
        // Must run before setRootTag. If root and mRoot are the same view, clearing the tag
        // afterwards would erase what setRootTag stores on it.
        this.mRoot.setTag(null);
        // Attaches this binding to root so that the binding can later be found from the view.
        setRootTag(root);
        // Runs last, after every field is assigned, so the requested rebind sees a fully built
        // object. It also lowers mDirtyFlags from its starting -1 to 0x1.
        invalidateAll();
    }

    /**
     * Returns false for every variableId, so no caller can set data on this binding, and the dirty
     * flags are left as they are.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        // The layout declares no variables.
        return false;
    }

    /**
     * With no observable fields registered, this reports no change for any notification, so none
     * of them requests a rebind.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
