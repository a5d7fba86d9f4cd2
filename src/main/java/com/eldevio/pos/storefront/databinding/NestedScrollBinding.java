/*
 * Binds a layout whose root is a NestedScrollView to typed references for 62 of its views: header
 * and input areas, four option rows each with icon, title, subtitle and check, a summary card, a
 * button bar and footer rows. viewIdMap gives each view ID a slot from 1 to 62, and mapBindings
 * fills a 63-slot array from the root. The constructor casts each slot and hands it to
 * OrderSummaryBinding in that parent's parameter order. The layout has no variables, so a rebind
 * only moves dirtyFlags from 1 to 0.
 */
package com.eldevio.pos.storefront.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;

import com.eldevio.pos.storefront.R;

public class NestedScrollBinding extends OrderSummaryBinding {

    /**
     * Set once from slot 0. It is the only view this subclass stores itself; every other view is
     * passed to the parent.
     */
    final private NestedScrollView scrollRoot;

    private static final ViewDataBinding.IncludedLayouts includes;
    private static final SparseIntArray viewIdMap;
    static {
        includes = null;
        viewIdMap = new SparseIntArray();
        // Slot 0 is the root, so IDs start at 1 and the array needs 63 entries.
        viewIdMap.put(R.id.headerLayout, 1);
        viewIdMap.put(R.id.inputCard, 2);
        viewIdMap.put(R.id.inputLayout, 3);
        viewIdMap.put(R.id.primaryInput, 4);
        viewIdMap.put(R.id.secondaryInput, 5);
        viewIdMap.put(R.id.sectionTitle, 6);
        viewIdMap.put(R.id.actionButton, 7);
        viewIdMap.put(R.id.contentLayout, 8);
        viewIdMap.put(R.id.detailsLayout, 9);
        viewIdMap.put(R.id.infoLayout, 10);
        viewIdMap.put(R.id.infoIcon, 11);
        viewIdMap.put(R.id.infoTitle, 12);
        viewIdMap.put(R.id.infoSubtitle, 13);
        viewIdMap.put(R.id.statusLayout, 14);
        viewIdMap.put(R.id.statusText, 15);
        viewIdMap.put(R.id.statusProgress, 16);
        // Each option row takes seven consecutive slots: container, layout, icon, title, subtitle,
        // check layout, check. Option one uses 17 to 23, option two 24 to 30, and so on, so option
        // four's check is 38 + 6 = 44.
        viewIdMap.put(R.id.optionOneContainer, 17);
        viewIdMap.put(R.id.optionOneLayout, 18);
        viewIdMap.put(R.id.optionOneIcon, 19);
        viewIdMap.put(R.id.optionOneTitle, 20);
        viewIdMap.put(R.id.optionOneSubtitle, 21);
        viewIdMap.put(R.id.optionOneCheckLayout, 22);
        viewIdMap.put(R.id.optionOneCheck, 23);
        viewIdMap.put(R.id.optionTwoContainer, 24);
        viewIdMap.put(R.id.optionTwoLayout, 25);
        viewIdMap.put(R.id.optionTwoIcon, 26);
        viewIdMap.put(R.id.optionTwoTitle, 27);
        viewIdMap.put(R.id.optionTwoSubtitle, 28);
        viewIdMap.put(R.id.optionTwoCheckLayout, 29);
        viewIdMap.put(R.id.optionTwoCheck, 30);
        viewIdMap.put(R.id.optionThreeContainer, 31);
        viewIdMap.put(R.id.optionThreeLayout, 32);
        viewIdMap.put(R.id.optionThreeIcon, 33);
        viewIdMap.put(R.id.optionThreeTitle, 34);
        viewIdMap.put(R.id.optionThreeSubtitle, 35);
        viewIdMap.put(R.id.optionThreeCheckLayout, 36);
        viewIdMap.put(R.id.optionThreeCheck, 37);
        viewIdMap.put(R.id.optionFourContainer, 38);
        viewIdMap.put(R.id.optionFourLayout, 39);
        viewIdMap.put(R.id.optionFourIcon, 40);
        viewIdMap.put(R.id.optionFourTitle, 41);
        viewIdMap.put(R.id.optionFourSubtitle, 42);
        viewIdMap.put(R.id.optionFourCheckLayout, 43);
        viewIdMap.put(R.id.optionFourCheck, 44);
        // The summary card uses slots 45 to 49, and the button bar with its five buttons uses 50
        // to 55. The footer and its two label-and-value rows use 56 to 62.
        viewIdMap.put(R.id.summaryCard, 45);
        viewIdMap.put(R.id.summaryLayout, 46);
        viewIdMap.put(R.id.summaryIcon, 47);
        viewIdMap.put(R.id.summaryTitle, 48);
        viewIdMap.put(R.id.summaryText, 49);
        viewIdMap.put(R.id.buttonBar, 50);
        viewIdMap.put(R.id.primaryButton, 51);
        viewIdMap.put(R.id.secondaryButton, 52);
        viewIdMap.put(R.id.tertiaryButton, 53);
        viewIdMap.put(R.id.extraButton, 54);
        viewIdMap.put(R.id.bottomButton, 55);
        viewIdMap.put(R.id.footerLayout, 56);
        viewIdMap.put(R.id.footerFirstRow, 57);
        viewIdMap.put(R.id.footerFirstLabel, 58);
        viewIdMap.put(R.id.footerFirstValue, 59);
        viewIdMap.put(R.id.footerSecondRow, 60);
        viewIdMap.put(R.id.footerSecondLabel, 61);
        viewIdMap.put(R.id.footerSecondValue, 62);
    }

