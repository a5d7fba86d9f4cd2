/*
 * Forwards debug messages to Logger.debug with the same tag.
 */
package com.zenmevan.nudgecorev2.utility

object DebugLog {
    fun log(tag: String, message: String) = Logger.debug(tag, message)
}
