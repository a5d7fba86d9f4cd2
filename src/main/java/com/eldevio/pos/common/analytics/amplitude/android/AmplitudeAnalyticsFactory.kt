/*
 * Keeps one process-wide set of analytics handles: the Amplitude client, the experiment client and
 * the id of the signed-in user. createAmplitudeAnalyticsService must run first, since setUserId,
 * setBusinessId and reset act on the stored Amplitude instance and do nothing while it is null.
 * Each track method builds a small property map and hands it to sendProperties. sendProperties
 * forwards the map to Nudge as custom user attributes, but only after setUserId has stored a user
 * id and while Common allows the Zenmevan SDK. reset clears that id, so later track calls send
 * nothing.
 */
package com.eldevio.pos.common.analytics.amplitude.android

import android.app.Application
import android.content.Context
import com.amplitude.android.Amplitude
import com.amplitude.android.Configuration
import com.amplitude.android.autocaptureOptions
import com.amplitude.experiment.Experiment
import com.amplitude.experiment.ExperimentClient
import com.amplitude.experiment.ExperimentConfig
import com.google.firebase.auth.FirebaseAuth
import com.zenmevan.nudgecorev2.core.Nudge
import com.eldevio.pos.common.analytics.AnalyticsService
import com.eldevio.pos.common.analytics.amplitude.AmplitudeAnalyticsService
import com.eldevio.pos.common.analytics.netcore.NetcoreAnalyticsService
import com.eldevio.pos.common.analytics.zenmevan.ZenmeVanAnalyticsService
import com.eldevio.pos.common.analytics.properties.CommonPropertiesProvider
import com.eldevio.pos.common.helper.Common
import java.util.HashMap

object AmplitudeAnalyticsFactory {
    /**
     * Returns the object itself, so instance and the object name reach the same state.
     */
    val instance get() = this
    private var amplitude: Amplitude? = null
    /**
     * Set only by initExperiment; null until then.
     */
    var experimentClient: ExperimentClient? = null
        private set
    /**
     * Gate for sendProperties: setUserId writes it, reset clears it, and setNudgeUserId leaves it
     * alone.
     */
    var currentUserId: String? = null
        private set

    /**
     * To create Amplitude and AmplitudeAnalytics instances to be used across the application.
     * @param applicationContext: Application Context
     * @param commonPropertiesProvider: provider of the common event properties
     * @param amplitudeKey: Amplitude API key
     * @return AmplitudeAnalyticsService instance
     */
    fun createAmplitudeAnalyticsService(
        applicationContext: Context,
        commonPropertiesProvider: CommonPropertiesProvider?,
        amplitudeKey: String,
    ): AnalyticsService {
        // Each call builds a new client and overwrites the field, so setUserId, setBusinessId and
        // reset act on the latest one only.
        amplitude =
            Amplitude(
                Configuration(
                    apiKey = amplitudeKey,
                    context = applicationContext,
                    autocapture = autocaptureOptions {},
                ),
            )
        val amplitudeService: AnalyticsService =
            AmplitudeAnalyticsService(commonPropertiesProvider).apply {
                // The let unwraps the nullable field that was assigned just above.
                amplitude?.let { setAmplitude(it) }
                setNetcoreAnalyticsService(NetcoreAnalyticsService(applicationContext))
                setZenmeVanAnalyticsService(ZenmeVanAnalyticsService())
            }
        return amplitudeService
    }

    /**
     * To initialize the amplitude experiment client
     * @param applicationContext : Application Context
     * @param amplitudeKey : key used for the experiment client
     */
    fun initExperiment(
        applicationContext: Application,
        amplitudeKey: String,
    ) {
        // Automatic exposure tracking is switched on, and the client is tied to Amplitude
        // analytics under the given key; calling again replaces the stored client.
        experimentClient =
            Experiment.initializeWithAmplitudeAnalytics(
                applicationContext,
                amplitudeKey,
                ExperimentConfig
                    .builder()
                    .automaticExposureTracking(true)
                    .build(),
            )
    }

    fun getNudgeInstance(): Nudge? {
        // When Common.canInitZenmevanSDK() is false, every Nudge call in this object becomes a
        // no-op.
        if (!Common.canInitZenmevanSDK()) return null
        return Nudge.getInstance()
    }

    /**
     * Clears the current user and resets Amplitude.
     */
    fun reset() {
        currentUserId = null
        // With no Amplitude client yet, only the user id is cleared.
        amplitude?.reset()
    }

