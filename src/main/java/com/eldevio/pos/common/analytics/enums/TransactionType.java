package com.eldevio.pos.common.analytics.enums;

/**
 * Whether a money entry is income or an expense. The value is what the events carry.
 */
public enum TransactionType {
    INCOME("Income"),
    EXPENSE("Expense");

    private final String value;

    TransactionType(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }

    public String analyticsValue() {
        return value;
    }
}
