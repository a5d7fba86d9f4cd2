/*
 * Concrete binding for the full-screen image layout; it adds no members, and its constructor
 * forwards the component and root view unchanged to FragmentImageFullScreenBinding.
 */
package com.eldevio.pos.purchase.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.eldevio.pos.purchase.databinding.FragmentImageFullScreenBinding;

/**
 * The binding the purchase module's mapper creates for fragment_image_full_screen.
 */
public class ImageFullScreenBindingImpl extends FragmentImageFullScreenBinding {

    public ImageFullScreenBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root);
    }
}