    fun setBusinessId(businessId: String) {
        amplitude?.let {
            // The business id goes into Amplitude's group named bId; Nudge is not told.
            it.setGroup("bId", businessId)
        }
    }

    fun setNudgeUserId(userId: String) {
        // Identifies the user to Nudge only; currentUserId stays as it was, so this call does not
        // let sendProperties send.
        getNudgeInstance()?.userIdentifier(userId)
    }

    fun setUserId(userId: String) {
        amplitude?.setUserId(userId)
        // Storing the id here is what lets later track calls reach Nudge through sendProperties.
        currentUserId = userId
        getNudgeInstance()?.userIdentifier(userId)
    }

    fun trackBusinessCounts(
        staffCount: Long,
        receiptCount: Long,
        customerCount: Long,
        itemCount: Long,
        country: String,
        businessType: String,
    ) {
        // toInt keeps the low 32 bits of each Long, so a count above Int.MAX_VALUE turns into a
        // different, possibly negative, number.
        val countProperties =
            hashMapOf<String, Any>(
                "staff_count" to staffCount.toInt(),
                "receipt_count" to receiptCount.toInt(),
                "customer_count" to customerCount.toInt(),
                "item_count" to itemCount.toInt(),
                "country" to country,
                "business_type" to businessType,
            )
        sendProperties(countProperties)
    }

    fun trackInventoryHealthCardEnabled(enabled: Boolean) {
        val inventoryProperties =
            hashMapOf<String, Any>(
                "inventory_health_card_enabled" to enabled,
            )
        sendProperties(inventoryProperties)
    }

    fun trackItemAddedViaDefault(itemAddedViaDefault: Boolean) {
        val itemProperties =
            hashMapOf<String, Any>(
                "item_added_via_default" to itemAddedViaDefault,
            )
        sendProperties(itemProperties)
    }

    fun trackItemAddedViaScanAndSell(itemAddedViaScanAndSell: Boolean) {
        val itemProperties =
            hashMapOf<String, Any>(
                "item_added_via_scan_sell" to itemAddedViaScanAndSell,
            )
        sendProperties(itemProperties)
    }

    fun trackItemAddedViaSearchAndSell(itemAddedViaSearchAndSell: Boolean) {
        val itemProperties =
            hashMapOf<String, Any>(
                "item_added_via_search_and_sell" to itemAddedViaSearchAndSell,
            )
        sendProperties(itemProperties)
    }

    fun trackMemberRole(memberRole: String) {
        val staffProperties =
            hashMapOf<String, Any>(
                "role" to memberRole,
            )
        sendProperties(staffProperties)
    }

    fun trackPlanDetails(
        currentPlan: String,
        subExpiryDate: Int,
        userPremiumTrial: Boolean,
        trialExpiryDays: Int,
    ) {
        // All four values are sent as given, with no date formatting or range check here.
        val premiumPlanProperties =
            hashMapOf<String, Any>(
                "current_plan" to currentPlan,
                "sub_expiry_date" to subExpiryDate,
                "user_premium_trial" to userPremiumTrial,
                "trial_expiry_days" to trialExpiryDays,
            )
        sendProperties(premiumPlanProperties)
    }

    fun sendProperties(userProperties: HashMap<String, Any>?) {
        // Both gates must pass: a stored user id and a non-null Nudge. Otherwise the map is
        // dropped without error. A null map is passed through as the custom attributes.
        currentUserId?.let { userId ->
            getNudgeInstance()?.let { nudge ->
                val currentUser = FirebaseAuth.getInstance().currentUser
                // If there is no user object, or it has no phone number, an empty string is sent in place
                // of the phone number.
                val userPhoneNumber = currentUser?.phoneNumber ?: ""
                // Re-identifies the same user on each call, attaching the phone number and the
                // given map as attributes.
                nudge.userIdentifier(
                    userId,
                    userPhoneNumber,
                    customAttributes = userProperties,
                )
            }
        }
    }

    fun trackAccessAndCreation(
        deviceLanguage: String?,
        businessAccessCount: Int,
        createdAt: Int,
    ) {
        // A null deviceLanguage is stored as an empty string because the map holds only non-null
        // values.
        val businessProperties =
            hashMapOf<String, Any>(
                "device_language" to (deviceLanguage ?: ""),
                "business_access_count" to businessAccessCount,
                "created_at" to createdAt,
            )
        sendProperties(businessProperties)
    }
}
