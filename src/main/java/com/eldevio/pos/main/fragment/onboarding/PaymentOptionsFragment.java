/*
 * Runs the payment step of a simulated sale during onboarding, and only the cash option completes
 * it. Card, store credit, UPI and the two other options record the choice, shake the hint, vibrate
 * and show a saved snackbar. On view creation it slides in the content, loads three payment icons,
 * wires the tap handlers and schedules a nudge shake after one second. Tapping cash fades in a
 * success overlay, plays a sound and a vibration pattern, shows the success animation and then
 * replaces the container with MiniReceiptFragment. Sale, discount and tax values travel through
 * the Bundle built by newInstance and are forwarded to the receipt.
 */
package com.eldevio.pos.main.fragment.onboarding;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.DecelerateInterpolator;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.view.ViewCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModelProvider;

import com.bumptech.glide.Glide;
import com.facebook.shimmer.Shimmer;
import com.google.gson.Gson;
import com.eldevio.pos.common.analytics.enums.AnalyticsSalesEvent;
import com.eldevio.pos.common.analytics.enums.OnboardingAction;
import com.eldevio.pos.common.analytics.enums.PaymentMode2;
import com.eldevio.pos.common.helper.Common;
import com.eldevio.pos.common.helper.Constant;
import com.eldevio.pos.common.helper.OnboardingLogHelper;
import com.eldevio.pos.common.model.Items;
import com.eldevio.pos.common.ui.SnackbarHelper;
import com.eldevio.pos.main.ColorIds;
import com.eldevio.pos.main.IdRes;
import com.eldevio.pos.main.RawResIds;
import com.eldevio.pos.main.StringIds;
import com.eldevio.pos.main.databinding.FragmentPaymentOptionsBinding;
import com.eldevio.pos.main.viewmodels.OnboardingViewModel;

import kotlin.Pair;

public class PaymentOptionsFragment extends Fragment {

    /**
     * Assigned in onCreateView; the delayed success callback checks getActivity() before using it.
     */
    public FragmentPaymentOptionsBinding binding;
    public int quantity = 0;
    /**
     * Holds the most recent tap-sound player, so playSound can stop one that is still playing
     * before it creates another.
     */
    public MediaPlayer tapSoundPlayer = null;
    /**
     * Activity-scoped view model, null-checked at each use because it is only set while the
     * fragment has an activity.
     */
    public OnboardingViewModel paymentViewModel;

    /**
     * Becomes true once the hint view is tapped, and decides whether the one-second nudge shakes
     * the cash option instead of the hint; nothing resets it.
     */
    public boolean paymentSelected;

