package com.zenmevan.nudgecorev2.repository

import org.json.JSONArray
import org.json.JSONObject

/** The outcome of a track request: the server's JSON for the event, or what went wrong. */
interface TrackCallback {
    fun onSuccess(data: JSONObject, rewards: JSONArray?, status: JSONObject?)
    fun onSomethingWentWrong(message: String)
}
