package com.zenmevan.nudgecorev2.experiences.kinesysui.model

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import java.lang.reflect.Type

/**
 * Builds TimerProps field by field, so a missing key falls back to the default after ?: instead of
 * null.
 */
class TimerPropsDeserializer : JsonDeserializer<TimerProps> {
    override fun deserialize(json: JsonElement, typeOfT: Type, context: JsonDeserializationContext): TimerProps {
        // Gson throws IllegalStateException here if the payload is not a JSON object.
        val jsonObject = json.asJsonObject

        return TimerProps(
            autoLink = jsonObject.D("autoLink")?.c() ?: false,
            bgColor = jsonObject.D("bgColor")?.asString ?: "#ffffff",
            bgOpacity = jsonObject.D("bgOpacity")?.asInt ?: 0,
            border = context.deserialize(jsonObject.D("border") ?: JsonObject(), Border::class.java),
            closeRoot = jsonObject.D("closeRoot")?.c() ?: false,
            borderColor = jsonObject.D("borderColor")?.asString ?: "#000000",
            borderOpacity = jsonObject.D("borderOpacity")?.asInt ?: 100,
            clickType = jsonObject.D("clickType")?.asString ?: "",
            color = jsonObject.D("color")?.asString ?: "#000000",
            endDate = jsonObject.D("endDate")?.asString ?: "",
            hasAction = jsonObject.D("hasAction")?.c() ?: false,
            hasBg = jsonObject.D("hasBg")?.c() ?: false,
            hasBorder = jsonObject.D("hasBorder")?.c() ?: false,
            hasTransition = jsonObject.D("hasTransition")?.c() ?: false,
            horiAlignment = jsonObject.D("horiAlignment")?.asString ?: "left",
            margin = context.deserialize(jsonObject.D("margin") ?: JsonObject(), margin::class.java),
            padding = context.deserialize(jsonObject.D("padding") ?: JsonObject(), padding::class.java),
            size = jsonObject.D("size")?.asString ?: "medium",
            style = jsonObject.D("style")?.asString ?: "solid",
            target = jsonObject.D("target")?.asString ?: "",
            text = jsonObject.D("text")?.asString ?: "",
            transition = jsonObject.D("transition")?.asInt ?: 0,
            verAlignment = jsonObject.D("verAlignment")?.asString ?: "top"
        )
    }
}
