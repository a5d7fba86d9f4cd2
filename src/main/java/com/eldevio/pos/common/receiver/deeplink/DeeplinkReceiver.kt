/*
 * Reads a link from the "smtDeeplink" extra of a broadcast and opens it. onReceive drops null
 * input, missing extras and empty links, then checks the link against two marker strings from
 * resources. A link with only the external mark goes to a system ACTION_VIEW intent. Every other
 * link goes to launchDeeplinkActivity, which starts the activity class supplied by the provider.
 */
package com.eldevio.pos.common.receiver.deeplink

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.util.Log
import com.eldevio.pos.common.R

/**
 * Because the constructor takes an argument, the system cannot create this receiver from a
 * manifest entry, so it has to be built and registered in code.
 */
class DeeplinkReceiver(private var deeplinkHandlerProvider: IDeeplinkHandlerProvider) :
    BroadcastReceiver() {

    /**
     * A receiver's context is not an activity, so FLAG_ACTIVITY_NEW_TASK is required, and
     * CLEAR_TASK makes the handler the root of a fresh task. The same link goes into both extras.
     */
    private fun launchDeeplinkActivity(context: Context, deepLink: String, smtDeepLink: String) {
        try {
            val i = Intent(context, deeplinkHandlerProvider.getDeeplinkActivityClass())
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
            i.putExtra("deep_link_url", deepLink)
            i.putExtra("smtDeeplinkSource", smtDeepLink)
            context.startActivity(i)
        } catch (e: Exception) {
            Log.e("DeeplinkReceiver", "Error occurred in deeplink:" + e.localizedMessage)
        }
    }

    override fun onReceive(context: Context?, intent: Intent?) {
        if (context != null && intent != null) {
            try {
                val bundle = intent.extras

                if (bundle != null) {
                    val deeplink = (bundle.getString("smtDeeplink"))

                    if (deeplink.isNullOrEmpty()) {
                        return
                    }

                    val boomDeeplink = context.getString(R.string.deeplink_external_mark)
                    val inextDeeplink = context.getString(R.string.deeplink_in_app_mark)

                    // Branches are checked in order. A link containing both marks fails the first
                    // two checks and lands in the third, so only an external-only link leaves the
                    // app.
                    when {
                        deeplink.contains(boomDeeplink) && deeplink.contains(inextDeeplink).not() -> {
                            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(deeplink))
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                            context.startActivity(intent)
                        }

                        deeplink.contains(boomDeeplink).not() -> {
                            launchDeeplinkActivity(context, deeplink, deeplink)
                        }

                        deeplink.contains(inextDeeplink) -> {
                            launchDeeplinkActivity(context, deeplink, deeplink)
                        }
                    }

                }
            } catch (throwable: Throwable) {
                Log.e("DeeplinkReceiver", "Error occurred in deeplink:" + throwable.localizedMessage)
            }
        }
    }

}
