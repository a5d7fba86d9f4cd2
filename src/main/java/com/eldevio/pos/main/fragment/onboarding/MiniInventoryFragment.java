/*
 * Runs the onboarding demo screen where the user builds a quantity of one sample item before
 * moving on to the counter step. The count lives in the quantity field and is shown in
 * quantityText as "x" followed by the number. onViewCreated sets it from an ITEM_QUANTITY
 * argument, or from the "MiniInventoryPref" preferences when useSharedPref is true. onStop writes
 * the count back to those preferences unless the checkout click has set leftForCounter first.
 * Delayed shakes and vibration nudge the user toward the add-item tile while the count is zero,
 * and toward checkout once it is positive. Checkout hands the count to MiniCounterFragment and
 * removes the stored value.
 */
package com.eldevio.pos.main.fragment.onboarding;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Vibrator;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.google.gson.Gson;
import com.eldevio.pos.common.analytics.enums.AnalyticsSalesEvent;
import com.eldevio.pos.common.analytics.enums.OnboardingAction;
import com.eldevio.pos.common.analytics.enums.PaymentMode2;
import com.eldevio.pos.common.helper.Common;
import com.eldevio.pos.common.helper.Constant;
import com.eldevio.pos.common.helper.LocalSave;
import com.eldevio.pos.common.helper.OnboardingLogHelper;
import com.eldevio.pos.common.helper.Subscribe;
import com.eldevio.pos.common.model.Items;
import com.eldevio.pos.common.ui.SnackbarHelper;
import com.eldevio.pos.localizer.util.FormatOptions;
import com.eldevio.pos.localizer.util.LocaleUtil;
import com.eldevio.pos.main.ColorIds;
import com.eldevio.pos.main.IdRes;
import com.eldevio.pos.main.StringIds;
import com.eldevio.pos.main.activity.OnboardingActivity;
import com.eldevio.pos.main.databinding.FragmentMiniInventoryBinding;
import com.eldevio.pos.main.viewmodels.OnboardingViewModel;

import java.util.Random;

import kotlin.Pair;

import javax.inject.Inject;

public class MiniInventoryFragment extends Hilt_MiniInventoryFragment {
    public FragmentMiniInventoryBinding binding;
    /**
     * Starts at 0. A tap on addItemView adds one, and a long press takes one away but stops at 1.
     * Checkout and the delayed shakes read it to decide what to nudge.
     */
    public int quantity = 0;

    /**
     * Fallback unit price, kept when reading the first product's price in onViewCreated throws.
     */
    public int price = 199;
    /**
     * Hilt injects this formatter, and bindPrices uses it to turn integer prices into display
     * text.
     */
    @Inject
    LocaleUtil priceFormatter;
    /**
     * Set only when an activity is attached in onViewCreated, so every use checks it for null
     * first.
     */
    public OnboardingViewModel viewModel;
    // Declare a flag to track if the user is leaving for MiniCounterFragment
    public boolean leftForCounter = false;

    // Helper method for shaking a view
    public static void shake(View v) {
        // translationX offsets in pixels that shrink from 25 to 15 to 6 and finish at 0, so the
        // view returns to where it started.
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(
                v,
                "translationX",
                0f, 25f, -25f, 25f, -25f, 15f, -15f, 6f, -6f, 0f
        );
        objectAnimator.setDuration(1000);
        objectAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        objectAnimator.start();
    }

