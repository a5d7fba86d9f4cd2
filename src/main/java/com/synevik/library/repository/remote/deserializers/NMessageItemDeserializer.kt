/*
 * Turns a message's JSON into an NMessage, unwrapping a data envelope first when there is one.
 */
package com.synevik.library.repository.remote.deserializers

import com.google.gson.GsonBuilder
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.synevik.library.repository.models.remote.messages.NMessage
import com.synevik.library.repository.models.time.TimeData
import java.lang.reflect.Type

/**
 * Reads a message, also when the server wraps it as {"data": {...}} (socket events do).
 */
class NMessageItemDeserializer : JsonDeserializer<NMessage> {
    /**
     * The body is parsed by a Gson of its own that knows only the time reader, so the nested read
     * never comes back into this deserializer.
     */
    private val gson = GsonBuilder().registerTypeAdapter(TimeData::class.java, TimeDataDeserializer()).create()

    override fun deserialize(json: JsonElement, typeOfT: Type, context: JsonDeserializationContext): NMessage {
        val obj = json.asJsonObject
        // For example, {"data":{"id":5}} is unwrapped, while {"id":5,"data":{}} is read as it
        // stands.
        val body = if (!obj.has("id") && obj.has("data") && obj.get("data").isJsonObject) obj.getAsJsonObject("data") else obj
        return gson.fromJson(body, NMessage::class.java)
    }
}
