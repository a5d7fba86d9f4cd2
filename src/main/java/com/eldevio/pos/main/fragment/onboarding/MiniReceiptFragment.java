/*
 * Shows the last step of the onboarding demo sale: a receipt built from the quantity, discount,
 * tax percent and tax amount passed as arguments. The receipt lists the demo item at the business
 * price times the quantity, plus a second item priced by getTax. It computes a subtotal and an
 * amount due that adds the tax amount and subtracts the discount. Share and print only record the
 * tap, show a top-anchored snackbar and shake the continue button. Continue opens
 * LandingBaseV2Activity flagged as coming from onboarding and finishes the host activity.
 */
package com.eldevio.pos.main.fragment.onboarding;

import android.animation.ObjectAnimator;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Vibrator;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;

import androidx.core.view.ViewCompat;
import androidx.annotation.NonNull;

import com.google.android.material.snackbar.Snackbar;
import com.google.gson.Gson;
import com.eldevio.pos.common.analytics.enums.AnalyticsSalesEvent;
import com.eldevio.pos.common.analytics.enums.OnboardingAction;
import com.eldevio.pos.common.helper.Common;
import com.eldevio.pos.common.helper.LocalSave;
import com.eldevio.pos.common.helper.OnboardingLogHelper;
import com.eldevio.pos.common.helper.Subscribe;
import com.eldevio.pos.common.model.Items;
import com.eldevio.pos.localizer.util.FormatOptions;
import com.eldevio.pos.localizer.util.LocaleUtil;
import com.eldevio.pos.main.ColorIds;
import com.eldevio.pos.main.StringIds;
import com.eldevio.pos.common.activity.LandingBaseV2Activity;
import com.eldevio.pos.main.databinding.FragmentMiniReceiptBinding;
import com.eldevio.pos.main.viewmodels.OnboardingViewModel;

import java.text.SimpleDateFormat;
import java.util.Date;

import javax.inject.Inject;

public class MiniReceiptFragment extends Hilt_MiniReceiptFragment {
    public FragmentMiniReceiptBinding binding;

    /**
     * Fallback unit price, kept when reading the business price in onViewCreated throws.
     */
    public int price = 199;
    public int quantity = 0;
    /**
     * Subtotal, equal to price times quantity plus getTax().
     */
    public double total = 0;
    /**
     * Subtotal plus the KEY_TAX_AMOUNT argument minus the KEY_DISCOUNT argument.
     */
    public double amountDue = 0;
    @Inject
    LocaleUtil priceFormatter;
    public OnboardingViewModel viewModel;

    /**
     * Returns 0, so the second receipt line and its total show zero and add nothing to the
     * subtotal.
     */
    private int getTax() {
        return 0;
    }

