package com.zenmevan.nudgecorev2.experiences.kinesysui.builder

import com.zenmevan.nudgecorev2.R
import com.zenmevan.nudgecorev2.models.NudgeSessionData

/**
 * Gives a campaign asset's full address: full addresses (http, https, file, content) and absolute
 * paths stay; a name is taken from the "assets/" folder of the SDK's server.
 */
object AssetPathResolver {
    fun resolve(asset: String): String {
        if (asset.isEmpty() || asset.startsWith("/") || Regex("^(https?|file|content)://").containsMatchIn(asset)) {
            return asset
        }
        val base = NudgeSessionData.applicationContext?.getString(R.string.nudge_server_url) ?: return asset
        return (if (base.endsWith("/")) base else "$base/") + "assets/" + asset
    }
}
