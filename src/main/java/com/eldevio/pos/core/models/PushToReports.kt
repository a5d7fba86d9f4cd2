/*
 * Wraps two payloads, each under the key rId next to a numeric "date" entry. Each getter builds a
 * new HashMap on every access.
 */
package com.eldevio.pos.core.models

class PushToReports(private val firstPayload: Map<String, Any>, private val secondPayload: Map<String, Any>, private val date: String, private val rId: String) {
    val a1Map: Map<String, Any>
        get() {
            val m: MutableMap<String, Any> = HashMap()
            m[rId] = firstPayload
            // toLong runs on each access and throws NumberFormatException when date is not a whole
            // number.
            m["date"] = date.toLong()
            return m
        }

    val a2Map: Map<String, Any>
        get() {
            val m: MutableMap<String, Any> = HashMap()
            m[rId] = secondPayload
            m["date"] = date.toLong()
            return m
        }

    fun getDateStr(): String {
        return date
    }

}
