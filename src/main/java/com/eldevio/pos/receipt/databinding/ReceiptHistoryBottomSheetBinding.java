/*
 * Abstract binding that exposes the receipt history sheet's close icon, history list and header
 * layout as fields. A subclass passes in the views it found, and the constructor stores them as
 * given.
 */
package com.eldevio.pos.receipt.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Binding for layout receipt_history_bottom_sheet: a header, its close icon and the history list.
 */
public abstract class ReceiptHistoryBottomSheetBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.ImageView closeIcon;

    @NonNull
    public final androidx.recyclerview.widget.RecyclerView historyList;

    @NonNull
    public final android.widget.RelativeLayout headerLayout;

    public ReceiptHistoryBottomSheetBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.ImageView closeIcon
        , androidx.recyclerview.widget.RecyclerView historyList
        , android.widget.RelativeLayout headerLayout) {
        // The base class receives the binding component, the root and the count of observed
        // fields.
        super(_bindingComponent, _root, _localFieldCount);
        this.closeIcon = closeIcon;
        this.historyList = historyList;
        this.headerLayout = headerLayout;
    }
}
