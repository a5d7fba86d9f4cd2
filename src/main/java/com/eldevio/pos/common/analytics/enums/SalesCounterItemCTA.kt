package com.eldevio.pos.common.analytics.enums

/**
 * SalesCounterItemCta under the spelling some callers give it.
 */
typealias SalesCounterItemCTA = SalesCounterItemCta
