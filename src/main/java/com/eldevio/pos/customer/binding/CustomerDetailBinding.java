/*
 * Binds the customer detail layout, a FrameLayout root plus 48 id-mapped views, to the typed
 * fields of FragmentCustomerListBinding. The public constructor runs mapBindings with
 * sViewsWithIds. The private one passes slots 1 to 48 up in the superclass's parameter order and
 * keeps slot 0 itself as rootFrame, then clears that frame's tag, tags the root and calls
 * invalidateAll. No variables are bound, so the dirty flag alone drives hasPendingBindings and
 * executeBindings.
 */
package com.eldevio.pos.customer.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.eldevio.pos.customer.CustomerIds;

public class CustomerDetailBinding extends FragmentCustomerListBinding{

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Each of slots 1 to 48 is given to exactly one id; slot 0 is not mapped and is read below as
     * the outer FrameLayout.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(CustomerIds.coordinator, 1);
        sViewsWithIds.put(CustomerIds.appBar, 2);
        sViewsWithIds.put(CustomerIds.toolbar, 3);
        sViewsWithIds.put(CustomerIds.toolbarTitle, 4);
        sViewsWithIds.put(CustomerIds.toolbarButton, 5);
        sViewsWithIds.put(CustomerIds.detailScroll, 6);
        sViewsWithIds.put(CustomerIds.contentCard, 7);
        sViewsWithIds.put(CustomerIds.firstInfoRow, 8);
        sViewsWithIds.put(CustomerIds.firstInfoLabel, 9);
        sViewsWithIds.put(CustomerIds.firstInfoValue, 10);
        sViewsWithIds.put(CustomerIds.secondInfoRow, 11);
        sViewsWithIds.put(CustomerIds.secondInfoLabel, 12);
        sViewsWithIds.put(CustomerIds.secondInfoValue, 13);
        sViewsWithIds.put(CustomerIds.thirdInfoRow, 14);
        sViewsWithIds.put(CustomerIds.thirdInfoLabel, 15);
        sViewsWithIds.put(CustomerIds.thirdInfoValue, 16);
        sViewsWithIds.put(CustomerIds.buttonRow, 17);
        sViewsWithIds.put(CustomerIds.firstActionButton, 18);
        sViewsWithIds.put(CustomerIds.secondActionButton, 19);
        sViewsWithIds.put(CustomerIds.thirdActionButton, 20);
        sViewsWithIds.put(CustomerIds.imageCard, 21);
        sViewsWithIds.put(CustomerIds.imageCardRow, 22);
        sViewsWithIds.put(CustomerIds.cardImage, 23);
        sViewsWithIds.put(CustomerIds.summaryRow, 24);
        sViewsWithIds.put(CustomerIds.summaryLabel, 25);
        sViewsWithIds.put(CustomerIds.summaryValue, 26);
        sViewsWithIds.put(CustomerIds.firstDetailLabel, 27);
        sViewsWithIds.put(CustomerIds.firstDetailValue, 28);
        sViewsWithIds.put(CustomerIds.secondDetailLabel, 29);
        sViewsWithIds.put(CustomerIds.secondDetailValue, 30);
        sViewsWithIds.put(CustomerIds.thirdDetailLabel, 31);
        sViewsWithIds.put(CustomerIds.thirdDetailValue, 32);
        sViewsWithIds.put(CustomerIds.firstListCard, 33);
        sViewsWithIds.put(CustomerIds.firstListHeader, 34);
        sViewsWithIds.put(CustomerIds.firstListTitle, 35);
        sViewsWithIds.put(CustomerIds.firstListIcon, 36);
        sViewsWithIds.put(CustomerIds.firstListContainer, 37);
        sViewsWithIds.put(CustomerIds.firstList, 38);
        sViewsWithIds.put(CustomerIds.firstListEmpty, 39);
        sViewsWithIds.put(CustomerIds.secondListCard, 40);
        sViewsWithIds.put(CustomerIds.secondListHeader, 41);
        sViewsWithIds.put(CustomerIds.secondListTitle, 42);
        sViewsWithIds.put(CustomerIds.secondListIcon, 43);
        sViewsWithIds.put(CustomerIds.secondListContainer, 44);
        sViewsWithIds.put(CustomerIds.secondList, 45);
        sViewsWithIds.put(CustomerIds.secondListEmpty, 46);
        sViewsWithIds.put(CustomerIds.extraText, 47);
        sViewsWithIds.put(CustomerIds.overlayFrame, 48);
    }
    // views
    private final FrameLayout rootFrame;
    // pending rebind state
    private long mDirtyFlags = -1L;
    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }
    public CustomerDetailBinding(DataBindingComponent bindingComponent, View root) {
        // 49 slots: the 48 mapped ids plus slot 0 for the root FrameLayout; the count must stay
        // above the largest value in sViewsWithIds.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 49, sIncludes, sViewsWithIds));
    }
    private CustomerDetailBinding(DataBindingComponent bindingComponent, View root,
                                  Object[] bindings) {
        // The order here must match FragmentCustomerListBinding's constructor, not slot numbers.
        // The first two arguments are slots 18 and 19 (firstActionButton, secondActionButton),
        // slot 3 (toolbar) is second to last, and every slot from 1 to 48 is passed exactly once.
        // A mismatch between a cast type and the inflated view throws ClassCastException when the
        // binding is built.
        super(bindingComponent, root, 0
                , (androidx.appcompat.widget.AppCompatButton) bindings[18]
                , (androidx.appcompat.widget.AppCompatButton) bindings[19]
                , (com.google.android.material.appbar.AppBarLayout) bindings[2]
                , (android.widget.ImageView) bindings[43]
                , (android.widget.ImageView) bindings[23]
                , (android.widget.ImageView) bindings[36]
                , (android.widget.TextView) bindings[15]
                , (android.widget.TextView) bindings[16]
                , (android.widget.RelativeLayout) bindings[14]
                , (android.widget.LinearLayout) bindings[17]
                , (androidx.cardview.widget.CardView) bindings[40]
                , (android.widget.TextView) bindings[42]
                , (android.widget.RelativeLayout) bindings[41]
                , (android.widget.RelativeLayout) bindings[44]
                , (android.widget.TextView) bindings[46]
                , (androidx.appcompat.widget.AppCompatButton) bindings[5]
                , (android.widget.TextView) bindings[30]
                , (android.widget.TextView) bindings[29]
                , (android.widget.FrameLayout) bindings[48]
                , (android.widget.TextView) bindings[32]
                , (android.widget.TextView) bindings[31]
                , (android.widget.TextView) bindings[13]
                , (android.widget.TextView) bindings[12]
                , (android.widget.RelativeLayout) bindings[11]
                , (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[1]
                , (android.widget.TextView) bindings[10]
                , (android.widget.TextView) bindings[9]
                , (android.widget.RelativeLayout) bindings[8]
                , (androidx.cardview.widget.CardView) bindings[21]
                , (android.widget.RelativeLayout) bindings[22]
                , (android.widget.RelativeLayout) bindings[24]
                , (android.widget.TextView) bindings[26]
                , (android.widget.TextView) bindings[25]
                , (android.widget.TextView) bindings[47]
                , (android.widget.TextView) bindings[28]
                , (android.widget.TextView) bindings[27]
                , (androidx.cardview.widget.CardView) bindings[33]
                , (android.widget.TextView) bindings[39]
                , (android.widget.TextView) bindings[35]
                , (android.widget.RelativeLayout) bindings[34]
                , (android.widget.RelativeLayout) bindings[37]
                , (androidx.recyclerview.widget.RecyclerView) bindings[45]
                , (androidx.recyclerview.widget.RecyclerView) bindings[38]
                , (androidx.appcompat.widget.AppCompatButton) bindings[20]
                , (androidx.core.widget.NestedScrollView) bindings[6]
                , (android.widget.TextView) bindings[4]
                , (androidx.appcompat.widget.Toolbar) bindings[3]
                , (androidx.cardview.widget.CardView) bindings[7]
        );
        // Slot 0 is the outer FrameLayout; it is held in this class rather than passed up, and its
        // tag is cleared once the views have been mapped.
        this.rootFrame = (android.widget.FrameLayout) bindings[0];
        this.rootFrame.setTag(null);
        // Construction ends with the root tagged and one rebind requested.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable) {
        // Returns true for every variableId and keeps no reference to the value.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, so field changes are never reported as needing a rebind.
        return false;
    }
}
