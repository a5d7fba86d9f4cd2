/*
 * Keeps the SDK's user and flags in one private SharedPreferences file. The user is stored as Gson
 * JSON under one key and its external id under another, so readUserId works without parsing the
 * user. Every write uses apply, which updates memory at once and writes to disk later.
 */
package com.zenmevan.nudgecorev2.localDB

import android.content.Context
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.zenmevan.nudgecorev2.models.UserDetails
import com.zenmevan.nudgecorev2.utility.PropertyClassifier

/** The SDK's settings on the device: the user, its id and flags. */
class LocalStorage(context: Context) {
    private val prefs = context.applicationContext.getSharedPreferences(PREFS, Context.MODE_PRIVATE)

    fun readUserId(): String? = prefs.getString(KEY_USER_ID, null)

    fun saveUserId(id: String) {
        prefs.edit().putString(KEY_USER_ID, id).apply()
    }

    fun getUserDetails(): UserDetails? {
        val json = prefs.getString(KEY_USER, null) ?: return null
        return try {
            // Gson reads the JSON object into a map, where numbers come back as Double; the
            // properties then go through PropertyClassifier.normalize on a copy.
            val map: Map<String, Any?> = Gson().fromJson(json, object : TypeToken<Map<String, Any?>>() {}.type)
            @Suppress("UNCHECKED_CAST")
            val props = (map["properties"] as? Map<String, Any>)?.let { PropertyClassifier.normalize(HashMap(it)) }
            // The return inside the externalId argument makes the whole method give null when that
            // field is missing or not a string; malformed JSON also gives null through the catch.
            UserDetails(
                externalId = map["externalId"] as? String ?: return null,
                uid = map["uid"] as? String,
                name = map["name"] as? String,
                email = map["email"] as? String,
                phone = map["phone"] as? String,
                refCode = map["refCode"] as? String,
                properties = props
            )
        } catch (e: Exception) {
            null
        }
    }

    fun saveUserDetails(user: UserDetails?) {
        // Null removes only the user entry; the stored user id stays until reset or clear.
        if (user == null) {
            prefs.edit().remove(KEY_USER).apply()
            return
        }
        // Writing the id together with the user keeps readUserId in step with the stored user.
        prefs.edit().putString(KEY_USER, Gson().toJson(user)).putString(KEY_USER_ID, user.externalId).apply()
    }

    fun setBoolean(key: String, value: Boolean) {
        prefs.edit().putBoolean(key, value).apply()
    }

    fun getBoolean(key: String): Boolean = prefs.getBoolean(key, false)

    fun setString(key: String, value: String?) {
        prefs.edit().putString(key, value).apply()
    }

    fun getString(key: String): String? = prefs.getString(key, null)

    /** Forgets the user for a new one; other settings stay. */
    fun reset() {
        prefs.edit().remove(KEY_USER).remove(KEY_USER_ID).apply()
    }

    /** Forgets the user and its flags, as on sign-out. */
    fun clear() {
        // Empties the whole preferences file, including values set through setBoolean and
        // setString.
        prefs.edit().clear().apply()
    }

    fun clearAll() = clear()

    companion object {
        private const val PREFS = "nudge_core_storage"
        private const val KEY_USER = "user_details"
        private const val KEY_USER_ID = "user_id"
    }
}
