package com.eldevio.pos.core.models

/**
 * Immutable customer sync timestamps plus whether incremental sync is enabled.
 */
data class CustomerSyncState(val latestDocUpdateTs : Long,val lastSyncTs : Long,val lastFullSyncTs: Long, val incrementalSyncEnabled: Boolean)
