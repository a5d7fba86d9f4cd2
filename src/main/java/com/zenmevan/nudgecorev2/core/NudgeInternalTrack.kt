/*
 * Validates and routes a custom event. The call is dropped when the SDK is disabled or the
 * normalized name is reserved, malformed or blacklisted. Otherwise it may notify the trackcall
 * listener about a matching UI trigger, and then sends the categorized properties through
 * NudgeRepository.trackEvent. If the current user has no uid, or there is no user, a background
 * coroutine polls every 100 ms and re-enters track once a uid exists and the session flag is not
 * -1; if it runs out of retries, it reports failure through onResult. Errors in the synchronous
 * part are logged, not propagated.
 */
package com.zenmevan.nudgecorev2.core

import com.zenmevan.nudgecorev2.Sentinel.category.SentinelCategory
import com.zenmevan.nudgecorev2.Sentinel.category.SentinelSubCategory
import com.zenmevan.nudgecorev2.Sentinel.core.BreadCrumData
import com.zenmevan.nudgecorev2.models.NudgeSessionData
import com.zenmevan.nudgecorev2.models.UITriggerData
import com.zenmevan.nudgecorev2.repository.NudgeRepository
import com.zenmevan.nudgecorev2.utility.Logger
import com.zenmevan.nudgecorev2.utility.PropertyClassifier
import com.zenmevan.nudgecorev2.utility.TimeUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.json.JSONObject

