package com.eldevio.pos.common.analytics.enums

/**
 * QuickAddAdvanceInventoryCta under the spelling some callers give it.
 */
typealias QuickAddAdvanceInventoryCTA = QuickAddAdvanceInventoryCta
