/*
 * Shows one image full screen with pinch-to-zoom, loaded through Glide from a URL into the bound
 * ImageView, and closes on the back button. The URL arrives as the second argument, "param2"; the
 * first, "param1", is kept as imageId.
 */
package com.eldevio.pos.purchase.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;

import com.bogdwellers.pinchtozoom.ImageMatrixTouchHandler;
import com.bumptech.glide.Glide;
import com.eldevio.pos.purchase.PurchaseLayoutIds;
import com.eldevio.pos.purchase.databinding.FragmentImageFullScreenBinding;

public class ImageFullScreenFragment extends Fragment {

    public String imageId;
    public String imageUrl;
    public View rootView;


    /**
     * The values go into the arguments Bundle so they survive recreation of the fragment; onCreate
     * reads them back under the same keys.
     */
    public static ImageFullScreenFragment newInstance(String param1, String param2) {
        ImageFullScreenFragment fragment = new ImageFullScreenFragment();
        Bundle args = new Bundle();
        args.putString("param1", param1);
        args.putString("param2", param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            imageId = getArguments().getString("param1");
            imageUrl = getArguments().getString("param2");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        FragmentImageFullScreenBinding binding = (FragmentImageFullScreenBinding) DataBindingUtil.inflate(inflater, PurchaseLayoutIds.fragmentImageFullScreen, container, false);
        rootView = binding.getRoot();

        ImageView imageView = binding.image;
        // The touch handler from the pinch-to-zoom library reacts to gestures on this view to zoom
        // and pan the image.
        imageView.setOnTouchListener(new ImageMatrixTouchHandler(rootView.getContext()));
        // Glide.with(getActivity()) ties the request to the activity's lifecycle; the image
        // appears once the load completes.
        Glide.with(getActivity()).load(imageUrl).into(imageView);
        binding.backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Delegates to the activity's back handling, which decides whether to pop this
                // fragment or finish.
                getActivity().onBackPressed();
            }
        });
        return rootView;
    }
}
