package com.eldevio.pos.receipt.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Binding for layout activity_estimate_receipt, which has no views with ids.
 */
public abstract class ActivityEstimateReceiptBinding extends ViewDataBinding {
    public ActivityEstimateReceiptBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }
}
