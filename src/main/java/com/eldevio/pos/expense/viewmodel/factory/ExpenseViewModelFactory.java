/*
 * Hands the ViewModelProvider an entry form view model built over the one events use case given to
 * the factory.
 */
package com.eldevio.pos.expense.viewmodel.factory;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.eldevio.pos.common.analytics.usecase.AnalyticsUseCase;
import com.eldevio.pos.expense.viewmodel.ExpenseViewModel;

/** Builds the entry form's view model over the given events use case. */
public class ExpenseViewModelFactory implements ViewModelProvider.Factory {
    private final AnalyticsUseCase analyticsUseCase;

    public ExpenseViewModelFactory(AnalyticsUseCase analyticsUseCase) {
        this.analyticsUseCase = analyticsUseCase;
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T extends ViewModel> T create(Class<T> modelClass) {
        // Ignores modelClass and always builds an ExpenseViewModel; the unchecked cast holds only
        // when that class or one of its supertypes is asked for.
        return (T) new ExpenseViewModel(analyticsUseCase);
    }
}