    /**
     * The useSharedPref flag tells onViewCreated whether to restore the quantity saved by onStop.
     * The items are stored as a JSON string under "ITEMS".
     */
    public static MiniInventoryFragment newInstance(Items items, String businessName, boolean useSharedPref) {
        MiniInventoryFragment fragment = new MiniInventoryFragment();
        Bundle args = new Bundle();
        Gson gson = new Gson();
        args.putString("ITEMS", gson.toJson(items));
        args.putString("BUSINESS_NAME", businessName);
        args.putBoolean("useSharedPref", useSharedPref);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Swaps this fragment for MiniCounterFragment, passing the current quantity and the
     * BUSINESS_NAME argument set by newInstance.
     */
    private void openCounterFragment() {
        getActivity().getSupportFragmentManager().beginTransaction()
                .replace(IdRes.fragmentContainer, MiniCounterFragment.newInstance(null, quantity, getArguments().getString("BUSINESS_NAME")))
                .commit();
    }

    @Override
    public View onCreateView(
        LayoutInflater inflater, ViewGroup container,
        Bundle savedInstanceState
    ) {
        binding = FragmentMiniInventoryBinding.inflate(inflater);
        return binding.getRoot();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reset the flag when the fragment resumes
        leftForCounter = false;
    }

    /**
     * The replace in openCounterFragment also stops this fragment, which is why the leftForCounter
     * check is needed.
     */
    @Override
    public void onStop() {
        super.onStop();
        // Always save quantity unless leaving for counter
        if (!leftForCounter) {
            // Reads the count back from the label rather than the field, so "x3" becomes "3". If
            // the text can't be parsed, 0 is saved.
            String quantityText = binding.quantityText.getText().toString().replace("x", "");
            int savedQuantity = 0;
            try {
                savedQuantity = Integer.parseInt(quantityText);
            } catch (NumberFormatException ignored) {}
            // Same preferences file and key that onViewCreated reads and the checkout click
            // clears.
            SharedPreferences sharedPrefs = requireContext().getSharedPreferences("MiniInventoryPref", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sharedPrefs.edit();
            editor.putInt("quantity", savedQuantity);
            editor.apply();
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        
        // Get the shared ViewModel from the activity
        if (getActivity() != null) {
            // Scoped to the activity, so the fragments that replace each other in the container
            // all share one instance.
            viewModel = new androidx.lifecycle.ViewModelProvider(requireActivity()).get(OnboardingViewModel.class);
        }
        
        OnboardingLogHelper.CounterPageStarted(getActivity());
        try {
            // Uses the first product's regular price, cut to an int. Any exception, such as an
            // empty product list or a null along the chain, keeps 199.
            price = (int) Subscribe.getBusinessInfoV2(getActivity()).getProducts().get(0).getPrice().getRegular();
        } catch (Exception ignored) {}
        // Schedule delayed shakes
        Handler shakeHandler1 = new Handler(Looper.getMainLooper());
        // Fires after one second whatever the count is.
        shakeHandler1.postDelayed(() -> shake(binding.addItemView), 1000);
        // Initial check
        if (quantity <= 0) {
            // Runs before the argument or preference restore further down, so it sees the field's
            // value at this point, which is 0 on a new instance.
            shake(binding.addItemView);
        }
        // Shake again after 6 and 12 seconds if still nothing was added
        Handler shakeHandler2 = new Handler(Looper.getMainLooper());
        // The count is read when the callback fires, so adding an item within six seconds cancels
        // this nudge.
        shakeHandler2.postDelayed(() -> {
            if (quantity <= 0) shake(binding.addItemView);
        }, 6000);
        Handler shakeHandler3 = new Handler(Looper.getMainLooper());
        shakeHandler3.postDelayed(() -> {
            if (quantity <= 0) shake(binding.addItemView);
        }, 12000);
        // An ITEM_QUANTITY argument wins over the preference flag, so a passed-in count is never
        // replaced by a stale saved one.
        boolean useSharedPref = getArguments() != null && getArguments().getBoolean("useSharedPref", false);
        // If there is an ITEM_QUANTITY argument, use it and ignore shared pref
        if (getArguments() != null && getArguments().containsKey("ITEM_QUANTITY")) {
            quantity = getArguments().getInt("ITEM_QUANTITY");
            useSharedPref = false;
        }
        if (useSharedPref) {
            SharedPreferences sharedPrefs = requireContext().getSharedPreferences("MiniInventoryPref", Context.MODE_PRIVATE);
            quantity = sharedPrefs.getInt("quantity", 0);
        }
        binding.quantityText.setText("x" + quantity);
        // The badge starts hidden and is shown only once there is something to count.
        if (quantity > 0) binding.quantityBadge.setVisibility(View.VISIBLE);

        // A long press lowers the count but never below 1. For example, 3 becomes 2, while 1 stays
        // 1. Returning true consumes the event, so the click listener doesn't also add one.
        binding.addItemView.setOnLongClickListener(v -> {
            if (quantity > 1) {
                quantity--;
                vibrate(100);
                binding.quantityBadge.setVisibility(View.VISIBLE);
                binding.quantityText.setText("x" + quantity);
            }
            return true;
        });

        // Tint runs before the price text is set. updateCheckoutState runs last so the checkout
        // button matches the count restored above.
        tintPriceViews();
        loadDemoImages();
        bindPrices();

        setupAddItemButton();
        setupDummyItemButtons();
        setupCheckoutButton();
        setupOnboardingButton();
        logLandingEvent();
        updateCheckoutState();
    }

    /**
     * Picks a whole percent from -30 to 30 and applies it with integer division, which truncates
     * toward zero. For example, 199 at +17% gives 199 + 3383/100 = 232, and at -30% gives 199 - 59
     * = 140.
     */
    public int randomizePrice(int baseRupees) {
        Random rand = new Random();
        int percent = rand.nextInt(61) - 30;
        return baseRupees + (baseRupees * percent / 100);
    }

    /**
     * Indexes past the end of Constant.demoItemImages are skipped, and that view keeps its layout
     * image.
     */
    public final void loadDemoImage(ImageView img, int index) {
        if (index < Constant.demoItemImages.size()) loadImage(img, Constant.demoItemImages.get(index));
    }

    /**
     * Glide loads the URL with center-crop scaling into the given view.
     */
    public final void loadImage(ImageView imageView, String url) {
        RequestBuilder<Drawable> requestBuilder = Glide.with(imageView.getContext()).load(url);
        ((RequestBuilder<Drawable>) requestBuilder.centerCrop()).into(imageView);
    }

    public final void loadDemoImages() {
        loadDemoImage(binding.itemImage1, 0);
        loadDemoImage(binding.itemImage2, 1);
        loadDemoImage(binding.itemImage3, 2);
        loadDemoImage(binding.itemImage4, 3);
        loadDemoImage(binding.itemImage5, 4);
    }

    public final void logLandingEvent() {
        Common.logZenmeVanEvent("onboarding_landing", new Pair[]{new Pair("type_page", "coach_item_selection")}, true);
    }

    /**
     * finishAffinity closes this activity and the ones below it in the task, so the onboarding
     * screen restarts on its own.
     */
    public final void setupOnboardingButton() {
        binding.onboardingButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Return to the onboarding screen
                androidx.core.app.ActivityCompat.finishAffinity(getActivity());
                startActivity(new Intent(getActivity(), OnboardingActivity.class));
            }
        });
    }

