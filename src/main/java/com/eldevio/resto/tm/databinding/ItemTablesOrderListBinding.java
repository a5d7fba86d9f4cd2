/*
 * Holds typed references to the views of one row in the table-order list: text views for the
 * table, staff, time and three counts, plus a pending indicator that is a plain View. The public
 * constructor has mapBindings gather them from the inflated row in one pass into a ten-slot array.
 * The private constructor casts each slot in order, attaches this binding to the row's root and
 * requests a first rebind. Nothing is bound from the layout, so the code that holds the binding
 * sets every text and visibility itself.
 */
package com.eldevio.resto.tm.databinding;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import android.widget.LinearLayout;
import android.widget.TextView;

import com.eldevio.pos.R;

/**
 * Views of one row of the table-order list, R.layout.item_tables_order_list.
 */
public class ItemTablesOrderListBinding extends ViewDataBinding {

    /**
     * Slots 1 to 9 for the row's views, read back by the private constructor in the same order;
     * slot 0 is the root. The three counts sit in the last three slots, 7 to 9.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tv_table_name, 1);
        sViewsWithIds.put(R.id.pending_indicator, 2);
        sViewsWithIds.put(R.id.tv_table_shape, 3);
        sViewsWithIds.put(R.id.tv_table_label, 4);
        sViewsWithIds.put(R.id.tv_staff_name, 5);
        sViewsWithIds.put(R.id.tv_time, 6);
        sViewsWithIds.put(R.id.tv_waiting_count, 7);
        sViewsWithIds.put(R.id.tv_cooking_count, 8);
        sViewsWithIds.put(R.id.tv_ready_count, 9);
    }

    @NonNull
    public final LinearLayout rootLayout;
    @NonNull
    public final TextView tvTableName;
    @NonNull
    public final View pendingIndicator;
    @NonNull
    public final TextView tvTableShape;
    @NonNull
    public final TextView tvTableLabel;
    @NonNull
    public final TextView tvStaffName;
    @NonNull
    public final TextView tvTime;
    @NonNull
    public final TextView tvWaitingCount;
    @NonNull
    public final TextView tvCookingCount;
    @NonNull
    public final TextView tvReadyCount;

    /**
     * -1 sets every bit, so a freshly built row reports pending bindings until its first
     * executeBindings, the only place the flags return to 0.
     */
    private long mDirtyFlags = -1L;

    public ItemTablesOrderListBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 10 slots: the root plus the nine mapped ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, null, sViewsWithIds));
    }

    private ItemTablesOrderListBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.tvTableName = (TextView) bindings[1];
        // Cast only to View, so code using the row gets just the base View methods for this
        // indicator, such as visibility or background.
        this.pendingIndicator = (View) bindings[2];
        this.tvTableShape = (TextView) bindings[3];
        this.tvTableLabel = (TextView) bindings[4];
        this.tvStaffName = (TextView) bindings[5];
        this.tvTime = (TextView) bindings[6];
        this.tvWaitingCount = (TextView) bindings[7];
        this.tvCookingCount = (TextView) bindings[8];
        this.tvReadyCount = (TextView) bindings[9];
        setRootTag(root);
        invalidateAll();
    }

    @NonNull
    public static ItemTablesOrderListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.<ItemTablesOrderListBinding>inflateInternal(inflater, R.layout.item_tables_order_list, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // The layout declares no variables.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }
}
