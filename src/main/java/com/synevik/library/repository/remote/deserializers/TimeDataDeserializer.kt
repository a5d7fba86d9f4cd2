package com.synevik.library.repository.remote.deserializers

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonParseException
import com.synevik.library.repository.models.time.TimeData
import java.lang.reflect.Type
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone

/**
 * Reads a time the server sends as seconds or milliseconds since the epoch, as an ISO-8601 text
 * in UTC, or as an object holding one of these under "time".
 */
class TimeDataDeserializer : JsonDeserializer<TimeData> {
    override fun deserialize(json: JsonElement, typeOfT: Type, context: JsonDeserializationContext): TimeData {
        val value = if (json.isJsonObject) json.asJsonObject.get("time") ?: return TimeData() else json
        if (value.isJsonNull) return TimeData()
        val primitive = value.asJsonPrimitive
        if (primitive.isNumber) {
            val number = primitive.asLong
            // Ten digits or fewer are seconds (until the year 2286).
            return TimeData(if (number < 10_000_000_000L) number * 1000 else number)
        }
        val text = primitive.asString
        for (pattern in listOf("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", "yyyy-MM-dd'T'HH:mm:ss'Z'", "yyyy-MM-dd HH:mm:ss")) {
            try {
                val format = SimpleDateFormat(pattern, Locale.US).apply { timeZone = TimeZone.getTimeZone("UTC") }
                return TimeData(format.parse(text)!!.time)
            } catch (e: ParseException) {
                // try the next pattern
            }
        }
        throw JsonParseException("Unreadable time: $text")
    }
}
