package app.api.interceptors

import app.repository.domain.DomainStore
import okhttp3.Interceptor
import okhttp3.Response

/**
 * Sends each request to the organization's own host: the "_dps_" placeholder in the host is
 * replaced by the stored domain.
 */
class DomainInterceptor(private val domainStore: DomainStore) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val domain = domainStore.domain ?: return chain.proceed(request)
        val url = request.url()
        if (!url.host().contains(PLACEHOLDER)) return chain.proceed(request)
        val newUrl = url.newBuilder().host(url.host().replace(PLACEHOLDER, domain)).build()
        return chain.proceed(request.newBuilder().url(newUrl).build())
    }

    companion object {
        private const val PLACEHOLDER = "_dps_"
    }
}
