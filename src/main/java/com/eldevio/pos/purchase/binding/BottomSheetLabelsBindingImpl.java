/*
 * Concrete binding for the labels bottom sheet with no added behaviour; the constructor hands both
 * arguments to BottomSheetLabelsBinding, which maps its six view slots.
 */
package com.eldevio.pos.purchase.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.eldevio.pos.purchase.databinding.BottomSheetLabelsBinding;

/**
 * The binding the purchase module's mapper creates for bottom_sheet_labels.
 */
public class BottomSheetLabelsBindingImpl extends BottomSheetLabelsBinding {

    public BottomSheetLabelsBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root);
    }
}