    /**
     * Animates translationX through ten keyframes over 1000 ms, which gives nine segments of about
     * 111 ms each. The swing shrinks from 25 to 15 to 6 px and settles at 0, so the view ends
     * where it started.
     */
    public static void shakeView(View view) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(
                view, "translationX", 0f, 25f, -25f, 25f, -25f, 15f, -15f, 6f, -6f, 0f);
        animator.setDuration(1000);
        animator.setInterpolator(new AccelerateDecelerateInterpolator());
        animator.start();
    }

    /**
     * Serializes items with Gson and stores every value under the keys that onViewCreated and
     * openMiniReceipt read back. Quantity, discount and tax are stored as ints and the tax amount
     * as a double.
     */
    public static PaymentOptionsFragment newInstance(Items items, int quantity, String businessName, int discount, int tax, double tax_amount) {
        PaymentOptionsFragment fragment = new PaymentOptionsFragment();
        Bundle args = new Bundle();
        args.putString("ITEMS", new Gson().toJson(items));
        args.putString("BUSINESS_NAME", businessName);
        args.putInt("KEY_QUANTITY", quantity);
        args.putInt("KEY_DISCOUNT", discount);
        args.putInt("KEY_TAX", tax);
        args.putDouble("KEY_TAX_AMOUNT", tax_amount);
        fragment.setArguments(args);

        return fragment;
    }

    /**
     * Returns early when the fragment is detached, which matters because a delayed Handler
     * callback reaches this method. It forwards business name, quantity, discount, tax and tax
     * amount from the arguments, passes null for the items, and replaces the container without
     * adding to the back stack.
     */
    private void openMiniReceipt() {
        if (getActivity() == null) {
            return;
        }
        FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
        fragmentManager.beginTransaction().replace(IdRes.CONTAINER,
                        MiniReceiptFragment.newInstance(null, getArguments().getString("BUSINESS_NAME"), quantity, getArguments().getInt("KEY_DISCOUNT"),
                                getArguments().getInt("KEY_TAX"), getArguments().getDouble("KEY_TAX_AMOUNT")))
                .commit();
    }

    /**
     * Places the content at x = 300 px, transparent, and fades it in while moving it 300 px left
     * to end at x = 0.
     */
    private void slideInCashOption() {
        binding.contentLayout.setAlpha(0f);  // Make it invisible initially
        binding.contentLayout.setX(300f);

        // Animate the slide-in effect
        ViewCompat.animate(binding.contentLayout)
                .alpha(1f)
                .translationXBy(-300f)
                .setInterpolator(new DecelerateInterpolator());
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentPaymentOptionsBinding.inflate(inflater);

        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (getActivity() != null) {
            paymentViewModel = new ViewModelProvider(requireActivity()).get(OnboardingViewModel.class);
        }
        OnboardingLogHelper.PaymentPageStarted(getActivity());

        slideInCashOption();
        loadPaymentIcons();

        // The quantity read here is later forwarded to the receipt by openMiniReceipt.
        quantity = getArguments().getInt("KEY_QUANTITY");
        binding.backgroundView.setOnClickListener(v -> {
                    shakeView(paymentSelected ? binding.cashOption : binding.hintView);
                }
        );

        Shimmer.ColorHighlightBuilder shimmer = new Shimmer.ColorHighlightBuilder();

        shimmer.setBaseColor(getResources().getColor(ColorIds.SHIMMER_BASE))
                .setBaseAlpha(0.3f)
                .setDirection(1)
                .setShape(0);

        // Marks the hint as selected and flashes it from half opacity back to full.
        binding.hintView.setOnClickListener(v -> {
                    paymentSelected = true;
                    binding.hintView.setAlpha(0.5f);
                    ViewCompat.animate(binding.hintView)
                            .alpha(1f)
                            .setInterpolator(new DecelerateInterpolator());

                }
        );


        // Nudges once, 1000 ms after the view is set up: the hint shakes, unless it was tapped
        // within that second, in which case the cash option shakes.
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            shakeView(paymentSelected ? binding.cashOption : binding.hintView);

        }, 1000);

        // Replaces the background listener set above, so a background tap always shakes the hint
        // and gives a 50 ms vibration, whatever paymentSelected holds.
        binding.backgroundView.setOnClickListener(v -> {
            shakeView(binding.hintView);
            vibrateDevice();

        });

        binding.cardsOption.setOnClickListener(v -> selectPaymentMode(PaymentMode2.PAYMENT_MODE_CARDS));
        binding.storeCreditOption.setOnClickListener(v -> selectPaymentMode(PaymentMode2.PAYMENT_MODE_STORE_CREDIT));
        binding.upiOption.setOnClickListener(v -> selectPaymentMode(PaymentMode2.PAYMENT_MODE_UPI));

        // The two generic options report a null payment mode but otherwise behave like the named
        // ones.
        binding.otherOptionFirst.setOnClickListener(v -> selectPaymentMode(null));
        binding.otherOptionSecond.setOnClickListener(v -> selectPaymentMode(null));

        bindCashOptionClick();

        logNudgeShown();
    }


    /**
     * Expects Constant.paymentIconImages to hold at least three entries; with fewer, the indexed
     * get throws IndexOutOfBoundsException. centerInside scales each image down to fit its view
     * without cropping.
     */
    public final void loadPaymentIcons() {
        Glide.with(binding.paymentIconFirst.getContext())
                .load(Constant.paymentIconImages.get(0))
                .centerInside()
                .into(binding.paymentIconFirst);

        Glide.with(binding.paymentIconSecond.getContext())
                .load(Constant.paymentIconImages.get(1))
                .centerInside()
                .into(binding.paymentIconSecond);

        Glide.with(binding.paymentIconThird.getContext())
                .load(Constant.paymentIconImages.get(2))
                .centerInside()
                .into(binding.paymentIconThird);
    }

    /**
     * Logs the coach_payment_mode page view under onboarding_landing, with a single key-value
     * pair.
     */
    public final void logNudgeShown() {
        Pair[] param = new Pair[]{new Pair<>("type_page", "coach_payment_mode")};
        Common.logZenmeVanEvent("onboarding_landing", param, true);
    }

    /**
     * After a cash tap, the overlay and processing view fade in over 750 ms. At 1500 ms the
     * processing view is hidden and the success animation starts, and at 2500 ms openMiniReceipt
     * replaces this fragment. The outer callback stops if the fragment has been detached, and the
     * inner one relies on the check inside openMiniReceipt.
     */
    public final void bindCashOptionClick() {
        binding.cashOption.setOnClickListener(v -> {
            if (paymentViewModel != null) {
                paymentViewModel.trackSalesEvent(AnalyticsSalesEvent.PAYMENT_SELECT, 0);
            }
            binding.successOverlay.setVisibility(View.VISIBLE);
            binding.successOverlay.setAlpha(0f);
            ViewCompat.animate(binding.successOverlay)
                    .alpha(1f)
                    .setDuration(750)
                    .setInterpolator(new DecelerateInterpolator());

            binding.processingView.setAlpha(0f);
            ViewCompat.animate(binding.processingView)
                    .alpha(1f)
                    .setDuration(750)
                    .setInterpolator(new DecelerateInterpolator());

            vibratePattern(getActivity());
            playSound();
            new Handler(Looper.getMainLooper()).postDelayed(() -> {
                if (getActivity() == null) {
                    return;
                }
                binding.successAnimationView.setVisibility(View.VISIBLE);
                binding.successAnimationView.startAnim();
                binding.processingView.setVisibility(View.GONE);
                new Handler(Looper.getMainLooper()).postDelayed(() -> {
                    openMiniReceipt();
                }, 1000);
            }, 1500);
            // Both events are logged at once on the tap, before either delayed callback runs.
            Common.addEvent(getContext(), "create_business_p6_ob_01", null, true);
            Common.logTypeClickEvent(requireContext(), "coach_payment_mode_cash");
        });
    }

    /**
     * Every non-cash option ends here: it records the dummy payment mode, then shakes the hint,
     * vibrates and shows the saved snackbar, and it never navigates.
     */
    public final void selectPaymentMode(PaymentMode2 paymentMode) {
        if (paymentViewModel != null) {
            paymentViewModel.trackOnboardingAction(OnboardingAction.DUMMY_PAYMENT_MODE, paymentMode);
        }
        shakeView(binding.hintView);
        vibrateDevice();
        showSavedToast();
    }

    /**
     * A player that is still playing is stopped and released before a new one is created.
     * MediaPlayer.create returns null when it fails, and the exception that follows is caught and
     * printed, so the sale flow continues.
     */
    public final void playSound() {
        try {
            if (tapSoundPlayer != null && tapSoundPlayer.isPlaying()) {
                tapSoundPlayer.stop();
                tapSoundPlayer.release();
            }
            // create() returns an already prepared player
            tapSoundPlayer = MediaPlayer.create(getActivity(), RawResIds.TAP_SOUND);

            tapSoundPlayer.setVolume(1f, 1f);
            tapSoundPlayer.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Anchored to the content layout, so the snackbar appears within this screen.
     */
    public final void showSavedToast() {
        SnackbarHelper.Companion.showSnackbar(binding.contentLayout, getString(StringIds.SAVED_MESSAGE));
    }

    /**
     * Gives a single 50 ms buzz; any failure, such as a missing vibrator service, is caught and
     * printed.
     */
    private void vibrateDevice() {
        try {
            Vibrator vibrator = (Vibrator) getContext().getSystemService(Context.VIBRATOR_SERVICE);
            vibrator.vibrate(50); // Duration in milliseconds
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Method to simulate a pattern vibration
    public void vibratePattern(Context context) {
        // The pattern begins with a delay of 0, and the timeline totals 1800 ms with nine 100 ms
        // on-slots. The 0 at index 7 joins two 100 ms pauses into one 200 ms pause. The 0 at index
        // 14 joins two pulses into one 200 ms buzz.
        Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);

        // Alternating off/on durations in milliseconds
        long[] pattern = {0, 100, 100, 100, 100, 100, 100, 0, 100, 100, 100, 100, 100, 100, 0, 100, 100, 100, 100, 100
                , 100};

        // API 26 and above use VibrationEffect.createWaveform, and older versions take the same
        // array through the legacy call; both play the pattern once.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            vibrator.vibrate(VibrationEffect.createWaveform(pattern, -1)); // -1: no repeat
        } else {
            vibrator.vibrate(pattern, -1); // Deprecated method for older devices
        }
    }

}
