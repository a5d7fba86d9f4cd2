/*
 * Binds two children of an existing ConstraintLayout-rooted view; there is no inflate, so callers
 * must pass a view already created elsewhere to bind.
 */
package com.eldevio.pos.common.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.eldevio.pos.common.R;

public final class EmptyReportsViewBinding implements ViewBinding {
    public final ConstraintLayout rootView;

    public final ImageView image;
    public final TextView text;

    public EmptyReportsViewBinding(ConstraintLayout rootView, ImageView image, TextView text) {
        this.rootView = rootView;
        this.image = image;
        this.text = text;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static EmptyReportsViewBinding bind(@NonNull View rootView) {
        int id;
        // Looks up the image, then the text; the first one missing ends in the throw below, which
        // names its id.
        missingId: {
            id = R.id.b1;
            ImageView image = ViewBindings.findChildViewById(rootView, id);
            if (image == null) {
                break missingId;
            }

            id = R.id.f3;
            TextView text = ViewBindings.findChildViewById(rootView, id);
            if (text == null) {
                break missingId;
            }

            // A root that is not a ConstraintLayout fails this cast with ClassCastException.
            return new EmptyReportsViewBinding((ConstraintLayout) rootView, image, text);
        }
        // getResourceName converts id to its full resource name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
