/*
 * Shows the onboarding choice screen, where the user either starts a guided demo sale or skips it.
 * When the view is created it locks phones to portrait, gets the activity-scoped
 * OnboardingViewModel, slides in the intro block, wires both buttons and animates the option rows
 * in one after another. The quick tutorial button replaces the activity's container with
 * MiniInventoryFragment. The skip button launches LandingBaseV2Activity with onboarding flags and
 * finishes the current activity. Both paths report the choice to the view model when it is present
 * and log a click event.
 */
package com.eldevio.pos.main.fragment.onboarding;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.view.ViewCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;

import com.google.gson.Gson;
import com.eldevio.pos.common.base.BaseActivity;
import com.eldevio.pos.common.helper.Common;
import com.eldevio.pos.common.helper.Constant;
import com.eldevio.pos.common.helper.OnboardingLogHelper;
import com.eldevio.pos.common.model.Items;
import com.eldevio.pos.main.AnimationResIds;
import com.eldevio.pos.main.IdRes;
import com.eldevio.pos.main.StringIds;
import com.eldevio.pos.common.activity.LandingBaseV2Activity;
import com.eldevio.pos.main.databinding.FragmentPosLandingBinding;
import com.eldevio.pos.main.viewmodels.OnboardingViewModel;

import java.util.ArrayList;
import java.util.Arrays;

public class POSLandingFragment extends Hilt_POSLandingFragment {

