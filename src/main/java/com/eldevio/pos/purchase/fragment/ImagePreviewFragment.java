/*
 * Shows a single image, fetched by URL through Glide, in a zoomable view with a back button.
 * newInstance puts the URL into the arguments, onCreate reads it back, and onCreateView binds the
 * layout, attaches the zoom handler and starts the load, so the arguments must be set before the
 * fragment is created.
 */
package com.eldevio.pos.purchase.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.eldevio.pos.purchase.LayoutRes;
import com.eldevio.pos.purchase.binding.ImagePreviewBinding;

import com.bogdwellers.pinchtozoom.ImageMatrixTouchHandler;
public class ImagePreviewFragment extends Fragment {
    private String imageUrl;
    private View rootView;

    /**
     * param2 must be the image URL, because that is the only value onCreate keeps in a field.
     */
    public static ImagePreviewFragment newInstance(String param1, String param2) {
        ImagePreviewFragment fragment = new ImagePreviewFragment();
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
            getArguments().getString("param1");
            imageUrl = getArguments().getString("param2");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        ImagePreviewBinding binding = DataBindingUtil.inflate(inflater, LayoutRes.fragment_image_preview, container, false);
        rootView = binding.getRoot();

        ImageView resultImage = binding.previewImage;
        // The handler changes the ImageView's matrix in response to touch gestures, which gives
        // pinch zoom and panning on the preview.
        ImageMatrixTouchHandler imageMatrixTouchHandler =
                new ImageMatrixTouchHandler(rootView.getContext());
        resultImage.setOnTouchListener(imageMatrixTouchHandler);

        Glide.with(getActivity()).load(imageUrl).into(resultImage);

        binding.backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back is handled by the activity's own back handling rather than by removing this
                // fragment here.
                getActivity().onBackPressed();
            }
        });

        return rootView;
    }
}