internal fun NudgeInternal.trackInternal(event: String, properties: HashMap<String, Any?>, onResult: Nudge.NudgeResponse) {

    val RESERVED_EVENT_NAMES = setOf(
        "landing_view",
        "page_view",
        "page_open",
        "app_open",
        "app_close"
    )

    if (NudgeSessionData.isEnable().not()) {
        Logger.i("NudgeCore", "SDK is disabled")
        return
    }

    BreadCrumData.addBreadCrum(
        StringBuilder("Track called with ")
            .append(event)
            .append(" and properties ")
            .append(properties)
            .toString()
    )

    // For example, "  Add-To Cart " trims and lowercases to "add-to cart", and each run of spaces
    // or hyphens becomes one underscore, giving "add_to_cart". "Page View" becomes "page_view",
    // which is reserved.
    val eventName = event.trim().lowercase().replace("[\\s-]+".toRegex(), "_")
    val isReservedEvent = eventName in RESERVED_EVENT_NAMES

    if (isReservedEvent) {
        Logger.w(
            NudgeLoggerEnum.TRACK.toString(),
            StringBuilder("Attempted to track a reserved event name: '")
                .append(eventName)
                .append("'. These events are handled automatically or are restricted. Event was not tracked.")
                .toString()
        )
        return
    }

    // The name must start with a letter, followed by 2 to 99 letters, digits or underscores, so it
    // is 3 to 100 characters long in total. Because of the anchors, containsMatchIn acts as a full
    // match.
    val supportedEventRegex = "^[A-Za-z][A-Za-z0-9_]{2,99}$".toRegex()

    // Names such as "ab" or "1st_buy" stop here with only a debug log. onResult is not called on
    // this or the other early returns.
    if (eventName == "" || eventName.isEmpty() || !supportedEventRegex.containsMatchIn(eventName)) {
        Logger.d(
            NudgeLoggerEnum.TRACK.toString(),
            "${NudgeLoggerEnum.TRACK}: Unsupported event name $eventName"
        )
        return
    }

    Logger.d(
        NudgeLoggerEnum.TRACK.toString(),
        StringBuilder("User Track Called for Event ")
            .append(eventName)
            .append(" with properties: ")
            .append(properties)
            .toString()
    )

    try {
        val normalizedProperties = filterAndNormalize(properties)

        val blacklists = NudgeRepository.getInstance().blacklist
        // A missing key yields the fallback "null" and passes. Any other value stored under the
        // event name, except the string "null", marks the event as blacklisted.
        val isWhiteListed = blacklists?.optString(eventName, "null")

        val isBlackListed = isWhiteListed != "null" && isWhiteListed != null

        if (isBlackListed) {
            Logger.d(
                NudgeLoggerEnum.TRACK.toString(),
                "${NudgeLoggerEnum.TRACK}: Track for Event $eventName is Blacklisted"
            )
            return
        }

        val isValidInternal = PropertyClassifier.isValid(eventName, normalizedProperties)

        // The trigger map is read under its own monitor, the same pattern used for taskStatus
        // below.
        val serviceTrigger: UITriggerData? = synchronized(NudgeSessionData.uiTrigger) {
            NudgeSessionData.uiTrigger[eventName]
        }

        val user = NudgeRepository.getInstance().currentUser

        // The listener is notified only when the properties pass PropertyClassifier.isValid, a
        // listener is set, a trigger exists for this event and a user is present. This happens
        // whether or not the event itself is sent afterwards.
        if (isValidInternal && NudgeInternal.trackcall != null && serviceTrigger != null && user != null) {
            serviceTrigger.taskId?.let { taskID ->
                NudgeRepository.getInstance().findTask(taskID)
                    ?.let { task ->
                        NudgeInternal.trackcall!!.onTrackDataReceived(
                            task, "internal",
                            serviceTrigger.rewards,
                            synchronized(NudgeSessionData.taskStatus) {
                                // The task status is stored as a JSON string and parsed here; it
                                // is null when no status exists for the task.
                                NudgeSessionData.taskStatus[serviceTrigger.taskId]
                                    ?.let { JSONObject(it) }
                            },
                            normalizedProperties,
                            user,
                            serviceTrigger.rootID
                        )
                    }

            }
        }

        // 30 retries at 100 ms each is about 3 s. The logged value 3000 - retryCount * 100 is 0 at
        // the first try and 2000 when 10 retries remain.
        var retryCount = 30

        val properties = PropertyClassifier.categorize(
            normalizedProperties
        )

        val normalizedAutoProperties: MutableMap<String, Any?> = mutableMapOf()


        // The payload carries the event name, the text and boolean properties, the int and float
        // properties merged into one number map, and a timestamp.
        if (user != null && user.uid != null) {
            val number = mergeNumsAndFloatProps(
                properties.intProperties,
                properties.floatProperties
            )

            normalizedAutoProperties["name"] = eventName
            normalizedAutoProperties["props_text"] = properties.textProperties
            normalizedAutoProperties["props_bool"] = properties.booleanProperties
            normalizedAutoProperties["props_num"] = number

            normalizedAutoProperties["occurred_at"] = TimeUtils.now()

            NudgeRepository.getInstance().trackEvent(
                normalizedAutoProperties as MutableMap<String, Any>,
                TrackResultCallback(eventName, normalizedProperties, user, onResult)
            )

        } else if (user != null && user.uid == null) {
            // A new IO scope is created for each call and is not tied to any lifecycle.
            val scope = CoroutineScope(Dispatchers.IO)

            scope.launch {
                while (retryCount > 0) {
                    val user = NudgeRepository.getInstance().currentUser
                    val sessionFlag =
                        NudgeRepository.getInstance().sessionFlag

                    // Retries are only counted down while a user is present
                    if (user != null) {
                        // A session flag of -1 keeps the event from being sent even when a uid
                        // exists.
                        if (user.uid != null && (sessionFlag == null || sessionFlag != -1)) {
                            Logger.i(
                                NudgeLoggerEnum.TRACK.toString(),
                                StringBuilder("Track Api Called With Time Left ")
                                    .append(3000 - retryCount * 100)
                                    .append(" ms")
                                    .toString()
                            )
                            // Re-enters track with the normalized properties and the callback once a uid
                            // exists.
                            track(eventName, normalizedProperties, onResult)
                            break
                        }

                        Logger.i(
                            NudgeLoggerEnum.TRACK.toString(),
                            StringBuilder("Retries Left ")
                                .append(retryCount)
                                .toString()
                        )

                        retryCount -= 1
                    }
                    delay(100)
                }
                // After a break, retryCount is still above zero, so failure is reported only when
                // every retry was used. If currentUser stays null, this loop keeps polling without
                // counting down.
                if (retryCount == 0) onResult.onFailure("Event Tracking for $eventName is Failed for No User Id")
            }
        } else {
            // Here there was no user at the start, and every iteration counts down whether or not
            // a user appears.
            Logger.d(NudgeLoggerEnum.TRACK.toString(), "User is null")
            val scope = CoroutineScope(Dispatchers.IO)

            scope.launch {
                while (retryCount > 0) {
                    val user = NudgeRepository.getInstance().currentUser
                    val sessionFlag =
                        NudgeRepository.getInstance().sessionFlag

                    if (user != null && user.uid != null && (sessionFlag == null || sessionFlag != -1)) {
                        Logger.i(
                            NudgeLoggerEnum.TRACK.toString(),
                            StringBuilder("Track Api Called With Time Left ")
                                .append(3000 - retryCount * 100)
                                .append(" ms")
                                .toString()
                        )
                        // Re-entering track runs the whole validation again, using the
                        // already-normalized properties.
                        track(eventName, normalizedProperties, onResult)
                        break
                    }

                    Logger.i(
                        NudgeLoggerEnum.TRACK.toString(),
                        StringBuilder("Retries Left ")
                            .append(retryCount)
                            .toString()
                    )

                    retryCount -= 1
                    delay(100)
                }
                // Failure is reported only after all 30 checks miss. Exceptions inside these
                // coroutines occur later and are not caught by the surrounding try.
                if (retryCount == 0) onResult.onFailure("Event Tracking for $eventName is Failed for No User Id")
            }
        }


    } catch (e: Exception) {
        Logger.e(
            NudgeLoggerEnum.TRACK.toString(),
            "${NudgeLoggerEnum.TRACK}: Failed",
            SentinelCategory.ApiValidation,
            SentinelSubCategory.TRACK,
            e
        )
    }
}
