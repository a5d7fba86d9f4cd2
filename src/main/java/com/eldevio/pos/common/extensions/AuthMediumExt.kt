package com.eldevio.pos.common.extensions

import com.eldevio.pos.common.analytics.enums.AuthMedium

/** The medium of a sign-in provider id ("google.com"); null for a provider the events don't name. */
fun String.toAuthMedium(): AuthMedium? = if (this == "google.com") AuthMedium.GOOGLE_AUTH else null
