/*
 * Gives the file share dialog a lifecycle-scoped way to report analytics: the dialog calls track,
 * and the call goes straight to the use case given at construction.
 */
package com.eldevio.pos.common.dialog.viewmodels

import androidx.lifecycle.ViewModel
import com.eldevio.pos.common.analytics.enums.AnalyticsFrequency
import com.eldevio.pos.common.analytics.enums.AnalyticsReportSource
import com.eldevio.pos.common.analytics.enums.AnalyticsReportType
import com.eldevio.pos.common.analytics.enums.FileActionType
import com.eldevio.pos.common.analytics.enums.FileOrigin
import com.eldevio.pos.common.analytics.usecase.AnalyticsTrackActionUseCase

/**
 * File share dialog: records each action taken on the file with where the file came from.
 */
class FileActionViewModel(private val trackActionUseCase: AnalyticsTrackActionUseCase) : ViewModel() {

    fun track(
        label: String?,
        type: FileActionType,
        fileSource: AnalyticsReportSource?,
        listPosition: Int,
        shareScreen: AnalyticsReportType?,
        listSize: Int,
        fileOrigin: FileOrigin?,
        itemCategory: AnalyticsFrequency?,
    ) {
        // Arguments pass through in the same order and unchanged, nulls included; none are checked
        // or defaulted here.
        trackActionUseCase.trackFileAction(label, type, fileSource, listPosition, shareScreen, listSize, fileOrigin, itemCategory)
    }
}
