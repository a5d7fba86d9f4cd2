/*
 * Reads the flag from SharedPreferences and falls back to true when the key is unset; this class
 * never writes it.
 */
package app.repository.options

import android.content.SharedPreferences
import com.google.gson.Gson

class ShouldReadChatStorePrefs(
    private val prefs: SharedPreferences,
    gson: Gson
) : ShouldReadChatStore {

    override val shouldReadChatOnOpen: Boolean
        get() = prefs.getBoolean("shouldReadChatOnOpen", true)
}
