package com.eldevio.pos.main.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Views of the home screen's content area: the container that holds the selected tab, and the text
 * shown when a tab's screen cannot be opened.
 */
public abstract class ContentHomeBaseBinding extends ViewDataBinding {
    @NonNull
    public final FrameLayout homeContainer;

    @NonNull
    public final TextView tabUnavailableText;

    public ContentHomeBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
            FrameLayout homeContainer,
            TextView tabUnavailableText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.homeContainer = homeContainer;
        this.tabUnavailableText = tabUnavailableText;
    }
}
