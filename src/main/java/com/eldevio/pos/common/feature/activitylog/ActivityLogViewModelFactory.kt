package com.eldevio.pos.common.feature.activitylog

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.eldevio.pos.common.feature.FirestoreFeature
import com.eldevio.pos.common.model.ActivityLog
import java.util.Calendar

/**
 * Builds the log screen's view models. The analytics objects are the screen's own; the view model
 * itself does not track.
 */
class ActivityLogViewModelFactory(
    private val firestoreFeature: FirestoreFeature,
    analytics: Any?,
    analyticsUseCase: Any?,
    private val savedOnly: Boolean,
    private val collectionName: String,
    logItemCollection: String,
    private val userEmailLabel: String = "",
    private val missingItemLabel: String = "",
) : ViewModelProvider.Factory {

    /** The screen's own view model: every log, with labels for logs that lack a person or item name. */
    constructor(
        firestoreFeature: FirestoreFeature,
        analytics: Any?,
        analyticsUseCase: Any?,
        context: Context?,
        userEmailLabelId: String,
        missingItemLabelId: String,
    ) : this(firestoreFeature, analytics, analyticsUseCase, false, ActivityLog.COLLECTION_NAME, "", userEmailLabelId, missingItemLabelId)

    /** The Live tab's view model: every log in the collection. */
    constructor(
        firestoreFeature: FirestoreFeature,
        analytics: Any?,
        analyticsUseCase: Any?,
        calendar: Calendar?,
        collectionName: String,
        storagePath: String,
    ) : this(firestoreFeature, analytics, analyticsUseCase, false, collectionName, "")

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        if (modelClass.isAssignableFrom(ActivityLogViewModel::class.java)) {
            return ActivityLogViewModel(firestoreFeature, savedOnly, collectionName, userEmailLabel, missingItemLabel) as T
        }
        throw IllegalArgumentException("Unknown ViewModel class: ${modelClass.name}")
    }
}
