package com.eldevio.pos.common.analytics.enums

/**
 * ChargeCtaType under the spelling some callers give it.
 */
typealias ChargeCTAType = ChargeCtaType
