package com.synevik.library.repository.models.remote.application

/**
 * Settings of the chat screen the application sends, kept as they came.
 */
class AppAttributes(
    var values: Map<String, Any?> = emptyMap()
) {
    fun getJson(): String = com.google.gson.Gson().toJson(values)
}
