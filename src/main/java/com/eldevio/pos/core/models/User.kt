/*
 * Firestore document for one app user: identity, contact and device fields, report visibility
 * lists, partner and reseller links, and audit timestamps. cAt and uAt carry @ServerTimestamp, so
 * when written while null the server fills in its own time. validate is the only logic and checks
 * nothing but oId.
 */
package com.eldevio.pos.core.models

import com.google.firebase.Timestamp
import com.google.firebase.firestore.PropertyName
import com.google.firebase.firestore.ServerTimestamp

import java.util.ArrayList
import java.util.HashMap

class User {
    var name: String? = null

    /**
     * Annotated on getter and setter so the stored key stays exactly oId, as with FCM, cAt and uAt
     * below.
     */
    @get:PropertyName("oId")
    @set:PropertyName("oId")
    var oId = ""

    var wlId: String? = null
    var businessCount = 0

    var email: String? = null

    @get:PropertyName("FCM")
    @set:PropertyName("FCM")
    var FCM: String? = null
    var playerId: String? = null
    var anonymous = false

    @get:PropertyName("cAt")
    @set:PropertyName("cAt")
    @ServerTimestamp
    var cAt: Timestamp? = null

    @get:PropertyName("uAt")
    @set:PropertyName("uAt")
    @ServerTimestamp
    var uAt: Timestamp? = null

    var time_system: String? = null
    var phone: String? = null
    var hiddenReports: ArrayList<String>? = null
    var lastLoginDeviceId: String? = null

    var xbeInstallInstanceId: String? = null

    var visibleReports: ArrayList<String>? = null

    var partnerCode: String? = null

    var concurrentLoginDisabled: Boolean? = null
    var createdFrom: String? = null
    var lastUpdatedFrom: String? = null
    var resellerId: String? = null
    var isEmailVerified: Boolean = false
    var numVerify: HashMap<String, Any>? = null
    var currentTrafficFromIRA: HashMap<String, Any>? = null
    var previousTrafficFromIRA: HashMap<String, Any>? = null
    /**
     * Fails with "Missing fields" when oId is empty or only whitespace, e.g. "  "; otherwise
     * succeeds with no message, whatever the other fields hold.
     */
    fun validate(): ObjectValidationResult {
        return when {
            oId.isBlank() -> {
                ObjectValidationResult(false, "Missing fields")
            }
            else -> {
                ObjectValidationResult(true, null)

            }
        }
    }
}
