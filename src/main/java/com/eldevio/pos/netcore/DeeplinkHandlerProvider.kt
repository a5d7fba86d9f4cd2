/*
 * Supplies SplashScreenActivity as the activity class that deeplinks are sent to.
 */
package com.eldevio.pos.netcore

import com.eldevio.pos.activity.SplashScreenActivity
import com.eldevio.pos.common.receiver.deeplink.IDeeplinkHandlerProvider

class DeeplinkHandlerProvider : IDeeplinkHandlerProvider {
    override fun getDeeplinkActivityClass(): Class<*> {
        return SplashScreenActivity::class.java
    }
}
