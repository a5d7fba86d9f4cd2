/*
 * Wraps one inflated layout and gives typed access to its ConstraintLayout root and sixteen child
 * views. The inflate overloads build the view tree from R.layout.f and hand its root to bind. bind
 * looks up each child by id in a fixed order and either builds the object or throws on the first
 * id it can't find. Once built, every field is final, so the object holds a fixed set of view
 * references and keeps no other state.
 */
package com.eldevio.pos.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.eldevio.pos.common.R;

/**
 * Holds one reference per looked-up view; the references are public and final, so callers read
 * them directly and can't replace them.
 */
public final class ActivityMultiLoginWarningBinding implements ViewBinding {
    public final ConstraintLayout rootView;

    public final Group firstGroup;
    public final AppCompatButton firstButton;
    public final FrameLayout firstFrame;
    public final AppCompatButton secondButton;
    public final ConstraintLayout innerLayout;
    public final TextView firstText;
    public final Group secondGroup;
    public final Group thirdGroup;
    public final ImageView firstImage;
    public final FrameLayout secondFrame;
    public final Toolbar toolbar;
    public final TextView secondText;
    public final TextView thirdText;
    public final TextView fourthText;
    public final TextView fifthText;
    public final ImageView secondImage;

    /**
     * Only stores the given references and does no lookup or null check, so a caller that skips
     * bind must pass views from one tree itself.
     */
    public ActivityMultiLoginWarningBinding(ConstraintLayout rootView, Group firstGroup, AppCompatButton firstButton,
            FrameLayout firstFrame, AppCompatButton secondButton, ConstraintLayout innerLayout, TextView firstText,
            Group secondGroup, Group thirdGroup, ImageView firstImage, FrameLayout secondFrame, Toolbar toolbar,
            TextView secondText, TextView thirdText, TextView fourthText, TextView fifthText,
            ImageView secondImage) {
        this.rootView = rootView;
        this.firstGroup = firstGroup;
        this.firstButton = firstButton;
        this.firstFrame = firstFrame;
        this.secondButton = secondButton;
        this.innerLayout = innerLayout;
        this.firstText = firstText;
        this.secondGroup = secondGroup;
        this.thirdGroup = thirdGroup;
        this.firstImage = firstImage;
        this.secondFrame = secondFrame;
        this.toolbar = toolbar;
        this.secondText = secondText;
        this.thirdText = thirdText;
        this.fourthText = fourthText;
        this.fifthText = fifthText;
        this.secondImage = secondImage;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        // Returns the same view that bind received, not any parent container it may have been
        // added to.
        return rootView;
    }

    @NonNull
    public static ActivityMultiLoginWarningBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root gets no layout params from a container and is not attached
        // anywhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityMultiLoginWarningBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // false is passed even when attaching, because LayoutInflater returns the parent when it
        // attaches, while bind needs the layout's own root; attaching is done separately below.
        View root = inflater.inflate(R.layout.f, parent, false);
        // Precondition: attachToParent true with a null parent fails in addView with
        // NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityMultiLoginWarningBinding bind(@NonNull View rootView) {
        int id;
        // The labeled block lets any failed lookup jump straight to the throw below; reaching the
        // return means every view was found.
        missingId: {
            // id is set before each lookup so that, after a break, it still holds the missing
            // view's id; e.g. if R.id.a is found but R.id.k is not, the message names R.id.k and
            // later ids are never checked.
            id = R.id.a;
            // The return type is taken from the variable, so a view with this id but a different
            // class throws ClassCastException here instead of yielding null.
            Group firstGroup = ViewBindings.findChildViewById(rootView, id);
            if (firstGroup == null) {
                break missingId;
            }

            id = R.id.k;
            AppCompatButton firstButton = ViewBindings.findChildViewById(rootView, id);
            if (firstButton == null) {
                break missingId;
            }

            id = R.id.l;
            FrameLayout firstFrame = ViewBindings.findChildViewById(rootView, id);
            if (firstFrame == null) {
                break missingId;
            }

            id = R.id.s;
            AppCompatButton secondButton = ViewBindings.findChildViewById(rootView, id);
            if (secondButton == null) {
                break missingId;
            }

            id = R.id.u;
            ConstraintLayout innerLayout = ViewBindings.findChildViewById(rootView, id);
            if (innerLayout == null) {
                break missingId;
            }

            id = R.id.t;
            TextView firstText = ViewBindings.findChildViewById(rootView, id);
            if (firstText == null) {
                break missingId;
            }

            id = R.id.i0;
            Group secondGroup = ViewBindings.findChildViewById(rootView, id);
            if (secondGroup == null) {
                break missingId;
            }

            id = R.id.n0;
            Group thirdGroup = ViewBindings.findChildViewById(rootView, id);
            if (thirdGroup == null) {
                break missingId;
            }

            id = R.id.s0;
            ImageView firstImage = ViewBindings.findChildViewById(rootView, id);
            if (firstImage == null) {
                break missingId;
            }

            id = R.id.u0;
            FrameLayout secondFrame = ViewBindings.findChildViewById(rootView, id);
            if (secondFrame == null) {
                break missingId;
            }

            id = R.id.L2;
            Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            id = R.id.c3;
            TextView secondText = ViewBindings.findChildViewById(rootView, id);
            if (secondText == null) {
                break missingId;
            }

            id = R.id.k3;
            TextView thirdText = ViewBindings.findChildViewById(rootView, id);
            if (thirdText == null) {
                break missingId;
            }

            id = R.id.q3;
            TextView fourthText = ViewBindings.findChildViewById(rootView, id);
            if (fourthText == null) {
                break missingId;
            }

            id = R.id.r3;
            TextView fifthText = ViewBindings.findChildViewById(rootView, id);
            if (fifthText == null) {
                break missingId;
            }

            id = R.id.w3;
            ImageView secondImage = ViewBindings.findChildViewById(rootView, id);
            if (secondImage == null) {
                break missingId;
            }

            // The cast of rootView is checked only here, after all sixteen lookups have succeeded.
            return new ActivityMultiLoginWarningBinding((ConstraintLayout) rootView, firstGroup, firstButton,
                    firstFrame, secondButton, innerLayout, firstText, secondGroup, thirdGroup, firstImage,
                    secondFrame, toolbar, secondText, thirdText, fourthText, fifthText, secondImage);
        }
        // getResourceName turns the numeric id into its full resource name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
