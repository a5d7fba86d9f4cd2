package com.zenmevan.nudgecorev2.core

import com.zenmevan.nudgecorev2.models.UserDetails
import com.zenmevan.nudgecorev2.repository.TrackCallback
import kotlin.jvm.internal.Ref

/** The callback of one track request: the event, its properties and the user it was sent for. */
internal fun TrackResultCallback(
    event: String,
    properties: HashMap<String, Any>?,
    user: UserDetails?,
    onResult: Nudge.NudgeResponse?
): TrackCallback = TrackCallbackImpl(
    Ref.ObjectRef<String>().apply { element = event },
    properties ?: HashMap(),
    Ref.ObjectRef<UserDetails?>().apply { element = user },
    onResult
)
