package com.eldevio.pos.common.receiver.deeplink

/**
 * Names the activity that a deep link received by [DeeplinkReceiver] opens.
 */
interface IDeeplinkHandlerProvider {
    fun getDeeplinkActivityClass(): Class<*>
}