    /**
     * taxTotal is the percentage shown in the tax label, and taxTotalAmt is the money amount added
     * to the amount due.
     */
    public static MiniReceiptFragment newInstance(Items items, String businessName, int quantity, int discountTotal, int taxTotal, double taxTotalAmt) {
        MiniReceiptFragment fragment = new MiniReceiptFragment();
        Bundle args = new Bundle();
        Gson gson = new Gson();
        args.putString("ITEMS", gson.toJson(items));
        args.putString("BUSINESS_NAME", businessName);
        args.putInt("KEY_QUANTITY", quantity);
        args.putInt("KEY_DISCOUNT", discountTotal);
        args.putInt("KEY_TAX", taxTotal);
        args.putDouble("KEY_TAX_AMOUNT", taxTotalAmt);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(
        LayoutInflater inflater, ViewGroup container,
        Bundle savedInstanceState
    ) {
        binding = FragmentMiniReceiptBinding.inflate(inflater);
        return binding.getRoot();
    }

    /**
     * Records a RECEIPTS sales event with quantity 0. It then starts the landing activity with
     * from_onboarding set and finishes the onboarding activity so back navigation can't return
     * here.
     */
    private void openLanding() {
        if (viewModel != null) {
            viewModel.trackSalesEvent(AnalyticsSalesEvent.RECEIPTS, 0);
        }

        Intent intent = new Intent(getActivity(), LandingBaseV2Activity.class);
        Bundle bundle = new Bundle();
        bundle.putBoolean("from_onboarding", true);
        intent.putExtras(bundle);
        startActivity(intent);
        getActivity().finish();
        Common.logTypeClickEvent(requireContext(), "onboarding_coach_receipt_continue");
    }

    public final void trackPageLoad() {
        Common.trackOnboardingPageLoadEvent(requireContext(), "coach_receipt");
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        
        // Get the shared ViewModel from the activity
        if (getActivity() != null) {
            viewModel = new androidx.lifecycle.ViewModelProvider(requireActivity()).get(OnboardingViewModel.class);
        }
        
        OnboardingLogHelper.ReceiptPageStarted(getActivity());
        // The slide-in starts before the text is bound, and the bound values show up as the card
        // fades in.
        animateSlideIn();
        try {
            // Same first-product price lookup as the inventory screen, so both screens show the
            // same unit price when it succeeds.
            price = (int) Subscribe.getBusinessInfoV2(getActivity()).getProducts().get(0).getPrice().getRegular();
        } catch (Exception ignored) {}
        quantity = getArguments().getInt("KEY_QUANTITY");
        binding.receiptTitleText.setText(getString(StringIds.receiptTitle));
        binding.firstItemName.setText(StringIds.demoItemName);
        binding.secondItemName.setText(StringIds.demoSecondItemName);
        binding.firstItemQuantity.setText(String.valueOf(quantity));
        binding.secondItemQuantity.setText(String.valueOf(1));
        binding.firstItemPrice.setText(LocalSave.getcurrency(getContext()) + priceFormatter.format(price, new FormatOptions(true, false)));
        binding.secondItemPrice.setText(LocalSave.getcurrency(getContext()) + priceFormatter.format(getTax(), new FormatOptions(true, false)));
        // Integer multiplication, so 199 with a quantity of 3 shows 597.
        binding.firstItemTotal.setText(LocalSave.getcurrency(getContext()) + priceFormatter.format(price * quantity, new FormatOptions(true, false)));
        binding.secondItemTotal.setText(LocalSave.getcurrency(getContext()) + priceFormatter.format(getTax(), new FormatOptions(true, false)));
        binding.itemsTotalText.setText(LocalSave.getcurrency(getContext()) + priceFormatter.format(price * quantity + getTax(), new FormatOptions(true, false)));
        total = price * quantity + getTax();

        // Formats the current time with the numeric locale from Common so digits stay consistent
        // with other formatted numbers.
        binding.dateText.setText(new SimpleDateFormat("dd-MMM-yyyy - hh:mm a", Common.getNumericLocale()).format(new Date()));
        binding.quantityCountText.setText(quantity + "");
        // The tax row appears only for a positive percentage. A KEY_TAX of 5 appends " @ 5%" to
        // the label's existing text.
        if (getArguments().getInt("KEY_TAX") > 0) {
            binding.taxRow.setVisibility(View.VISIBLE);
            binding.taxLabel.setText(binding.taxLabel.getText() + " @ " + getArguments().getInt("KEY_TAX") + "%");
            binding.taxAmountText.setText(LocalSave.getcurrency(getContext()) + priceFormatter.format(getArguments().getDouble("KEY_TAX_AMOUNT"), new FormatOptions(true, false)));
        }
        if (getArguments().getInt("KEY_DISCOUNT") > 0) {
            binding.discountRow.setVisibility(View.VISIBLE);
            binding.discountAmountText.setText("-" + LocalSave.getcurrency(getContext()) + priceFormatter.format(getArguments().getInt("KEY_DISCOUNT"), new FormatOptions(true, false)));
        }
        // KEY_TAX_AMOUNT is added even when the tax row stays hidden. For example, a total of 597,
        // a tax amount of 29.85 and a discount of 50 give 576.85.
        amountDue = total + getArguments().getDouble("KEY_TAX_AMOUNT") - getArguments().getInt("KEY_DISCOUNT");
        binding.subtotalText.setText(LocalSave.getcurrency(getContext()) + priceFormatter.format(total, new FormatOptions(true, false)));
        binding.grandTotalText.setText(LocalSave.getcurrency(getContext()) + priceFormatter.format(amountDue, new FormatOptions(true, false)));
        binding.continueButton.setOnClickListener(v -> openLanding());

        // Share and print only record the tap, show the demo message and point at continue.
        binding.shareButton.setOnClickListener(v -> {
            if (viewModel != null) {
                viewModel.trackOnboardingAction(OnboardingAction.SHARE, null);
            }

            showSnackbar();
            shake(binding.continueButton);
            vibrate(100);
        });

        binding.printButton.setOnClickListener(v -> {
            if (viewModel != null) {
                viewModel.trackOnboardingAction(OnboardingAction.PRINT, null);
            }

            showSnackbar();
            shake(binding.continueButton);
            vibrate(100);
        });

        binding.watermarkView.setOnClickListener(v -> {
            // Point to the continue button when the watermark is clicked
            shake(binding.continueButton);
            vibrate(100);
        });
        
        // One delayed shake of the continue button, one second after the view is created.
        Handler shakeHandler = new Handler(Looper.getMainLooper());
        shakeHandler.postDelayed(() -> shake(binding.continueButton), 1000);
        
        // MULTIPLY blends the default tint into the existing button backgrounds.
        binding.printButton.getBackground().setColorFilter(androidx.core.content.ContextCompat.getColor(requireContext(), ColorIds.defaultTint), PorterDuff.Mode.MULTIPLY);
        binding.shareButton.getBackground().setColorFilter(androidx.core.content.ContextCompat.getColor(requireContext(), ColorIds.defaultTint), PorterDuff.Mode.MULTIPLY);
        trackPageLoad();
    }

    /**
     * The cast assumes the snackbar view sits in FrameLayout parameters. The margins add 20 pixels
     * on each side and 40 pixels at the top.
     */
    private void showSnackbar() {
        Snackbar snackbar = Snackbar.make(binding.receiptCard, StringIds.demoActionMessage, Snackbar.LENGTH_SHORT);
        View snackbarView = snackbar.getView();
        // Make the Snackbar appear at the top
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) snackbarView.getLayoutParams();
        params.gravity = Gravity.TOP;
        snackbarView.setLayoutParams(params);
        // Add some margin from the top
        params.setMargins(params.leftMargin + 20, params.topMargin + 40, params.rightMargin + 20, params.bottomMargin);
        snackbar.show();
    }

    /**
     * Places the card 300 pixels along x and fully transparent, then animates it 300 pixels left
     * while fading it in. ViewCompat starts the animation on its own, with no start() call.
     */
    private void animateSlideIn() {
        binding.receiptCard.setAlpha(0f);
        binding.receiptCard.setX(300f);
        ViewCompat.animate(binding.receiptCard).alpha(1f).translationXBy(-300f).setInterpolator(new DecelerateInterpolator());
    }

    // Helper method for shaking a view
    public static void shake(View v) {
        // Same decaying translationX shake as in MiniInventoryFragment. It lasts one second and
        // ends at offset 0.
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
     * Any failure getting or using the vibrator is printed and ignored.
     */
    private void vibrate(int duration) {
        try {
            Vibrator v = (Vibrator) getContext().getSystemService(android.content.Context.VIBRATOR_SERVICE);
            v.vibrate(duration);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
