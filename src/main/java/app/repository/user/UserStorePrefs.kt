/*
 * Persists user identity, profile, device id and last-chat data in SharedPreferences, with the
 * profile stored as Gson JSON. Integer ids use -1 as the stored marker for absent, which is turned
 * back into null on read. resetSession either wipes the whole file or removes only the user and
 * chat keys, which keeps device_id.
 */
package app.repository.user

import android.content.SharedPreferences
import com.google.gson.Gson
import com.synevik.library.core.models.user.HCUser

class UserStorePrefs(private val prefs: SharedPreferences, private val gson: Gson) : UserStore {
    /**
     * Any negative stored value, such as the -1 written for null, reads back as null.
     */
    override var userId: Int?
        get() = prefs.getInt("user_id", -1)
            .let { if (it < 0) null else it }
        set(value) = prefs.edit()
            .putInt("user_id", value ?: -1)
            .apply()

    override var userModelId: String?
        get() = prefs.getString("user_model_id", null)
        set(value) = prefs.edit()
            .putString("user_model_id", value.takeUnless { it.isNullOrBlank() })
            .apply()

    override var user: HCUser?
        get() {
            val json = prefs.getString("user", null) ?: return null
            return gson.fromJson(json, HCUser::class.java)
        }
        set(value) {
            // A null user leaves the stored profile in place; resetSession is what removes it.
            if (value == null) return

            prefs.edit()
                .putString("user", gson.toJson(value))
                .apply()
        }

    override fun setLastChat(id: Int?) {
        prefs.edit().putInt("last_chat", id ?: -1).apply()
    }

    override val lastChatId: Int?
        get() = prefs.getInt("last_chat", -1)
            .let { if (it < 0) null else it }

    override var deviceId: Int
        get() = prefs.getInt("device_id", -1)
        set(value) {
            prefs.edit().putInt("device_id", value).apply()
        }

    override fun resetSession(isKillApp: Boolean) {
        if (isKillApp) {
            prefs.edit()
                .clear()
                .apply()
        } else {
            prefs.edit()
                .remove("user")
                .remove("user_id")
                .remove("user_model_id")
                .remove("chat_screen")
                .remove("last_chat")
                .remove("last_chat_broadcast")
                .apply()
        }
    }

    override var isLastChatBroadcast: Boolean
        get() = prefs.getBoolean("last_chat_broadcast", false)
        set(value) {
            prefs.edit().putBoolean("last_chat_broadcast", value).apply()
        }

    override var chatScreen: String?
        get() = prefs.getString("chat_screen", null)
        set(value) {
            prefs.edit()
                .putString("chat_screen", value)
                .apply()
        }
}
