/*
 * Builds the typed view binding for the sales-counter layout and runs a data-binding cycle that
 * has nothing to bind. The public constructor has mapBindings walk the root view, placing each
 * view whose id is in sViewsWithIds into the array slot given there, with slot 0 for the root. The
 * private constructor casts each slot and passes it up to SalesCounterBaseBinding in that class's
 * parameter order. After construction, mDirtyFlags is the only mutable state: invalidateAll sets
 * it and requests a rebind, executeBindings clears it, and hasPendingBindings reads it, all under
 * the instance monitor.
 */
package com.eldevio.pos.salescounter.databinding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;

import com.eldevio.pos.common.helper.SuccessLoadingView;

public class SalesCounterBinding extends SalesCounterBaseBinding {

    /**
     * Null tells mapBindings there are no included layouts to resolve, so only the ids listed in
     * sViewsWithIds are collected.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;

    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();

    static {
        // The slot numbers here must agree with the indexes in the private constructor. For
        // example, headerLayout is put at 1 and read back as (RelativeLayout) bindings[1].
        // Changing a slot on only one side makes the cast throw, or hands the wrong view to a
        // field.
        sViewsWithIds.put(com.eldevio.pos.salescounter.ResourceIds.headerLayout, 1);
        sViewsWithIds.put(com.eldevio.pos.salescounter.ResourceIds.headerIcon, 2);
        sViewsWithIds.put(com.eldevio.pos.salescounter.ResourceIds.headerTitle, 3);
        sViewsWithIds.put(com.eldevio.pos.salescounter.ResourceIds.scrollView, 4);
        sViewsWithIds.put(com.eldevio.pos.salescounter.ResourceIds.primaryInput, 5);
        sViewsWithIds.put(com.eldevio.pos.salescounter.ResourceIds.primaryText, 6);
        sViewsWithIds.put(com.eldevio.pos.salescounter.ResourceIds.detailLayout, 7);
        sViewsWithIds.put(com.eldevio.pos.salescounter.ResourceIds.detailTitle, 8);
        sViewsWithIds.put(com.eldevio.pos.salescounter.ResourceIds.detailIcon, 9);
        sViewsWithIds.put(com.eldevio.pos.salescounter.ResourceIds.detailText, 10);
        sViewsWithIds.put(com.eldevio.pos.salescounter.ResourceIds.upperIconRow, 11);
        sViewsWithIds.put(com.eldevio.pos.salescounter.ResourceIds.upperIcon1, 12);
        sViewsWithIds.put(com.eldevio.pos.salescounter.ResourceIds.upperIcon2, 13);
        sViewsWithIds.put(com.eldevio.pos.salescounter.ResourceIds.upperIcon3, 14);
        sViewsWithIds.put(com.eldevio.pos.salescounter.ResourceIds.upperIcon4, 15);
        sViewsWithIds.put(com.eldevio.pos.salescounter.ResourceIds.upperIcon5, 16);
        sViewsWithIds.put(com.eldevio.pos.salescounter.ResourceIds.lowerIconRow, 17);
        sViewsWithIds.put(com.eldevio.pos.salescounter.ResourceIds.lowerIcon1, 18);
        sViewsWithIds.put(com.eldevio.pos.salescounter.ResourceIds.lowerIcon2, 19);
        sViewsWithIds.put(com.eldevio.pos.salescounter.ResourceIds.lowerIcon3, 20);
        sViewsWithIds.put(com.eldevio.pos.salescounter.ResourceIds.lowerIcon4, 21);
        sViewsWithIds.put(com.eldevio.pos.salescounter.ResourceIds.lowerIcon5, 22);
        sViewsWithIds.put(com.eldevio.pos.salescounter.ResourceIds.inputLayout, 23);
        sViewsWithIds.put(com.eldevio.pos.salescounter.ResourceIds.inputLabel, 24);
        sViewsWithIds.put(com.eldevio.pos.salescounter.ResourceIds.secondaryInput, 25);
        sViewsWithIds.put(com.eldevio.pos.salescounter.ResourceIds.inputHelperText, 26);
        sViewsWithIds.put(com.eldevio.pos.salescounter.ResourceIds.summaryLayout, 27);
        sViewsWithIds.put(com.eldevio.pos.salescounter.ResourceIds.summaryLabel, 28);
        sViewsWithIds.put(com.eldevio.pos.salescounter.ResourceIds.summaryValue, 29);
        sViewsWithIds.put(com.eldevio.pos.salescounter.ResourceIds.recyclerView, 30);
        sViewsWithIds.put(com.eldevio.pos.salescounter.ResourceIds.optionCard, 31);
        sViewsWithIds.put(com.eldevio.pos.salescounter.ResourceIds.optionLayout, 32);
        sViewsWithIds.put(com.eldevio.pos.salescounter.ResourceIds.optionTextLayout, 33);
        sViewsWithIds.put(com.eldevio.pos.salescounter.ResourceIds.optionTitle, 34);
        sViewsWithIds.put(com.eldevio.pos.salescounter.ResourceIds.optionSubtitle, 35);
        sViewsWithIds.put(com.eldevio.pos.salescounter.ResourceIds.optionDescription, 36);
        sViewsWithIds.put(com.eldevio.pos.salescounter.ResourceIds.optionCheckBox, 37);
        sViewsWithIds.put(com.eldevio.pos.salescounter.ResourceIds.optionButton, 38);
        sViewsWithIds.put(com.eldevio.pos.salescounter.ResourceIds.statusLayout, 39);
        sViewsWithIds.put(com.eldevio.pos.salescounter.ResourceIds.statusContentLayout, 40);
        sViewsWithIds.put(com.eldevio.pos.salescounter.ResourceIds.loadingLayout, 41);
        sViewsWithIds.put(com.eldevio.pos.salescounter.ResourceIds.successLoadingView, 42);
        sViewsWithIds.put(com.eldevio.pos.salescounter.ResourceIds.progressBar, 43);
        sViewsWithIds.put(com.eldevio.pos.salescounter.ResourceIds.statusText, 44);
        sViewsWithIds.put(com.eldevio.pos.salescounter.ResourceIds.infoLayout, 45);
        sViewsWithIds.put(com.eldevio.pos.salescounter.ResourceIds.infoTitle, 46);
        sViewsWithIds.put(com.eldevio.pos.salescounter.ResourceIds.infoSubtitle, 47);
        sViewsWithIds.put(com.eldevio.pos.salescounter.ResourceIds.infoMessage, 48);
        sViewsWithIds.put(com.eldevio.pos.salescounter.ResourceIds.infoFooter, 49);
        sViewsWithIds.put(com.eldevio.pos.salescounter.ResourceIds.footerLayout, 50);
        sViewsWithIds.put(com.eldevio.pos.salescounter.ResourceIds.footerDivider, 51);
        sViewsWithIds.put(com.eldevio.pos.salescounter.ResourceIds.footerButtonLayout, 52);
        sViewsWithIds.put(com.eldevio.pos.salescounter.ResourceIds.secondaryButton, 53);
        sViewsWithIds.put(com.eldevio.pos.salescounter.ResourceIds.primaryButton, 54);
        sViewsWithIds.put(com.eldevio.pos.salescounter.ResourceIds.bottomDivider, 55);
        sViewsWithIds.put(com.eldevio.pos.salescounter.ResourceIds.upperButtonRow, 56);
        sViewsWithIds.put(com.eldevio.pos.salescounter.ResourceIds.upperRowButton1, 57);
        sViewsWithIds.put(com.eldevio.pos.salescounter.ResourceIds.upperRowButton2, 58);
        sViewsWithIds.put(com.eldevio.pos.salescounter.ResourceIds.upperRowButton3, 59);
        sViewsWithIds.put(com.eldevio.pos.salescounter.ResourceIds.lowerButtonRow, 60);
        sViewsWithIds.put(com.eldevio.pos.salescounter.ResourceIds.lowerRowButton1, 61);
        sViewsWithIds.put(com.eldevio.pos.salescounter.ResourceIds.lowerRowButton2, 62);
        sViewsWithIds.put(com.eldevio.pos.salescounter.ResourceIds.lowerRowButton3, 63);
    }

    /**
     * Starts at -1, with every bit set, so the binding counts as pending from the moment it
     * exists; the constructor then narrows it to 1 through invalidateAll.
     */
    private long mDirtyFlags = -1L;

