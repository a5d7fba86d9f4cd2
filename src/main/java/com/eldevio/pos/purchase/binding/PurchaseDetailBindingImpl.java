/*
 * Builds the purchase detail binding from an inflated view tree. The static table gives each view
 * id a slot, and mapBindings walks the tree from the root and fills an array with the matching
 * views. The private constructor then casts each slot to its widget type and hands it to the
 * parent constructor. The layout binds no variables, so the dirty flag only records whether the
 * first rebind is still pending.
 */
package com.eldevio.pos.purchase.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.ViewDataBinding;

public class PurchaseDetailBindingImpl extends PurchaseDetailBinding  {

    /**
     * Null tells mapBindings that no included layouts need nested bindings.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // view id -> index in the bindings array
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.eldevio.pos.purchase.PurchaseResourceIds.coordinatorLayout, 1);
        sViewsWithIds.put(com.eldevio.pos.purchase.PurchaseResourceIds.appBarLayout, 2);
        sViewsWithIds.put(com.eldevio.pos.purchase.PurchaseResourceIds.appToolbar, 3);
        sViewsWithIds.put(com.eldevio.pos.purchase.PurchaseResourceIds.detailEmptyText, 4);
        sViewsWithIds.put(com.eldevio.pos.purchase.PurchaseResourceIds.noteInput, 5);
        sViewsWithIds.put(com.eldevio.pos.purchase.PurchaseResourceIds.scrollContainer, 6);
        sViewsWithIds.put(com.eldevio.pos.purchase.PurchaseResourceIds.bottomLayout, 7);
        sViewsWithIds.put(com.eldevio.pos.purchase.PurchaseResourceIds.headerLayout, 8);
        sViewsWithIds.put(com.eldevio.pos.purchase.PurchaseResourceIds.hintText, 9);
        sViewsWithIds.put(com.eldevio.pos.purchase.PurchaseResourceIds.totalText, 10);
        sViewsWithIds.put(com.eldevio.pos.purchase.PurchaseResourceIds.footerLayout, 11);
        sViewsWithIds.put(com.eldevio.pos.purchase.PurchaseResourceIds.detailTitleText, 12);
        sViewsWithIds.put(com.eldevio.pos.purchase.PurchaseResourceIds.subtotalText, 13);
        sViewsWithIds.put(com.eldevio.pos.purchase.PurchaseResourceIds.cardView, 14);
        sViewsWithIds.put(com.eldevio.pos.purchase.PurchaseResourceIds.searchInput, 15);
        sViewsWithIds.put(com.eldevio.pos.purchase.PurchaseResourceIds.totalCard, 16);
        sViewsWithIds.put(com.eldevio.pos.purchase.PurchaseResourceIds.detailEmptyLayout, 17);
        sViewsWithIds.put(com.eldevio.pos.purchase.PurchaseResourceIds.amountText, 18);
        sViewsWithIds.put(com.eldevio.pos.purchase.PurchaseResourceIds.topLayout, 19);
        sViewsWithIds.put(com.eldevio.pos.purchase.PurchaseResourceIds.cancelButton, 20);
        sViewsWithIds.put(com.eldevio.pos.purchase.PurchaseResourceIds.saveButton, 21);
        sViewsWithIds.put(com.eldevio.pos.purchase.PurchaseResourceIds.detailItemsList, 22);
        sViewsWithIds.put(com.eldevio.pos.purchase.PurchaseResourceIds.summaryCard, 23);
        sViewsWithIds.put(com.eldevio.pos.purchase.PurchaseResourceIds.loadingLayout, 24);
        sViewsWithIds.put(com.eldevio.pos.purchase.PurchaseResourceIds.dateLabel, 25);
        sViewsWithIds.put(com.eldevio.pos.purchase.PurchaseResourceIds.dateText, 26);
        sViewsWithIds.put(com.eldevio.pos.purchase.PurchaseResourceIds.loadingText, 27);
        sViewsWithIds.put(com.eldevio.pos.purchase.PurchaseResourceIds.statusText, 28);
        sViewsWithIds.put(com.eldevio.pos.purchase.PurchaseResourceIds.shareButton, 29);
        sViewsWithIds.put(com.eldevio.pos.purchase.PurchaseResourceIds.printButton, 30);
        sViewsWithIds.put(com.eldevio.pos.purchase.PurchaseResourceIds.checkoutButton, 31);
        sViewsWithIds.put(com.eldevio.pos.purchase.PurchaseResourceIds.progressBar, 32);
        sViewsWithIds.put(com.eldevio.pos.purchase.PurchaseResourceIds.frameLayout, 33);
    }
    // views
    private final FrameLayout mRootLayout;

    public PurchaseDetailBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // The size 34 is the root slot plus the highest index in the table, 33; any index at or
        // beyond the size would fall outside the array.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 34, sIncludes, sViewsWithIds));
    }
    private PurchaseDetailBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes 0 observable fields. Each cast must match the widget type in the layout, or
        // construction fails with ClassCastException. For example, the cancelButton id maps to
        // slot 20, so bindings[20] becomes the first view argument.
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatButton) bindings[20]
            , (androidx.appcompat.widget.AppCompatButton) bindings[21]
            , (com.google.android.material.appbar.AppBarLayout) bindings[2]
            , (android.widget.LinearLayout) bindings[19]
            , (android.widget.LinearLayout) bindings[7]
            , (androidx.appcompat.widget.AppCompatButton) bindings[30]
            , (androidx.appcompat.widget.AppCompatButton) bindings[29]
            , (android.widget.FrameLayout) bindings[33]
            , (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[1]
            , (androidx.cardview.widget.CardView) bindings[14]
            , (android.widget.EditText) bindings[15]
            , (android.widget.ProgressBar) bindings[32]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[9]
            , (android.widget.RelativeLayout) bindings[8]
            , (android.widget.RelativeLayout) bindings[11]
            , (android.widget.EditText) bindings[5]
            , (androidx.recyclerview.widget.RecyclerView) bindings[22]
            , (androidx.appcompat.widget.AppCompatButton) bindings[31]
            , (androidx.core.widget.NestedScrollView) bindings[6]
            , (android.widget.TextView) bindings[25]
            , (android.widget.TextView) bindings[26]
            , (androidx.cardview.widget.CardView) bindings[16]
            , (android.widget.RelativeLayout) bindings[17]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[4]
            , (androidx.appcompat.widget.Toolbar) bindings[3]
            , (androidx.cardview.widget.CardView) bindings[23]
            , (android.widget.RelativeLayout) bindings[24]
            , (android.widget.TextView) bindings[27]
            , (android.widget.TextView) bindings[28]
            );
        // Slot 0 is the layout's root view, which has no entry in the table.
        this.mRootLayout = (android.widget.FrameLayout) bindings[0];
        this.mRootLayout.setTag(null);
        // Attaches this binding to the root view so the library can later find the binding from
        // that view.
        setRootTag(root);
        // Sets the flag to 0x1 and schedules the first rebind.
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
            // The same lock guards every read and write of mDirtyFlags; any nonzero value means a
            // rebind is pending.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Right after construction the flag is 0x1 and this returns true; once executeBindings
            // has cleared it to 0, it returns false.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // No expressions copy data into views, so clearing the flag is the entire rebind.
            mDirtyFlags = 0x0L;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;

    @Override
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable) {
        // This layout has no variables, so the value is ignored and true is returned for any id.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With zero observable fields registered, no change can call for a rebind.
        return false;
    }
}
