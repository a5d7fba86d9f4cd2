package com.synevik.library.repository.models.remote.auth

/**
 * Answer of a customer sign-in or token refresh.
 */
class NAuthResponse(
    var accessToken: String? = null,
    var refreshToken: String? = null,
    var expiresIn: Long = 0L
)
