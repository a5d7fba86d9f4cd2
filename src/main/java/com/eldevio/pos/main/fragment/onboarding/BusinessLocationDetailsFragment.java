/*
 * Second onboarding step, which builds and saves a new business from the details that earlier
 * steps pass in through newInstance arguments. For the resto app, creation starts as soon as the
 * view exists. Other apps first show a survey of feature checkboxes and create the business on
 * continue or skip. trackAndCreateBusiness logs an event and calls createBusiness. createBusiness
 * fills a Business, writes the user's business entry, and hands off to BusinessSaveListener, which
 * writes the business document and then calls BusinessCreatedListener to navigate home. Those
 * listeners read the business and viewModel fields through the static getters, and an
 * install-referrer lookup adds the traffic source to the same Business.
 */
package com.eldevio.pos.main.fragment.onboarding;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.view.ViewCompat;
import androidx.lifecycle.ViewModelProvider;

import com.android.installreferrer.api.InstallReferrerClient;
import com.android.installreferrer.api.InstallReferrerStateListener;
import com.android.installreferrer.api.ReferrerDetails;
import com.google.firebase.firestore.FieldValue;
import com.google.firebase.firestore.SetOptions;
import com.eldevio.pos.business.BusinessConstants;
import com.eldevio.pos.common.helper.Common;
import com.eldevio.pos.common.helper.Constant;
import com.eldevio.pos.common.helper.CrashlyticsReff;
import com.eldevio.pos.common.helper.LocalSave;
import com.eldevio.pos.common.helper.OnboardingLogHelper;
import com.eldevio.pos.common.helper.Reff;
import com.eldevio.pos.common.model.Business;
import com.eldevio.pos.common.model.CountryCodes;
import com.eldevio.pos.main.StringIds;
import com.eldevio.pos.main.databinding.BusinessLocationDetailsBinding;
import com.eldevio.pos.main.viewmodels.OnboardingViewModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BusinessLocationDetailsFragment extends Hilt_BusinessLocationDetailsFragment {

    /**
     * Set in onCreateView, so createBusiness and buildUserOnboardingChoices can only run once the
     * view exists.
     */
    public BusinessLocationDetailsBinding binding;

    /**
     * Copied from the arguments in onViewCreated before any creation path runs, because
     * trackAndCreateBusiness and createBusiness read these fields rather than the arguments.
     */
    public String country, timezone;
    public String currency;
    public String countryCode;
    public OnboardingViewModel viewModel;
    public List<String> list = new ArrayList<>();
    /**
     * Null until createBusiness runs; the listeners and the install-referrer callback read it
     * through getBusiness.
     */
    public Business business = null;

    /**
     * The isd value is stored under BUSINESS_ISD. Region and city are stored only when
     * countryCodes and the value are non-null; an exception from those getters is logged and the
     * fragment is still returned, just without them.
     */
    public static BusinessLocationDetailsFragment newInstance(String name, String number, String ist,
                                                              String type, String country, String code,
                                                              String timeZone, String currencyCode, CountryCodes countryCodes) {
        BusinessLocationDetailsFragment fragment = new BusinessLocationDetailsFragment();
        Bundle bundle = new Bundle();
        bundle.putString("BUSINESS_NAME", name);
        bundle.putString("BUSINESS_NUMBER", number);
        bundle.putString("BUSINESS_ISD", ist);
        bundle.putString("BUSINESS_COUNTRY", country);
        bundle.putString("BUSINESS_COUNTRY_CODE", code);
        bundle.putString("BUSINESS_TYPE", type);
        bundle.putString("KEY_BUSINESS_TIMEZONE", timeZone);
        bundle.putString("KEY_BUSINESS_CURRENCY_CODE", currencyCode);
        try {
            if (countryCodes != null && countryCodes.getRegionName() != null) {
                bundle.putString("KEY_BUSINESS_REGION", countryCodes.getRegionName());
            }
            if (countryCodes != null && countryCodes.getCity() != null) {
                bundle.putString("KEY_BUSINESS_CITY", countryCodes.getCity());
            }
        } catch (Exception e) {
            CrashlyticsReff.logException(e);
        }
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Places the content 300 px to the right and transparent, then slides it left by 300 px while
     * fading it in.
     */
    private void animateIn() {
        binding.contentLayout.setAlpha(0.0f);
        binding.contentLayout.setX(300);
        ViewCompat.animate(binding.contentLayout).alpha(1).translationXBy(-300).setInterpolator(new DecelerateInterpolator());
    }

    /**
     * Hiding both buttons while the writes run keeps the user from starting a second creation. The
     * progress view fades in over 500 ms.
     */
    public final void createBusiness() {
        binding.continueButton.setVisibility(View.INVISIBLE);
        binding.skipButton.setVisibility(View.INVISIBLE);
        binding.progress.setVisibility(View.VISIBLE);
        binding.progress.setAlpha(0.0f);
        ViewCompat.animate(binding.progress).alpha(1).setDuration(500).setInterpolator(new AccelerateInterpolator());
        String wlId = getString(BusinessConstants.white_label_id);
        business = new Business();
        // document() only makes a new reference with a generated id and writes nothing. The same
        // id becomes the key of the user's business entry and of the business document.
        business.setoId(Reff.business.document().getId());
        business.setcAtVer(String.valueOf(LocalSave.getBuildVersionCode(getContext())));
        business.setOwnerId(Reff.getUserId(getContext()));
        // The white label id is set only when the resource string is non-null and non-empty.
        if (wlId != null && !wlId.isEmpty()) {
            business.setWlId(wlId);
        }
        // A failure to read the owner email is ignored, and the business is saved without it.
        try {
            business.setOwnerEmail(Reff.getUserEmail());
        } catch (Exception ignored) {
        }
        business.setcAt();
        if (Common.isResellerApp(requireContext())) {
            business.setResellerId(LocalSave.getResellerId(getContext()));
        }

        business.setName(getArguments().getString("BUSINESS_NAME"));
        business.setType(getArguments().getString("BUSINESS_TYPE"));
        // typeOther is filled from BUSINESS_TYPE, the same value as type.
        business.setTypeOther(getArguments().getString("BUSINESS_TYPE"));
        business.setTimezone(timezone);
        business.setPhoneRaw(getArguments().getString("BUSINESS_NUMBER"));
        // The checkboxes are read even in the resto app, where the survey layout stays hidden.
        business.setUserOnboardingChoices(buildUserOnboardingChoices());
        business.setGeoDetails(buildGeoDetails());

        // Fetch incoming traffic source.
        fetchTrafficSource(getContext());

        business.setInitPhoneRaw(business.getPhoneRaw());
        business.setIst(getArguments().getString("BUSINESS_ISD"));

        // With an empty ISD, the number gets the fixed prefix "+91". Otherwise ISD and number are
        // joined with nothing between them, so ISD "X" and number "123" give "X123".
        if (getArguments().getString("BUSINESS_ISD").isEmpty()) {
            business.setPhone(("+91" + getArguments().getString("BUSINESS_NUMBER")));
        } else {
            business.setPhone(getArguments().getString("BUSINESS_ISD") + getArguments().getString("BUSINESS_NUMBER"));
        }
        business.setInitPhone(business.getPhone());
        business.setCountry(country);
        business.setCountryCode(countryCode);
        business.setCurrency(currency);
        // The same number pattern is stored on the business and saved locally.
        business.setNumberSystem("##,##,##0.00");
        LocalSave.saveNumberSystem(getContext(), "##,##,##0.00");
        business.setuAt();
        business.setCreatedFrom(Common.getAppId(getContext()));

        LocalSave.saveSelectedName(getContext(), business.getName());

        Constant.addEvent("newBusiness", "type", business.getType());
        // Both uat and uAt get the server timestamp. The entry is keyed by the business id and
        // marks the user as owner.
        Map<String, Object> userBusinessMap = new HashMap<>();
        userBusinessMap.put("uat", FieldValue.serverTimestamp());
        userBusinessMap.put("uAt", FieldValue.serverTimestamp());
        userBusinessMap.put("oId", business.getoId());
        userBusinessMap.put("role", "owner");

        // Store the white label ID on the user's business entry as well.
        if (wlId != null && !wlId.isEmpty()) {
            userBusinessMap.put("wlId", wlId);
        }

        // Table service default depends on the app and the business type.
        if (Common.isRestoApp(requireContext())) {
            if (business.getType() != null && (business.getType().equalsIgnoreCase("Bakery") || business.getType().equalsIgnoreCase("Food Truck"))) {
                business.setTable(false);
            } else {
                business.setTable(true);
            }
        } else {
            if (business.getType() != null && (business.getType().equalsIgnoreCase("Restaurant") || business.getType().equalsIgnoreCase("Fast Food") || business.getType().equalsIgnoreCase("Other"))) {
                business.setTable(true);
            } else {
                business.setTable(false);
            }
        }

        // The merge write of the user's entry starts the chain: its success runs
        // BusinessSaveListener, which writes the business document. A failure prints the stack
        // trace and shows a toast.
        Reff.getUserBusiness(getContext()).document(business.getoId()).set(userBusinessMap, SetOptions.merge())
                .addOnSuccessListener(new BusinessSaveListener(this)).addOnFailureListener(
                        e -> {
                            e.printStackTrace();
                            Toast.makeText(getContext(), StringIds.create_business_failed, Toast.LENGTH_SHORT).show();
                        });
    }

    /**
     * Logs the load of the survey page; onViewCreated calls it last.
     */
    public final void trackSurveyPageLoad() {
        Common.trackOnboardingPageLoadEvent(requireContext(), "business_creation_survey");
    }

    /**
     * Logs the creation event from the arguments and the fields set in onViewCreated, then creates
     * the business. business_other repeats the type, and language falls back to "en".
     */
    public final void trackAndCreateBusiness() {
        Bundle bundle = new Bundle();
        bundle.putString("business_name", getArguments().getString("BUSINESS_NAME"));
        bundle.putString("business_type", getArguments().getString("BUSINESS_TYPE"));
        bundle.putString("business_other", getArguments().getString("BUSINESS_TYPE"));
        bundle.putString("business_number", getArguments().getString("BUSINESS_NUMBER"));
        bundle.putString("business_isd", getArguments().getString("BUSINESS_ISD"));
        bundle.putString("country", country);
        bundle.putString("timezone", timezone);
        bundle.putString("currency", currency);
        if (LocalSave.getLangCode(getContext()) != null) {
            bundle.putString("language", LocalSave.getLangCode(getContext()));
        } else {
            bundle.putString("language", "en");
        }

        bundle.putString("country_code", countryCode);
        Common.addEvent(getContext(), "create_business_p2_ob_01", bundle, true);
        createBusiness();
    }

    /**
     * region and city are null when newInstance did not store them.
     */
    public final Map<String, Object> buildGeoDetails() {
        Map<String, Object> geoDetails = new HashMap<>();
        geoDetails.put("region", getArguments().getString("KEY_BUSINESS_REGION"));
        geoDetails.put("city", getArguments().getString("KEY_BUSINESS_CITY"));
        return geoDetails;
    }

    /**
     * Each survey checkbox is stored as a boolean under its own key, for example inventory -> true
     * when that box is ticked.
     */
    public final Map<String, Object> buildUserOnboardingChoices() {
        Map<String, Object> onboardingChoices = new HashMap<>();
        onboardingChoices.put("billing", binding.billingCheck.isChecked());
        onboardingChoices.put("printBill", binding.printBillCheck.isChecked());
        onboardingChoices.put("reportDailySales", binding.reportDailySalesCheck.isChecked());
        onboardingChoices.put("reportProfits", binding.reportProfitsCheck.isChecked());
        onboardingChoices.put("inventory", binding.inventoryCheck.isChecked());
        onboardingChoices.put("expense", binding.expenseCheck.isChecked());
        onboardingChoices.put("staffAttendance", binding.staffAttendanceCheck.isChecked());
        return onboardingChoices;
    }

    /**
     * Reads the referrer only when the setup callback returns 0, which is
     * InstallReferrerClient.InstallReferrerResponse.OK. It parses the referrer with
     * Common.parseReferrer and stores it on the business. Any exception is ignored, and in that
     * case the connection is ended in finally.
     */
    public void fetchTrafficSource(Context context) {
        InstallReferrerClient referrerClient = InstallReferrerClient.newBuilder(context).build();
        referrerClient.startConnection(
                new InstallReferrerStateListener() {
                    @Override
                    public void onInstallReferrerSetupFinished(int responseCode) {
                        if (responseCode == 0) {
                            // Connection established.
                            try {
                                ReferrerDetails response = referrerClient.getInstallReferrer();
                                // Relies on createBusiness having set business before it called
                                // this method.
                                BusinessLocationDetailsFragment.getBusiness(BusinessLocationDetailsFragment.this).setTrafficFromIRA(Common.parseReferrer(response));
                            } catch (Exception ignored) {
                            } finally {
                                referrerClient.endConnection();
                            }
                        }
                    }

                    @Override
                    public void onInstallReferrerServiceDisconnected() {
                    }
                });
    }

    /**
     * Static accessors through which the save listeners reach the fragment's business and view
     * model.
     */
    public static Business getBusiness(BusinessLocationDetailsFragment fragment) {
        return fragment.business;
    }

    public static OnboardingViewModel getViewModel(BusinessLocationDetailsFragment fragment) {
        return fragment.viewModel;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent; the fragment manager attaches the returned root view.
        binding = BusinessLocationDetailsBinding.inflate(inflater);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The view model is scoped to the activity, so it is shared with the other onboarding
        // screens. It stays null when no activity is attached.
        if (getActivity() != null) {
            viewModel = new ViewModelProvider(requireActivity()).get(OnboardingViewModel.class);
        }

        OnboardingLogHelper.CreateBusiness2Started(getActivity());
        country = getArguments().getString("BUSINESS_COUNTRY");
        countryCode = getArguments().getString("BUSINESS_COUNTRY_CODE");
        timezone = getArguments().getString("KEY_BUSINESS_TIMEZONE");
        currency = getArguments().getString("KEY_BUSINESS_CURRENCY_CODE");
        // The resto app skips the survey and creates the business at once. Other apps reveal the
        // choices layout and wait for skip or continue.
        if (Common.isRestoApp(getContext().getPackageName())) {
            trackAndCreateBusiness();
        } else {
            binding.choicesLayout.setVisibility(View.VISIBLE);
        }
        animateIn();

        // Skip and continue both create the business; continue also logs its click event.
        binding.skipButton.setOnClickListener(v -> {
            trackAndCreateBusiness();
        });

        binding.continueButton.setOnClickListener(v -> {
            trackAndCreateBusiness();
            Common.logTypeClickEvent(requireContext(), "onboarding_business_creation_survey_continue");
        });

        trackSurveyPageLoad();
    }
}
