/*
 * Shows one line of text held by a view model scoped to this fragment, inflating the notifications
 * layout and pushing each new text value into its text view.
 */
package com.eldevio.pos.storefront.ui.notifications;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import com.eldevio.pos.storefront.LayoutIds;
import com.eldevio.pos.storefront.StorefrontIds;

public class NotificationsFragment extends Fragment {

    public NotificationsViewModel notificationsViewModel;

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        // ViewModelProviders.of(this) hands back the same view model for this fragment, so its
        // text survives the view being rebuilt.
        notificationsViewModel =
                ViewModelProviders.of(this).get(NotificationsViewModel.class);
        View root = inflater.inflate(LayoutIds.FRAGMENT_NOTIFICATIONS, container, false);
        final TextView textView = root.findViewById(StorefrontIds.NOTIFICATION_TEXT);
        // Observing with the view lifecycle owner stops updates once the view is destroyed, so an
        // old text view is not written to.
        notificationsViewModel.getText().observe(getViewLifecycleOwner(), new Observer<String>() {
            @Override
            public void onChanged(String s) {
                textView.setText(s);
            }
        });
        return root;
    }
}
