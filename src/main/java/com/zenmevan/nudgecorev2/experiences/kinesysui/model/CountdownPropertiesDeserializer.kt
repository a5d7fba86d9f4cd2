/*
 * Builds a CountdownProperties from a JSON object for Gson by reading each field by key and
 * falling back to the same defaults that the data class declares. The nested label, timer, margin
 * and padding objects are passed back to the Gson context, which deserializes each as its own
 * type.
 */
package com.zenmevan.nudgecorev2.experiences.kinesysui.model

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import java.lang.reflect.Type

/**
 * Takes effect only after it is registered with Gson as the adapter for CountdownProperties.
 */
class CountdownPropertiesDeserializer : JsonDeserializer<CountdownProperties> {

    override fun deserialize(
        json: JsonElement,
        typeOfT: Type,
        context: JsonDeserializationContext
    ): CountdownProperties {
        // The element must be a JSON object, or Gson throws IllegalStateException.
        val jsonObject = json.asJsonObject

        // Defaults apply only when a key is missing. Values that are present go through Gson's
        // accessors, so "style": "2" gives 2 and "constWidth": 150 replaces 100.
        return CountdownProperties(
            // Nested objects are deserialized from an empty object when absent
            text = context.deserialize(jsonObject.get("text") ?: JsonObject(), CounterLabel::class.java),
            timer = context.deserialize(jsonObject.get("timer") ?: JsonObject(), CounterTime::class.java),
            endDate = jsonObject.get("endDate")?.asString ?: "",
            margin = context.deserialize(jsonObject.get("margin") ?: JsonObject(), margin::class.java),
            padding = context.deserialize(jsonObject.get("padding") ?: JsonObject(), padding::class.java),
            style = jsonObject.get("style")?.asInt ?: 1,
            horiAlignment = jsonObject.get("horiAlignment")?.asString ?: "center",
            verAlignment = jsonObject.get("verAlignment")?.asString ?: "center",
            bgColor = jsonObject.get("bgColor")?.asString ?: "#FFFFFF",
            roundness = jsonObject.get("roundness")?.asInt ?: 0,
            width = jsonObject.get("width")?.asString ?: "hugContent",
            height = jsonObject.get("height")?.asString ?: "hugContent",
            constWidth = jsonObject.get("constWidth")?.asInt ?: 100,
            constHeight = jsonObject.get("constHeight")?.asInt ?: 100,
            roundOff = jsonObject.get("roundOff")?.asInt ?: 1,
            closeRoot = jsonObject.get("closeRoot")?.asBoolean ?: false,
            visibility = jsonObject.get("visibility")?.asBoolean ?: true
        )
    }
}
