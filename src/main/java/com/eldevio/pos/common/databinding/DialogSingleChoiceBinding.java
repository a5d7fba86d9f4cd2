/*
 * Provides typed handles to four children of a LinearLayout-rooted layout, one of them a
 * RecyclerView. Creation goes through inflate, which builds R.layout.E, and then bind. bind checks
 * the four ids in order and either constructs the object or throws for the first missing one.
 */
package com.eldevio.pos.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.eldevio.pos.common.R;

public final class DialogSingleChoiceBinding implements ViewBinding {
    public final LinearLayout rootView;

    public final TextView firstText;
    public final ImageView image;
    public final RecyclerView recyclerView;
    public final TextView secondText;

    public DialogSingleChoiceBinding(LinearLayout rootView, TextView firstText, ImageView image,
            RecyclerView recyclerView, TextView secondText) {
        this.rootView = rootView;
        this.firstText = firstText;
        this.image = image;
        this.recyclerView = recyclerView;
        this.secondText = secondText;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogSingleChoiceBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogSingleChoiceBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The layout is inflated detached so the returned view is the layout root; attaching, if
        // asked for, happens in the next step.
        View root = inflater.inflate(R.layout.E, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogSingleChoiceBinding bind(@NonNull View rootView) {
        int id;
        // A failed lookup breaks out to the throw with id still set to that lookup's value, so the
        // message names the view that was absent.
        missingId: {
            // R.id.X must be a TextView in this layout, while DialogSingleInputBinding expects an
            // AppCompatButton under the same id; both work because each lookup searches only the
            // root it is given.
            id = R.id.X;
            TextView firstText = ViewBindings.findChildViewById(rootView, id);
            if (firstText == null) {
                break missingId;
            }

            id = R.id.I0;
            ImageView image = ViewBindings.findChildViewById(rootView, id);
            if (image == null) {
                break missingId;
            }

            id = R.id.W1;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            id = R.id.F2;
            TextView secondText = ViewBindings.findChildViewById(rootView, id);
            if (secondText == null) {
                break missingId;
            }

            // All four lookups have passed here; only the root cast can still fail.
            return new DialogSingleChoiceBinding((LinearLayout) rootView, firstText, image, recyclerView,
                    secondText);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
