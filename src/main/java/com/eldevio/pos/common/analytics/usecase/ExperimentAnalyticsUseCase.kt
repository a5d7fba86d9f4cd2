/*
 * Reads experiment flags that decide what the app shows. The common banner and whether the
 * empty-item GIF appears in search come from Amplitude Experiment, while the day-zero nudge comes
 * from Firebase Remote Config. Both Amplitude lookups build the same user, keyed by user id with
 * the business id as the bId property. They fetch variants through the shared client from
 * AmplitudeAnalyticsFactory and parse the JSON payload with Utils.gson. Exceptions are caught and
 * turned into fixed fallbacks: null for the banner, NONE for the nudge and true for the GIF.
 */
package com.eldevio.pos.common.analytics.usecase

import com.amplitude.experiment.ExperimentClient
import com.amplitude.experiment.ExperimentUser
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.eldevio.pos.common.analytics.amplitude.android.AmplitudeAnalyticsFactory
import com.eldevio.pos.common.analytics.enums.D0NudgeType
import com.eldevio.pos.common.helper.Utils
import com.eldevio.pos.common.model.marketing.CommonBanner
import com.eldevio.pos.common.model.marketing.ShowHideEmptyItemGif

class ExperimentAnalyticsUseCase {

    /**
     * Returns a banner only when the variant's value equals "on" and its payload parses; a missing
     * client, a payload that fails to parse or any other exception yields null.
     */
    fun fetchCommonBanner(userId: String, businessId: String): CommonBanner? {

        val user = ExperimentUser.builder()
            .userId(userId)
            .userProperty("bId", businessId)
            .build()

        try {
            val clientFuture = AmplitudeAnalyticsFactory.experimentClient?.fetch(user)
            // get() blocks the calling thread until the fetch completes; a null experimentClient
            // leaves client null, so the method falls through to return null.
            val client: ExperimentClient? = clientFuture?.get()
            val variant = client?.variant("common-banner", null)

            if (variant?.value == "on") {
                variant.let { it ->
                    it.payload?.let { commonBannerJson ->
                        return try {
                            Utils.gson.fromJson(
                                commonBannerJson.toString(),
                                CommonBanner::class.java
                            )
                        } catch (e: Exception) {
                            e.printStackTrace()
                            null
                        }
                    }
                }
            }
            // Reached when the value is anything other than "on" or the payload is null.
            return null
        } catch (e: Exception) {
            e.printStackTrace()
            return null
        }
    }

    fun getD0NudgeType(): D0NudgeType {
        return try {
            val variant = FirebaseRemoteConfig.getInstance().getString("d0nudge_v1") ?: ""

            // Branches are checked in order and match by substring, so a value containing both
            // "Search" and "Add_Item" yields SEARCH; an empty or unmatched value yields NONE.
            when {
                variant.contains("Search") -> D0NudgeType.SEARCH
                variant.contains("Add_Item") -> D0NudgeType.ADD_ITEM
                variant.contains("Scan_And_Sell") -> D0NudgeType.SCAN_AND_SELL
                else -> D0NudgeType.NONE
            }
        } catch (e: Exception) {
            try {
                e.printStackTrace()
            } catch (e: Exception) {
                e.printStackTrace()
            }
            D0NudgeType.NONE
        }
    }

    fun shouldShowEmptyItemGif(userId: String, businessId: String): Boolean {
        val user = ExperimentUser.builder()
            .userId(userId)
            .userProperty("bId", businessId)
            .build()

        try {
            val clientFuture = AmplitudeAnalyticsFactory.experimentClient?.fetch(user)
            val client = clientFuture?.get()
            val variant = client?.variant("show-hide-empty-item-gif-in-search", null)

            // Covers a missing client, a missing variant and a variant without a payload.
            if (variant?.payload == null) return true
            variant.let { it ->
                it.payload?.let { showHideEmptyItemJson ->
                    return try {
                        // Only a payload that parses can turn the GIF off; every other path,
                        // including a parse failure, keeps it shown.
                        Utils.gson.fromJson(
                            showHideEmptyItemJson.toString(),
                            ShowHideEmptyItemGif::class.java
                        ).value
                    } catch (e: Exception) {
                        e.printStackTrace()
                        true
                    }
                }
            }
            return true
        } catch (e: Exception) {
            e.printStackTrace()
            return true
        }
    }

    companion object
}
