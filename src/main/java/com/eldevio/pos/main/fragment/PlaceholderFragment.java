/*
 * Shows one onboarding slide, made of an image, a title and a subtitle, for the section number
 * stored in its arguments. It locks phones to portrait and lets tablets follow the sensor. It
 * builds parallel title and subtitle lists from string resources, picking the alternate set when
 * alt_slides_enabled is "enabled" and inserting a storefront slide third when storefront is
 * enabled. The image comes from the host LandingBaseV2Activity's onboardingImages at the same
 * index. Each of the three parts falls back to a placeholder when the index is out of range.
 */
package com.eldevio.pos.main.fragment;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.eldevio.pos.common.helper.Constant;
import com.eldevio.pos.main.DrawableRes;
import com.eldevio.pos.main.IdRes;
import com.eldevio.pos.main.LayoutRes;
import com.eldevio.pos.main.StringIds;
import com.eldevio.pos.common.activity.LandingBaseV2Activity;

import java.util.ArrayList;
import java.util.List;

/** A placeholder fragment containing a simple view. */
public class PlaceholderFragment extends Fragment {
    /** The fragment argument representing the section number for a fragment. */
    private static final String ARG_SECTION_NUMBER = "section_number";

    /**
     * Parallel lists indexed by section number. Both are filled in onCreateView in the same order.
     */
    public List titles = new ArrayList<>();
    public List subtitles = new ArrayList<>();

    public PlaceholderFragment() {}

    private boolean isTablet(Context context) {
        // Masks out the screen-size bits. Both LARGE and XLARGE sizes count as a tablet.
        return (context.getResources().getConfiguration().screenLayout
                        & Configuration.SCREENLAYOUT_SIZE_MASK)
                >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    /** Returns a new instance of this fragment for the given section number. */
    public static PlaceholderFragment newInstance(int sectionNumber) {
        PlaceholderFragment fragment = new PlaceholderFragment();
        Bundle args = new Bundle();
        // Stored in the arguments so the section number survives the fragment being recreated.
        args.putInt(ARG_SECTION_NUMBER, sectionNumber);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(LayoutRes.fragment_placeholder, container, false);
        // Phones are locked to portrait, while tablets rotate with the device sensor.
        if (!isTablet(requireContext())) {
            getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else {
            requireActivity()
                    .setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
        }

        // Without arguments the fragment shows the first slide, index 0.
        int position = 0;
        if (getArguments() != null) {
            position = getArguments().getInt(ARG_SECTION_NUMBER);
        }

        // The flag picks between the default and alternate string sets. Both sets follow the same
        // slide order.
        if (!getString(StringIds.alt_slides_enabled).equals("enabled")) {
            titles.add(getString(StringIds.slide_title_one));
            titles.add(getString(StringIds.slide_title_two));
            // Storefront is inserted as the third slide. With it enabled the titles are one, two,
            // storefront, three, so position 3 shows title three; without it, title three is at
            // position 2.
            if (getString(StringIds.storefront_enabled).equals("enabled")) {
                titles.add(getString(StringIds.slide_title_storefront));
            }
            titles.add(getString(StringIds.slide_title_three));

            subtitles.add(getString(StringIds.slide_subtitle_one));
            subtitles.add(getString(StringIds.slide_subtitle_two));
            if (getString(StringIds.storefront_enabled).equals("enabled")) {
                subtitles.add(getString(StringIds.slide_subtitle_storefront));
            }
            subtitles.add(getString(StringIds.slide_subtitle_three));

        } else {
            titles.add(getString(StringIds.alt_slide_title_one));
            titles.add(getString(StringIds.alt_slide_title_two));
            if (getString(StringIds.storefront_enabled).equals("enabled")) {
                titles.add(getString(StringIds.alt_slide_title_storefront));
            }
            titles.add(getString(StringIds.alt_slide_title_three));

            subtitles.add(getString(StringIds.alt_slide_subtitle_one));
            subtitles.add(getString(StringIds.alt_slide_subtitle_two));
            if (getString(StringIds.storefront_enabled).equals("enabled")) {
                subtitles.add(getString(StringIds.alt_slide_subtitle_storefront));
            }
            subtitles.add(getString(StringIds.alt_slide_subtitle_three));
        }

        // Requires a LandingBaseV2Activity host (another host throws ClassCastException). When
        // there is no host, nothing is bound and the layout keeps its defaults.
        LandingBaseV2Activity baseActivity = (LandingBaseV2Activity) getActivity();
        if (baseActivity != null) {
            List list = baseActivity.onboardingImages;
            // The image list is indexed separately from the text lists, so its length may differ
            // from theirs.
            if (position >= 0 && position < list.size()) {
                String url = (String) list.get(position);
                Constant.loadImage(
                        getActivity(), url, (ImageView) rootView.findViewById(IdRes.slide_image));
            } else {
                // Falls back to the placeholder drawable, passing its resource id converted to a
                // string.
                Constant.loadImage(
                        getActivity(),
                        String.valueOf(DrawableRes.slide_placeholder),
                        ((ImageView) rootView.findViewById(IdRes.slide_image)));
            }

            // A section number beyond the title list shows the shared fallback text resource
            // instead.
            if (position >= 0 && position < titles.size()) {
                ((TextView) rootView.findViewById(IdRes.slide_title)).setText((CharSequence) titles.get(position));
            } else {
                ((TextView) rootView.findViewById(IdRes.slide_title)).setText(StringIds.slide_fallback_text);
            }

            // Subtitles use the same bounds check and fallback as titles.
            if (position >= 0 && position < subtitles.size()) {
                ((TextView) rootView.findViewById(IdRes.slide_subtitle))
                        .setText((CharSequence) subtitles.get(position));
            } else {
                ((TextView) rootView.findViewById(IdRes.slide_subtitle)).setText(StringIds.slide_fallback_text);
            }
        }

        return rootView;
    }
}
