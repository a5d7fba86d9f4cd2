/*
 * Declares the support-helper contract: session login and logout, chat and article opening, push
 * handling, printer and user updates, and unread-message counts.
 */
package com.eldevio.pos.common.helper.support

import android.app.Activity
import android.content.Context

interface ISupportHelper {
    /**
     * Members with empty default bodies are optional for implementers; every other member must be
     * overridden.
     */
    fun login() {}
    fun logout()
    fun openChatComposer() {}
    fun openArticle(articleId: String) {}
    fun showChats(activity: Activity, key: String, value: String, openDMs: Boolean = false)
    fun updatePrinterCount(printerCount: Int)
    fun updateUser(versionName: String, context: Context)
    fun setUsingPrinter()
    fun openArticle(baseUrl: String, activity: Activity, helpSection: String)
    fun handlePushMessage() {}
    fun updateUnreadMessages(context: Context)
    fun recallCount(homeBaseActivity: Activity)
}
