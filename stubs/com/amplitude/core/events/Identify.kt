// Stand-in for the Amplitude SDK's Identify (not served here): the user or group properties to set.
package com.amplitude.core.events

class Identify {
    val properties = LinkedHashMap<String, Any?>()

    fun set(property: String, value: Any?): Identify {
        properties[property] = value
        return this
    }
}
