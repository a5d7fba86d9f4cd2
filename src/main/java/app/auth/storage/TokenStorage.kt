/*
 * Contract for storing access and refresh tokens, the Firebase token and registration data; the
 * nullable organization parameters let callers omit the key.
 */
package app.auth.storage

import com.synevik.library.repository.models.local.InitModel

interface TokenStorage {

    val token: AuthToken?
    val firebaseKeyToken: String?

    val refreshToken: AuthToken?
    val registrationData: InitModel?

    fun saveToken(domain: String, token: AuthToken)

    fun saveFirebaseToken(token: String)

    fun saveRefreshToken(organization: String?, token: AuthToken)

    fun saveRegistrationData(registrationModel: InitModel?)

    fun clearTokens(organization: String?)

    fun clearToken()

}
