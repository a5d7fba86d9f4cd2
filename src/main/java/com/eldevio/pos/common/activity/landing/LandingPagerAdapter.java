/*
 * Supplies the onboarding pager with one fragment per page. Each fragment stores only its position
 * and, when it builds its view, loads the matching image from the hosting LandingBaseV2Activity's
 * onboardingImages list with Glide. The page count is passed in by the caller and is not checked
 * against the image list, so each page guards its own index.
 */
package com.eldevio.pos.common.activity.landing;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.bumptech.glide.Glide;
import com.eldevio.pos.common.activity.LandingBaseV2Activity;

/**
 * Pages of the landing screen's onboarding pager: page i shows the landing screen's i-th
 * onboarding image.
 */
public class LandingPagerAdapter extends FragmentStatePagerAdapter {

    private final int pageCount;

    public LandingPagerAdapter(Context context, FragmentManager fragmentManager, int pageCount) {
        // With BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, only the visible page is resumed and the
        // neighbouring pages stop at started.
        super(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.pageCount = pageCount;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        // The state adapter may destroy off-screen pages and call this again, so each call builds
        // a fresh fragment from the position alone.
        return LandingPageFragment.newInstance(position);
    }

    @Override
    public int getCount() {
        return pageCount;
    }

    /** One onboarding page: the image at its position in the landing screen's list. */
    public static class LandingPageFragment extends Fragment {

        private static final String ARG_POSITION = "position";

        /**
         * The position goes into the arguments bundle so it survives when the fragment is
         * recreated from saved state.
         */
        public static LandingPageFragment newInstance(int position) {
            LandingPageFragment fragment = new LandingPageFragment();
            Bundle args = new Bundle();
            args.putInt(ARG_POSITION, position);
            fragment.setArguments(args);
            return fragment;
        }

        @Nullable
        @Override
        public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
            ImageView imageView = new ImageView(inflater.getContext());
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            int position = requireArguments().getInt(ARG_POSITION);
            // Outside a LandingBaseV2Activity, or for a position past the end of the list, the
            // page is an empty ImageView. Example: a page count of 4 with 3 images leaves page 3
            // blank.
            if (getActivity() instanceof LandingBaseV2Activity) {
                LandingBaseV2Activity landing = (LandingBaseV2Activity) getActivity();
                if (position < landing.onboardingImages.size()) {
                    // Glide.with(this) ties the load to this fragment's lifecycle.
                    Glide.with(this).load(landing.onboardingImages.get(position)).into(imageView);
                }
            }
            return imageView;
        }
    }
}
