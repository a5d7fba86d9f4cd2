/*
 * Stores the id as a true flag in local storage when a context exists.
 */
package com.zenmevan.nudgecorev2.core

import com.zenmevan.nudgecorev2.localDB.LocalStorage
import com.zenmevan.nudgecorev2.models.NudgeSessionData

internal fun saveUserId(id: String) {
    NudgeSessionData.applicationContext?.let {
        LocalStorage(it).setBoolean(id, true)
    }
}
