/*
 * Wraps a layout whose root is a CardView, exposing one button, two images and three texts as
 * final fields. inflate creates the tree from R.layout.B and delegates to bind. bind fetches the
 * six children in field order and throws on the first that is absent; otherwise the constructor
 * stores them unchanged. No further state or call order is involved.
 */
package com.eldevio.pos.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.eldevio.pos.common.R;

public final class DialogFreeTrialClaimSuccessBinding implements ViewBinding {
    public final CardView rootView;

    public final AppCompatButton button;
    public final ImageView firstImage;
    public final ImageView secondImage;
    public final TextView firstText;
    public final TextView secondText;
    public final TextView thirdText;

    public DialogFreeTrialClaimSuccessBinding(CardView rootView, AppCompatButton button, ImageView firstImage,
            ImageView secondImage, TextView firstText, TextView secondText, TextView thirdText) {
        this.rootView = rootView;
        this.button = button;
        this.firstImage = firstImage;
        this.secondImage = secondImage;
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
    public static DialogFreeTrialClaimSuccessBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root gets no parent layout params and is not attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogFreeTrialClaimSuccessBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflation never attaches, so the returned view is the layout root itself; attaching is
        // done separately just below.
        View root = inflater.inflate(R.layout.B, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogFreeTrialClaimSuccessBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // R.id.o, R.id.e3 and R.id.o3 are also looked up in DialogItemAlreadyLinkedBinding;
            // each search covers only the rootView passed in, so the same id in another layout
            // does not interfere.
            id = R.id.o;
            // The variable's type sets the class expected, so a view with this id but another
            // class throws ClassCastException instead of yielding null.
            AppCompatButton button = ViewBindings.findChildViewById(rootView, id);
            if (button == null) {
                break missingId;
            }

            id = R.id.Z0;
            ImageView firstImage = ViewBindings.findChildViewById(rootView, id);
            if (firstImage == null) {
                break missingId;
            }

            id = R.id.d1;
            ImageView secondImage = ViewBindings.findChildViewById(rootView, id);
            if (secondImage == null) {
                break missingId;
            }

            id = R.id.e3;
            TextView firstText = ViewBindings.findChildViewById(rootView, id);
            if (firstText == null) {
                break missingId;
            }

            id = R.id.i3;
            TextView secondText = ViewBindings.findChildViewById(rootView, id);
            if (secondText == null) {
                break missingId;
            }

            id = R.id.o3;
            TextView thirdText = ViewBindings.findChildViewById(rootView, id);
            if (thirdText == null) {
                break missingId;
            }

            // The cast to CardView happens only after all six lookups have succeeded.
            return new DialogFreeTrialClaimSuccessBinding((CardView) rootView, button, firstImage, secondImage,
                    firstText, secondText, thirdText);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
