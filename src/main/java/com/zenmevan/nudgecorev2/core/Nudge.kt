package com.zenmevan.nudgecorev2.core

/**
 * The SDK's public face for the app: identifies the user, tracks events and clears state. Every
 * call hands on to the process-wide NudgeInternal.
 */
class Nudge private constructor() {

    /** The outcome of a call: onSuccess or onFailure with a message. */
    interface NudgeResponse {
        fun onSuccess(response: String)
        fun onFailure(error: String)

        companion object {
            /** A response from one function that gets (success, message). */
            operator fun invoke(block: (Boolean, String) -> Unit): NudgeResponse = object : NudgeResponse {
                override fun onSuccess(response: String) = block(true, response)
                override fun onFailure(error: String) = block(false, error)
            }
        }
    }

    /** The outcome of a call that gives data. */
    interface NudgeResponseWithData<T> {
        fun onSuccess(data: T)
        fun onFailure(error: String)
    }

    /** A person that the user referred, sent with addLeads. */
    data class NudgeReferralLead(
        val externalId: String,
        val name: String? = null,
        val email: String? = null,
        val phoneNumber: String? = null,
        val properties: HashMap<String, Any>? = null
    )

    /**
     * Identifies the user by the app's own id, with the phone number and attributes that the app
     * knows. Calls that follow quickly are sent together.
     */
    fun userIdentifier(
        externalId: String,
        phoneNumber: String? = null,
        name: String? = null,
        email: String? = null,
        customAttributes: HashMap<String, Any>? = null,
        referralCode: String? = null,
        onResult: NudgeResponse? = null
    ) {
        NudgeInternal.getInstance().userIdentifier(
            externalId = externalId,
            name = name,
            email = email,
            phoneNumber = phoneNumber,
            properties = customAttributes,
            referral_code = referralCode,
            onResult = onResult
        )
    }

    fun track(event: String, properties: HashMap<String, Any?>? = null, onResult: NudgeResponse? = null) {
        NudgeInternal.getInstance().track(event, properties, onResult)
    }

    fun trackPage(name: String) = NudgeInternal.getInstance().trackPage(name)

    fun addLeads(leads: List<NudgeReferralLead>, onResult: NudgeResponse? = null) =
        NudgeInternal.getInstance().addLeads(leads, onResult)

    fun getUserDetails(onResult: NudgeResponseWithData<Map<String, Any>>? = null) =
        NudgeInternal.getInstance().getUserDetails(onResult)

    fun getUserId(): String = NudgeInternal.getInstance().getUserId()

    fun userSignOut(onResult: NudgeResponse? = null) = NudgeInternal.getInstance().userSignOut(onResult)

    fun clearNudges() = NudgeInternal.getInstance().clearNudges()

    companion object {
        private val nudge = Nudge()

        @JvmStatic
        fun getInstance(): Nudge {
            // Creates the placeholder NudgeInternal when NudgeCore.initialize has not run yet.
            NudgeInternal.getInstance()
            return nudge
        }
    }
}
