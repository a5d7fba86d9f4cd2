package com.eldevio.pos.common.analytics.enums

/**
 * BarcodeNewItemPageCta under the spelling some callers give it.
 */
typealias BarcodeNewItemPageCTA = BarcodeNewItemPageCta
