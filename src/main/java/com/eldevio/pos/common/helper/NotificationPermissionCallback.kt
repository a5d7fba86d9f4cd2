package com.eldevio.pos.common.helper

/**
 * Callback interface for notification permission results
 */
interface NotificationPermissionCallback {
    /**
     * Receives true when notification permission is granted, and false otherwise.
     */
    fun onPermissionResult(granted: Boolean)
}
