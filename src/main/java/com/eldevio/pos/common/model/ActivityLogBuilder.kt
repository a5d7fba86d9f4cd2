/*
 * Assembles ActivityLog instances through setters that return the builder via apply, so calls
 * chain in any order before build. Changes and metadata accumulate in mutable collections that
 * build copies into read-only ones, so later builder calls do not alter a log already built. id
 * and timestamp are never set here and keep ActivityLog's defaults.
 */
package com.eldevio.pos.common.model

import com.google.firebase.Timestamp

class ActivityLogBuilder() {
    private var type: String = ""
    private var module: String = ""
    private var save: Boolean = false
    /**
     * Captured when the builder is constructed, not when build runs, unless replaced through
     * deviceTimestamp().
     */
    private var deviceTimestamp: Timestamp = Timestamp.now()
    private var userId: String = ""
    private var userName: String = ""
    private var userEmail: String = ""
    private var entityId: String = ""
    private var entityName: String = ""
    private var entityType: String = ""
    private var status: String = "active"
    private val changes: MutableList<ActivityChange> = mutableListOf()
    private val metadata: MutableMap<String, Any> = mutableMapOf()

    fun type(type: String) = apply { this.type = type }
    fun module(module: String) = apply { this.module = module }
    fun save(save: Boolean) = apply { this.save = save }
    fun deviceTimestamp(timestamp: Timestamp) = apply { this.deviceTimestamp = timestamp }
    fun userId(userId: String) = apply { this.userId = userId }
    fun userName(userName: String) = apply { this.userName = userName }
    fun userEmail(userEmail: String) = apply { this.userEmail = userEmail }
    fun entityId(entityId: String) = apply { this.entityId = entityId }
    fun entityName(entityName: String) = apply { this.entityName = entityName }
    fun entityType(entityType: String) = apply { this.entityType = entityType }
    fun status(status: String) = apply { this.status = status }

    /**
     * Appends each call, so two calls with the same type produce two separate entries.
     */
    fun addChange(type: String, from: Any? = null, to: Any? = null, unit: String? = null) = 
        apply { changes.add(ActivityChange(type, from, to, unit)) }

    /**
     * A repeated key overwrites the earlier value.
     */
    fun addMetadata(key: String, value: Any) = apply { metadata[key] = value }
    /**
     * Discards everything added so far, including earlier addMetadata entries, before copying the
     * given map.
     */
    fun setMetadata(metadata: Map<String, Any>) = apply { 
        this.metadata.clear()
        this.metadata.putAll(metadata)
    }

    /**
     * May be called repeatedly; each call returns a new log reflecting the builder's current
     * state.
     */
    fun build(): ActivityLog {
        return ActivityLog(
            type = type,
            module = module,
            save = save,
            deviceTimestamp = deviceTimestamp,
            userId = userId,
            userName = userName,
            userEmail = userEmail,
            entityId = entityId,
            entityName = entityName,
            entityType = entityType,
            changes = changes.toList(),
            metadata = metadata.toMap(),
            status = status
        )
    }
}
