package com.eldevio.pos.expense.viewmodel;

import androidx.lifecycle.ViewModel;

import com.eldevio.pos.common.analytics.enums.TransactionType;
import com.eldevio.pos.common.analytics.usecase.AnalyticsUseCase;
import com.eldevio.pos.common.model.ExpenseEntry;

import java.util.Date;

/**
 * The income or expense entry form's state for its events: whether the amount last came from the
 * calculator, reported with the saved entry as a new income or expense.
 */
public class ExpenseViewModel extends ViewModel {

    private final AnalyticsUseCase analyticsUseCase;
    private String entryType;
    private boolean calculatorUsed;

    public ExpenseViewModel(AnalyticsUseCase analyticsUseCase) {
        this.analyticsUseCase = analyticsUseCase;
    }

    public void setEntryType(String entryType) {
        this.entryType = entryType;
    }

    /** fromCalculator is true when the calculator's Done wrote the amount, false when typed. */
    public void onAmountChanged(boolean fromCalculator) {
        calculatorUsed = fromCalculator;
    }

    public void onEntrySaved(ExpenseEntry entry, Date entryDate) {
        TransactionType type = "income".equalsIgnoreCase(entryType) ? TransactionType.INCOME : TransactionType.EXPENSE;
        analyticsUseCase.trackNewTransaction(type, entry, entryDate, calculatorUsed);
    }
}
