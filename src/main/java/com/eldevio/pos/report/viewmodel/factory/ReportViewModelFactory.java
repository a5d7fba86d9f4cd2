/*
 * Supplies the dashboard's ReportViewModel to a ViewModelProvider and gives each one the use case
 * held here.
 */
package com.eldevio.pos.report.viewmodel.factory;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.eldevio.pos.common.analytics.usecase.AnalyticsTrackActionUseCase;
import com.eldevio.pos.report.viewmodel.ReportViewModel;

/**
 * Makes the dashboard's ReportViewModel with its analytics use case.
 */
public class ReportViewModelFactory implements ViewModelProvider.Factory {

    /**
     * One instance, shared by every model this factory makes.
     */
    private final AnalyticsTrackActionUseCase trackActionUseCase;

    public ReportViewModelFactory(AnalyticsTrackActionUseCase trackActionUseCase) {
        this.trackActionUseCase = trackActionUseCase;
    }

    @NonNull
    @Override
    @SuppressWarnings("unchecked")
    public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
        // Also true for a supertype such as ViewModel; any other class throws
        // IllegalArgumentException with its name.
        if (modelClass.isAssignableFrom(ReportViewModel.class)) {
            return (T) new ReportViewModel(trackActionUseCase);
        }
        throw new IllegalArgumentException("Unknown ViewModel class: " + modelClass.getName());
    }
}
