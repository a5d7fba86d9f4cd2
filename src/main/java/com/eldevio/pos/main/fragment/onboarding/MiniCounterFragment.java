/*
 * Shows an onboarding demo sale: a mock receipt for one product at a chosen quantity, with a fixed
 * 15% tax and a 10 discount. It also shows a repeatedly shaken charge button that opens the
 * payment options screen. newInstance puts the arguments in a bundle, and onViewCreated reads the
 * quantity back and tries to take the price from the first stored product. It then computes
 * subtotal, tax and total into fields and wires the buttons. The add item, tax, discount and dummy
 * buttons only log an action, show a snackbar and shake the charge button. Charging passes the
 * computed values on to PaymentOptionsFragment.
 */
package com.eldevio.pos.main.fragment.onboarding;

import android.animation.ObjectAnimator;
import androidx.core.view.ViewCompat;
import android.content.Context;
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

import com.google.android.material.snackbar.BaseTransientBottomBar;
import com.google.android.material.snackbar.Snackbar;
import com.google.gson.Gson;
import com.eldevio.pos.common.analytics.enums.AnalyticsSalesEvent;
import com.eldevio.pos.common.analytics.enums.OnboardingAction;
import com.eldevio.pos.common.base.BaseActivity;
import com.eldevio.pos.common.helper.Common;
import com.eldevio.pos.common.helper.Constant;
import com.eldevio.pos.common.helper.LocalSave;
import com.eldevio.pos.common.helper.OnboardingLogHelper;
import com.eldevio.pos.common.helper.Subscribe;
import com.eldevio.pos.common.model.Items;
import com.eldevio.pos.common.model.businessinfov2.Product;
import com.eldevio.pos.localizer.util.FormatOptions;
import com.eldevio.pos.localizer.util.LocaleUtil;
import com.eldevio.pos.main.ColorIds;
import com.eldevio.pos.main.IdRes;
import com.eldevio.pos.main.StringIds;
import com.eldevio.pos.main.databinding.MiniCounterBinding;
import com.eldevio.pos.main.viewmodels.OnboardingViewModel;

import javax.inject.Inject;

import kotlin.Pair;

public class MiniCounterFragment extends Hilt_MiniCounterFragment {

	public MiniCounterBinding binding;
	public OnboardingViewModel viewModel;
	public int quantity = 0;
	/**
	 * Used as the price when the product lookup in onViewCreated fails.
	 */
	public int price = 199;
	public int taxPercent = 15;
	public int taxAmount = 0;
	/**
	 * Shown as a deduction and subtracted from total; it is also passed to PaymentOptionsFragment.
	 */
	public int discountAmount = 10;
	public double subtotal = 0;
	public double total = 0;

	@Inject
	LocaleUtil formatter;