    /**
     * Each tap adds one and enables checkout. It then posts three checkout shakes: one after 1 s,
     * which always fires because the count is now positive, and two after 3 s and 9 s that check
     * the count again. Every tap posts its own set, so quick taps overlap the shakes.
     */
    public final void setupAddItemButton() {
        binding.addItemView.setOnClickListener(v -> {
            quantity++;
            vibrate(100);
            binding.quantityBadge.setVisibility(View.VISIBLE);
            binding.quantityText.setText("x" + quantity);
            updateCheckoutState();
            if (quantity > 0) {
                Handler h = new Handler(Looper.getMainLooper());
                h.postDelayed(() -> shake(binding.checkoutButton), 1000);
            }
            // Shake checkout button again after 3s and 9s, if quantity > 0
            Handler h1 = new Handler(Looper.getMainLooper());
            h1.postDelayed(() -> {
                if (quantity > 0) shake(binding.checkoutButton);
            }, 3000);
            Handler h2 = new Handler(Looper.getMainLooper());
            h2.postDelayed(() -> {
                if (quantity > 0) shake(binding.checkoutButton);
            }, 9000);
        });
    }

    /**
     * Dummy items never change the quantity. They only record the tap, nudge the user and show a
     * hint.
     */
    public final void setupDummyItemButtons() {
        binding.dummyItem1.setOnClickListener(v -> addDummyItem(PaymentMode2.DUMMY_ITEM_01));
        binding.dummyItem2.setOnClickListener(v -> addDummyItem(PaymentMode2.DUMMY_ITEM_02));
        binding.dummyItem3.setOnClickListener(v -> addDummyItem(PaymentMode2.DUMMY_ITEM_03));
        binding.dummyItem4.setOnClickListener(v -> addDummyItem(PaymentMode2.DUMMY_ITEM_04));

        // A tap on the container points to whichever step comes next: adding an item while the
        // count is zero, otherwise checkout.
        binding.itemsContainer.setOnClickListener(v -> {
            if (quantity <= 0) {
                shake(binding.addItemView);  
            } else {
                shake(binding.checkoutButton); 
            }
            vibrate(50);
        });
    }