    /**
     * Set in onCreateView and read by every later method, so none of them may run before the view
     * is inflated.
     */
    public FragmentPosLandingBinding binding;
    public Items items;
    /**
     * Filled from the KEY_QUANTITY argument in onViewCreated; it stays 0 when the argument is
     * absent.
     */
    public int quantity = 0;
    public ArrayList<String> personImageUrls = new ArrayList<>(Arrays.asList(
            "https://firebasestorage.googleapis.com/v0/b/demo-bucket.example/o/imgInApp%2Fon_boarding%2Fonboading-pos-04-24%2Fafrican-american-businesswoman-2023-11-27-05-19-23-utc%201.jpg?alt=media&token=TOKEN_PLACEHOLDER",
            "https://firebasestorage.googleapis.com/v0/b/demo-bucket.example/o/imgInApp%2Fon_boarding%2Fonboading-pos-04-24%2Fafro-black-women-costumer-at-the-market-2023-11-27-05-22-33-utc%201.jpg?alt=media&token=TOKEN_PLACEHOLDER",
            "https://firebasestorage.googleapis.com/v0/b/demo-bucket.example/o/imgInApp%2Fon_boarding%2Fonboading-pos-04-24%2Fbuying-2023-11-27-05-29-09-utc%202.jpg?alt=media&token=TOKEN_PLACEHOLDER",
            "https://firebasestorage.googleapis.com/v0/b/demo-bucket.example/o/imgInApp%2Fon_boarding%2Fonboading-pos-04-24%2Fcoffee-shop-worker-show-like-agree-recommend-gestu-2023-11-27-05-05-00-utc%202.jpg?alt=media&token=TOKEN_PLACEHOLDER",
            "https://firebasestorage.googleapis.com/v0/b/demo-bucket.example/o/imgInApp%2Fon_boarding%2Fonboading-pos-04-24%2Fcontent-handsome-retailer-with-beard-against-fresh-2023-11-27-05-03-26-utc%202.jpg?alt=media&token=TOKEN_PLACEHOLDER",
            "https://firebasestorage.googleapis.com/v0/b/demo-bucket.example/o/imgInApp%2Fon_boarding%2Fonboading-pos-04-24%2Fold-man-sale-anchovies-2023-11-27-05-31-22-utc%202.jpg?alt=media&token=TOKEN_PLACEHOLDER",
            "https://firebasestorage.googleapis.com/v0/b/demo-bucket.example/o/imgInApp%2Fon_boarding%2Fonboading-pos-04-24%2Fportrait-of-a-female-seller-in-a-store-among-goods-2023-11-27-04-56-22-utc%202.jpg?alt=media&token=TOKEN_PLACEHOLDER",
            "https://firebasestorage.googleapis.com/v0/b/demo-bucket.example/o/imgInApp%2Fon_boarding%2Fonboading-pos-04-24%2Fportrait-of-a-young-handsome-asian-man-shop-owner-2023-11-27-05-31-36-utc%202.jpg?alt=media&token=TOKEN_PLACEHOLDER"));
    public ArrayList<String> ownerImageUrls = new ArrayList<>(Arrays.asList(
            "https://firebasestorage.googleapis.com/v0/b/demo-bucket.example/o/imgInApp%2Fon_boarding%2Fonboading-pos-04-24%2Fportrait-of-friendly-woman-owner-in-apron-standing-2023-11-27-05-18-18-utc%202.jpg?alt=media&token=TOKEN_PLACEHOLDER",
            "https://firebasestorage.googleapis.com/v0/b/demo-bucket.example/o/imgInApp%2Fon_boarding%2Fonboading-pos-04-24%2Fportrait-of-mature-couple-running-organic-farm-sho-2023-11-27-05-05-30-utc%202.jpg?alt=media&token=TOKEN_PLACEHOLDER",
            "https://firebasestorage.googleapis.com/v0/b/demo-bucket.example/o/imgInApp%2Fon_boarding%2Fonboading-pos-04-24%2Fportrait-of-shoemaker-standing-with-hand-in-pocket-2023-11-27-05-13-50-utc%201.jpg?alt=media&token=TOKEN_PLACEHOLDER",
            "https://firebasestorage.googleapis.com/v0/b/demo-bucket.example/o/imgInApp%2Fon_boarding%2Fonboading-pos-04-24%2Fportrait-of-smiling-male-owner-of-fashion-store-st-2023-11-27-05-28-53-utc%201.jpg?alt=media&token=TOKEN_PLACEHOLDER",
            "https://firebasestorage.googleapis.com/v0/b/demo-bucket.example/o/imgInApp%2Fon_boarding%2Fonboading-pos-04-24%2Fportrait-of-smiling-male-shop-assistant-at-cash-po-2023-11-27-05-06-41-utc%202.jpg?alt=media&token=TOKEN_PLACEHOLDER",
            "https://firebasestorage.googleapis.com/v0/b/demo-bucket.example/o/imgInApp%2Fon_boarding%2Fonboading-pos-04-24%2Fsales-clerk-in-supermarket-2023-11-27-05-37-06-utc%202.jpg?alt=media&token=TOKEN_PLACEHOLDER",
            "https://firebasestorage.googleapis.com/v0/b/demo-bucket.example/o/imgInApp%2Fon_boarding%2Fonboading-pos-04-24%2Fsalesman-selecting-fresh-tomatoes-and-preparing-fo-2024-02-23-05-03-25-utc%202.jpg?alt=media&token=TOKEN_PLACEHOLDER"
    ));
    public ArrayList<String> shopImageUrls = new ArrayList<>(Arrays.asList(
            "https://firebasestorage.googleapis.com/v0/b/demo-bucket.example/o/imgInApp%2Fon_boarding%2Fonboading-pos-04-24%2Fselective-focus-of-african-american-female-shop-as-2023-11-27-05-29-59-utc%202.jpg?alt=media&token=TOKEN_PLACEHOLDER",
            "https://firebasestorage.googleapis.com/v0/b/demo-bucket.example/o/imgInApp%2Fon_boarding%2Fonboading-pos-04-24%2Fsmall-shop-owner-indian-man-selling-shawls-at-his-2023-11-27-05-15-41-utc%202.jpg?alt=media&token=TOKEN_PLACEHOLDER",
            "https://firebasestorage.googleapis.com/v0/b/demo-bucket.example/o/imgInApp%2Fon_boarding%2Fonboading-pos-04-24%2Fsmiling-friendly-senior-bearded-man-pharmacist-st-2023-11-27-05-25-45-utc%201.jpg?alt=media&token=TOKEN_PLACEHOLDER",
            "https://firebasestorage.googleapis.com/v0/b/demo-bucket.example/o/imgInApp%2Fon_boarding%2Fonboading-pos-04-24%2Fsmiling-salesman-auto-parts-store-2024-02-21-01-45-35-utc%202.jpg?alt=media&token=TOKEN_PLACEHOLDER",
            "https://firebasestorage.googleapis.com/v0/b/demo-bucket.example/o/imgInApp%2Fon_boarding%2Fonboading-pos-04-24%2Fthe-owner-of-a-bouquet-boutique-next-to-a-refriger-2023-11-27-04-57-33-utc%201.jpg?alt=media&token=TOKEN_PLACEHOLDER"
    ));
    /**
     * Obtained through the host activity's ViewModelProvider, so it is the same instance that
     * other fragments of that activity receive; it stays null if the view was created without an
     * activity.
     */
    public OnboardingViewModel viewModel;

