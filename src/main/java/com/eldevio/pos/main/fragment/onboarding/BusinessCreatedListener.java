/*
 * Finishes the business-creation chain once the business document has been written. It is built by
 * BusinessSaveListener and reaches the fragment, its business and its view model through that
 * listener. It saves the new business id and the default sale layout locally and logs analytics.
 * It passes the business details to the onboarding view model, logs the end of onboarding, then
 * opens HomeBaseActivity and finishes the onboarding activity. The fragment's business field must
 * already hold the Business that createBusiness built, because every value here is read from it.
 */
package com.eldevio.pos.main.fragment.onboarding;

import android.content.Intent;
import android.os.Bundle;

import com.google.android.gms.tasks.OnSuccessListener;
import com.eldevio.pos.common.helper.Analytics;
import com.eldevio.pos.common.helper.Common;
import com.eldevio.pos.common.helper.LocalSave;
import com.eldevio.pos.common.helper.OnboardingLogHelper;
import com.eldevio.pos.main.activity.HomeBaseActivity;

public class BusinessCreatedListener implements OnSuccessListener<Void> {
    /**
     * Set once in the constructor; it is the only route to the fragment, and through it to the
     * business and view model.
     */
    public final BusinessSaveListener saveListener;

    public BusinessCreatedListener(BusinessSaveListener saveListener) {
        this.saveListener = saveListener;
    }

    /**
     * Reached through onSuccess when the merge of the business document succeeds.
     */
    public void onBusinessCreated(Void ignored) {
        // Nothing is recorded or opened once the user has left the onboarding.
        if (saveListener.fragment.getActivity() == null) {
            return;
        }
        // The id is saved before the next line reads it back, so the analytics call gets the new
        // business id and not an earlier selection.
        LocalSave.saveSelectedBusinessId(saveListener.fragment.getContext(), BusinessLocationDetailsFragment.getBusiness(saveListener.fragment).getoId());
        Analytics.createBusiness(LocalSave.getSelectedBusinessId(saveListener.fragment.getContext()));
        // A new business starts with the "gridTap" sale layout.
        LocalSave.saveSaleLayout(saveListener.fragment.getContext(), "gridTap");
        // Any exception from this logging is swallowed, so navigation below still runs.
        try {
            Analytics.logNewBusiness(saveListener.fragment.getContext(), BusinessLocationDetailsFragment.getBusiness(saveListener.fragment).getType(), BusinessLocationDetailsFragment.getBusiness(saveListener.fragment).getoId());
        } catch (Exception ignored1) {
        }

        // The view model is null when the fragment had no activity during onViewCreated; in that
        // case the view model step is skipped.
        if (BusinessLocationDetailsFragment.getViewModel(saveListener.fragment) != null && saveListener.fragment.getActivity() != null) {
            BusinessLocationDetailsFragment.getViewModel(saveListener.fragment).onNewBusiness(saveListener.fragment.getActivity(), BusinessLocationDetailsFragment.getBusiness(saveListener.fragment).getoId(),
                    BusinessLocationDetailsFragment.getBusiness(saveListener.fragment).getType(),
                    BusinessLocationDetailsFragment.getBusiness(saveListener.fragment).getName(),
                    BusinessLocationDetailsFragment.getBusiness(saveListener.fragment).getPhoneRaw(),
                    BusinessLocationDetailsFragment.getBusiness(saveListener.fragment).getCountryCode(),
                    BusinessLocationDetailsFragment.getBusiness(saveListener.fragment).getcAt());
        }
        // requireActivity throws IllegalStateException when no activity is attached; the activity
        // check at the top of the method covers that case.
        OnboardingLogHelper.BusinessCreated(saveListener.fragment.requireActivity());
        OnboardingLogHelper.OnboardingEndedStarted(saveListener.fragment.requireActivity(), false);
        Intent intent = new Intent(saveListener.fragment.getActivity(), HomeBaseActivity.class);
        Bundle bundle = new Bundle();
        // HomeBaseActivity receives is_new_user=true as an extra.
        bundle.putBoolean("is_new_user", true);
        intent.putExtras(bundle);
        saveListener.fragment.startActivity(intent);
        // Finishing the onboarding activity after starting HomeBaseActivity means Back from the
        // home screen does not return to onboarding.
        saveListener.fragment.requireActivity().finish();
        // Event parameters for the new business. app_id is set only for Eldevio app packages, as
        // resto or pos.
        Bundle eventParams = new Bundle();
        if (Common.isEldevioApp(saveListener.fragment.getActivity().getPackageName())) {
            if (Common.isRestoApp(saveListener.fragment.getContext())) {
                eventParams.putString("app_id", "resto");
            } else {
                eventParams.putString("app_id", "pos");
            }
        }
        eventParams.putString("business_id", BusinessLocationDetailsFragment.getBusiness(saveListener.fragment).getoId());
        eventParams.putString("business_name", BusinessLocationDetailsFragment.getBusiness(saveListener.fragment).getName());
        eventParams.putString("business_phone", BusinessLocationDetailsFragment.getBusiness(saveListener.fragment).getPhone());
        eventParams.putString("business_type", BusinessLocationDetailsFragment.getBusiness(saveListener.fragment).getType());
        eventParams.putString("business_typeother", BusinessLocationDetailsFragment.getBusiness(saveListener.fragment).getTypeOther());
        // The language falls back to "en" when no language code is saved.
        if (LocalSave.getLangCode(saveListener.fragment.getContext()) != null) {
            eventParams.putString("language", LocalSave.getLangCode(saveListener.fragment.getContext()));
        } else {
            eventParams.putString("language", "en");
        }
        eventParams.putString("country_code", BusinessLocationDetailsFragment.getBusiness(saveListener.fragment).getCountryCode());
        eventParams.putString("currency", BusinessLocationDetailsFragment.getBusiness(saveListener.fragment).getIsoCurrencyCode());
        eventParams.putString("role_type", "owner");
        // The traffic source is only present once the install-referrer lookup has stored it. Each
        // key is added only when it has a value, and "" + value turns that value into a String.
        if (BusinessLocationDetailsFragment.getBusiness(saveListener.fragment).getTrafficSource() != null) {
            if (BusinessLocationDetailsFragment.getBusiness(saveListener.fragment).getTrafficSource().get("name") != null) {
                eventParams.putString("traffic_name", "" + BusinessLocationDetailsFragment.getBusiness(saveListener.fragment).getTrafficSource().get("name"));
            }
            if (BusinessLocationDetailsFragment.getBusiness(saveListener.fragment).getTrafficSource().get("medium") != null) {
                eventParams.putString("traffic_medium", "" + BusinessLocationDetailsFragment.getBusiness(saveListener.fragment).getTrafficSource().get("medium"));
            }
            if (BusinessLocationDetailsFragment.getBusiness(saveListener.fragment).getTrafficSource().get("source") != null) {
                eventParams.putString("traffic_source", "" + BusinessLocationDetailsFragment.getBusiness(saveListener.fragment).getTrafficSource().get("source"));
            }
        }
    }

    /**
     * Delegates to onBusinessCreated, so one code path serves the Tasks callback.
     */
    @Override
    public void onSuccess(Void unused) {
        onBusinessCreated(unused);
    }
}
