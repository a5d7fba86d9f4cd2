/*
 * Holds references to the views of one selectable modifier row, a checkbox with a title and a
 * subtitle text, so an adapter can set the texts and check state directly.
 */
package com.eldevio.pos.receiptsaudi.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Binding for layout modifier_select_list_item exposing a checkbox and two text views.
 */
public abstract class ModifierSelectListItemBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.CheckBox checkBox;

    @NonNull
    public final android.widget.TextView subtitleText;

    @NonNull
    public final android.widget.TextView titleText;

    /**
     * Stores the views located in the inflated row; the superclass receives the root and field
     * count.
     */
    public ModifierSelectListItemBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.CheckBox checkBox
        , android.widget.TextView subtitleText
        , android.widget.TextView titleText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.checkBox = checkBox;
        this.subtitleText = subtitleText;
        this.titleText = titleText;
    }
}
