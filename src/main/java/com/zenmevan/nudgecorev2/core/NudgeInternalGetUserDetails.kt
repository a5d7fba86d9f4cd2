/*
 * Fetches the current user's details from the repository, parses the JSON into a map and hands it
 * to the optional callback. Success and failure are both delivered on Dispatchers.Main, so callers
 * may touch the UI from them. Any exception from the lookup, the fetch or the parsing becomes a
 * failure message.
 */
package com.zenmevan.nudgecorev2.core

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.zenmevan.nudgecorev2.Sentinel.core.SentinelMessageBuilder
import com.zenmevan.nudgecorev2.repository.NudgeRepository
import com.zenmevan.nudgecorev2.utility.Logger
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun getUserDetailsBody(
    onResult: Nudge.NudgeResponseWithData<Map<String, Any?>?>?
) {
    try {
        val uid = NudgeRepository.instance().currentUserDetails()?.uid ?: ""
        val rawJson = NudgeRepository.instance().fetchUserDetails(uid)

        // A null or empty response is reported as success with an empty map, not as a failure.
        val resultMap: Map<String, Any?> = if (!rawJson.isNullOrEmpty()) {
            val gson = Gson()
            gson.fromJson(rawJson, object : TypeToken<Map<String, Any?>>() {}.type)
        } else {
            emptyMap()
        }

        // The client's external id is not exposed to the caller
        val improvedMap = resultMap.toMutableMap()
            .apply { remove("client_ext_id") }
            .toMap()

        withContext(Dispatchers.Main) {
            onResult?.onSuccess(improvedMap)
        }
    } catch (e: Exception) {
        SentinelMessageBuilder.create("Failed to fetch user details: ")
            .append(e.message).toString()
            .let { message ->
                Logger.error("CORE", message, e)
                withContext(Dispatchers.Main) {
                    onResult?.onFailure(message)
                }
            }
    }
}
