/*
 * Persists options and app attributes as Gson JSON strings and three flags as booleans in one
 * SharedPreferences file. Writes use apply, and clear wipes every key in that file, not only the
 * ones named here.
 */
package app.repository.options

import android.content.SharedPreferences
import com.google.gson.Gson
import com.synevik.library.core.options.HCOptions
import com.synevik.library.repository.models.remote.application.AppAttributes

class OptionsStorePrefs(
    private val prefs: SharedPreferences,
    private val gson: Gson
) : OptionsStore {
    override var options: HCOptions?
        get() {
            var options: HCOptions? = null
            // getString gives null when the key is absent, and fromJson then returns null, so a
            // missing entry reads as null.
            val json = prefs.getString("options_data", null)
            try {
                options = gson.fromJson(json, HCOptions::class.java)
            } catch (e: Exception) {
                // unparsable stored options are treated as absent
            }
            return options
        }
        set(value) {
            // Null is ignored rather than removing the key, so stored options can only be erased
            // by clear.
            if (value == null) return
            prefs.edit()
                .putString("options_data", gson.toJson(value))
                .apply()
        }

    override var isBranding: Boolean
        get() = prefs.getBoolean("branding", false)
        set(value) {
            prefs.edit()
                .putBoolean("branding", value)
                .apply()
        }

    /**
     * Defaults to true when unset, unlike the other two flags, which default to false.
     */
    override var isChatRating: Boolean
        get() = prefs.getBoolean("chat_rating", true)
        set(value) {
            prefs.edit()
                .putBoolean("chat_rating", value)
                .apply()
        }

    override var isAttachments: Boolean
        get() = prefs.getBoolean("attachments", false)
        set(value) {
            prefs.edit()
                .putBoolean("attachments", value)
                .apply()
        }

    override fun setAppAttributes(attributes: AppAttributes?) {
        // Null removes the entry instead of storing JSON null.
        if (attributes == null) {
            prefs.edit()
                .remove("application_data")
                .apply()
        } else {
            prefs.edit()
                .putString("application_data", gson.toJson(attributes))
                .apply()
        }
    }

    override fun clear() {
        prefs.edit()
            .clear()
            .apply()
    }
}
