/*
 * Builds TimerProps from a JSON object field by field, so that any key that is absent falls back
 * to a fixed default instead of null. The nested border, margin and padding objects are handed to
 * the Gson context. When one is missing, an empty object is passed in its place so that the nested
 * type is still built.
 */
package com.zenmevan.nudgecorev2.experiences.kinesysui.model

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import java.lang.reflect.Type

class TimerPropsDeserializer : JsonDeserializer<TimerProps> {
    override fun deserialize(json: JsonElement, typeOfT: Type, context: JsonDeserializationContext): TimerProps {
        // Input that is not a JSON object, such as an array or a primitive, makes asJsonObject
        // throw, so the whole deserialization fails.
        val jsonObject = json.asJsonObject

        // Defaults include a white background at zero opacity, black text and border at full
        // border opacity, medium size, solid style and top-left alignment. Only keys that are
        // missing get these defaults, while present values go through the Gson accessors.
        return TimerProps(
            autoLink = jsonObject.get("autoLink")?.asBoolean ?: false,
            bgColor = jsonObject.get("bgColor")?.asString ?: "#ffffff",
            bgOpacity = jsonObject.get("bgOpacity")?.asInt ?: 0,
            border = context.deserialize(jsonObject.get("border") ?: JsonObject(), Border::class.java),
            closeRoot = jsonObject.get("closeRoot")?.asBoolean ?: false,
            borderColor = jsonObject.get("borderColor")?.asString ?: "#000000",
            borderOpacity = jsonObject.get("borderOpacity")?.asInt ?: 100,
            clickType = jsonObject.get("clickType")?.asString ?: "",
            color = jsonObject.get("color")?.asString ?: "#000000",
            endDate = jsonObject.get("endDate")?.asString ?: "",
            hasAction = jsonObject.get("hasAction")?.asBoolean ?: false,
            hasBg = jsonObject.get("hasBg")?.asBoolean ?: false,
            hasBorder = jsonObject.get("hasBorder")?.asBoolean ?: false,
            hasTransition = jsonObject.get("hasTransition")?.asBoolean ?: false,
            horiAlignment = jsonObject.get("horiAlignment")?.asString ?: "left",
            margin = context.deserialize(jsonObject.get("margin") ?: JsonObject(), margin::class.java),
            padding = context.deserialize(jsonObject.get("padding") ?: JsonObject(), padding::class.java),
            size = jsonObject.get("size")?.asString ?: "medium",
            style = jsonObject.get("style")?.asString ?: "solid",
            target = jsonObject.get("target")?.asString ?: "",
            text = jsonObject.get("text")?.asString ?: "",
            transition = jsonObject.get("transition")?.asInt ?: 0,
            verAlignment = jsonObject.get("verAlignment")?.asString ?: "top"
        )
    }
}
