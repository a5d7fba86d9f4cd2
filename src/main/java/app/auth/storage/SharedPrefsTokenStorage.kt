/*
 * Persists access and refresh tokens, the Firebase token and registration data in
 * SharedPreferences, with tokens kept as Gson JSON under a prefix plus an organization key. A
 * "last_user" entry records the key of the latest token saved. Every token read, and the save and
 * clear calls given a null organization, resolve through it. Reads therefore return null until a
 * token has been saved or after clearTokens.
 */
package app.auth.storage

import android.content.SharedPreferences
import androidx.core.content.edit
import com.google.gson.Gson
import com.synevik.library.repository.models.local.InitModel

internal class SharedPrefsTokenStorage(
        private val sp: SharedPreferences,
        private val gson: Gson
) : TokenStorage {

    override val token: AuthToken?
        get() = getToken("key_token_")

    override val firebaseKeyToken: String?
        get() = sp.getString("firebase_key_token", null)

    override fun saveFirebaseToken(token: String) {
        sp.edit().putString("firebase_key_token", token).apply()
    }

    override val registrationData: InitModel?
        get() {
            val registrationJson = sp.getString(
                    "registration_data",
                    null
            )
            // Gson returns null for a null JSON string, so this yields null when nothing was
            // saved.
            return gson.fromJson(registrationJson, InitModel::class.java)
        }

    override val refreshToken: AuthToken?
        get() = getToken("key_refresh_token_")

    override fun saveToken(domain: String, token: AuthToken) {
        saveTokenEntry(
                domain,
                "key_token_",
                token
        )
    }

    override fun saveRefreshToken(organization: String?, token: AuthToken) {
        val user = organization ?: getLastUser()
        // With no organization and no stored last user, the refresh token is not saved and no
        // error is raised.
        if (user != null) {
            saveTokenEntry(
                    user,
                    "key_refresh_token_",
                    token
            )
        }
    }

    override fun clearTokens(organization: String?) {
        val user = organization ?: getLastUser()
        try {
            // Removing "last_user" makes both token getters return null afterwards, even for
            // entries under other organizations.
            sp.edit()
                    .remove("last_user")
                    .remove("user_email")
                    .remove("key_token_" + user)
                    .remove("key_refresh_token_" + user)
                    .apply()
        } catch (ignore: Exception) {
        }
    }

    override fun saveRegistrationData(registrationModel: InitModel?) {
        sp.edit()
                .putString(
                        "registration_data",
                        gson.toJson(registrationModel)
                )
                .apply()
    }

    /**
     * Removes only the access token; the refresh token and "last_user" stay, so refreshToken can
     * still be read.
     */
    override fun clearToken() {
        val user = getLastUser()
        user?.let { removeToken(it) }
    }

    private fun getToken(prefix: String): AuthToken? {
        val lastUser = getLastUser() ?: return null
        val json = sp.getString(prefix + lastUser, null) ?: return null
        return gson.fromJson(json, AuthToken::class.java)
    }

    // Stores the token under prefix + domain and remembers the domain as the last user.
    private fun saveTokenEntry(organization: String, prefix: String, authToken: AuthToken) {
        // Fills the domain of the passed token object itself, and only when that domain is null or
        // blank.
        if (authToken.domain.isNullOrBlank()) {
            authToken.domain = organization
        }
        // Both entries are written in one edit, so the token and the last-user key are applied
        // together.
        sp.edit {
            putString(prefix + organization, gson.toJson(authToken))
            putString("last_user", organization)
        }
    }

    /**
     * Public on this class but not part of TokenStorage.
     */
    fun removeToken(domain: String) {
        removePref(domain, "key_token_")
    }

    private fun getLastUser(): String? {
        return sp.getString("last_user", null)
    }

    private fun removePref(organization: String, prefix: String) {
        sp.edit()
                .remove(prefix + organization)
                .apply()
    }

}
