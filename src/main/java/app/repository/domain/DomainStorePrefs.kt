/*
 * Keeps the domain in SharedPreferences under one key, returning null when nothing was stored.
 */
package app.repository.domain

import android.content.SharedPreferences

class DomainStorePrefs(private val prefs: SharedPreferences) : DomainStore {
    override var domain: String?
        get() = prefs.getString("domain", null)
        set(value) {
            // apply saves to disk in the background, while later reads see the new value at once.
            prefs.edit()
                .putString("domain", value)
                .apply()
        }
}
