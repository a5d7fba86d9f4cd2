package com.zenmevan.nudgecorev2.experiences.appcomponent.core

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zenmevan.nudgecorev2.eventRegistery.NudgeCallback
import com.zenmevan.nudgecorev2.eventRegistery.NudgeGlobalCallback
import com.zenmevan.nudgecorev2.eventRegistery.NudgeGlobalCallbackManager
import com.zenmevan.nudgecorev2.experiences.nudges.core.NudgeCoreProvider
import com.zenmevan.nudgecorev2.experiences.stories.core.StoriesAdapter
import com.zenmevan.nudgecorev2.experiences.stories.core.StoryFragment
import com.zenmevan.nudgecorev2.models.NudgeSessionData
import com.zenmevan.nudgecorev2.utility.JsonExtractor
import org.json.JSONObject

/**
 * A place in an app screen where a campaign shows in line: the campaign whose "component" names
 * this view (its android:tag, else its id's name) shows here; a stories root as a tray of stories
 * whose tap opens them in a popup. With no such campaign the view is gone.
 */
class NudgeAppComponent @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), NudgeGlobalCallback {

    private val tray = RecyclerView(context).apply {
        layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
    }

    init {
        addView(tray, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        visibility = View.GONE
    }

    /** The name that campaigns use for this place. */
    val label: String?
        get() = (tag as? String) ?: if (id != View.NO_ID) try {
            resources.getResourceEntryName(id)
        } catch (e: Exception) {
            null
        } else null

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        NudgeGlobalCallbackManager.registerListener(this)
        render()
    }

    override fun onDetachedFromWindow() {
        NudgeGlobalCallbackManager.unregisterListener(this)
        super.onDetachedFromWindow()
    }

    override fun onEvent(event: NudgeCallback) {
        if (event.action == APP_COMPONENTS_UPDATED || event.action == "NUDGE_DISMISS") {
            Handler(Looper.getMainLooper()).post { render() }
        }
    }

    /** Shows the campaign of this place, or hides the view when there is none. */
    fun render() {
        val task = label?.let { NudgeSessionData.appComponents[it] }
        val rootId = task?.let { JsonExtractor.getString("default_root", it) }
        val root = rootId?.let { task.optJSONObject("roots")?.optJSONObject(it) }
        if (task == null || root == null || !NudgeSessionData.isEnable ||
            JsonExtractor.getString("type", root)?.uppercase() != "STORIES"
        ) {
            visibility = View.GONE
            return
        }
        val props = JsonExtractor.getObject("props", root) ?: JSONObject()
        val list = props.optJSONArray("stories")
        val stories = (0 until (list?.length() ?: 0)).mapNotNull { list?.optJSONObject(it) }
        val taskId = JsonExtractor.getString("id", task) ?: ""
        tray.adapter = StoriesAdapter(stories, { _, position ->
            NudgeCoreProvider.showInDrawer(task, root, StoryFragment.newInstance(taskId, stories, position), false)
        })
        visibility = if (stories.isEmpty()) View.GONE else View.VISIBLE
    }

    companion object {
        /** Sent when the campaigns of the app's components have been fetched. */
        const val APP_COMPONENTS_UPDATED = "APP_COMPONENTS_UPDATED"
    }
}
