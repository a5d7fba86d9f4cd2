/*
 * Sends onboarding analytics events through FirebaseFunctionsReff.addOnboardingLogEvent, each
 * tagged with the device's FCM token. Every public method first requests the token asynchronously
 * and sends nothing if that task fails. onboardingStarted and OnboardingEndedStarted set their own
 * top-level event types. The page and action methods build a metadata payload with an eventName
 * and hand it to sendOnboardingProgress, which wraps it as an ONBOARDING_IN_PROGRESS event. All
 * events share the companion's mutable version string, and the user and business ids are read when
 * the token callback runs, not when the method is called.
 */
package com.eldevio.pos.common.helper

import android.content.Context
import androidx.fragment.app.FragmentActivity
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.messaging.FirebaseMessaging
import java.util.Date

class OnboardingLogHelper {

    companion object {

        /**
         * Copied into an event's metadata when that map is built, so assigning a new value only
         * affects maps built afterwards; onboardingStarted builds its map inside the token
         * callback, so it takes the value current when the token arrives.
         */
        var version = "2"

        @JvmStatic
        fun onboardingStarted(type: String, activity: FragmentActivity) {
            // The token task completes later on its listener, so the event is sent after this
            // method has returned, and an unsuccessful task drops the event with no retry or
            // error.
            FirebaseMessaging.getInstance().token.addOnCompleteListener {
                if (!it.isSuccessful) {
                    return@addOnCompleteListener
                }

                // Built inside the callback, so localTs is the time the token arrived rather than
                // the time of the call; no userId or businessId is attached to this event.
                val metadata = mutableMapOf<String, Any>(
                    "localTs" to Date().time,
                    "onboardingType" to type,
                    "version" to version
                )

                // The token goes at the top level as fcm, beside eventType and metadata.
                FirebaseFunctionsReff.addOnboardingLogEvent(
                    mutableMapOf(
                        "fcm" to it.result,
                        "eventType" to "ONBOARDING_STARTED",
                        "metadata" to metadata
                    )
                )
            }
        }

        @JvmStatic
        fun OnboardingEndedStarted(activity: Context, hasBusiness: Boolean) {
            // Built before the token request, so localTs records the call time; hasBusiness goes
            // into metadata while the selected business id, if any, goes at the top level.
            val metadata = mutableMapOf<String, Any>(
                "localTs" to Date().time,
                "version" to version, "hasBusiness" to hasBusiness
            )
            FirebaseMessaging.getInstance().token.addOnCompleteListener {
                if (!it.isSuccessful) {
                    return@addOnCompleteListener
                }

                // The map's values are nullable, so the two also blocks drop userId when no user
                // is signed in and businessId when LocalSave returns null, leaving those keys
                // absent instead of null.
                FirebaseFunctionsReff.addOnboardingLogEvent(
                    mutableMapOf(
                        "userId" to (if (FirebaseAuth.getInstance().currentUser != null) FirebaseAuth.getInstance().currentUser!!.uid else null),
                        "eventType" to "ONBOARDING_ENDED",
                        "metadata" to metadata,
                        "fcm" to it.result,
                        "businessId" to LocalSave.getSelectedBusinessId(activity)
                    ).also { map -> if (map["userId"] == null) map.remove("userId") }
                        .also { map -> if (map["businessId"] == null) map.remove("businessId") }
                )
            }
        }

        /**
         * exists is inverted into newUser, so an existing account is sent as newUser false. Its
         * eventType ACTION sits inside metadata; the top-level type comes from
         * sendOnboardingProgress.
         */
        @JvmStatic
        fun UserCreatedStarted(exists: Boolean, activity: Context) {
            val payload = mutableMapOf<String,Any>(
                "localTs" to Date().time,
                "eventName" to "USER_CREATED",
                "eventType" to "ACTION",
                "newUser" to !exists
            )

            payload["version"] = version

            FirebaseMessaging.getInstance().token.addOnCompleteListener {
                if (!it.isSuccessful) {
                    return@addOnCompleteListener
                }
                // The token is passed as id, and this payload map becomes the metadata.
                sendOnboardingProgress(it.result, payload, activity)
            }
        }

        /**
         * From here on the methods differ only in eventName and in whether eventType is
         * ENTRY_POINT or ACTION; each builds its payload, including localTs, at call time.
         */
        @JvmStatic
        fun CreateBusiness1Started(activity: FragmentActivity) {
            val payload = mutableMapOf<String,Any>(
                "localTs" to Date().time,
                "eventName" to "CREATE_BUSINESS_PAGE_1",
                "eventType" to "ENTRY_POINT"
            )

            payload["version"] = version

            FirebaseMessaging.getInstance().token.addOnCompleteListener {
                if (!it.isSuccessful) {
                    return@addOnCompleteListener
                }
                sendOnboardingProgress(it.result, payload, activity)
            }
        }

        @JvmStatic
        fun CreateBusiness2Started(activity: FragmentActivity) {
            val payload = mutableMapOf<String,Any>(
                "localTs" to Date().time,
                "eventName" to "CREATE_BUSINESS_PAGE_2",
                "eventType" to "ENTRY_POINT"
            )

            payload["version"] = version

            FirebaseMessaging.getInstance().token.addOnCompleteListener {
                if (!it.isSuccessful) {
                    return@addOnCompleteListener
                }
                sendOnboardingProgress(it.result, payload, activity)
            }
        }

        @JvmStatic
        fun LoginLandingPageStarted(activity: Context) {
            val payload = mutableMapOf<String,Any>(
                "localTs" to Date().time,
                "eventName" to "LOGIN_LANDING_PAGE",
                "eventType" to "ENTRY_POINT"
            )

            payload["version"] = version

            FirebaseMessaging.getInstance().token.addOnCompleteListener {
                if (!it.isSuccessful) {
                    return@addOnCompleteListener
                }
                sendOnboardingProgress(it.result, payload, activity)
            }
        }

        /**
         * The order page reports eventName BILLING_COUNTER.
         */
        @JvmStatic
        fun OrderPageStarted(activity: FragmentActivity) {
            val payload = mutableMapOf<String,Any>(
                "localTs" to Date().time,
                "eventName" to "BILLING_COUNTER",
                "eventType" to "ENTRY_POINT"
            )

            payload["version"] = version

            FirebaseMessaging.getInstance().token.addOnCompleteListener {
                if (!it.isSuccessful) {
                    return@addOnCompleteListener
                }
                sendOnboardingProgress(it.result, payload, activity)
            }
        }

        @JvmStatic
        fun ReceiptPageStarted(activity: FragmentActivity) {
            val payload = mutableMapOf<String,Any>(
                "localTs" to Date().time,
                "eventName" to "RECEIPT_GENERATED",
                "eventType" to "ENTRY_POINT"
            )

            payload["version"] = version

            FirebaseMessaging.getInstance().token.addOnCompleteListener {
                if (!it.isSuccessful) {
                    return@addOnCompleteListener
                }
                sendOnboardingProgress(it.result, payload, activity)
            }
        }

        @JvmStatic
        fun CounterPageStarted(activity: FragmentActivity) {
            val payload = mutableMapOf<String,Any>(
                "localTs" to Date().time,
                "eventName" to "SALES_COUNTER",
                "eventType" to "ENTRY_POINT"
            )

            payload["version"] = version

            FirebaseMessaging.getInstance().token.addOnCompleteListener {
                if (!it.isSuccessful) {
                    return@addOnCompleteListener
                }
                sendOnboardingProgress(it.result, payload, activity)
            }
        }

        @JvmStatic
        fun PaymentPageStarted(activity: FragmentActivity) {
            val payload = mutableMapOf<String,Any>(
                "localTs" to Date().time,
                "eventName" to "PAYMENT_SELECTION",
                "eventType" to "ENTRY_POINT"
            )

            payload["version"] = version

            FirebaseMessaging.getInstance().token.addOnCompleteListener {
                if (!it.isSuccessful) {
                    return@addOnCompleteListener
                }
                sendOnboardingProgress(it.result, payload, activity)
            }
        }

        /**
         * This method and BusinessCreated report ACTION events rather than ENTRY_POINT.
         */
        @JvmStatic
        fun SkippedDEMOStarted(activity: FragmentActivity) {
            val payload = mutableMapOf<String,Any>(
                "localTs" to Date().time,
                "eventName" to "SKIPPED_DEMO",
                "eventType" to "ACTION"
            )

            payload["version"] = version

            FirebaseMessaging.getInstance().token.addOnCompleteListener {
                if (!it.isSuccessful) {
                    return@addOnCompleteListener
                }
                sendOnboardingProgress(it.result, payload, activity)
            }
        }

        @JvmStatic
        fun BusinessCreated(activity: FragmentActivity) {
            val payload = mutableMapOf<String,Any>(
                "localTs" to Date().time,
                "eventName" to "BUSINESS_CREATED",
                "eventType" to "ACTION"
            )

            payload["version"] = version

            FirebaseMessaging.getInstance().token.addOnCompleteListener {
                if (!it.isSuccessful) {
                    return@addOnCompleteListener
                }
                sendOnboardingProgress(it.result, payload, activity)
            }
        }

        fun sendOnboardingProgress(id: String, meta: Map<String, Any>, activity: Context) {
            FirebaseFunctionsReff.addOnboardingLogEvent(
                mutableMapOf(
                    "userId" to (if (FirebaseAuth.getInstance().currentUser != null) FirebaseAuth.getInstance().currentUser!!.uid else null),
                    "eventType" to "ONBOARDING_IN_PROGRESS",
                    "metadata" to meta,
                    "fcm" to id,
                    "businessId" to LocalSave.getSelectedBusinessId(activity)
                ).also { map -> if (map["userId"] == null) map.remove("userId") }
                    .also { map -> if (map["businessId"] == null) map.remove("businessId") }
            )
        }
    }
}
