package com.zenmevan.nudgecorev2.experiences.nudges.core

import android.os.Handler
import android.os.Looper
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.zenmevan.nudgecorev2.eventRegistery.NCM
import com.zenmevan.nudgecorev2.eventRegistery.NudgeGlobalCallbackManager
import com.zenmevan.nudgecorev2.eventRegistery.NudgeUICallback
import com.zenmevan.nudgecorev2.experiences.UnifiedExperience.NudgePopupDrawer
import com.zenmevan.nudgecorev2.models.NudgeSessionData
import com.zenmevan.nudgecorev2.repository.DataProvider
import com.zenmevan.nudgecorev2.utility.JsonExtractor
import com.zenmevan.nudgecorev2.utility.Logger
import org.json.JSONObject

/** Shows popup (modal) roots of a campaign in a NudgePopupDrawer over the activity in front. */
class NudgeCoreProvider : DataProvider {
    override val rootTypes: Set<String> = setOf("MODAL", "POPUP")

    override fun show(task: JSONObject, root: JSONObject, rootId: String?) {
        showInDrawer(task, root, NudgeModalFragment.newInstance(root), false)
    }

    companion object {
        /**
         * Opens the drawer with the content fragment on the main thread; nothing is shown when no
         * activity of the app is in front, or while another popup shows.
         */
        fun showInDrawer(task: JSONObject, root: JSONObject, content: Fragment, isSurvey: Boolean) {
            Handler(Looper.getMainLooper()).post {
                val activity = NudgeSessionData.context as? FragmentActivity
                if (activity == null || activity.isFinishing || activity.isDestroyed) {
                    Logger.warn("NudgeCoreProvider", "No activity in front; experience not shown")
                    return@post
                }
                val fm = activity.supportFragmentManager
                // One popup at a time: a campaign that comes while one shows is not stacked on it.
                if (fm.isStateSaved || fm.findFragmentByTag("NudgeModalFragment") != null) return@post
                val drawer = NudgePopupDrawer.newInstance(content, "track", isSurvey)
                drawer.show(fm, "NudgeModalFragment")
                fm.executePendingTransactions()
                drawer.showExperience(root, task)
                val data = HashMap<String, Any>()
                data["CAMPAIGN_ID"] = JsonExtractor.getString("id", task).toString()
                data["DISPLAY_TYPE"] = "MODAL"
                NudgeGlobalCallbackManager.dispatchEvent(NudgeUICallback(NCM.NUDGE_EXPERIENCE_OPEN.name, data))
            }
        }
    }
}
