/*
 * Shows a slide-in panel of feature images after the onboarding demo, with a continue button that
 * opens LandingBaseV2Activity and finishes the current activity. onViewCreated reads the ITEMS and
 * KEY_QUANTITY arguments, loads three images through Constant.loadImage, and shows a fourth image
 * in extraFeatureContainer only when the package-name check in Common passes.
 */
package com.eldevio.pos.main.fragment.onboarding;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;

import androidx.annotation.NonNull;
import androidx.core.view.ViewCompat;
import androidx.fragment.app.Fragment;

import com.google.gson.Gson;
import com.eldevio.pos.common.helper.Common;
import com.eldevio.pos.common.helper.Constant;
import com.eldevio.pos.common.model.Items;
import com.eldevio.pos.common.activity.LandingBaseV2Activity;
import com.eldevio.pos.main.databinding.FragmentMoreFeaturesBinding;

public class MoreFeaturesFragment extends Fragment {
    public FragmentMoreFeaturesBinding binding;
    /**
     * Static image locations passed to Constant.loadImage in onViewCreated. The third is loaded
     * only inside the package-name check.
     */
    public static String moreFeatureImage1Url = "https://firebasestorage.googleapis.com/v0/b/demo-store-app.appspot.com/o/public%2Fonboarding%2Fmore%2F1.png?alt=media&token=YOUR_DOWNLOAD_TOKEN";
    public static String moreFeatureImage2Url = "https://firebasestorage.googleapis.com/v0/b/demo-store-app.appspot.com/o/public%2Fonboarding%2Fmore%2F2.png?alt=media&token=YOUR_DOWNLOAD_TOKEN";
    public static String moreFeatureImage3Url = "https://firebasestorage.googleapis.com/v0/b/demo-store-app.appspot.com/o/public%2Fonboarding%2Fmore%2F3.png?alt=media&token=YOUR_DOWNLOAD_TOKEN";
    public static String moreFeatureImage7Url = "https://firebasestorage.googleapis.com/v0/b/demo-store-app.appspot.com/o/public%2Fonboarding%2Fmore%2F7.png?alt=media&token=YOUR_DOWNLOAD_TOKEN";

    public Items items;
    public int quantity = 0;

    /**
     * Same slide-in as the receipt card: the container starts transparent at x = 300 and moves 300
     * pixels left while fading in.
     */
    private void animateSlideIn() {
        binding.featuresContainer.setAlpha(0f);
        binding.featuresContainer.setX(300f);
        androidx.core.view.ViewCompat.animate(binding.featuresContainer).alpha(1f).translationXBy(-300f).setInterpolator(new DecelerateInterpolator());
    }

    @Override
    public View onCreateView(
        LayoutInflater inflater, ViewGroup container,
        Bundle savedInstanceState
    ) {
        binding = FragmentMoreFeaturesBinding.inflate(inflater);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        animateSlideIn();
        Gson gson = new Gson();
        // Expects newInstance-style arguments: ITEMS as an Items JSON string and KEY_QUANTITY as
        // an int, which defaults to 0 when absent.
        items = gson.fromJson(getArguments().getString("ITEMS"), Items.class);
        quantity = getArguments().getInt("KEY_QUANTITY");
        // Unlike the receipt's continue, this start adds no from_onboarding extra.
        binding.continueButton.setOnClickListener(v -> {
            startActivity(new Intent(getActivity(), LandingBaseV2Activity.class));
            getActivity().finish();
        });

        Constant.loadImage(requireContext(), moreFeatureImage1Url, binding.featureImage1);
        Constant.loadImage(requireContext(), moreFeatureImage2Url, binding.featureImage2);
        Constant.loadImage(requireContext(), moreFeatureImage7Url, binding.featureImage7);

        // extraFeatureContainer stays hidden, and its image is never requested, unless the package
        // name passes this check.
        if (Common.isEldevioApp(getContext().getPackageName())) {
            binding.extraFeatureContainer.setVisibility(View.VISIBLE);
            Constant.loadImage(requireContext(), moreFeatureImage3Url, binding.featureImage3);
        }
    }
}
