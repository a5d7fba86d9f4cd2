/*
 * Hosts the onboarding flow, swapping fragments in R.id.container to show business details, a POS
 * choice, a landing screen or a short mock sale of items, pre-sale counter, payment and receipt.
 * onCreate picks the first screen from saved state, intent extras, stored business details or a
 * deep link, in that order of priority. Deep links are routed by matching substrings of their
 * path, and a quantity query parameter is kept in itemQuantity for the mock sale screens. The back
 * key never pops fragments; it opens a skip-tutorial dialog and reports the current onboarding
 * step to the view model.
 */
package com.eldevio.pos.main.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProvider;

import com.eldevio.pos.business.BusinessConstants;
import com.eldevio.pos.business.R;
import com.eldevio.pos.common.activity.LandingBaseV2Activity;
import com.eldevio.pos.common.analytics.amplitude.AmplitudeAnalytics;
import com.eldevio.pos.common.analytics.enums.AnalyticsSalesEvent;
import com.eldevio.pos.common.analytics.usecase.AnalyticsRepository;
import com.eldevio.pos.common.analytics.usecase.TrackEventUseCase;
import com.eldevio.pos.common.analytics.usecase.TrackScreenUseCase;
import com.eldevio.pos.common.base.BaseActivity;
import com.eldevio.pos.common.helper.Common;
import com.eldevio.pos.common.helper.LocalSave;
import com.eldevio.pos.common.model.CountryCodes;
import com.eldevio.pos.main.StringIds;
import com.eldevio.pos.main.databinding.OnboardingActivityBinding;
import com.eldevio.pos.main.fragment.onboarding.BusinessBasicDetailsFragment;
import com.eldevio.pos.main.fragment.onboarding.MiniCounterFragment;
import com.eldevio.pos.main.fragment.onboarding.MiniInventoryFragment;
import com.eldevio.pos.main.fragment.onboarding.MiniReceiptFragment;
import com.eldevio.pos.main.fragment.onboarding.POSFragment;
import com.eldevio.pos.main.fragment.onboarding.POSLandingFragment;
import com.eldevio.pos.main.fragment.onboarding.PaymentOptionsFragment;
import com.eldevio.pos.main.fragment.onboarding.SkipOnboardingTutorialDialog;
import com.eldevio.pos.main.viewmodels.OnboardingViewModel;
import com.eldevio.pos.main.viewmodels.factory.OnboardingViewModelFactory;

import dagger.hilt.android.AndroidEntryPoint;

@AndroidEntryPoint
public class OnboardingActivity extends Hilt_OnboardingActivity {
    /**
     * Set in onCreate before any fragment is shown.
     */
    public OnboardingActivityBinding binding;
    public OnboardingViewModel viewModel;
    /**
     * Filled from the quantity query parameter of a deep link; stays 0 when none is given or it
     * does not parse.
     */
    public int itemQuantity = 0;
    /**
     * Demo values handed to the payment options screen: tax 15, discount 10 and a tax amount of 0.
     */
    public int tax = 15;
    public int taxAmount = 0;
    public int discount = 10;
    public CountryCodes countryCode = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The binding must be inflated and set first, because every fragment transaction below
        // targets the container in this layout.
        binding = OnboardingActivityBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        initViewModel();

        this.countryCode = countryCode;

        Intent intent = getIntent();
        String deepLinkUrl = intent.getStringExtra("deep_link_url");
        boolean openBusinessCreation = intent.getBooleanExtra("openBusinessCreation", false);

        SharedPreferences preferences = getSharedPreferences("BusinessDetailsPrefs", MODE_PRIVATE);
        String businessName = preferences.getString("businessName", null);
        String phoneNumber = preferences.getString("mobileNo", null);
        String businessType = preferences.getString("businessType", null);

