/*
 * Routes a campaign task to the provider that shows its root's type. Constructing a registry adds
 * to a shared map of upper-case root types to providers. It also makes NudgeInternal's track
 * callback call showTask, so a track answer that is a JSONObject is shown through the root it
 * names or through the task's default root.
 */
package com.zenmevan.nudgecorev2.repository

import android.content.Context
import com.zenmevan.nudgecorev2.core.NudgeInternal
import com.zenmevan.nudgecorev2.models.UserDetails
import com.zenmevan.nudgecorev2.utility.JsonExtractor
import com.zenmevan.nudgecorev2.utility.Logger
import org.json.JSONArray
import org.json.JSONObject

/**
 * Registers the experience providers: the task that a tracked event opens is handed to the
 * provider of its root's type.
 */
class ProviderRegistry(context: Context?, providers: List<DataProvider>) {
    init {
        // Types are upper-cased, so "popup" and "POPUP" match. The map lives in the companion, so
        // every registry adds to the same map, and a later provider for a type replaces the
        // earlier one.
        providers.forEach { provider -> provider.rootTypes.forEach { registered[it.uppercase()] = provider } }
        NudgeInternal.setTrackCall(object : NudgeInternal.Companion.CallbackInterface {
            override fun onTrackDataReceived(
                trackData: Any,
                event: String,
                rewards: JSONArray?,
                taskDetails: JSONObject?,
                eventProperty: HashMap<String, Any>?,
                userDetails: UserDetails?,
                destinationRoot: String?,
                rootparameters: HashMap<String, Any?>?
            ) {
                // Track data that is not a JSONObject is ignored.
                val task = trackData as? JSONObject ?: return
                showTask(task, destinationRoot)
            }
        })
        Logger.debug("PROVIDER", "Providers registered: ${registered.keys}" + if (context == null) " (no context)" else "")
    }

    companion object {
        private val registered = java.util.concurrent.ConcurrentHashMap<String, DataProvider>()

        /** Shows the task's root (the given one, else its default root); false when none shows it. */
        fun showTask(task: JSONObject, rootId: String?): Boolean {
            val id = rootId ?: JsonExtractor.getString("default_root", task)
            val root = id?.let { task.optJSONObject("roots")?.optJSONObject(it) } ?: return false
            val type = (JsonExtractor.getString("type", root) ?: return false).uppercase()
            // For example, a root of type "survey" finds a provider that listed "Survey". False
            // also comes back when there is no root id, no such root or no root type.
            val provider = registered[type] ?: run {
                Logger.warn("PROVIDER", "No provider for root type $type")
                return false
            }
            provider.show(task, root, id)
            return true
        }
    }
}
