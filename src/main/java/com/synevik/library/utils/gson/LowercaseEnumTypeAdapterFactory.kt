/*
 * Registered with Gson, it supplies an adapter for each enum type and returns null for any other
 * type, so Gson uses its other factories for those. Reading matches names through a lower-cased
 * map built once per enum type.
 */
package com.synevik.library.utils.gson

import com.google.gson.Gson
import com.google.gson.TypeAdapter
import com.google.gson.TypeAdapterFactory
import com.google.gson.reflect.TypeToken
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter
import java.util.Locale

/**
 * Writes enum constants in lower case and reads them in any case; an unknown name reads as null.
 */
class LowercaseEnumTypeAdapterFactory : TypeAdapterFactory {
    override fun <T : Any?> create(gson: Gson, type: TypeToken<T>): TypeAdapter<T>? {
        val rawType = type.rawType
        if (!rawType.isEnum) return null
        // Locale.US makes names containing "I" lower-case the same way on every device locale. Two
        // constants that differ only in case share a key, and the later one wins.
        val byName = rawType.enumConstants.associateBy { (it as Enum<*>).name.lowercase(Locale.US) }
        return object : TypeAdapter<T>() {
            override fun write(out: JsonWriter, value: T?) {
                if (value == null) out.nullValue() else out.value((value as Enum<*>).name.lowercase(Locale.US))
            }

            @Suppress("UNCHECKED_CAST")
            override fun read(reader: JsonReader): T? {
                if (reader.peek() == JsonToken.NULL) {
                    reader.nextNull()
                    return null
                }
                // Example: "ACTIVE", "Active" and "active" all read as the constant ACTIVE. A name
                // that is not in the map reads as null.
                return byName[reader.nextString().lowercase(Locale.US)] as T?
            }
        }
    }
}
