/*
 * Plays a tray's stories full-screen inside the popup drawer. newInstance packs the campaign id,
 * the stories and the start position into arguments, and onCreateView unpacks them. A touch
 * handler then moves index and redraws through showStory. Each redraw, move and CTA tap reports a
 * story event to the repository on a background coroutine.
 */
package com.zenmevan.nudgecorev2.experiences.stories.core

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.zenmevan.nudgecorev2.databinding.FragmentStoryBinding
import com.zenmevan.nudgecorev2.experiences.UnifiedExperience.NudgePopupDrawer
import com.zenmevan.nudgecorev2.experiences.kinesysui.builder.AssetPathResolver
import com.zenmevan.nudgecorev2.localDB.LocalFileCache
import com.zenmevan.nudgecorev2.repository.NudgeRepository
import com.zenmevan.nudgecorev2.utility.JsonExtractor
import com.zenmevan.nudgecorev2.utility.ResponseCallback
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlin.jvm.internal.Ref
import org.json.JSONArray
import org.json.JSONObject

/**
 * Shows the stories of a tray one at a time, from the tapped one: a tap on the left third goes
 * back, elsewhere forward, past the last one closes. Opening, moving and the CTA are sent to the
 * server as story events.
 */
class StoryFragment : Fragment() {
    /**
     * Assigned anew each time the view is created, and read by showStory.
     */
    lateinit var binding: FragmentStoryBinding
        private set

    private var stories: List<JSONObject> = emptyList()
    private var taskId: String = ""
    private var index = 0

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentStoryBinding.inflate(inflater, container, false)
        val args = requireArguments()
        taskId = args.getString(ARG_TASK) ?: ""
        val list = JSONArray(args.getString(ARG_STORIES) ?: "[]")
        stories = (0 until list.length()).mapNotNull { list.optJSONObject(it) }
        // Defaults to 0 when the position is absent.
        index = args.getInt(ARG_POSITION)
        // Only ACTION_UP acts, and the listener returns true, so the root consumes every touch.
        // For example, with a width of 900 px, a tap at x 250 goes back, and one at x 400 goes
        // forward.
        binding.root.setOnTouchListener { v, event ->
            if (event.action == MotionEvent.ACTION_UP) {
                if (event.x < v.width / 3f) previous() else next()
                v.performClick()
            }
            true
        }
        showStory()
        return binding.root
    }

    private fun showStory() {
        // An index with no story leaves the screen unchanged.
        val story = stories.getOrNull(index) ?: return
        val props = JsonExtractor.getObject("props", story) ?: JSONObject()
        binding.storyTitle.text = JsonExtractor.getString("title", props) ?: ""
        val cta = JsonExtractor.getString("cta", props)
        // A story without "cta" hides the button, so a tap cannot reach its click handler.
        binding.storyCta.visibility = if (cta != null) View.VISIBLE else View.GONE
        binding.storyCta.text = cta
        binding.storyCta.setOnClickListener {
            submit(story, "CTA_CLICKED", StoryCtaClickCallback())
            JsonExtractor.getString("link", props)?.let { link ->
                try {
                    // Any failure to open the link is ignored, so the CTA event is still sent.
                    startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(link)))
                } catch (_: Exception) {
                }
            }
        }
        val asset = AssetPathResolver.resolve(JsonExtractor.getString("asset", props) ?: "")
        val remote = Ref.ObjectRef<String>().apply { element = asset }
        val local = LocalFileCache(requireContext()).getLocalPath(asset)
        // A locally cached copy is preferred when getLocalPath gives one. An empty asset loads no
        // media.
        if (asset.isNotEmpty()) loadStoryMedia(local ?: asset, remote, this)
        // Sent on every display, including after each move back or forward.
        submit(story, "OPENED", StoryOpenedCallback())
    }

    private fun next() {
        val story = stories.getOrNull(index)
        // On the last story a forward tap closes the drawer with that story's id. For example,
        // with 3 stories, index 2 gives 3 >= 3, so the drawer closes. An empty list closes it as
        // well.
        if (index + 1 >= stories.size) {
            (parentFragment as? NudgePopupDrawer)?.dismissWithWidget(story?.optString("id"))
            return
        }
        // The swipe event is sent for the story being left, before index changes.
        story?.let { submit(it, "SWIPE_LEFT", StorySwipeLeftCallback()) }
        index += 1
        showStory()
    }

    private fun previous() {
        // At the first story a back tap does nothing and sends no event.
        if (index == 0) return
        stories.getOrNull(index)?.let { submit(it, "SWIPE_RIGHT", StorySwipeRightCallback()) }
        index -= 1
        showStory()
    }

    private fun submit(story: JSONObject, action: String, callback: ResponseCallback) {
        val storyId = story.optString("id")
        // The request runs on the IO dispatcher, off the main thread.
        CoroutineScope(Dispatchers.IO).launch {
            NudgeRepository.getInstance().submitStoryEvent(taskId, storyId, action, callback)
        }
    }

    companion object {
        private const val ARG_TASK = "task"
        private const val ARG_STORIES = "stories"
        private const val ARG_POSITION = "position"

        fun newInstance(taskId: String, stories: List<JSONObject>, position: Int): StoryFragment =
            StoryFragment().apply {
                arguments = Bundle().apply {
                    putString(ARG_TASK, taskId)
                    // The stories are stored as one JSON array string, because a Bundle cannot
                    // hold JSONObjects.
                    putString(ARG_STORIES, JSONArray(stories).toString())
                    putInt(ARG_POSITION, position)
                }
            }
    }
}
