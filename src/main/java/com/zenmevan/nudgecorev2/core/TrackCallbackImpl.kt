/*
 * Handles the result of one event-tracking call. Failures are logged and reported to the optional
 * response callback. Successes update shared session state and, for eligible campaigns, pass the
 * data to NudgeInternal.trackcall before reporting success. The event name and user are read from
 * Ref holders when the callback fires, so they reflect the holders' contents at that time, not at
 * construction.
 */
package com.zenmevan.nudgecorev2.core

import com.zenmevan.nudgecorev2.Sentinel.core.SentinelMessageBuilder
import com.zenmevan.nudgecorev2.models.NudgeSessionData
import com.zenmevan.nudgecorev2.models.UserDetails
import com.zenmevan.nudgecorev2.repository.TrackCallback
import com.zenmevan.nudgecorev2.utility.JsonExtractor
import com.zenmevan.nudgecorev2.utility.Logger
import kotlin.jvm.internal.Ref
import org.json.JSONArray
import org.json.JSONObject

class TrackCallbackImpl(
    val event: Ref.ObjectRef<String>,
    val lowercaseProperties: HashMap<String, Any>,
    val user: Ref.ObjectRef<UserDetails?>,
    val onResult: Nudge.NudgeResponse?
) : TrackCallback {
    override fun onSomethingWentWrong(message: String) {

        Logger.info(
            "API CALL",
            "Track Result: $message"
        )

        onResult?.onFailure(
            SentinelMessageBuilder.create("Event Tracking for ")
                .append(event.element)
                .append(" is Failed for ")
                .append(message)
                .toString()
        )
    }

    override fun onSuccess(
        data: JSONObject,
        rewards: JSONArray?,
        status: JSONObject?
    ) {
        val json = JsonExtractor.extractString(
            "default_root",
            data
        )

        Logger.debug(
            NudgeLoggerEnum.TRACK.toString(),
            json.toString()
        )

        // Both session maps are keyed by the response's id. The status is stored in its string
        // form, so a missing status is stored as "null".
        synchronized(NudgeSessionData.taskStatus) {
            NudgeSessionData.taskStatus[data.getString("id")] =
                status.toString()
        }

        // A missing status or a missing bucket key yields bucket 0.
        NudgeSessionData.rolloutBucket[data.getString("id")] =
            if (status != null)
                JsonExtractor.extractInt("bucket", status) ?: 0
            else 0

        // A campaign counts as eligible unless status explicitly carries triggered=false. A
        // missing status or a missing key defaults to true.
        val eligible =
            if (status != null)
                JsonExtractor.extractBoolean("triggered", status) ?: true
            else true


        Logger.debug(
            NudgeLoggerEnum.TRACK.toString(),
            "Campaign Status: $eligible"
        )

        if (eligible) {
            if (NudgeInternal.trackcall != null) {
                NudgeInternal.trackcall!!
                    .onTrackDataReceived(
                        data,
                        event.element,
                        rewards,
                        status,
                        lowercaseProperties,
                        user.element,
                        json
                    )
            }
        }

        // Success is reported even when the campaign was not eligible and no track data was
        // forwarded.
        onResult?.onSuccess(
            SentinelMessageBuilder.create("Event Tracking for ")
                .append(event.element)
                .append(" is Successful")
                .toString()
        )
    }
}
