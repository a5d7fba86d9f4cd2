/*
 * Gives typed access to six child views and the LinearLayout root of one layout. Either inflate
 * overload builds the tree from R.layout.A and hands its root to bind. bind looks up each id in
 * turn, builds the object only when all six are present, and throws on the first one that is
 * absent. The resulting object is immutable and keeps no state beyond these references.
 */
package com.eldevio.pos.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.eldevio.pos.common.R;

public final class DialogFileActionsBinding implements ViewBinding {
    public final LinearLayout rootView;

    public final AppCompatImageView image;
    public final AppCompatButton firstButton;
    public final AppCompatButton secondButton;
    public final AppCompatButton thirdButton;
    public final TextView firstText;
    public final TextView secondText;

    public DialogFileActionsBinding(LinearLayout rootView, AppCompatImageView image, AppCompatButton firstButton,
            AppCompatButton secondButton, AppCompatButton thirdButton, TextView firstText, TextView secondText) {
        this.rootView = rootView;
        this.image = image;
        this.firstButton = firstButton;
        this.secondButton = secondButton;
        this.thirdButton = thirdButton;
        this.firstText = firstText;
        this.secondText = secondText;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogFileActionsBinding inflate(@NonNull LayoutInflater inflater) {
        // Same as the three-argument form with no parent and no attaching.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogFileActionsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // false is passed even when attaching, since LayoutInflater would otherwise return the
        // parent, not the layout root that bind expects.
        View root = inflater.inflate(R.layout.A, parent, false);
        // A null parent with attachToParent true ends in NullPointerException from addView.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogFileActionsBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // Each id is stored before its lookup so that the throw below can name whichever view
            // was missing; lookups stop at the first failure, so only one id is ever reported.
            id = R.id.F;
            AppCompatImageView image = ViewBindings.findChildViewById(rootView, id);
            if (image == null) {
                break missingId;
            }

            id = R.id.E1;
            AppCompatButton firstButton = ViewBindings.findChildViewById(rootView, id);
            if (firstButton == null) {
                break missingId;
            }

            id = R.id.e2;
            AppCompatButton secondButton = ViewBindings.findChildViewById(rootView, id);
            if (secondButton == null) {
                break missingId;
            }

            id = R.id.n2;
            AppCompatButton thirdButton = ViewBindings.findChildViewById(rootView, id);
            if (thirdButton == null) {
                break missingId;
            }

            id = R.id.r2;
            TextView firstText = ViewBindings.findChildViewById(rootView, id);
            if (firstText == null) {
                break missingId;
            }

            id = R.id.F2;
            TextView secondText = ViewBindings.findChildViewById(rootView, id);
            if (secondText == null) {
                break missingId;
            }

            // rootView must be a LinearLayout, or this cast throws ClassCastException after all
            // lookups have passed.
            return new DialogFileActionsBinding((LinearLayout) rootView, image, firstButton, secondButton,
                    thirdButton, firstText, secondText);
        }
        // Reached only through a break, with id still holding the value of the failed lookup.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
