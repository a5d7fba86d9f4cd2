package com.eldevio.pos.common.analytics.enums

/**
 * The report date filter under the name the analytics use cases give it.
 */
typealias DateFilter = AnalyticsReportType
