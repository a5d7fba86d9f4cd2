/*
 * When the SDK is enabled, records a breadcrumb naming the page. Nothing else is tracked or sent.
 */
package com.zenmevan.nudgecorev2.core

import com.zenmevan.nudgecorev2.Sentinel.core.BreadCrumData
import com.zenmevan.nudgecorev2.models.NudgeSessionData

internal fun NudgeInternal.trackPageInternal(name: String) {

    if (NudgeSessionData.isEnable().not()) {
        return
    }
    BreadCrumData.addBreadCrum(
        StringBuilder("Track Page called for ")
            .append(name)
            .toString()
    )

}