    public NestedScrollBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // 63 is one more than the highest slot, 62, so a view added at slot 63 needs this raised
        // to 64.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 63, includes, viewIdMap));
    }
    private NestedScrollBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The first argument is footerLayout from slot 56, cast to LinearLayout, so arguments
        // follow the parent constructor and not slot order. Each option row is passed as icon,
        // check, check layout, subtitle, title, layout, container: slots 19, 23, 22, 21, 20, 18,
        // 17 for option one, and 7 higher for each later row. A view of another type at any slot
        // throws ClassCastException.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[56]
            , (android.widget.TextView) bindings[48]
            , (android.widget.LinearLayout) bindings[50]
            , (androidx.cardview.widget.CardView) bindings[45]
            , (android.widget.ImageView) bindings[11]
            , (androidx.appcompat.widget.AppCompatButton) bindings[51]
            , (android.widget.RelativeLayout) bindings[8]
            , (androidx.appcompat.widget.AppCompatButton) bindings[55]
            , (android.widget.RelativeLayout) bindings[57]
            , (android.widget.RelativeLayout) bindings[60]
            , (android.widget.ImageView) bindings[47]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[15]
            , (android.widget.RelativeLayout) bindings[14]
            , (android.widget.ProgressBar) bindings[16]
            , (androidx.appcompat.widget.AppCompatButton) bindings[54]
            , (android.widget.ImageView) bindings[19]
            , (android.widget.ImageView) bindings[23]
            , (android.widget.RelativeLayout) bindings[22]
            , (android.widget.TextView) bindings[21]
            , (android.widget.TextView) bindings[20]
            , (android.widget.RelativeLayout) bindings[18]
            , (android.widget.RelativeLayout) bindings[17]
            , (android.widget.ImageView) bindings[26]
            , (android.widget.ImageView) bindings[30]
            , (android.widget.RelativeLayout) bindings[29]
            , (android.widget.TextView) bindings[28]
            , (android.widget.TextView) bindings[27]
            , (android.widget.RelativeLayout) bindings[25]
            , (android.widget.RelativeLayout) bindings[24]
            , (android.widget.ImageView) bindings[33]
            , (android.widget.ImageView) bindings[37]
            , (android.widget.RelativeLayout) bindings[36]
            , (android.widget.TextView) bindings[35]
            , (android.widget.TextView) bindings[34]
            , (android.widget.RelativeLayout) bindings[32]
            , (android.widget.RelativeLayout) bindings[31]
            , (android.widget.ImageView) bindings[40]
            , (android.widget.ImageView) bindings[44]
            , (android.widget.RelativeLayout) bindings[43]
            , (android.widget.TextView) bindings[42]
            , (android.widget.TextView) bindings[41]
            , (android.widget.RelativeLayout) bindings[39]
            , (android.widget.RelativeLayout) bindings[38]
            , (android.widget.RelativeLayout) bindings[3]
            , (androidx.appcompat.widget.AppCompatButton) bindings[7]
            , (androidx.appcompat.widget.AppCompatButton) bindings[53]
            , (androidx.appcompat.widget.AppCompatButton) bindings[52]
            , (android.widget.TextView) bindings[12]
            , (android.widget.RelativeLayout) bindings[9]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[59]
            , (android.widget.TextView) bindings[62]
            , (android.widget.RelativeLayout) bindings[46]
            , (android.widget.RelativeLayout) bindings[10]
            , (android.widget.TextView) bindings[49]
            , (androidx.cardview.widget.CardView) bindings[2]
            , (android.widget.EditText) bindings[4]
            , (android.widget.EditText) bindings[5]
            , (android.widget.RelativeLayout) bindings[1]
            , (android.widget.TextView) bindings[58]
            , (android.widget.TextView) bindings[61]
            );
        this.scrollRoot = (androidx.core.widget.NestedScrollView)bindings[0];
        // The root's tag is cleared, and setRootTag then links this binding to the root view so it
        // can be fetched from that view.
        this.scrollRoot.setTag(null);
        setRootTag(root);
        // Sets the flag and requests a rebind, so the first pass is queued as soon as the binding
        // exists.
        markDirtyAndRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Reports pending work from construction, and again after each invalidateAll, until
            // executeBindings has run.
            if (dirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // No variables exist, so the only work is clearing the flag, which ends the pending
            // state.
            dirtyFlags = 0;
        }
    }
    @Override
    public void invalidateAll() {
        markDirtyAndRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // The layout declares no variables.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returning false means no field change ever asks for a rebind.
        return false;
    }

    public void markDirtyAndRebind(){
        // The flag is written under the same lock that hasPendingBindings and executeBindings use,
        // so reads and writes of this long stay consistent across threads.
        synchronized(this) {
            dirtyFlags = 1;
        }
        requestRebind();
    }

    /**
     * Every bit is set at first; the constructor lowers it to 1, and only executeBindings sets it
     * to 0.
     */
    private long dirtyFlags = 0xffffffffffffffffL;
}
