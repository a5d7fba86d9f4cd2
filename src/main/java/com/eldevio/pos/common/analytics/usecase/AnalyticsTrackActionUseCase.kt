package com.eldevio.pos.common.analytics.usecase

import com.eldevio.pos.common.analytics.AnalyticsService
import com.eldevio.pos.common.analytics.enums.AnalyticsFrequency
import com.eldevio.pos.common.analytics.enums.AnalyticsReportSource
import com.eldevio.pos.common.analytics.enums.AnalyticsReportType
import com.eldevio.pos.common.analytics.enums.FileActionType
import com.eldevio.pos.common.analytics.enums.FileOrigin

/**
 * The reports events use case under the name the report screens give it, with the event of the
 * file (PDF, sheet) that a report is exported to.
 */
class AnalyticsTrackActionUseCase(
    analyticsService: AnalyticsService,
    businessGroupUseCase: BusinessGroupAnalyticsUseCase,
) : ReportsAnalyticsUseCase(analyticsService, businessGroupUseCase) {

    /**
     * What the user did with an exported report file, and which report and list it came from.
     */
    fun trackFileAction(
        label: String?,
        type: FileActionType,
        fileSource: AnalyticsReportSource?,
        listPosition: Int,
        shareScreen: AnalyticsReportType?,
        listSize: Int,
        fileOrigin: FileOrigin?,
        itemCategory: AnalyticsFrequency?,
    ) {
        logEvent(
            "Report File Action",
            mutableMapOf(
                "Label" to label,
                "Type" to type.analyticsValue(),
                "Source" to fileSource?.analyticsValue(),
                "List_Position" to listPosition,
                "Share_Screen" to shareScreen?.analyticsValue(),
                "List_Size" to listSize,
                "File_Origin" to fileOrigin?.analyticsValue(),
                "Item_Category" to itemCategory?.analyticsValue(),
            )
        )
    }
}
