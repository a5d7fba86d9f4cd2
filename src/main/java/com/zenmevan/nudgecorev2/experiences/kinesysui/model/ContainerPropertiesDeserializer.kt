/*
 * Gson calls deserialize to build a ContainerProperties from one JSON object, reading each known
 * key on its own and falling back to a fixed default when the key is absent. Scalar keys are read
 * straight off the object. The nested margin, padding and border objects are handed back to the
 * Gson context, so any adapters registered for those types are used. Keys with no matching read
 * are ignored. The collected values then go into one constructor call, and no state is kept
 * between calls.
 */
package com.zenmevan.nudgecorev2.experiences.kinesysui.model

import com.google.gson.JsonArray
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import java.lang.reflect.Type

/**
 * Has no fields, so one instance can serve every deserialize call.
 */
class ContainerPropertiesDeserializer : JsonDeserializer<ContainerProperties> {
    override fun deserialize(
        json: JsonElement,
        typeOfT: Type,
        context: JsonDeserializationContext
    ): ContainerProperties {
        // asJsonObject throws IllegalStateException when the element is an array, primitive or
        // JSON null, so the root must be an object.
        val jsonObject = json.asJsonObject

        // Map all properties; missing ones fall back to defaults.
        val orientation = jsonObject.get("orientation")?.asString ?: "vertical"
        // When the key is absent, an empty JsonObject is handed to the context instead of null, so
        // the nested type is still built and gets the defaults its own deserialization gives.
        val margin =
            context.deserialize<margin>(jsonObject.get("margin") ?: JsonObject(), margin::class.java)
        val padding =
            context.deserialize<padding>(
                jsonObject.get("padding") ?: JsonObject(),
                padding::class.java
            )
        val closeRoot = jsonObject.get("closeRoot")?.asBoolean ?: false
        val width = jsonObject.get("width")?.asString ?: "hugContent"
        val height = jsonObject.get("height")?.asString ?: "hugContent"
        val hasBg = jsonObject.get("hasBg")?.asBoolean ?: false
        val asset = jsonObject.get("asset")?.asString ?: ""
        // rid has no fallback and stays null when the key is absent.
        val rid = jsonObject.get("rid")?.asString
        val sAsset = jsonObject.get("sAsset")?.asString ?: ""
        val modal = jsonObject.get("modal")?.asBoolean ?: false
        // The counts are kept as text; asString on a JSON number returns its digits, so 5 becomes
        // "5".
        val curCount = jsonObject.get("curCount")?.asString ?: "0"
        val maxCount = jsonObject.get("maxCount")?.asString ?: "100"
        val barBgColor = jsonObject.get("barBgColor")?.asString ?: "#ffffff"
        val barColor = jsonObject.get("barColor")?.asString ?: "#000000"
        val bgColor = jsonObject.get("bgColor")?.asString ?: "#ffffff"
        // asInt takes intValue of a JSON number, so 12.7 becomes 12, and it parses a JSON string,
        // so "50" becomes 50. A non-numeric string such as "abc" throws NumberFormatException.
        val bgOpacity = jsonObject.get("bgOpacity")?.asInt ?: 0
        val bgObjectFit = jsonObject.get("bgObjectFit")?.asString ?: "cover"
        val horiAlignment = jsonObject.get("horiAlignment")?.asString ?: "left"
        val verAlignment = jsonObject.get("verAlignment")?.asString ?: "top"
        val radius = jsonObject.get("radius")?.asInt ?: 10
        val bgWidth = jsonObject.get("bgWidth")?.asInt ?: 0
        val bgHeight = jsonObject.get("bgHeight")?.asInt ?: 0
        val thickness = jsonObject.get("thickness")?.asInt ?: 10

        val gap = jsonObject.get("gap")?.asInt ?: 0
        val hasLines = jsonObject.get("hasLines")?.asBoolean ?: false

        val horiContentAlignment = jsonObject.get("horiContentAlignment")?.asString ?: "left"
        val verContentAlignment = jsonObject.get("verContentAlignment")?.asString ?: "top"
        val hasBorder = jsonObject.get("hasBorder")?.asBoolean ?: false
        // This is the only boolean here that defaults to true, so a container with no visibility
        // key is shown.
        val visibility = jsonObject.get("visibility")?.asBoolean ?: true
        val dataSource = jsonObject.get("dataSource")?.asString ?: ""
        val borderColor = jsonObject.get("borderColor")?.asString ?: "#000000"
        val lineColor = jsonObject.get("lineColor")?.asString ?: "#000000"
        val lineStyle = jsonObject.get("lineStyle")?.asString ?: "solid"
        val lineThickness = jsonObject.get("lineThickness")?.asInt ?: 0
        val spans = jsonObject.get("spans")?.asInt ?: 0
        val borderOpacity = jsonObject.get("borderOpacity")?.asInt ?: 100
        val roundness = jsonObject.get("roundness")?.asInt ?: 0
        // Border uses the same empty-object fallback as margin and padding.
        val border =
            context.deserialize<Border>(
                jsonObject.get("border") ?: JsonObject(),
                Border::class.java
            )
        val sIndex = jsonObject.get("sIndex")?.asInt ?: 0
        val hasAction = jsonObject.get("hasAction")?.asBoolean ?: false
        val clickType = jsonObject.get("clickType")?.asString ?: ""
        val target = jsonObject.get("target")?.asString ?: ""
        // asBoolean on a JSON string parses its text with Boolean.parseBoolean, so "true" gives
        // true and any other text, such as "yes", gives false.
        val hasTransition = jsonObject.get("hasTransition")?.asBoolean ?: false
        // Raw transition element, or 0 when absent.
        val transition = jsonObject.get("transition") ?: 0

        val constHeight = jsonObject.get("constHeight")?.asInt ?: 10
        val constWidth = jsonObject.get("constWidth")?.asInt ?: 10

        val autoScroll = jsonObject.get("autoScroll")?.asBoolean ?: false
        // Like rid, this stays null when absent, so a reader must choose its own duration.
        val autoScrollDuration = jsonObject.get("autoScrollDuration")?.asInt

        // Progress bar fields
        val hasProgress = jsonObject.get("hasProgress")?.asBoolean ?: false
        val progressColorOn = jsonObject.get("progressColorOn")?.asString ?: "#000000"
        val progressColorOff = jsonObject.get("progressColorOff")?.asString ?: "#000000"

        val hasLoop = jsonObject.get("hasLoop")?.asBoolean ?: false
        // Dropdown items and default selection
        val items = jsonObject.get("items")?.asJsonArray ?: JsonArray()
        val selectedValue = jsonObject.get("selectedValue")?.asString ?: ""
        val selectedKey = jsonObject.get("selectedKey")?.asString ?: ""


        val customHtml = jsonObject.get("customHtml")?.asString ?: "<div></div>"

        // Font properties:
        val ff = jsonObject.get("ff")?.asString ?: "defaultFont"
        val fv = jsonObject.get("fv")?.asString ?: "defaultVersion"
        val fontColor = jsonObject.get("fontColor")?.asString ?: "#000000"
        val fontSize = jsonObject.get("fontSize")?.asInt ?: 16
        val lineHeight = jsonObject.get("lineHeight")?.asInt ?: 0
        val alignment = jsonObject.get("alignment")?.asString ?: "left"


        // Every value read above is passed by name, so the order here does not need to match the
        // constructor.
        return ContainerProperties(
            orientation = orientation,
            margin = margin,
            padding = padding,
            closeRoot = closeRoot,
            width = width,
            height = height,
            curCount = curCount,
            maxCount = maxCount,
            radius = radius,
            bgWidth = bgWidth,
            bgHeight = bgHeight,
            thickness = thickness,
            barBgColor = barBgColor,
            barColor = barColor,
            hasBg = hasBg,
            asset = asset,
            bgColor = bgColor,
            bgOpacity = bgOpacity,
            customHtml = customHtml,
            bgObjectFit = bgObjectFit,
            horiAlignment = horiAlignment,
            verAlignment = verAlignment,
            horiContentAlignment = horiContentAlignment,
            verContentAlignment = verContentAlignment,
            hasBorder = hasBorder,
            visibility = visibility,
            dataSource = dataSource,
            borderColor = borderColor,
            spans = spans,
            borderOpacity = borderOpacity,
            roundness = roundness,
            border = border,
            sIndex = sIndex,
            hasAction = hasAction,
            clickType = clickType,
            target = target,
            hasTransition = hasTransition,
            transition = transition,
            constHeight = constHeight,
            constWidth = constWidth,
            autoScroll = autoScroll,
            autoScrollDuration = autoScrollDuration,
            hasProgress = hasProgress,
            progressColorOn = progressColorOn,
            progressColorOff = progressColorOff,
            items             = items,
            selectedValue     = selectedValue,
            selectedKey = selectedKey,
            hasLoop = hasLoop,
            sAsset = sAsset,
            modal = modal,
            rid = rid,
            lineColor = lineColor,
            lineStyle = lineStyle,
            lineThickness = lineThickness,
            gap = gap,
            hasLines = hasLines,

            // Font properties:
            ff = ff,
            fv = fv,
            fontColor = fontColor,
            fontSize = fontSize,
            lineHeight = lineHeight,
            alignment = alignment

        )
    }
}
