package com.eldevio.pos.common.helper

/**
 * Constants for Notification Permissions
 */
object NotificationPermissionConstants {
    /**
     * Only these two result codes are defined.
     */
    const val PERMISSION_GRANTED = 1
    const val PERMISSION_DENIED = 0
}