    /**
     * With a zero count, the click only points back to the add tile and nothing is tracked or
     * saved.
     */
    public final void setupCheckoutButton() {
        binding.checkoutButton.setOnClickListener(v -> {
            if (quantity <= 0) {
                shake(binding.addItemView);
                return;
            }
            
            // Track checkout from item selection
            if (viewModel != null) {
                viewModel.trackSalesEvent(AnalyticsSalesEvent.ITEM_SELECTION, quantity);
            }
            
            // Must be set before openCounterFragment, because the replace triggers onStop, and
            // that would otherwise save the count again.
            leftForCounter = true; // Set flag to true since user is proceeding
            openCounterFragment();
            vibrate(50);

            // Clear the shared preference to ensure the value is reset to 0 for the next time the fragment loads.
            SharedPreferences sharedPrefs = requireContext().getSharedPreferences("MiniInventoryPref", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sharedPrefs.edit();
            // With the key removed, the next restore through getInt falls back to 0.
            editor.remove("quantity");
            editor.apply();

            Common.addEvent(getContext(), "create_business_p4_ob_01", null, true);
            Common.logTypeClickEvent(requireContext(), "coach_item_selection_go_to_counter");
        });
    }

    public final void addDummyItem(PaymentMode2 dummyType) {
        // Track the dummy item tap on the shared ViewModel
        if (viewModel != null) {
            viewModel.trackOnboardingAction(OnboardingAction.DUMMY_ITEMS, dummyType);
        }
        
        vibrate(50);
        if (quantity <= 0) shake(binding.addItemView);
        else shake(binding.checkoutButton);
        // The hint is attached to itemsContainer.
        SnackbarHelper.INSTANCE.show(binding.itemsContainer, getString(StringIds.dummyItemHint));
    }

    /**
     * Despite the parameter name, callers pass a resolved color from ContextCompat.getColor, not a
     * resource id. MULTIPLY blends that color into the button's existing background.
     */
    public final void tintButton(AppCompatButton button, int colorRes) {
        Drawable background = button.getBackground();
        background.setColorFilter(colorRes, PorterDuff.Mode.MULTIPLY);
    }

    /**
     * The first button shows the base price. The other four each get their own random value around
     * it, so the figures change every time the view is created.
     */
    public final void bindPrices() {
        binding.itemNameText.setText(StringIds.demoItemName);
        binding.priceButton1.setText(LocalSave.getcurrency(getContext()) + priceFormatter.format(price, new FormatOptions(true, false)));
        binding.priceButton2.setText(LocalSave.getcurrency(getContext()) + priceFormatter.format(randomizePrice(price), new FormatOptions(true, false)));
        binding.priceButton3.setText(LocalSave.getcurrency(getContext()) + priceFormatter.format(randomizePrice(price), new FormatOptions(true, false)));
        binding.priceButton4.setText(LocalSave.getcurrency(getContext()) + priceFormatter.format(randomizePrice(price), new FormatOptions(true, false)));
        binding.priceButton5.setText(LocalSave.getcurrency(getContext()) + priceFormatter.format(randomizePrice(price), new FormatOptions(true, false)));
    }

    /**
     * Highlights the first button, which is the one showing the unrandomized base price.
     */
    public final void tintPriceViews() {
        int defaultColor = androidx.core.content.ContextCompat.getColor(requireContext(), ColorIds.defaultTint);
        int highlightColor = androidx.core.content.ContextCompat.getColor(requireContext(), ColorIds.highlightTint);
        tintButton(binding.priceButton1, highlightColor);
        tintButton(binding.priceButton2, defaultColor);
        tintButton(binding.priceButton3, defaultColor);
        tintButton(binding.priceButton4, defaultColor);
        tintButton(binding.priceButton5, defaultColor);
    }

    /**
     * Keeps checkout disabled and in the default tint while the count is zero or below. Called at
     * startup and after each add tap.
     */
    public final void updateCheckoutState() {
        if (quantity <= 0) {
            binding.checkoutButton.setEnabled(false);
            tintButton(binding.checkoutButton, androidx.core.content.ContextCompat.getColor(requireContext(), ColorIds.defaultTint));
        } else {
            binding.checkoutButton.setEnabled(true);
            tintButton(binding.checkoutButton, androidx.core.content.ContextCompat.getColor(requireContext(), ColorIds.highlightTint));
        }
    }

    /**
     * Any failure, such as a missing vibrator service or a detached context, is printed and
     * ignored so the UI keeps working.
     */
    public final void vibrate(int duration) {
        try {
            Vibrator v = (Vibrator) getContext().getSystemService(android.content.Context.VIBRATOR_SERVICE);
            v.vibrate(duration);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