	/**
	 * The item is stored as JSON under ITEMS, but this class reads back only KEY_QUANTITY and
	 * BUSINESS_NAME.
	 */
	public static MiniCounterFragment newInstance(Items item, int quantity, String businessName) {
		MiniCounterFragment itemDetail = new MiniCounterFragment();
		Bundle bundle = new Bundle();
		Gson gson = new Gson();
		bundle.putString("ITEMS", gson.toJson(item));
		bundle.putInt("KEY_QUANTITY", quantity);
		bundle.putString("BUSINESS_NAME", businessName);
		itemDetail.setArguments(bundle);
		return itemDetail;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		binding = MiniCounterBinding.inflate(inflater);
		return binding.getRoot();
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		if (getActivity() != null) {
			// Scoped to the activity, so other fragments of that activity share this instance. If
			// there is no activity, viewModel stays null and every tracking call below is skipped.
			viewModel = new androidx.lifecycle.ViewModelProvider(requireActivity()).get(OnboardingViewModel.class);
		}
		OnboardingLogHelper.OrderPageStarted(getActivity());
		animateSlideOut();
		// A missing key yields 0, so the receipt shows 0x and 0 amounts.
		quantity = getArguments().getInt("KEY_QUANTITY");
		try {
			// Any failure along the lookup chain is swallowed, and price keeps 199. The value is
			// narrowed to int, so 12.99 would become 12.
			price = (int) ((Product) Subscribe.getBusinessInfoV2(getActivity()).getProducts().get(0)).getPrice().getRegular();
		} catch (Exception exception) {}
		binding.firstItemName.setText(StringIds.firstItemName);
		binding.secondItemName.setText(StringIds.secondItemName);

		//receipt
		binding.firstItemQuantity.setText(String.valueOf(quantity) + "x");
		binding.secondItemQuantity.setText(String.valueOf(1) + "x");
		binding.firstItemPrice.setText(LocalSave.getcurrency(getContext()) + " " + price);
		binding.secondItemPrice.setText(LocalSave.getcurrency(getContext()) + " " + getExtraCharge());
		binding.firstItemAmount.setText(LocalSave.getcurrency(getContext()) + String.valueOf(price * quantity));
		binding.secondItemAmount.setText(LocalSave.getcurrency(getContext()) + String.valueOf(getExtraCharge()));
		// Example: price 199 and quantity 2 give 398 + 0 = 398.
		subtotal = (price * quantity) + getExtraCharge();
		binding.subtotalText.setText(LocalSave.getcurrency(getContext()) + formatter.format(subtotal, new FormatOptions(true, false)));

		if (taxPercent > 0) {
			binding.taxLabel.setText(binding.taxLabel.getText() + " @ " + taxPercent + "%");
			// Integer arithmetic drops the remainder: 398 * 15 = 5970, and 5970 / 100 gives 59.
			taxAmount = ((price * quantity +
					getExtraCharge()) * taxPercent / 100);
			binding.taxAmountText.setText(LocalSave.getcurrency(getContext()) + taxAmount);
			binding.taxLayout.setVisibility(View.VISIBLE);
		} else {
			taxAmount = 0;
		}

		if (discountAmount > 0) {
			binding.discountLayout.setVisibility(View.VISIBLE);
			binding.discountText.setText("-" + LocalSave.getcurrency(getContext()) + discountAmount);
		}

		// Continuing the example: 398 + 59 - 10 = 447.
		total = subtotal + taxAmount - discountAmount;
		binding.totalText.setText(LocalSave.getcurrency(getContext()) + formatter.format(total, new FormatOptions(true, false)));
		binding.chargeButton.setText(getString(StringIds.chargeLabel));

		// A single listener serves four buttons; dummyItemsButton matches no branch and so keeps
		// DUMMY_ITEMS.
		View.OnClickListener onClickListener = v -> {
			OnboardingAction onboardingAction = OnboardingAction.DUMMY_ITEMS;
			if (v.getId() == binding.addItemButton.getId()) {
				onboardingAction = OnboardingAction.ADD_NEW_ITEM;
			} else if (v.getId() == binding.addTaxButton.getId()) {
				onboardingAction = OnboardingAction.ADD_TAX;
			} else if (v.getId() == binding.addDiscountButton.getId()) {
				onboardingAction = OnboardingAction.ADD_DISCOUNT;
			}
			if (viewModel != null) {
				viewModel.trackOnboardingAction(onboardingAction, null);
			}
			showSnackbar();
			shakeView(binding.chargeButton);
		};

		// Nudges the user toward the charge button one second after the screen is set up.
		new Handler(Looper.getMainLooper()).postDelayed(() -> shakeView(binding.chargeButton), 1000);

		binding.dummyItemsButton.setOnClickListener(onClickListener);
		binding.addDiscountButton.setOnClickListener(onClickListener);
		binding.addItemButton.setOnClickListener(onClickListener);
		binding.addTaxButton.setOnClickListener(onClickListener);

		com.facebook.shimmer.Shimmer.ColorHighlightBuilder shimmerBuilder = new com.facebook.shimmer.Shimmer.ColorHighlightBuilder();
		shimmerBuilder.setHighlightColor(getResources().getColor(ColorIds.shimmerColor));
		shimmerBuilder.setBaseAlpha(0.3f);
		shimmerBuilder.setDirection(0);
		shimmerBuilder.setDropoff(0.0f);

		// Charging logs the sales event only when viewModel exists, but always opens payment
		// options and logs both click events.
		binding.chargeButton.setOnClickListener(v -> {
			if (viewModel != null) {
				viewModel.trackSalesEvent(AnalyticsSalesEvent.SALES_COUNTER, 0);
			}
			openPaymentOptions();
			Common.addEvent(getContext(), "create_business_p5_ob_01", null, true);
			Common.logTypeClickEvent(requireContext(), "coach_pre_sale_charge");
		});

		binding.nudgeArea.setOnClickListener(v -> {
			shakeView(binding.chargeButton);
			vibrateDevice();
		});

		binding.secondNudgeArea.setOnClickListener(v -> {
			shakeView(binding.chargeButton);
			vibrateDevice();
		});
		logLandingNudge();
		showPaymentIcons();
	}

