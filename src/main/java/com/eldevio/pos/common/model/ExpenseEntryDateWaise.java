/*
 * Groups ExpenseEntry objects under one date string with running income and expense totals.
 * addIncome and addExpense add to totals that start at 0, while the setters replace them outright.
 * sortList reorders the held list in place.
 */
package com.eldevio.pos.common.model;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class ExpenseEntryDateWaise {
    String date;
    double income = 0, expense = 0;
    List<ExpenseEntry> expenseEntry = new ArrayList<>();
    String id;

    /**
     * Keeps the caller's list object itself, so sortList reorders that same list.
     */
    public ExpenseEntryDateWaise(List<ExpenseEntry> expenseEntry, String date) {
        this.expenseEntry = expenseEntry;
        this.date = date;
    }

    public ExpenseEntryDateWaise() {
    }

    /**
     * Accumulates into the total: addExpense(20) then addExpense(5.5) leaves expense at 25.5, and
     * a later setExpense discards that sum.
     */
    public void addExpense(double e){
        this.expense = this.expense + e;
    }

    public void addIncome(double i){
        this.income = this.income + i;
    }

    public String getDate() {
        return date;
    }

    public double getExpense() {
        return expense;
    }

    public List<ExpenseEntry> getExpenseEntry() {
        return expenseEntry;
    }

    public String getId() {
        return id;
    }

    public double getIncome() {
        return income;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setExpense(double expense) {
        this.expense = expense;
    }

    public void setExpenseEntry(List<ExpenseEntry> expenseEntry) {
        this.expenseEntry = expenseEntry;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIncome(double income) {
        this.income = income;
    }

    // newest entries first
    public void sortList(){
        Collections.sort(this.expenseEntry, new Comparator<ExpenseEntry>() {
            @Override
            public int compare(ExpenseEntry expenseEntry, ExpenseEntry t1) {
                // A pair where either d is null compares as equal. Otherwise, calling compareTo on
                // t1 with the first argument puts later times first; for example, an entry dated
                // the 5th sorts ahead of one dated the 3rd.
                if (expenseEntry.getD() != null && t1.getD() != null){
                    return t1.getD().compareTo(expenseEntry.getD());
                } else {
                    return 0;
                }
            }
        });
    }
}
