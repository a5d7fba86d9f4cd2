/*
 * An immutable holder of three counts: items, sales and days to re-enable a banner.
 */
package com.eldevio.pos.common.model

data class DayZeroActivationMetric(
    val noOfItems: Int,
    val noOfSales: Int,
    val reEnableBannerDays: Int
)
