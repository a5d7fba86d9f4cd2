/*
 * Handles Firebase messaging callbacks: each incoming message is wrapped in an HCPushDataModel and
 * handed to sendPushBroadcast, and each new token is saved in the private "hc.sdk.sp" preferences.
 */
package com.synevik.library.core

import android.content.Context
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.synevik.library.repository.models.push.HCPushDataModel
import app.ui.extensions.sendPushBroadcast
import app.util.Logger

open class HCFirebaseMessagingService : FirebaseMessagingService() {

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        super.onMessageReceived(remoteMessage)

        try {
            Logger.debug("HCDLog", "got push: ${remoteMessage.data}")
            sendPushBroadcast(this, HCPushDataModel(remoteMessage))
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onNewToken(token: String) {
        super.onNewToken(token)

        getSharedPreferences("hc.sdk.sp", Context.MODE_PRIVATE)
            .edit()
            .putString("firebase_key_token", token)
            .apply()
    }
}
