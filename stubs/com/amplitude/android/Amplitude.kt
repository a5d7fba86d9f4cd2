// Stand-in for the Amplitude Android SDK's client (com.amplitude:analytics-android, not served
// here). Nothing is sent: each event, user and group change is kept in memory on this client
// (newest last, the last 500) and written to the device log under the tag "Amplitude".
package com.amplitude.android

import android.util.Log
import com.amplitude.core.events.Identify

open class Amplitude(val configuration: Configuration) {

    /** One recorded call: its kind ("track", "identify", "groupIdentify"), name and properties. */
    class Recorded(val kind: String, val name: String, val properties: Map<String, Any?>, val userId: String?)

    private val recorded = ArrayList<Recorded>()
    private val groups = LinkedHashMap<String, String>()

    var userId: String? = null
        private set
    var deviceId: String? = null
        private set

    fun track(eventType: String, eventProperties: Map<String, Any?>? = null): Amplitude {
        record("track", eventType, (eventProperties ?: emptyMap()) + groups)
        return this
    }

    fun identify(identify: Identify): Amplitude {
        record("identify", "", identify.properties)
        return this
    }

    fun groupIdentify(groupType: String, groupName: String, identify: Identify): Amplitude {
        record("groupIdentify", "$groupType=$groupName", identify.properties)
        return this
    }

    fun setGroup(groupType: String, groupName: String): Amplitude {
        synchronized(recorded) { groups[groupType] = groupName }
        return this
    }

    fun setUserId(userId: String?): Amplitude {
        this.userId = userId
        return this
    }

    fun setDeviceId(deviceId: String?): Amplitude {
        this.deviceId = deviceId
        return this
    }

    /** Forgets the user, the device and the groups, as on sign-out. */
    fun reset(): Amplitude {
        userId = null
        deviceId = null
        synchronized(recorded) { groups.clear() }
        return this
    }

    /** What this client has recorded so far, oldest first. */
    fun recorded(): List<Recorded> = synchronized(recorded) { ArrayList(recorded) }

    private fun record(kind: String, name: String, properties: Map<String, Any?>) {
        synchronized(recorded) {
            recorded.add(Recorded(kind, name, LinkedHashMap(properties), userId))
            if (recorded.size > 500) recorded.removeAt(0)
        }
        try {
            Log.i("Amplitude", "$kind $name $properties")
        } catch (e: RuntimeException) {
            // Off the device android.util.Log is not there; the record above stays.
        }
    }
}
