package com.eldevio.pos.common.feature.activitylog

import java.util.Date

/** Counts how often the log screen was started, resumed and paused, for the session report. */
interface ActivityLifecycleCounter {
    fun recordStart()
    fun recordResume()
    fun recordPause()
}

/** Live tab: a log's save (bookmark) was tapped. */
interface ActivityLogSaveListener {
    fun onActivityLogSaveToggled(activityLogId: String, currentSaveStatus: Boolean)
}

/** Live tab: the item of a log was tapped. */
interface ItemSelectionListener {
    fun onItemSelected(itemId: String, variantId: String?)
}

/** Live tab: changes to logs picked by activity type and time. */
interface ActivityLogActionListener {
    fun onLogSaveChanged(activityName: String, logDate: Date, isSaved: Boolean)
    fun onLogDateSelected(activityName: String, logDate: Date)
    fun onLogDeleted(activityName: String, logDate: Date)
}

/** Saved tab: a log's save (bookmark) was tapped. */
interface SavedLogActions {
    fun toggleSaveStatus(activityLogId: String, currentSaveStatus: Boolean)
}

/** Saved tab: the item of a log was tapped. */
interface ItemEditActions {
    fun openItemEditor(itemId: String, variantId: String?)
}

/** Saved tab: changes to logs picked by activity type and time. */
interface ItemActionListener {
    fun onSaveStatusChanged(activityName: String, logDate: Date, isSaved: Boolean)
    fun onSaveRequested(activityName: String, logDate: Date)
    fun onDeleteRequested(activityName: String, logDate: Date)
}
