/*
 * Payroll record for one staff member over the cycle from cycleStart to cycleEnd. It holds totals,
 * a list of bonus and deduction entries, and a map of final figures for each date. Every field is
 * a public boxed or reference type with no logic, so a missing value stays null and callers must
 * check it before unboxing.
 */
package com.eldevio.pos.common.model;

import com.google.firebase.Timestamp;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class Payroll {

    public Double baseAmount;
    public Double totalHours;
    public Double totalBonus;
    public Double totalDeductions;
    public String by;
    public Double totalAmount;
    public Integer totalDays;
    public String managerName;
    public ArrayList<BonusDeductions> bonusDeductions;
    public String id;
    public String staffId;

    public Timestamp cycleStart;

    public Timestamp cycleEnd;
    public Timestamp cAt;
    public Timestamp uAt;
    public String staffName;
    public HashMap<String,DatesFinal> datesFinals;
    public List<Integer> monthsAdded;

    /**
     * The nested types are static, so they can be created without an enclosing Payroll instance.
     */
    public static class BonusDeductions {
        public Double amount;

        public String title;

        public String type;
        public String notes;

    }

    /**
     * Holds one date's final figures: hours and amounts, split into under-time and overtime.
     */
    public static class DatesFinal {
        public Double underTimeHours;
        public Double calculatedAmount;
        public Double overTimeHours;
        public Double underTimeAmount;
        public Double totalHours;
        public Double actualAmount;
        public String note;
        public Double overTimeAmount;

    }

}
