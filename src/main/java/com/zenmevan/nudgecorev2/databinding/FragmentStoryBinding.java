/*
 * Holds the views of the story layout (a FrameLayout root with an image, a title and a button) so
 * that a story screen can reach them without looking them up by id again. inflate builds the
 * layout and hands it to bind, which finds each child once and keeps it in a final field.
 */
package com.zenmevan.nudgecorev2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.zenmevan.nudgecorev2.R;

public final class FragmentStoryBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final ImageView storyImageView;

    @NonNull
    public final TextView storyTitle;

    @NonNull
    public final Button storyCta;

    private FragmentStoryBinding(@NonNull FrameLayout rootView, @NonNull ImageView storyImageView,
            @NonNull TextView storyTitle, @NonNull Button storyCta) {
        this.rootView = rootView;
        this.storyImageView = storyImageView;
        this.storyTitle = storyTitle;
        this.storyCta = storyCta;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentStoryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The layout is inflated with attach set to false and added by hand afterwards, so that
        // root is always the layout's own FrameLayout, whatever attachToParent is.
        View root = inflater.inflate(R.layout.fragment_story, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentStoryBinding bind(@NonNull View rootView) {
        // The root is cast to FrameLayout and each child is found by its id under that root.
        return new FragmentStoryBinding((FrameLayout) rootView,
                (ImageView) rootView.findViewById(R.id.storyImageView),
                (TextView) rootView.findViewById(R.id.storyTitle),
                (Button) rootView.findViewById(R.id.storyCta));
    }
}
