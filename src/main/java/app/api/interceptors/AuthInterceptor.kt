package app.api.interceptors

import app.auth.storage.TokenStorage
import okhttp3.Interceptor
import okhttp3.Response

/**
 * Signs organization requests with the customer's session token, when there is one.
 */
class AuthInterceptor(private val tokenStorage: TokenStorage) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val token = tokenStorage.token ?: return chain.proceed(chain.request())
        return chain.proceed(chain.request().newBuilder().header("Authorization", token.toString()).build())
    }
}
