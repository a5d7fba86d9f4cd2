package com.eldevio.pos.common.extensions

import com.eldevio.pos.common.model.StaffAccount

/** How often a staff member is paid, from the salary type the staff form stores. */
enum class SalaryCycle(private val value: String) {
    MONTHLY("Monthly"),
    HOURLY("Hourly"),
    DAILY("Daily");

    fun analyticsValue(): String = value
}

/** The role picked on the staff form, from the type it stores. */
enum class StaffRoleType(private val value: String) {
    PARTNER("Partner"),
    MANAGER("Manager"),
    HELPER("Helper"),
    CUSTOM("Custom");

    fun analyticsValue(): String = value
}

/** Null when no salary type is set or it is not one of the form's three. */
fun StaffAccount.salaryCycle(): SalaryCycle? = when {
    salaryType.equals("Monthly", ignoreCase = true) -> SalaryCycle.MONTHLY
    salaryType.equals("Hourly", ignoreCase = true) -> SalaryCycle.HOURLY
    salaryType.equals("Daily", ignoreCase = true) -> SalaryCycle.DAILY
    else -> null
}

/** Null when no role is set or it is not one the form offers. */
fun StaffAccount.staffRoleType(): StaffRoleType? = when {
    type.equals("partner", ignoreCase = true) -> StaffRoleType.PARTNER
    type.equals("manager", ignoreCase = true) -> StaffRoleType.MANAGER
    type.equals("helper", ignoreCase = true) -> StaffRoleType.HELPER
    type.equals("custom", ignoreCase = true) -> StaffRoleType.CUSTOM
    else -> null
}
