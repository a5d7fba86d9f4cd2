package com.zenmevan.nudgecorev2.experiences.kinesysui.model

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import java.lang.reflect.Type

class CountdownPropertiesDeserializer : JsonDeserializer<CountdownProperties> {

    override fun deserialize(
        json: JsonElement,
        typeOfT: Type,
        context: JsonDeserializationContext
    ): CountdownProperties {
        // Throws if the element is not a JSON object.
        val obj = json.asJsonObject

        // Each absent key falls back to the matching CountdownProperties constructor default, so a
        // partial payload gets the same values as leaving those arguments out in Kotlin.
        return CountdownProperties(
            // Nested objects are deserialized from an empty object when absent
            text = context.deserialize(obj.get("text") ?: JsonObject(), CounterLabel::class.java),
            timer = context.deserialize(obj.get("timer") ?: JsonObject(), CounterTime::class.java),
            endDate = obj.get("endDate")?.asString ?: "",
            margin = context.deserialize(obj.get("margin") ?: JsonObject(), margin::class.java),
            padding = context.deserialize(obj.get("padding") ?: JsonObject(), padding::class.java),
            style = obj.get("style")?.asInt ?: 1,
            horiAlignment = obj.get("horiAlignment")?.asString ?: "center",
            verAlignment = obj.get("verAlignment")?.asString ?: "center",
            bgColor = obj.get("bgColor")?.asString ?: "#FFFFFF",
            roundness = obj.get("roundness")?.asInt ?: 0,
            width = obj.get("width")?.asString ?: "hugContent",
            height = obj.get("height")?.asString ?: "hugContent",
            constWidth = obj.get("constWidth")?.asInt ?: 100,
            constHeight = obj.get("constHeight")?.asInt ?: 100,
            roundOff = obj.get("roundOff")?.asInt ?: 1,
            closeRoot = obj.get("closeRoot")?.asBoolean ?: false,
            visibility = obj.get("visibility")?.asBoolean ?: true
        )
    }
}
