package com.eldevio.pos.common.analytics

/**
 * One analytics event: its name, its properties and the meta data (business id) that goes with
 * it. The properties are kept in a map of their own that the use cases add the common properties
 * to.
 */
class AnalyticsEvent(
    val name: String,
    values: Map<String, Any?> = mutableMapOf(),
    var meta: Map<String, Any?>? = null,
) {
    val properties: MutableMap<String, Any?> = values.toMutableMap()

    override fun toString(): String = "$name $properties${meta?.let { " $it" } ?: ""}"
}
