/*
 * Supplies ReportMetricsViewModel instances to a ViewModelProvider and gives each one the use case
 * passed to the constructor.
 */
package com.eldevio.pos.report.fragment.viewmodels.factory;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.eldevio.pos.common.analytics.usecase.AnalyticsTrackActionUseCase;
import com.eldevio.pos.report.fragment.viewmodels.ReportMetricsViewModel;

/**
 * Makes the ReportMetricsViewModel of a report screen with its analytics use case.
 */
public class ReportMetricsViewModelFactory implements ViewModelProvider.Factory {

    /**
     * Shared by every view model this factory creates.
     */
    private final AnalyticsTrackActionUseCase trackActionUseCase;

    public ReportMetricsViewModelFactory(AnalyticsTrackActionUseCase trackActionUseCase) {
        this.trackActionUseCase = trackActionUseCase;
    }

    @NonNull
    @Override
    @SuppressWarnings("unchecked")
    public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
        // isAssignableFrom also accepts a supertype such as ViewModel itself; any unrelated class
        // reaches the exception below.
        if (modelClass.isAssignableFrom(ReportMetricsViewModel.class)) {
            return (T) new ReportMetricsViewModel(trackActionUseCase);
        }
        throw new IllegalArgumentException("Unknown ViewModel class: " + modelClass.getName());
    }
}
