/*
 * Holds a bearer token with its lifetime in seconds and its creation time in milliseconds.
 * Equality and hashing cover all four fields.
 */
package app.auth.storage

class AuthToken(
        var domain: String? = null,
        val token: String,
        private var expiresIn: Int = 0,
        private val createdAt: Long = System.currentTimeMillis()
) {

    val isExpired: Boolean
        get() {
            val now = System.currentTimeMillis()
            val interval = (now - createdAt) / 1000
            // Integer division drops the fraction. With expiresIn 3600, an age of 3600.9 s gives
            // an interval of 3600, which is not expired; the default of 0 counts as expired once a
            // full second has passed.
            return interval > expiresIn
        }

    override fun toString(): String {
        return "Bearer $token"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AuthToken) return false

        if (domain != other.domain) return false
        if (token != other.token) return false
        if (expiresIn != other.expiresIn) return false
        if (createdAt != other.createdAt) return false

        return true
    }

    override fun hashCode(): Int {
        var result = domain?.hashCode() ?: 0
        result = 31 * result + token.hashCode()
        result = 31 * result + expiresIn
        result = 31 * result + createdAt.hashCode()
        return result
    }
}
