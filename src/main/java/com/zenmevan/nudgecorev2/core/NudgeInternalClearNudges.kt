/*
 * Dispatches a NUDGE_DISMISS event with an empty payload through the global callback manager.
 */
package com.zenmevan.nudgecorev2.core

import com.zenmevan.nudgecorev2.eventRegistery.NudgeGlobalCallbackManager
import com.zenmevan.nudgecorev2.eventRegistery.NudgeInternalCallback

internal fun clearNudgesBody() {
    NudgeGlobalCallbackManager.dispatchEvent(NudgeInternalCallback("NUDGE_DISMISS", HashMap()))
}
