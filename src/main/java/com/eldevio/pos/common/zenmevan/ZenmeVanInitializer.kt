/*
 * Starts the NudgeCore SDK for the Indian region with a fixed merchant key, then sets the
 * analytics event log filter. It only runs when Common.canInitZenmevanSDK() allows it.
 */
package com.eldevio.pos.common.zenmevan

import android.app.Application
import com.zenmevan.nudgecorev2.core.NudgeCore
import com.zenmevan.nudgecorev2.models.enums.Region
import com.eldevio.pos.common.analytics.amplitude.AmplitudeAnalytics
import com.eldevio.pos.common.analytics.enums.EventLogType
import com.eldevio.pos.common.helper.Common

object ZenmeVanInitializer {

    fun initZenmeVan(application: Application) {
        // Returning early skips both the SDK setup and the filter, so analytics keeps its previous
        // filter.
        if (!Common.canInitZenmevanSDK()) {
            return
        }
        NudgeCore.initialize(
            application,
            merchantKey = "YOUR_ZENMEVAN_API_KEY",
            isDebugBuild = true,
            region = Region.IN
        )
        // The names are passed with the SELECTIVE type and must match the logged strings exactly,
        // such as "Inventory Health Score Activated" from InventoryHealthRepository.
        AmplitudeAnalytics.setEventLogFilter(
            eventLogType = EventLogType.SELECTIVE, filteredScreenList = arrayListOf(
                "Home Page Landing",
                "Home Items landing",
                "Item Creation landing",
                "Receipt Landing",
                "Payment Mode Confirmation Landing",
                "Pre Receipt Landing",
                "Category Creation Landing",
                "Pre Sale Landing",
                "Quick Item Landing page",
                "Home Item Click",
                "new item",
                "new sale",
                "Staff Management Page Landing",
                "Inventory landing",
                "External Barcode landing",
                "Scanner Page landing",
                "Search Page landing",
                "New Item by scan",
                "Incomplete Items landing",
                "Inventory Health Score Activated",
                "New Business",
                "Inventory Health Open",
                "Business Details Loaded"
            )
        )
    }
}