    /**
     * The root view itself, taken from slot 0; it is kept here because the base class has no field
     * for it.
     */
    @NonNull
    private final RelativeLayout rootLayout;

    /**
     * 64 must be greater than the highest slot in sViewsWithIds (63), since the array is indexed
     * by those slot numbers, and slot 0 holds the root.
     */
    public SalesCounterBinding(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 64, sIncludes, sViewsWithIds));
    }

    /**
     * Private so that the array always comes from mapBindings with the ids above, which is what
     * makes each fixed-index cast match the view in that slot.
     */
    private SalesCounterBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A field count of 0 means there are no observable fields, which is why onFieldChange has
        // nothing to handle. Arguments go by position: bindings[6] fills primaryText, bindings[63]
        // fills lowerRowButton3, and so on, following the base constructor's parameter list
        // exactly.
        super(bindingComponent, root, 0
                , (TextView) bindings[6]
                , (AppCompatButton) bindings[63]
                , (ImageView) bindings[2]
                , (RelativeLayout) bindings[52]
                , (EditText) bindings[25]
                , (TextView) bindings[26]
                , (TextView) bindings[24]
                , (RelativeLayout) bindings[23]
                , (RelativeLayout) bindings[50]
                , (AppCompatButton) bindings[54]
                , (TextView) bindings[49]
                , (RelativeLayout) bindings[40]
                , (AppCompatButton) bindings[59]
                , (ImageView) bindings[12]
                , (ImageView) bindings[13]
                , (ImageView) bindings[18]
                , (ImageView) bindings[19]
                , (ImageView) bindings[20]
                , (ImageView) bindings[21]
                , (ImageView) bindings[22]
                , (ImageView) bindings[14]
                , (ImageView) bindings[15]
                , (ImageView) bindings[16]
                , (AppCompatButton) bindings[61]
                , (RelativeLayout) bindings[45]
                , (LinearLayout) bindings[11]
                , (LinearLayout) bindings[17]
                , (TextView) bindings[47]
                , (EditText) bindings[5]
                , (TextView) bindings[46]
                , (AppCompatButton) bindings[62]
                , (ProgressBar) bindings[43]
                , (ImageView) bindings[9]
                , (TextView) bindings[10]
                , (TextView) bindings[8]
                , (RelativeLayout) bindings[7]
                , (AppCompatButton) bindings[53]
                , (AppCompatButton) bindings[38]
                , (androidx.recyclerview.widget.RecyclerView) bindings[30]
                , (androidx.core.widget.NestedScrollView) bindings[4]
                , (TextView) bindings[34]
                , (AppCompatButton) bindings[57]
                , (RelativeLayout) bindings[33]
                , (androidx.cardview.widget.CardView) bindings[31]
                , (CheckBox) bindings[37]
                , (RelativeLayout) bindings[32]
                , (TextView) bindings[35]
                , (TextView) bindings[36]
                , (TextView) bindings[29]
                , (TextView) bindings[28]
                , (RelativeLayout) bindings[27]
                , (RelativeLayout) bindings[1]
                , (RelativeLayout) bindings[39]
                , (SuccessLoadingView) bindings[42]
                , (TextView) bindings[3]
                , (RelativeLayout) bindings[41]
                , (TextView) bindings[44]
                , (TextView) bindings[48]
                , (LinearLayout) bindings[56]
                , (LinearLayout) bindings[60]
                , (View) bindings[55]
                , (View) bindings[51]
                , (AppCompatButton) bindings[58]
                );

        // Read only after super returns; slot 0 holds the root that mapBindings placed there.
        rootLayout = (RelativeLayout) bindings[0];
        // Clears the root layout's view tag once mapping is finished.
        rootLayout.setTag(null);
        // Records this binding on the root view, so a later lookup of the binding from that view
        // returns this instance.
        setRootTag(root);
        // Marks the binding dirty and requests the first pass, which here only clears the flag.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Written under the monitor so that hasPendingBindings on another thread sees it; storing
        // 1 replaces any earlier value, including the initial -1.
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        // Called after the monitor is released; the pass it requests ends in executeBindings, and
        // the flag stays 1 until that pass runs.
        requestRebind();
    }

    @Override
    protected void executeBindings() {
        // There is nothing to bind, so clearing the flags is the whole pass. After this,
        // hasPendingBindings returns false until invalidateAll runs again.
        synchronized (this) {
            mDirtyFlags = 0x0L;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        // Reads under the same monitor as the writes in invalidateAll and executeBindings, so a change
        // made on another thread is seen.
        synchronized (this) {
            // Any nonzero value counts as pending, so both the initial -1 and the 1 set by
            // invalidateAll return true.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns true for every id, known or not, and discards the value, so a caller setting a
     * variable never sees a rejection.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        // The layout declares no variables.
        return true;
    }

    /**
     * With a local field count of 0, no fields are watched, so no change can call for a rebind and
     * false comes back for every id.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
