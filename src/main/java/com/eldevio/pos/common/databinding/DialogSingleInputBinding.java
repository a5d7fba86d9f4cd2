/*
 * Holds typed references to five children of a LinearLayout-rooted layout, including an EditText
 * and a RelativeLayout. inflate builds R.layout.dialog_single_input and passes the root to bind.
 * bind looks up the ids in a fixed order and constructs the object only if every one is present;
 * otherwise it throws for the first absent id.
 */
package com.eldevio.pos.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.eldevio.pos.common.R;

public final class DialogSingleInputBinding implements ViewBinding {
    public final LinearLayout rootView;

    public final AppCompatButton button;
    public final ImageView image;
    public final EditText editText;
    public final RelativeLayout relativeLayout;
    public final TextView text;

    public DialogSingleInputBinding(LinearLayout rootView, AppCompatButton button, ImageView image,
            EditText editText, RelativeLayout relativeLayout, TextView text) {
        this.rootView = rootView;
        this.button = button;
        this.image = image;
        this.editText = editText;
        this.relativeLayout = relativeLayout;
        this.text = text;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogSingleInputBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the root is neither attached nor given parent-derived layout
        // params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogSingleInputBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.dialog_single_input, parent, false);
        // Passing true with a null parent throws NullPointerException here.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogSingleInputBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // This is the same id as the first lookup in DialogSingleChoiceBinding, but here it
            // must resolve to an AppCompatButton; a view of another class throws
            // ClassCastException on assignment.
            id = R.id.X;
            AppCompatButton button = ViewBindings.findChildViewById(rootView, id);
            if (button == null) {
                break missingId;
            }

            id = R.id.I0;
            ImageView image = ViewBindings.findChildViewById(rootView, id);
            if (image == null) {
                break missingId;
            }

            id = R.id.S0;
            EditText editText = ViewBindings.findChildViewById(rootView, id);
            if (editText == null) {
                break missingId;
            }

            // Lookups run in field order, so if R.id.r1 is missing the exception names it even
            // when R.id.F2 is missing too.
            id = R.id.r1;
            RelativeLayout relativeLayout = ViewBindings.findChildViewById(rootView, id);
            if (relativeLayout == null) {
                break missingId;
            }

            id = R.id.F2;
            TextView text = ViewBindings.findChildViewById(rootView, id);
            if (text == null) {
                break missingId;
            }

            // rootView is cast to LinearLayout only after all five lookups have succeeded.
            return new DialogSingleInputBinding((LinearLayout) rootView, button, image, editText, relativeLayout,
                    text);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
