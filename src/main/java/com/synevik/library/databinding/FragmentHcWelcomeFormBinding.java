/*
 * Binds the welcome form layout, a FrameLayout root with the welcome message view inside it.
 * Callers either use inflate, which ends in bind, or call bind on a view already inflated from
 * that layout, and then read welcomeMessage.
 */
package com.synevik.library.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.synevik.library.R;
import com.synevik.library.utils.views.messages.HCMessageView;

public final class FragmentHcWelcomeFormBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final HCMessageView welcomeMessage;

    private FragmentHcWelcomeFormBinding(@NonNull FrameLayout rootView, @NonNull HCMessageView welcomeMessage) {
        this.rootView = rootView;
        this.welcomeMessage = welcomeMessage;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentHcWelcomeFormBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The layout is inflated with attachToRoot false, so the call returns the layout's own
        // root rather than the parent. The root is then added to the parent by hand, and only when
        // asked.
        View root = inflater.inflate(R.layout.fragment_hc_welcome_form, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentHcWelcomeFormBinding bind(@NonNull View rootView) {
        return new FragmentHcWelcomeFormBinding((FrameLayout) rootView,
                (HCMessageView) rootView.findViewById(R.id.welcomeMessage));
    }
}
