/*
 * Shows the onboarding's first screen and routes its two buttons. Once the view exists, it fetches
 * OnboardingViewModel from the activity, reports the landing page as viewed with the saved country
 * code, and wires each button to report its click to the view model first and then ask the hosting
 * OnboardingActivity to move on.
 */
package com.eldevio.pos.main.fragment.onboarding;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModelProvider;

import com.eldevio.pos.common.helper.LocalSave;
import com.eldevio.pos.main.R;
import com.eldevio.pos.main.activity.OnboardingActivity;
import com.eldevio.pos.main.viewmodels.OnboardingViewModel;

import dagger.hilt.android.AndroidEntryPoint;

/**
 * The onboarding's first screen: a new user goes on to the demo choice, a user with an account to
 * sign-in.
 */
@AndroidEntryPoint
public class POSFragment extends Hilt_POSFragment {

    public OnboardingViewModel viewModel;

    public static POSFragment newInstance() {
        POSFragment fragment = new POSFragment();
        fragment.setArguments(new Bundle());
        return fragment;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_pos, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Scoping the provider to the activity makes this the same instance that anything else
        // requesting OnboardingViewModel from that activity's provider receives.
        viewModel = new ViewModelProvider(requireActivity()).get(OnboardingViewModel.class);
        viewModel.onLandingPageViewed(LocalSave.getCountryCode(requireContext()), false);

        // Each listener casts the host to OnboardingActivity, so under any other host the click
        // throws a ClassCastException after the view-model call has already run.
        view.findViewById(R.id.newUserButton).setOnClickListener(v -> {
            viewModel.onNewUserButtonClicked();
            ((OnboardingActivity) requireActivity()).showPosLandingFragment();
        });
        view.findViewById(R.id.existingUserButton).setOnClickListener(v -> {
            viewModel.onExistingUserButtonClicked();
            ((OnboardingActivity) requireActivity()).openLandingActivity();
        });
    }
}