	/**
	 * Logs the landing event with one type_page pair.
	 */
	public final void logLandingNudge() {
		Common.logZenmeVanEvent("onboarding_landing", new Pair[]{
				new Pair("type_page", "coach_pre_sale")
		}, true);
	}

	/**
	 * Preloads payment icons only when the host is a BaseActivity, before the payment screen needs
	 * them.
	 */
	public final void showPaymentIcons() {
		if (getActivity() instanceof BaseActivity) {
			((BaseActivity) getActivity()).preloadImages(Constant.paymentIconImages);
		}
	}

	/**
	 * Always 0, so the second receipt line shows 0 and adds nothing to subtotal or tax.
	 */
	public final int getExtraCharge() {
		return 0;
	}

	/**
	 * Replaces whatever is in the container, passing null for the item along with quantity,
	 * business name, discount, tax percent and tax amount.
	 */
	private void openPaymentOptions() {
		getActivity().getSupportFragmentManager().beginTransaction().replace(IdRes.fragmentContainer,
				PaymentOptionsFragment.newInstance(null,
						quantity, getArguments().getString("BUSINESS_NAME"),discountAmount,taxPercent,taxAmount)).commit();
	}

	/**
	 * Sets absolute X to 300 and then moves translation by -300, so with a left edge of 0 the
	 * content slides from 300 to 0 while fading in.
	 */
	private void animateSlideOut() {
		binding.contentLayout.setAlpha(0);
		binding.contentLayout.setX(300);
		ViewCompat.animate(binding.contentLayout).alpha(1).translationXBy(-300).setInterpolator(new DecelerateInterpolator());

	}

	/**
	 * Keyframes are in pixels and shrink from 25 through 15 and 6 back to 0, so the view ends
	 * where it started after one second.
	 */
	public static void shakeView(View view) {
		ObjectAnimator animator = ObjectAnimator.ofFloat(view, "translationX",
				0, 25, -25, 25, -25, 15, -15, 6, -6, 0);
		animator.setDuration(1 * 1000);
		animator.setInterpolator(new AccelerateDecelerateInterpolator());
		animator.start();
	}

	/**
	 * Any exception, such as a missing context or service, is printed and the vibration is
	 * skipped.
	 */
	private void vibrateDevice() {
		try {
			Vibrator v = (Vibrator) getContext().getSystemService(Context.VIBRATOR_SERVICE);
			// Vibrate for 50 milliseconds
			v.vibrate(50);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Moves the snackbar to the top and adds 20 px of side margin and 40 px of top margin. The
	 * cast requires the snackbar view's params to be FrameLayout params.
	 */
	public final void showSnackbar() {

		Snackbar snackbar = Snackbar.make(binding.contentLayout, StringIds.snackbarMessage, BaseTransientBottomBar.LENGTH_SHORT);
		View snackbarView = snackbar.getView();

		FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) snackbarView.getLayoutParams();
		params.gravity = Gravity.TOP;
		snackbarView.setLayoutParams(params);

		//add margin
		ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) params;
		marginLayoutParams.setMargins(marginLayoutParams.leftMargin + 20, marginLayoutParams.topMargin + 40, marginLayoutParams.rightMargin + 20, marginLayoutParams.bottomMargin);

		snackbar.show();
	}
}
