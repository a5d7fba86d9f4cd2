/*
 * Defines shared defaults for the admin typing status: a transition delay constant and four
 * resource-backed status strings, ordered from thinking through still working on it.
 */
package io.intercom.android.sdk.m5.conversation.usecase

import io.intercom.android.sdk.R
import io.intercom.android.sdk.ui.common.StringProvider

internal const val DEFAULT_STATUS_TRANSITION_DELAY = 7000

internal val defaultStatusStrings: List<StringProvider> = listOf(
    StringProvider.StringRes(R.string.intercom_thinking),
    StringProvider.StringRes(R.string.intercom_still_thinking),
    StringProvider.StringRes(R.string.intercom_working_on_it),
    StringProvider.StringRes(R.string.intercom_still_working_on_it)
)
