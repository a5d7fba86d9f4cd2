/*
 * Typed reads go through the get methods, and the extract methods and getJsonObject only forward
 * to them. getInt and getBoolean also accept the value written as text, while getString turns any
 * present value into text.
 */
package com.zenmevan.nudgecorev2.utility

import org.json.JSONObject

/** Reads a key of a JSON object, giving null where it is absent, JSON null or of another type. */
object JsonExtractor {
    /**
     * Any value that is present and not JSON null comes back as its toString text, so a number 5
     * gives "5" and a nested object gives its JSON text.
     */
    fun getString(key: String, json: JSONObject): String? =
        if (json.has(key) && !json.isNull(key)) json.opt(key)?.toString() else null

    fun getInt(key: String, json: JSONObject): Int? {
        if (!json.has(key) || json.isNull(key)) return null
        // Text is parsed as a double and then truncated toward zero, so "7.9" gives 7 and "abc"
        // gives null. A Number such as 3.6 also gives 3.
        return when (val v = json.opt(key)) {
            is Number -> v.toInt()
            is String -> v.toDoubleOrNull()?.toInt()
            else -> null
        }
    }

    fun getBoolean(key: String, json: JSONObject): Boolean? {
        if (!json.has(key) || json.isNull(key)) return null
        // Only the exact text "true" or "false" converts; "TRUE" or "1" gives null.
        return when (val v = json.opt(key)) {
            is Boolean -> v
            is String -> v.toBooleanStrictOrNull()
            else -> null
        }
    }

    /**
     * optJSONObject gives null both when the key is absent and when its value is not an object.
     */
    fun getObject(key: String, json: JSONObject): JSONObject? = json.optJSONObject(key)

    fun getJsonObject(key: String, json: JSONObject): JSONObject? = getObject(key, json)

    fun extractString(key: String, json: JSONObject): String? = getString(key, json)

    fun extractInt(key: String, json: JSONObject): Int? = getInt(key, json)

    fun extractBoolean(key: String, json: JSONObject): Boolean? = getBoolean(key, json)
}
