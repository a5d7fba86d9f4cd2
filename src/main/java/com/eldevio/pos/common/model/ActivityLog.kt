/*
 * Holds one activity-log record as a Firestore document model. Every property has a default value,
 * so Kotlin generates the no-argument constructor that Firestore's object mapping needs.
 * ActivityLogBuilder assembles instances in code.
 */
package com.eldevio.pos.common.model

import com.google.firebase.Timestamp
import com.google.firebase.firestore.DocumentId
import com.google.firebase.firestore.PropertyName
import com.google.firebase.firestore.ServerTimestamp

data class ActivityLog(
    @DocumentId
    var id: String = "",
    @PropertyName("type")
    var type: String = "",
    @PropertyName("module")
    var module: String = "",
    @PropertyName("timestamp")
    @ServerTimestamp
    var timestamp: Timestamp? = null,
    @get:PropertyName("device_timestamp")
    @set:PropertyName("device_timestamp")
    var deviceTimestamp: Timestamp? = null,
    @PropertyName("save")
    var save: Boolean = false,
    @get:PropertyName("user_id")
    @set:PropertyName("user_id")
    var userId: String = "",
    @get:PropertyName("user_name")
    @set:PropertyName("user_name")
    var userName: String = "",
    @get:PropertyName("user_email")
    @set:PropertyName("user_email")
    var userEmail: String = "",
    @get:PropertyName("entity_id")
    @set:PropertyName("entity_id")
    var entityId: String = "",
    @get:PropertyName("entity_name")
    @set:PropertyName("entity_name")
    var entityName: String = "",
    @get:PropertyName("entity_type")
    @set:PropertyName("entity_type")
    var entityType: String = "",
    @PropertyName("changes")
    var changes: List<ActivityChange> = emptyList(),
    @PropertyName("metadata")
    var metadata: Map<String, Any> = emptyMap(),
    @PropertyName("status")
    var status: String = "active"
) {
    companion object {
        const val COLLECTION_NAME = "activityLog"
    }
}
