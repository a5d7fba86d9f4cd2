/*
 * Reads key as Int; null when absent, JSON null or non-numeric.
 */
package app.ui.extensions

import com.google.gson.JsonObject

fun JsonObject.getIntOrNull(key: String) =
    get(key)?.takeIf { !it.isJsonNull }?.asString?.toIntOrNull()
