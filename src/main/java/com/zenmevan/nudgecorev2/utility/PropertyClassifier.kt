package com.zenmevan.nudgecorev2.utility

import com.zenmevan.nudgecorev2.core.NudgeInternal
import com.zenmevan.nudgecorev2.models.UserDetails

/** Sorts user and event properties into the typed groups that the server takes. */
object PropertyClassifier {
    fun classify(properties: Map<String, Any?>?): NudgeInternal.CategorizedProperties {
        val text = LinkedHashMap<String, String>()
        val ints = LinkedHashMap<String, Int>()
        val floats = LinkedHashMap<String, Any>()
        val bools = LinkedHashMap<String, Boolean>()
        properties?.forEach { (k, v) ->
            when (v) {
                is Boolean -> bools[k] = v
                is Int -> ints[k] = v
                is Long -> if (v in Int.MIN_VALUE..Int.MAX_VALUE) ints[k] = v.toInt() else floats[k] = v
                is Double, is Float -> floats[k] = v
                null -> {}
                else -> text[k] = v.toString()
            }
        }
        return NudgeInternal.CategorizedProperties(text, ints, floats, bools)
    }

    fun categorize(properties: Map<String, Any?>?): NudgeInternal.CategorizedProperties = classify(properties)

    /** Whole floating values become Int ("2.0" counts as 2); the rest is kept. */
    fun normalize(properties: HashMap<String, Any>): HashMap<String, Any> {
        val out = HashMap<String, Any>()
        properties.forEach { (k, v) ->
            out[k] = when (v) {
                is Double -> if (v % 1.0 == 0.0 && v in Int.MIN_VALUE.toDouble()..Int.MAX_VALUE.toDouble()) v.toInt() else v
                is Float -> if (v % 1f == 0f && v in Int.MIN_VALUE.toFloat()..Int.MAX_VALUE.toFloat()) v.toInt() else v
                else -> v
            }
        }
        return out
    }

    /** A property map may go out with an event when every value is a plain value. */
    fun isValid(eventName: String, properties: Map<String, Any?>?): Boolean {
        if (eventName.isEmpty()) return false
        return properties?.values?.all { it == null || it is String || it is Number || it is Boolean } ?: true
    }

    fun hasChanged(
        externalId: String,
        name: String?,
        email: String?,
        phone: String?,
        properties: Map<String, Any>?,
        current: UserDetails
    ): Boolean {
        if (externalId != current.externalId) return true
        if (name != null && name != current.name) return true
        if (email != null && email != current.email) return true
        if (phone != null && phone != current.phone) return true
        val old = current.properties ?: emptyMap<String, Any>()
        return properties?.any { (k, v) -> old[k] != v } ?: false
    }
}

object PropertyMerger {
    /**
     * Returns the stored properties with the new ones laid over them, and the new ones that differ
     * from what is stored.
     */
    fun merge(
        newProperties: Map<String, Any>?,
        oldProperties: Map<String, Any>?
    ): Pair<Map<String, Any>?, Map<String, Any>?> {
        val result = HashMap<String, Any>()
        oldProperties?.let { result.putAll(it) }
        val changed = HashMap<String, Any>()
        newProperties?.forEach { (k, v) ->
            if (oldProperties?.get(k) != v) changed[k] = v
            result[k] = v
        }
        return Pair(result, changed)
    }
}
