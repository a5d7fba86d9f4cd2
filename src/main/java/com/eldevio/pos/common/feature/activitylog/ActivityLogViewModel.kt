/*
 * Pages a business's activity logs out of Firestore, newest first, and turns them into a list of
 * day headers, log rows and an end footer for the screen. Every change of filter, date range or
 * anchor goes through loadLogs, which bumps a generation counter, empties the loaded logs and
 * fetches the first page. loadMoreLogs then continues the same query after the last document seen.
 * Each page, save toggle or delete changes the loaded list and calls publish, which reapplies the
 * in-memory filters and rebuilds the rows. The business id is read through the attached activity,
 * so nothing is queried until attachActivity has been given a live screen.
 */
package com.eldevio.pos.common.feature.activitylog

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.google.firebase.Timestamp
import com.google.firebase.firestore.DocumentSnapshot
import com.google.firebase.firestore.Query
import com.eldevio.pos.common.feature.FirestoreFeature
import com.eldevio.pos.common.helper.LocalSave
import com.eldevio.pos.common.model.ActivityLog
import com.eldevio.pos.common.model.ActivityType
import java.lang.ref.WeakReference
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Pages through the business's activity logs (business/{bid}/{collectionName}), newest first, and
 * lists them under one header per day. The type, person and item filters are applied to the logs
 * loaded so far; the date range and the "before" anchor bound the query itself. With savedOnly,
 * only logs saved by the user are read.
 */
