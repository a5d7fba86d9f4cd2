package com.eldevio.pos.common.feature.activitylog

import com.eldevio.pos.common.model.ActivityLog

/**
 * One row of an activity log list: a log, the header of the day the logs below it belong to, or
 * the row that closes the list when no older logs are left.
 */
sealed class ActivityLogItem {
    data class Log(val log: ActivityLog) : ActivityLogItem()
    data class Header(val date: String) : ActivityLogItem()
    object Footer : ActivityLogItem()
}
