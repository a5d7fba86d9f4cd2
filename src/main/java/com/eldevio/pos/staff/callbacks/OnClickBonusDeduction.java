/*
 * A callback for a tap on a payroll bonus or deduction entry and its list position.
 */
package com.eldevio.pos.staff.callbacks;

import com.eldevio.pos.common.model.Payroll;

public interface OnClickBonusDeduction {
    void onBonusDeductionClick(Payroll.BonusDeductions bonusDeductions, int pos);
}