    /**
     * Attaches an empty Bundle so getArguments() is non-null in onViewCreated; with no ITEMS key
     * there, Gson yields null for items and quantity reads 0.
     */
    public static POSLandingFragment newInstance() {
        POSLandingFragment fragment = new POSLandingFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Masks screenLayout down to its size bits and counts LARGE and XLARGE screens as tablets,
     * while SMALL and NORMAL count as phones.
     */
    private boolean isTablet(Context context) {
        return (context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK)
                >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    /**
     * Logs the FULL onboarding start, then replaces the container with MiniInventoryFragment in
     * with-account mode and with the localized business name. The transaction is not added to the
     * back stack, so Back does not return to this screen.
     */
    private void openQuickTutorial(FragmentActivity activity) {

        OnboardingLogHelper.onboardingStarted("FULL", requireActivity());
        boolean withoutAccount = false;

        requireActivity().getSupportFragmentManager().beginTransaction().replace(IdRes.CONTAINER,
                        MiniInventoryFragment.newInstance(null, getString(StringIds.BUSINESS_NAME), withoutAccount))
                .commit();
        Common.logTypeClickEvent(requireContext(), "demo_choice_quick_tutorial");

    }

    /**
     * Warms the image cache for the demo item pictures; it does nothing when the host activity is
     * not a BaseActivity.
     */
    private void loadDemoItemImages() {
        if (getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).preloadImages(Constant.demoItemImages);
        }
    }

    /**
     * Places the intro block at x = 300 px, fully transparent, then fades it in while moving it
     * 300 px left to end at x = 0. The view animator starts by itself on the next frame, without a
     * start() call.
     */
    private void slideInSkipButton() {
        binding.introLayout.setAlpha(0f);  // Make it invisible initially
        binding.introLayout.setX(300f);

        // Animate the slide-in effect
        ViewCompat.animate(binding.introLayout)
                .alpha(1f)
                .translationXBy(-300f)
                .setInterpolator(new DecelerateInterpolator());
    }

    /**
     * Notifies the view model before navigating, so the demo-sale click is recorded even though
     * this fragment is replaced right after.
     */
    public final void bindQuickTutorialButton() {
        binding.quickTutorialButton.setOnClickListener(v -> {
            if (viewModel != null) {
                viewModel.onDemoSaleCTAClicked();
            }
            openQuickTutorial(getActivity());

        });
    }

    /**
     * Starts LandingBaseV2Activity with from_onboarding and from_skip_demo both true, then
     * finishes the host activity so Back cannot return to the onboarding flow.
     */
    public final void bindSkipButton() {
        binding.skipButton.setOnClickListener(v -> {
            if (viewModel != null) {
                viewModel.onDemoSaleSkipCTAClicked();
            }
            OnboardingLogHelper.onboardingStarted("FROM_SKIP", getActivity());
            OnboardingLogHelper.SkippedDEMOStarted(getActivity());
            Intent intent = new Intent(getActivity(), LandingBaseV2Activity.class);
            Bundle bundle = new Bundle();
            bundle.putBoolean("from_onboarding", true);
            bundle.putBoolean("from_skip_demo", true);
            intent.putExtras(bundle);
            startActivity(intent);
            getActivity().finish();

            Common.logTypeClickEvent(requireContext(), "demo_choice_skip_tutorial");
        });
    }

    /**
     * Inflates the layout without a parent, then sets the orientation: phones are forced to
     * portrait and tablets follow the sensor.
     */
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentPosLandingBinding.inflate(inflater);
        if (!isTablet(requireContext())) {
            getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else {
            requireActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
        }

        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The view model is fetched only while the fragment is attached; the click handlers
        // null-check it for the case where it was not.
        if (getActivity() != null) {
            viewModel = new ViewModelProvider(requireActivity()).get(OnboardingViewModel.class);
        }
        slideInSkipButton();
        // Expects a non-null argument Bundle, as newInstance supplies; Gson returns null when the
        // ITEMS string is missing.
        items = new Gson().fromJson(getArguments().getString("ITEMS"), Items.class);
        quantity = getArguments().getInt("KEY_QUANTITY");
        bindQuickTutorialButton();
        // Wraps the localized skip text in u tags so that Html.fromHtml renders it underlined.
        binding.skipButton.setText(Html.fromHtml("<u>" + getString(StringIds.SKIP_TEXT) + "</u>"));
        bindSkipButton();

        Animation slideIn = AnimationUtils.loadAnimation(getActivity(), AnimationResIds.SLIDE_IN);

        // Starts the staggered entrance at the first child; the end of each row's animation starts
        // the next row.
        animateChildrenFrom(binding.optionsLayout, 0);

        trackPageLoad();

        loadDemoItemImages();

    }

    /**
     * Sends the page-load event tagged demo_choice; onViewCreated calls it once each time the view
     * is created.
     */
    public final void trackPageLoad() {
        Common.trackOnboardingPageLoadEvent(requireContext(), "demo_choice");
    }

    /**
     * Makes the child at index visible and slides it in, and the listener's onAnimationEnd calls
     * back with index + 1, so the children appear strictly one after another. With three children
     * the calls run for 0, 1 and 2, and the call with 3 fails the bounds check and ends the chain.
     * An empty layout does nothing.
     */
    public final void animateChildrenFrom(LinearLayout layout, int index) {
        if (index < layout.getChildCount()) {
            View childView = layout.getChildAt(index);
            childView.setVisibility(View.VISIBLE);  // Make the child visible

            // A new Animation is loaded for each child because each one carries its own listener,
            // bound to that child's index.
            Animation slideInAnimation = AnimationUtils.loadAnimation(getActivity(), AnimationResIds.SLIDE_IN);

            slideInAnimation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // Start the next child's animation
                    resumeChildAnimation(POSLandingFragment.this, layout, index + 1);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });

            childView.startAnimation(slideInAnimation);
        }
    }

    /**
     * Forwards to the given fragment's animateChildrenFrom; the inner listener passes
     * POSLandingFragment.this, so the chain continues on the same fragment.
     */
    public static void resumeChildAnimation(POSLandingFragment animation, LinearLayout layout, int index) {
        animation.animateChildrenFrom(layout, index);
    }

}
