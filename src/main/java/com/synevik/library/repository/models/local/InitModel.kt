package com.synevik.library.repository.models.local

/**
 * The chat account the app logs into: organization (its domain), application id and secret.
 */
data class InitModel(
    var domain: String? = null,
    var appId: Int = 0,
    var secret: String? = null
)
