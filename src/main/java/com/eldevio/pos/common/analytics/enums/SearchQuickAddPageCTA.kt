package com.eldevio.pos.common.analytics.enums

/**
 * SearchQuickAddPageCta under the spelling some callers give it.
 */
typealias SearchQuickAddPageCTA = SearchQuickAddPageCta