class ActivityLogViewModel(
    private val firestoreFeature: FirestoreFeature,
    private val savedOnly: Boolean,
    private val collectionName: String,
    private val userEmailLabel: String = "",
    private val missingItemLabel: String = "",
) : ViewModel() {

    private val _logs = MutableLiveData<List<ActivityLogItem>>(emptyList())
    val logs: LiveData<List<ActivityLogItem>> = _logs
    /**
     * isLoading covers the first page and isProgressVisible covers later pages; both are cleared
     * when the current request completes.
     */
    val isLoading = MutableLiveData(false)
    val isProgressVisible = MutableLiveData(false)
    /**
     * True only when no loaded log passes the filters and some filter or date range is set; an
     * unfiltered empty list leaves it false.
     */
    val isEmpty = MutableLiveData(false)
    val consumeSaveCompleted = MutableLiveData<Boolean>()
    private val _subtitle = MutableLiveData<String?>()
    val subtitle: LiveData<String?> = _subtitle

    /**
     * Held weakly so the view model does not keep the screen alive; once the activity is gone,
     * collection() yields null and nothing is fetched.
     */
    private var activityRef: WeakReference<BusinessActivityLogActivity>? = null

    /**
     * For these three sets, null and empty both mean no filter on that field (see matchesFilters).
     */
    private var activityTypes: Set<String>? = null
    private var userEmails: Set<String>? = null
    private var itemIds: Set<String>? = null
    private var rangeStart: Date? = null
    private var rangeEnd: Date? = null
    /**
     * Upper time bound set by refresh and loadLogsBefore; only resetFilters or a refresh with a
     * null date clears it.
     */
    private var before: Date? = null

    /**
     * Every log fetched since the last loadLogs, in query order (newest first), before the
     * in-memory filters are applied.
     */
    private val loaded = mutableListOf<ActivityLog>()
    private var lastSnapshot: DocumentSnapshot? = null
    private var hasMore = true
    private var fetching = false
    /**
     * Bumped by each loadLogs; fetch callbacks compare it with the value they captured and drop
     * their results if it has moved on.
     */
    private var generation = 0

    private val dayFormat = SimpleDateFormat("MMM d, yyyy", Locale.getDefault())

    fun attachActivity(activity: BusinessActivityLogActivity?) {
        activityRef = activity?.let { WeakReference(it) }
    }

    fun setSubtitleDate(date: String?) {
        _subtitle.value = date
    }

    /**
     * Filters act only in publish, yet setting them reloads from the first page.
     */
    fun setFilters(activityTypes: List<String>?, userEmails: List<String>?, itemIds: List<String>?) {
        this.activityTypes = activityTypes?.toSet()
        this.userEmails = userEmails?.toSet()
        this.itemIds = itemIds?.toSet()
        loadLogs()
    }

    fun setDateRange(start: Date, end: Date) {
        rangeStart = start
        rangeEnd = end
        loadLogs()
    }

    fun clearDateRange() {
        rangeStart = null
        rangeEnd = null
        loadLogs()
    }

    fun resetFilters() {
        activityTypes = null
        userEmails = null
        itemIds = null
        rangeStart = null
        rangeEnd = null
        before = null
        loadLogs()
    }

    /** Lists the logs from the newest again; the type is not used to narrow them. */
    fun refresh(activityType: String?, date: Date?) {
        before = date
        loadLogs()
    }

    /** Lists the logs from the given time back; without one, from the newest. */
    fun loadLogsBefore(activityType: String? = null, date: Date? = null) {
        refresh(activityType, date)
    }

    fun loadLogs() {
        generation++
        loaded.clear()
        lastSnapshot = null
        hasMore = true
        fetching = false
        // fetching is reset so the new first page goes out even while an older request is still
        // pending.
        fetch(firstPage = true)
    }

    fun loadMoreLogs() {
        // With nothing loaded there is no cursor, so only loadLogs can fetch the first page.
        if (!hasMore || fetching || loaded.isEmpty()) return
        fetch(firstPage = false)
    }

    /** Maps both spellings of an activity to its type, e.g. "stock_add" to stock_added. */
    fun findActivityType(activityName: String): String = when (activityName) {
        "stock_add", ActivityType.STOCK_ADDED -> ActivityType.STOCK_ADDED
        "stock_remove", ActivityType.STOCK_REMOVED -> ActivityType.STOCK_REMOVED
        "price_edit", "price_edited", ActivityType.ITEM_PRICE_EDITED -> ActivityType.ITEM_PRICE_EDITED
        "item_update", "item_updated", ActivityType.ITEM_MODIFIED -> ActivityType.ITEM_MODIFIED
        "item_delete", ActivityType.ITEM_DELETED -> ActivityType.ITEM_DELETED
        else -> activityName
    }

    fun updateSavedStatus(
        activityLogId: String,
        saveStatus: Boolean,
        onSuccess: (Boolean) -> Unit,
        onError: (Exception) -> Unit,
    ) {
        val collection = collection() ?: return onError(IllegalStateException("No business selected"))
        collection.document(activityLogId).update("save", saveStatus)
            .addOnSuccessListener {
                // The local copy is updated so the row shows the new state without a refetch.
                for (i in loaded.indices) {
                    if (loaded[i].id == activityLogId) loaded[i] = loaded[i].copy(save = saveStatus)
                }
                // In the saved-only list, an unsaved log drops out, just as the save == true query
                // would leave it out.
                if (savedOnly && !saveStatus) loaded.removeAll { it.id == activityLogId }
                publish()
                consumeSaveCompleted.value = true
                onSuccess(saveStatus)
            }
            .addOnFailureListener { onError(it) }
    }

    /** Saves or unsaves the loaded logs of this type logged at this time. */
    fun updateSaveStatus(activityType: String, logDate: Date, isSaved: Boolean) {
        // Each match is written separately and the callbacks do nothing, so the result only shows
        // through publish.
        matching(activityType, logDate).forEach { updateSavedStatus(it.id, isSaved, {}, {}) }
    }

    /** Deletes the loaded logs of this type logged at this time. */
    fun deleteLog(activityType: String, logDate: Date) {
        val collection = collection() ?: return
        matching(activityType, logDate).forEach { log ->
            collection.document(log.id).delete().addOnSuccessListener {
                loaded.removeAll { it.id == log.id }
                publish()
            }
        }
    }

    /**
     * Matches on the normalised type and exact timestamp equality; logs whose timestamp is null
     * never match.
     */
    private fun matching(activityType: String, logDate: Date): List<ActivityLog> =
        loaded.filter { findActivityType(it.type) == activityType && it.timestamp?.toDate() == logDate }

    private fun collection() = activityRef?.get()?.let { activity ->
        val businessId = LocalSave.getSelectedBusinessId(activity)
        if (businessId.isNullOrEmpty()) null else firestoreFeature.businessCollection(businessId, collectionName)
    }

    private fun fetch(firstPage: Boolean) {
        val collection = collection()
        if (collection == null) {
            publish()
            return
        }
        var query: Query = collection
        if (savedOnly) query = query.whereEqualTo("save", true)
        rangeStart?.let { query = query.whereGreaterThanOrEqualTo("timestamp", Timestamp(it)) }
        // The earlier of the range's end and the anchor bounds the newest log listed.
        listOfNotNull(rangeEnd, before).minOrNull()?.let {
            query = query.whereLessThanOrEqualTo("timestamp", Timestamp(it))
        }
        query = query.orderBy("timestamp", Query.Direction.DESCENDING).limit(PAGE_SIZE.toLong())
        // The first page ignores any cursor, so it always starts from the newest log within the
        // bounds.
        if (!firstPage) lastSnapshot?.let { query = query.startAfter(it) }

        val requested = generation
        fetching = true
        (if (firstPage) isLoading else isProgressVisible).value = true
        query.get()
            .addOnSuccessListener { snapshot ->
                // A reload started meanwhile makes this page stale.
                if (requested != generation) return@addOnSuccessListener
                val documents = snapshot.documents
                // An empty page keeps the previous cursor.
                documents.lastOrNull()?.let { lastSnapshot = it }
                // Example: 25 documents leave hasMore true and 24 set it false; a full last page
                // costs one more, empty fetch before the footer shows.
                hasMore = documents.size >= PAGE_SIZE
                // Documents that toObject maps to null are skipped, but they still count toward
                // hasMore and the cursor.
                documents.mapNotNullTo(loaded) { it.toObject(ActivityLog::class.java) }
                publish()
            }
            .addOnCompleteListener {
                // A stale completion must not clear the flags of the request that replaced it.
                if (requested != generation) return@addOnCompleteListener
                fetching = false
                isLoading.value = false
                isProgressVisible.value = false
            }
    }

    private fun matchesFilters(log: ActivityLog): Boolean =
        (activityTypes.isNullOrEmpty() || activityTypes!!.contains(findActivityType(log.type))) &&
            (userEmails.isNullOrEmpty() || userEmails!!.contains(log.userEmail)) &&
            (itemIds.isNullOrEmpty() || itemIds!!.contains(log.entityId))

    private fun publish() {
        // Because filtering happens after paging, a page of 25 can show fewer rows, or none at
        // all.
        val shown = loaded.filter { matchesFilters(it) }
        val items = mutableListOf<ActivityLogItem>()
        var day: String? = null
        for (log in shown) {
            // The server timestamp is preferred and the device timestamp is the fallback; with
            // neither, the row falls under an empty header.
            val date = log.timestamp?.toDate() ?: log.deviceTimestamp?.toDate()
            val header = if (date != null) dayFormat.format(date) else ""
            // A header is added whenever the day differs from the previous row's, so in
            // newest-first order each day gets one header.
            if (header != day) {
                items.add(ActivityLogItem.Header(header))
                day = header
            }
            items.add(ActivityLogItem.Log(withLabels(log)))
        }
        if (shown.isNotEmpty() && !hasMore) items.add(ActivityLogItem.Footer)
        // Only set after filtering, so an unfiltered empty list never shows the filtered-empty
        // state.
        isEmpty.value = shown.isEmpty() && hasFilters()
        _logs.value = items
    }

    private fun withLabels(log: ActivityLog): ActivityLog = when {
        // Runs again on the copy so the email label can also apply; this ends because entityName
        // is now non-empty.
        log.entityName.isEmpty() && missingItemLabel.isNotEmpty() -> withLabels(log.copy(entityName = missingItemLabel))
        log.userName.isEmpty() && log.userEmail.isNotEmpty() && userEmailLabel.isNotEmpty() ->
            log.copy(userName = "$userEmailLabel ${log.userEmail}")
        else -> log
    }

    /**
     * The before anchor does not count as a filter here.
     */
    private fun hasFilters() = !activityTypes.isNullOrEmpty() || !userEmails.isNullOrEmpty() ||
        !itemIds.isNullOrEmpty() || rangeStart != null || rangeEnd != null

    companion object {
        const val PAGE_SIZE = 25
    }
}
