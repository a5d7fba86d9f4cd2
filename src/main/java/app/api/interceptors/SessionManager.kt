/*
 * OkHttp interceptor that attaches the stored access token to each request, renewing it first when
 * it is missing or expired. A 401 answer closes the response and retries once with a newly renewed
 * token; a second 401 is returned as is. Renewal uses the refresh token when a valid one is kept,
 * falls back to a full login with the stored user and device ids, and saves the tokens the server
 * returns.
 */
package app.api.interceptors

import app.api.AuthService
import app.auth.storage.AuthToken
import app.auth.storage.TokenStorage
import app.repository.domain.DomainStore
import app.repository.user.UserStore
import okhttp3.Interceptor
import okhttp3.Response

/**
 * Signs device requests with the customer's session token. A missing or expired token, or a
 * request the server refuses as unauthorized, signs the customer in again (refreshing the token
 * when a refresh token is kept) and the request is sent once more.
 */
class SessionManager(
    private val authService: AuthService,
    private val domainStore: DomainStore,
    private val userStore: UserStore,
    private val tokenStorage: TokenStorage
) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        // When renewal also yields null, the request goes out without an Authorization header.
        val current = tokenStorage.token?.takeUnless { it.isExpired } ?: renew()
        val response = chain.proceed(sign(chain, current))
        if (response.code() != 401) return response
        // The refused response is closed before the retry so its body and connection are released.
        response.close()
        return chain.proceed(sign(chain, renew()))
    }

    private fun sign(chain: Interceptor.Chain, token: AuthToken?) =
        if (token == null) chain.request()
        else chain.request().newBuilder().header("Authorization", token.toString()).build()

    /**
     * Synchronized on the interceptor, so concurrent requests that find an expired token renew one
     * after another rather than at the same time.
     */
    @Synchronized
    private fun renew(): AuthToken? {
        val domain = domainStore.domain ?: return null
        val headers = mapOf("Accept" to "application/json")
        val refresh = tokenStorage.refreshToken
        val login = { authService.login(domain, userStore.userModelId, userStore.userId, userStore.deviceId, headers) }
        val call = if (refresh != null && !refresh.isExpired) {
            authService.refreshAuth(refresh.token, headers)
        } else {
            login()
        }
        // Any exception from the call turns into a null body, so renewal failures end as a null
        // token instead of a thrown error.
        var body = try {
            call.execute().body()
        } catch (e: Exception) {
            null
        }
        // If a valid refresh token gave no access token, one full login is tried; when no refresh
        // token was kept, the first call already was the login and is not repeated.
        if (body?.accessToken == null && refresh != null && !refresh.isExpired) {
            body = try {
                login().execute().body()
            } catch (e: Exception) {
                null
            }
        }
        if (body == null) return null
        val access = body.accessToken ?: return null
        val token = AuthToken(domain, access, body.expiresIn.toInt())
        tokenStorage.saveToken(domain, token)
        // The refresh token is saved with Int.MAX_VALUE as its lifetime, so its own expiry never
        // triggers the login path.
        body.refreshToken?.let { tokenStorage.saveRefreshToken(domain, AuthToken(domain, it, Int.MAX_VALUE)) }
        return token
    }
}