        boolean openPosLandingFragment = intent.getBooleanExtra("open_pos_landing", false);
        // Checks run in a fixed order, so an open_pos_landing extra wins over stored business
        // details, which win over openBusinessCreation, which wins over any deep link.
        if (savedInstanceState != null) {
            // The fragment manager restores the screen that was showing.
        } else if (openPosLandingFragment){
                showPosLandingFragment();
        }else if (businessName != null && phoneNumber != null && !phoneNumber.trim().isEmpty() && businessType != null) {
                openBusinessCreation(null, null, null, true);

        } else if (openBusinessCreation) {
            openBusinessCreation(null, null, null, false);

        } else {
            handleDeepLink(deepLinkUrl, intent);
        }
        // Runs after the first screen has been chosen, including on restore.
        viewModel.onActivityCreated(this);
    }

    /**
     * Builds the analytics use cases and repository on one shared analytics client and hands them
     * to a factory, so the view model is created with them and kept across configuration changes.
     */
    private void initViewModel() {
        AmplitudeAnalytics amplitudeAnalytics = AmplitudeAnalytics.INSTANCE;
        TrackEventUseCase trackEventUseCase = new TrackEventUseCase(amplitudeAnalytics.getClient());
        TrackScreenUseCase trackScreenUseCase = new TrackScreenUseCase(amplitudeAnalytics.getClient());
        AnalyticsRepository repository = new AnalyticsRepository(amplitudeAnalytics.getClient());
        OnboardingViewModelFactory factory = new OnboardingViewModelFactory(trackEventUseCase, trackScreenUseCase, repository);
        viewModel = new ViewModelProvider(this, factory).get(OnboardingViewModel.class);
    }

    public final void handleDeepLink(String deepLinkUrl, Intent intent) {
        if (deepLinkUrl != null) {
            try {
                Uri uri = Uri.parse(deepLinkUrl);
                String path = uri.getPath();
                // A link is routed only when its path contains one of these eight markers; any
                // other path, a null path or a parse failure falls back to the default screen.
                if (path != null && (path.contains("open_onboarding_v1_user_selection") || path.contains("open_onboarding_v1_demo_choice") || path.contains("open_onboarding_v1_coach_item_selection") ||
                        path.contains("open_onboarding_v1_coach_pre_sale")||path.contains("open_onboarding_v1_coach_payment_mode") || path.contains("open_onboarding_v1_coach_receipt") || path.contains("open_onboarding_v1_login_choice")|| path.contains("open_onboarding_v1_business_creation"))){
                    handleIntent(intent);
                } else{
                    showDefaultFragment();
                }
            } catch (Exception e) {
                showDefaultFragment();
            }
        } else {
            showDefaultFragment();
        }
    }

    /**
     * Reads the deep link again from the intent's extras rather than taking the checked string,
     * then routes by the first path marker that matches; exceptions are ignored, so a failure here
     * shows no new screen.
     */
    private void handleIntent(Intent intent) {
        String deepLinkUrl = intent.getStringExtra("deep_link_url");
        if (deepLinkUrl != null) {
            try {
                Uri uri = Uri.parse(deepLinkUrl);
                String businessType = uri.getQueryParameter("businessType");
                String businessName = uri.getQueryParameter("businessName");
                String mobileNo = uri.getQueryParameter("mobileNo");
                String quantity = uri.getQueryParameter("quantity");

                // Example: quantity=3 sets itemQuantity to 3; quantity=abc prints the error and
                // leaves the previous value.
                if (quantity != null) {
                    try {
                        itemQuantity = Integer.parseInt(quantity);
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                }
                String path = uri.getPath();
                if (path != null) {
                    // The order of these checks decides the route when a path contains more than
                    // one marker.
                    if (path.contains("open_onboarding_v1_login_choice")) {
                        openLandingActivity();
                    } else if (path.contains("open_onboarding_v1_user_selection")) {
                        Fragment fragment = createPosFragment();
                        getSupportFragmentManager().beginTransaction()
                                .replace(R.id.container, fragment)
                                .commit();
                    } else if (path.contains("open_onboarding_v1_demo_choice")) {
                        showPosLandingFragment();
                    } else if (path.contains("open_onboarding_v1_coach_item_selection")) {
                        openItemSelection();
                    } else if (path.contains("open_onboarding_v1_coach_pre_sale")) {
                        openPreSale();
                    } else if (path.contains("open_onboarding_v1_coach_payment_mode")) {
                        openPaymentOptions();
                    } else if (path.contains("open_onboarding_v1_coach_receipt")) {
                        openReceiptFragment();
                    } else if (path.contains("open_onboarding_v1_business_creation")) {
                        openBusinessCreation(businessType, businessName, mobileNo, false);
                    }
                }
            } catch (Exception ignored) {
            }
        }
    }

    public final Fragment createPosFragment() {
        return POSFragment.newInstance();
    }

    /**
     * Passes the flag in the fourth position and false in the fifth, the reverse of how
     * openBusinessCreation fills those two positions.
     */
    public final Fragment createBusinessDetailsFragment(String businessType, String businessName, String mobileNo, boolean phoneAndBusinessDetailsComponent) {

        return BusinessBasicDetailsFragment.newInstance(businessType, businessName, mobileNo, phoneAndBusinessDetailsComponent, false);
    }

    public final void showPosLandingFragment() {
        Fragment fragment = POSLandingFragment.newInstance();
        showFragment(fragment, false);
    }

    /**
     * The resto app build always starts on business details; other builds show business details
     * only when the intent carries from_onboarding set to true, and otherwise show the POS
     * fragment.
     */
    public final void showDefaultFragment() {
        if (Common.isRestoApp(getPackageName())) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.container, createBusinessDetailsFragment(null, null, null, false))
                    .commit();
        }else{
            if (getIntent().getExtras() != null && getIntent().getExtras().getBoolean("from_onboarding", false)) {
                getSupportFragmentManager().beginTransaction()
                        .replace(R.id.container, createBusinessDetailsFragment(null, null, null, false))
                        .commit();

            } else {
                getSupportFragmentManager().beginTransaction()
                        .replace(R.id.container, createPosFragment())
                        .commit();
            }
        }
    }

    /**
     * Example: openBusinessCreation(null, null, null, true) from onCreate gives noPrefilledDetails
     * true and passes true as the last argument.
     */
    public final void openBusinessCreation(String businessType, String businessName, String phoneNumber, boolean phoneAndBusinessDetailsComponent) {
        // True when neither a business name nor a phone number was supplied
        boolean noPrefilledDetails = (businessName == null || businessName.isEmpty()) && (phoneNumber == null || phoneNumber.isEmpty());

        Fragment fragment = BusinessBasicDetailsFragment.newInstance(businessType, businessName, phoneNumber, noPrefilledDetails, phoneAndBusinessDetailsComponent);
        showFragment(fragment, false);
    }

    /**
     * Marks the launch with from_onboarding, then finishes this activity so back from the landing
     * screen does not return here.
     */
    public final void openLandingActivity() {
        Intent intent = new Intent(this, LandingBaseV2Activity.class);
        Bundle bundle = new Bundle();
        bundle.putBoolean("from_onboarding", true);
        intent.putExtras(bundle);
        startActivity(intent);
        finish();
    }

    public final void openItemSelection() {
        Bundle arguments = new Bundle();
        // ITEM_QUANTITY is only put for a positive quantity; zero leaves the key out.
        if (itemQuantity > 0) {
            arguments.putInt("ITEM_QUANTITY", itemQuantity);
        }
        // True for zero or any positive quantity; only a negative value parsed from a link makes
        // it false.
        boolean useSharedPref = (itemQuantity == 0) || (itemQuantity > 0);
        arguments.putBoolean("useSharedPref", useSharedPref);
        Fragment fragment = MiniInventoryFragment.newInstance(null, getString(StringIds.MINI_INVENTORY_TEXT), useSharedPref);
        fragment.setArguments(arguments);
        showFragment(fragment, false);
    }

    public final void openReceiptFragment() {
        String businessName = getIntent().getStringExtra("KEY_BUSINESS_NAME");
        // Discount, tax and tax amount come from intent extras defaulting to 0 here, not from the
        // demo fields used by openPaymentOptions.
        int discount = getIntent().getIntExtra("KEY_DISCOUNT", 0);
        int tax = getIntent().getIntExtra("KEY_TAX", 0);
        double taxAmount = getIntent().getDoubleExtra("KEY_TAX_AMOUNT", 0.0);
        Fragment fragment = MiniReceiptFragment.newInstance(null, businessName, itemQuantity, discount, tax, taxAmount);
        showFragment(fragment, false);
    }

    public final void openPaymentOptions() {
        String businessName = getIntent().getStringExtra("KEY_BUSINESS_NAME");
        Fragment fragment = PaymentOptionsFragment.newInstance(null, itemQuantity, businessName, discount, tax, taxAmount);
        showFragment(fragment, false);
    }

    /**
     * Every caller here passes false, so no transaction is added to the back stack.
     */
    public final void showFragment(Fragment fragment, boolean addToBackStack) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction()
                .replace(R.id.container, fragment);

        if (addToBackStack) {
            transaction.addToBackStack(null);
        }
        transaction.commit();
    }

    public final void openPreSale() {
        // Reads BUSINESS_NAME, a different extra key from the KEY_BUSINESS_NAME used by the
        // receipt and payment screens.
        String businessName = getIntent().getStringExtra("BUSINESS_NAME");
        Fragment fragment = MiniCounterFragment.newInstance(null, itemQuantity, businessName);
        showFragment(fragment, false);
    }

    /**
     * Never calls the superclass, so the default back handling does not run.
     */
    @Override
    public void onBackPressed() {

        String title = getString(BusinessConstants.SKIP_TUTORIAL_TITLE);
        String subtitle = getString(BusinessConstants.SKIP_TUTORIAL_SUBTITLE);
        String description = getString(BusinessConstants.SKIP_TUTORIAL_DESCRIPTION);
        String actionText = getString(BusinessConstants.SKIP_TUTORIAL_ACTION);
        boolean showReceiptsEmojis = false;

        // Once a business is selected, the generic dialog is shown on any screen with no step and
        // quantity 0, and nothing is reported to the view model.
        String selectedBusinessId = LocalSave.getSelectedBusinessId(this);
        if (selectedBusinessId != null) {
            SkipOnboardingTutorialDialog.show(getSupportFragmentManager(), title, subtitle, description, actionText, showReceiptsEmojis, viewModel, null, 0);
            return;
        }

        Fragment currentFragment = getSupportFragmentManager().findFragmentById(R.id.container);

        // Back does nothing on screens outside the mock sale steps.
        if (!isSkippableFragment(currentFragment)) {
            return;
        }

        AnalyticsSalesEvent onboardingStep = resolveOnboardingStep(currentFragment);

        if (viewModel != null) {
            viewModel.onBackPressedOnStep(onboardingStep);
        }

        int itemQuantity = 0;

        // On the receipt step the title is kept but the subtitle and description switch to the
        // receipt wording and emojis are shown.
        if (currentFragment instanceof MiniReceiptFragment) {

            subtitle = getString(BusinessConstants.SKIP_RECEIPT_SUBTITLE);
            description = getString(BusinessConstants.SKIP_RECEIPT_DESCRIPTION);
            actionText = getString(BusinessConstants.SKIP_TUTORIAL_ACTION);
            showReceiptsEmojis = true;
        }

        // The inventory step passes its current quantity to the dialog; every other step passes 0.
        if (currentFragment instanceof MiniInventoryFragment) {
            itemQuantity = ((MiniInventoryFragment) currentFragment).quantity;
        }

        SkipOnboardingTutorialDialog.show(getSupportFragmentManager(), title, subtitle, description, actionText, showReceiptsEmojis, viewModel, onboardingStep, itemQuantity);
    }

    /**
     * Only the four mock sale screens count as skippable; null, meaning no fragment in the
     * container, does not.
     */
    public final boolean isSkippableFragment(Fragment fragment) {
        if (fragment == null) {
            return false;
        } else {
            return fragment instanceof MiniInventoryFragment || fragment instanceof MiniCounterFragment || fragment instanceof PaymentOptionsFragment || fragment instanceof MiniReceiptFragment;
        }
    }

    /**
     * Any fragment not matched below keeps the starting value, ITEMS_NOT_ADDED.
     */
    public final AnalyticsSalesEvent resolveOnboardingStep(Fragment currentFragment) {
        AnalyticsSalesEvent onboardingStep = AnalyticsSalesEvent.ITEMS_NOT_ADDED;
        if (currentFragment instanceof MiniInventoryFragment) {
            int quantity = ((MiniInventoryFragment) currentFragment).quantity;
            // Example: a quantity of 2 gives ITEMS_ADDED, while 0 gives ITEMS_NOT_ADDED.
            onboardingStep = quantity > 0 ? AnalyticsSalesEvent.ITEMS_ADDED : AnalyticsSalesEvent.ITEMS_NOT_ADDED;
        } else if (currentFragment instanceof MiniCounterFragment) {
            onboardingStep = AnalyticsSalesEvent.SALES_COUNTER;
        } else if (currentFragment instanceof PaymentOptionsFragment) {
            onboardingStep = AnalyticsSalesEvent.PAYMENT_SELECT;
        } else if (currentFragment instanceof MiniReceiptFragment) {
            onboardingStep = AnalyticsSalesEvent.RECEIPTS;
        }
        return onboardingStep;
    }

}
