/*
 * Builds a TextProperties from a Gson JSON object, using a fixed default for every missing key.
 * The nested margin, padding and border values are passed back to the Gson context, so whatever
 * adapters are registered for those types build them. Every other field is read directly with
 * Gson's as* accessors. For example, {"fontSize":20} yields fontSize 20, lineHeight 0, fontColor
 * "#000000" and visibility true.
 */
package com.zenmevan.nudgecorev2.experiences.kinesysui.model

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import java.lang.reflect.Type

/**
 * Gson only calls this when it is registered for TextProperties, for example through
 * GsonBuilder.registerTypeAdapter.
 */
class TextPropertiesDeserializer : JsonDeserializer<TextProperties> {
    /**
     * Only a missing key falls back to its default. A key present with an explicit JSON null comes
     * back as JsonNull, whose as* accessors throw instead of returning null.
     */
    override fun deserialize(json: JsonElement, typeOfT: Type, context: JsonDeserializationContext): TextProperties {
        // Gson throws IllegalStateException here if the input is an array or a primitive rather
        // than a JSON object.
        val jsonObject = json.asJsonObject

        // Deserialize nested margin field
        val marginJson = jsonObject.get("margin") ?: JsonObject()
        // When "margin" is missing, an empty JsonObject is substituted so the context gets {}
        // rather than null and returns an instance for the non-null typed value.
        val marginValue: margin = context.deserialize(marginJson, margin::class.java)

        // Deserialize nested padding field
        val paddingJson = jsonObject.get("padding") ?: JsonObject()
        val paddingValue: padding = context.deserialize(paddingJson, padding::class.java)

        // Deserialize nested border field
        val borderJson = jsonObject.get("border") ?: JsonObject()
        // Border follows the same empty-object substitution as margin and padding, so all three
        // nested values are produced even when their keys are absent.
        val border: Border = context.deserialize(borderJson, Border::class.java)

        // Deserialize primitive fields with fallback if the key is missing
        return TextProperties(
            text = jsonObject.get("text")?.asString ?: "",
            fontColor = jsonObject.get("fontColor")?.asString ?: "#000000",
            fontSize = jsonObject.get("fontSize")?.asInt ?: 16,
            lineHeight = jsonObject.get("lineHeight")?.asInt ?: 0,
            closeRoot = jsonObject.get("closeRoot")?.asBoolean ?: false,
            alignment = jsonObject.get("alignment")?.asString ?: "left",
            margin = marginValue,
            padding = paddingValue,
            autoLink = jsonObject.get("autoLink")?.asBoolean ?: false,
            ff = jsonObject.get("ff")?.asString ?: "defaultFont",
            fv = jsonObject.get("fv")?.asString ?: "defaultVersion",
            height = jsonObject.get("height")?.asString ?: "hugContent",
            width = jsonObject.get("width")?.asString ?: "hugContent",
            hasBg = jsonObject.get("hasBg")?.asBoolean ?: false,
            visibility = jsonObject.get("visibility")?.asBoolean ?: true,
            asset = jsonObject.get("asset")?.asString ?: "",
            bgColor = jsonObject.get("bgColor")?.asString ?: "#ffffff",
            bgOpacity = jsonObject.get("bgOpacity")?.asInt ?: 0,
            hasBorder = jsonObject.get("hasBorder")?.asBoolean ?: false,
            borderColor = jsonObject.get("borderColor")?.asString ?: "#000000",
            borderOpacity = jsonObject.get("borderOpacity")?.asInt ?: 100,
            constHeight = jsonObject.get("constHeight")?.asInt ?: 0,
            constWidth = jsonObject.get("constWidth")?.asInt ?: 0,
            roundness = jsonObject.get("roundness")?.asInt ?: 0,
            border = border,
            target = jsonObject.get("target")?.asString ?: "",
            hasTransition = jsonObject.get("hasTransition")?.asBoolean ?: false,
            transition = jsonObject.get("transition") ?: 0,
            horiAlignment = jsonObject.get("horiAlignment")?.asString ?: "left",
            verAlignment = jsonObject.get("verAlignment")?.asString ?: "top",
            toggleButtonOnColor = jsonObject.get("toggleButtonOnColor")?.asString ?: "#00FF00",
            toggleButtonOffColor = jsonObject.get("toggleButtonOffColor")?.asString ?: "#FF0000",
            toggleBgOnColor = jsonObject.get("toggleBgOnColor")?.asString ?: "#00FF00",
            toggleBgOffColor = jsonObject.get("toggleBgOffColor")?.asString ?: "#FF0000",
            gap = jsonObject.get("gap")?.asInt ?: 0,
            arrowColor = jsonObject.get("arrowColor")?.asString ?: "#000000",
            isRequired = jsonObject.get("isRequired")?.asBoolean ?: false,
            inputType = jsonObject.get("inputType")?.asInt ?: 1

        )
    }
}
