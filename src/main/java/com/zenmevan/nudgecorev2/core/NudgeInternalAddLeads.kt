/*
 * Builds one lead-upload request from a list of referral leads, sends it through the repository
 * and passes the outcome to the optional response callback. Each lead's properties are normalized
 * and split by type, then packed into one referee map. Any exception before or during sending is
 * logged and reported as a failure.
 */
package com.zenmevan.nudgecorev2.core

import com.zenmevan.nudgecorev2.Sentinel.core.BreadCrumData
import com.zenmevan.nudgecorev2.models.NudgeSessionData
import com.zenmevan.nudgecorev2.repository.NudgeRepository
import com.zenmevan.nudgecorev2.utility.Logger
import com.zenmevan.nudgecorev2.utility.PropertyClassifier
import com.zenmevan.nudgecorev2.utility.ResultCallback

internal fun NudgeInternal.addLeadsBody(
    leads: List<Nudge.NudgeReferralLead>,
    onResult: Nudge.NudgeResponse?
) {
    // When the session is disabled the call returns without invoking onResult at all.
    if (!NudgeSessionData.isEnable()) return

    try {
        BreadCrumData.addBreadCrum("Add Lead Func Called")

        val body = HashMap<String, Any>()
        val referees = ArrayList<Map<String, Any?>>()

        // An empty list still sends a body whose referees list is empty. An exception on any lead
        // aborts the whole batch before anything is sent.
        leads.forEach { lead ->
            val norm = filterAndNormalize(lead.properties)
            val typed = PropertyClassifier.classify(norm)

            // Integer and float properties are combined into the single props_num map, so each
            // lead carries three property maps.
            val mergedNums = mergeNumsAndFloatProps(typed.intProperties, typed.floatProperties)

            val item = mutableMapOf<String, Any?>(
                "ext_id" to lead.externalId,
                "props_text" to typed.textProperties,
                "props_bool" to typed.booleanProperties,
                "props_num" to mergedNums
            )
            // Optional contact fields are only sent when present
            lead.name?.let { item["name"] = it }
            lead.email?.let { item["email"] = it }
            lead.phoneNumber?.let { item["phone"] = it }

            referees.add(item)
        }

        body["referees"] = referees

        NudgeRepository.instance().sendLeads(body, object : ResultCallback {
            override fun onSuccess(response: String) {
                onResult?.onSuccess(response)
            }

            override fun onFailure(error: String) {
                onResult?.onFailure(error)
                Logger.warn(
                    NudgeLoggerEnum.NRF.toString(),
                    "Lead Addition: Failed $error"
                )
            }
        })
    } catch (e: Exception) {
        // Exceptions thrown while building or sending are logged here and reported to
        // onResult.
        Logger.error(
            NudgeLoggerEnum.NRF.toString(),
            "Lead Addition: Failed",
            e
        )
        onResult?.onFailure(e.message ?: e.toString())
    }
}
