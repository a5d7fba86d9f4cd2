/*
 * Exposes five children of a CardView-rooted layout (a LinearLayout, a button and three texts)
 * through final fields. inflate builds R.layout.C and calls bind. bind resolves each id in order
 * and returns a new object only when all are found; otherwise it throws, naming the first missing
 * id.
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
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.eldevio.pos.common.R;

public final class DialogItemAlreadyLinkedBinding implements ViewBinding {
    public final CardView rootView;

    public final LinearLayout linearLayout;
    public final AppCompatButton button;
    public final TextView firstText;
    public final TextView secondText;
    public final TextView thirdText;

    public DialogItemAlreadyLinkedBinding(CardView rootView, LinearLayout linearLayout, AppCompatButton button,
            TextView firstText, TextView secondText, TextView thirdText) {
        this.rootView = rootView;
        this.linearLayout = linearLayout;
        this.button = button;
        this.firstText = firstText;
        this.secondText = secondText;
        this.thirdText = thirdText;
    }

    @Override
    @NonNull
    public CardView getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogItemAlreadyLinkedBinding inflate(@NonNull LayoutInflater inflater) {
        // Shortcut for the three-argument inflate with no parent, so the result is never attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogItemAlreadyLinkedBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Always inflates unattached; when attachToParent is true the root is added to parent
        // afterwards, which requires parent to be non-null.
        View root = inflater.inflate(R.layout.C, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogItemAlreadyLinkedBinding bind(@NonNull View rootView) {
        int id;
        // A break skips the return and lands on the throw. Each lookup sets id first; e.g. if
        // R.id.n and R.id.o are found but R.id.p is not, the message names R.id.p.
        missingId: {
            id = R.id.n;
            LinearLayout linearLayout = ViewBindings.findChildViewById(rootView, id);
            if (linearLayout == null) {
                break missingId;
            }

            id = R.id.o;
            AppCompatButton button = ViewBindings.findChildViewById(rootView, id);
            if (button == null) {
                break missingId;
            }

            id = R.id.p;
            TextView firstText = ViewBindings.findChildViewById(rootView, id);
            if (firstText == null) {
                break missingId;
            }

            id = R.id.e3;
            TextView secondText = ViewBindings.findChildViewById(rootView, id);
            if (secondText == null) {
                break missingId;
            }

            id = R.id.o3;
            TextView thirdText = ViewBindings.findChildViewById(rootView, id);
            if (thirdText == null) {
                break missingId;
            }

            // Arguments go in the constructor's parameter order; rootView must be a CardView or
            // the cast fails.
            return new DialogItemAlreadyLinkedBinding((CardView) rootView, linearLayout, button, firstText,
                    secondText, thirdText);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
