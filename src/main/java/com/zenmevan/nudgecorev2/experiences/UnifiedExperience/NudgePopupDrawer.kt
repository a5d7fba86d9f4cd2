/*
 * Shows a nudge as a full-screen dialog that hosts another fragment in a central container, tints
 * its window from JSON props, closes itself on a timer or on a global event, and reports the
 * dismissal. newInstance puts the target fragment and source tag into companion fields, which
 * every instance shares. onCreateView inflates the layout and registers the dialog as a global
 * listener. onViewCreated records the container and attaches the target once the view is STARTED.
 * showExperience stores the campaign JSON that onDestroy later uses for tracking. All close paths
 * except onEvent funnel into dismissSafely.
 */
package com.zenmevan.nudgecorev2.experiences.UnifiedExperience

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.content.res.Resources
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.LinearLayout

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle

import com.zenmevan.nudgecorev2.R
import com.zenmevan.nudgecorev2.Sentinel.category.SentinelCategory
import com.zenmevan.nudgecorev2.Sentinel.category.SentinelSubCategory
import com.zenmevan.nudgecorev2.eventRegistery.NCM
import com.zenmevan.nudgecorev2.eventRegistery.NudgeCallback
import com.zenmevan.nudgecorev2.eventRegistery.NudgeGlobalCallback
import com.zenmevan.nudgecorev2.eventRegistery.NudgeGlobalCallbackManager
import com.zenmevan.nudgecorev2.eventRegistery.NudgeInternalCallback
import com.zenmevan.nudgecorev2.eventRegistery.NudgeUICallback
import com.zenmevan.nudgecorev2.experiences.utills.ExperienceTracker
import com.zenmevan.nudgecorev2.models.NudgeSessionData
import com.zenmevan.nudgecorev2.utility.ColorUtils
import com.zenmevan.nudgecorev2.utility.JsonExtractor
import com.zenmevan.nudgecorev2.utility.Logger

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import org.json.JSONObject

/**
 * Acts both as the dialog and as a global callback listener, so a "DISMISS_BOTTOMSHEET" internal
 * event dispatched anywhere closes it.
 */
class NudgePopupDrawer : DialogFragment(), NudgeGlobalCallback {
    /**
     * root and task are set only by showExperience; onDestroy sends dismiss and survey tracking
     * only when both are non-null.
     */
    private var root: JSONObject? = null
    private var task: JSONObject? = null
    /**
     * Set by dismissWithWidget and sent as "widgetId" in the GLOBAL_CONTAINER_DISMISSED payload.
     */
    private var widgetId: String? = null
    /**
     * True after the auto-close timer fires; it suppresses the user-dismiss events and adds
     * "internalClose" to the payload.
     */
    private var internalDismiss = false
    private var surveyEnabled = false
    /**
     * Set by onEvent so that onDestroy skips dismiss tracking for closes driven by the global
     * event.
     */
    private var dismissedByEvent = false
    /**
     * These fields are static, so a newer instance overwrites the target fragment, container and
     * source tag of an older one; onDestroyView only clears them when they still belong to the
     * instance being destroyed.
     */
    companion object {
        private var targetFragment: Fragment? = null
        private var containerView: FrameLayout? = null
        private var sourceTag: String? = null

        /**
         * Rebuilds in code the structure the XML layout is expected to have: a vertical
         * transparent column holding a centred FrameLayout whose child carries id
         * targetFragmentContainer, so onViewCreated finds that container whichever layout is used.
         */
        private fun createFallbackLayout(context: Context): LinearLayout {
            return LinearLayout(context).apply {
                layoutParams = ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
                orientation = LinearLayout.VERTICAL
                setBackgroundColor(Color.TRANSPARENT)

                // Modal container
                val container = FrameLayout(context).apply {
                    layoutParams = LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT
                    ).apply {
                        gravity = Gravity.CENTER
                    }
                }

                // Target fragment container
                FrameLayout(context).apply {
                    id = R.id.targetFragmentContainer
                    layoutParams = FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.WRAP_CONTENT,
                        FrameLayout.LayoutParams.WRAP_CONTENT,
                        Gravity.CENTER
                    )
                    setBackgroundColor(Color.TRANSPARENT)
                }.also {
                    container.addView(it)
                }

                addView(container)
            }
        }

        /**
         * In this apply block, sourceTag and targetFragment resolve to the shared companion
         * fields, while surveyEnabled is set on the new instance only.
         */
        fun newInstance(targetFragment: Fragment?,sourceTagNw:String?=null, isSurvey: Boolean = false): NudgePopupDrawer = NudgePopupDrawer().apply {
            sourceTag = sourceTagNw
            Logger.debug("NudgePopUpFragment","newInstance called")
            this@Companion.targetFragment = targetFragment
            surveyEnabled = isSurvey
        }

        /**
         * Swaps whatever is in the shared container for the given fragment;
         * commitAllowingStateLoss keeps the call from throwing once state is saved. With no
         * container yet, it only logs a warning.
         */
        fun addFragmentToContainer(fragment: Fragment, fragmentManager: FragmentManager) {
            Logger.debug("NudgePopUpFragment","Attempting to add fragment to container")
            // Using the existing container view
            containerView?.let { container ->
                val containerId = container.id
                Logger.debug("NudgePopUpFragment", "Container ID: $containerId")
                fragmentManager.beginTransaction()
                    .replace(containerId, fragment)
                    .commitAllowingStateLoss()
            } ?: Logger.warn("NudgePopUpFragment","Container view is null",
                    SentinelCategory.UnhandledError,SentinelSubCategory.UNHANDLED)
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {

        return super.onCreateDialog(savedInstanceState)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Reset on each view creation so that an earlier event-driven close does not suppress
        // tracking for this showing.
        dismissedByEvent = false
        // Registered here and unregistered in onDestroy.
        NudgeGlobalCallbackManager.registerListener(this)
        Logger.debug("NudgePopUpFragment","onCreateView called")
        // Both catch branches yield null, so the elvis operator falls back to the programmatic
        // layout on any inflation failure.
        val layout = try {
            inflater.inflate(
                R.layout.nudge_popup_layout,
                null, false
            )
        } catch (_: Resources.NotFoundException) {
            Logger.warn("NudgePopUpFragment","nudge_popup_layout.xml missing, using fallback")
            null
        } catch (_: Exception) {
            Logger.warn("NudgePopUpFragment","Failed to inflate modal XML, using fallback")
            null
        } ?: createFallbackLayout(requireContext())

        // Wrap the layout in a container with proper layout params
        val container = FrameLayout(requireContext()).apply {
            layoutParams = FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT
            )
            setBackgroundColor(Color.TRANSPARENT)
        }

        // Add click listener for dismissal
        layout.setOnClickListener {
            Logger.debug("NudgePopUpFragment","Modal clicked")
            dismiss()
        }

        container.addView(layout)
        return container
    }

    /**
     * Normalises the hex to one leading "#" and scales the percent to an alpha. For example,
     * "FF0000" at 50 gives 0.5 * 255 = 127.5, truncated to 127, so argb(127, 255, 0, 0). An
     * opacity of 0 clamps to 1, giving alpha 2.
     */
    fun parseOverlayColor(hexColor: String, opacityPercent: Int): Int {
        val baseColor = ColorUtils.parseColor("#" + hexColor.removePrefix("#"))
        val red = Color.red(baseColor)
        val green = Color.green(baseColor)
        val blue = Color.blue(baseColor)

        // Clamp between 1–100
        val alphaValue = (opacityPercent.coerceIn(1, 100) / 100.0 * 255).toInt()

        return Color.argb(alphaValue, red, green, blue)
    }

    /**
     * Always sends GLOBAL_CONTAINER_DISMISSED with any widget id and internal flag. The campaign
     * dismiss and survey events go out only when showExperience ran and the close was neither
     * internal nor event-driven.
     */
    override fun onDestroy() {
        super.onDestroy()
        SessionManager.SessionCleanup.release()
        val extraData = HashMap<String, Any>()
        widgetId?.let {
            extraData["widgetId"] = it
        }
        if (internalDismiss) {
            extraData["internalClose"] = true
        }
        val root = this.root
        val task = this.task
        if (root != null && task != null) {
            val widgetId = widgetId
            if(!internalDismiss && !dismissedByEvent) {
                val map = HashMap<String, Any>()
                // getString results go through toString, so a missing id or missing vars yields
                // the text "null" rather than an absent key.
                map["CAMPAIGN_ID"] = JsonExtractor.getString("id", task).toString()
                val vars = JsonExtractor.getObject("vars", task)
                map["CAMPAIGN_NAME"] = vars?.let { JsonExtractor.getString("s_title", it) }.toString()
                map["DISPLAY_TYPE"] = "MODAL"
                NudgeGlobalCallbackManager.dispatchEvent(
                    NudgeUICallback(NCM.NUDGE_EXPERIENCE_DISMISS.name,map)
                )
                // The same map already sent with the dismiss event is extended here, so the survey
                // event carries the campaign fields plus the question counts and responses.
                if (surveyEnabled) {
                    map["TOTAL_QUESTIONS"] = NudgeSessionData.totalQuestions
                    map["SKIPED_QUESTIONS"] = NudgeSessionData.skippedQuestions
                    map["ANSWERED_QUESTIONS"] = NudgeSessionData.answeredQuestions
                    map["RESPONSES"] = NudgeSessionData.survey_responses ?: HashMap<String, Any>()

                    NudgeGlobalCallbackManager.dispatchEvent(
                        NudgeUICallback(NCM.NUDGE_SURVEY_SUBMIT.name,map)
                    )
                }


                // Tracking uses the sourceTag held in the companion, which is the one set by the
                // most recent newInstance call.
                ExperienceTracker.trackDismissal(root.toString(),  task.toString(), widgetId, sourceTag)
            }

            NudgeGlobalCallbackManager.unregisterListener(this)

        }

        NudgeGlobalCallbackManager.dispatchEvent(
            NudgeInternalCallback("GLOBAL_CONTAINER_DISMISSED", extraData)
        )
        // This unconditional unregister also covers the case where root or task was never set.
        NudgeGlobalCallbackManager.unregisterListener(this)
        Logger.debug("NudgePopUpFragment","onDestroy called")
        SessionManager().refresh()
    }

    override fun onDestroyView() {
        // Clears the shared target only when it is hosted by this dialog's child manager, so
        // tearing down an older popup does not drop a newer popup's fragment.
        if (Companion.targetFragment?.parentFragment === this) {
            Companion.targetFragment = null
        }
        // Clears the shared container only when it is this view's own container.
        if (containerView != null && containerView === view?.findViewById<FrameLayout>(R.id.targetFragmentContainer)) {
            containerView = null
        }
        super.onDestroyView()
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        SessionManager.SessionCleanup.release()
    }
    /**
     * Only the internal action "DISMISS_BOTTOMSHEET" has an effect. It flags dismissedByEvent
     * before dismissing, so onDestroy reports no user dismissal, and it closes the dialog directly
     * rather than through dismissSafely.
     */
    override fun onEvent(event: NudgeCallback) {
        when (event) {
            is NudgeInternalCallback -> {
                when (event.action) {
                    "DISMISS_BOTTOMSHEET" -> {
                        Logger.debug("choice","Dismiss")
                        dismissedByEvent = true
                        dialog?.dismiss()

                    }

                    else -> {

                    }
                }
            }
            else -> {

            }
        }
    }
    override fun onStart() {
        super.onStart()
        SessionManager().refresh()

        // Window sizing happens in onStart, when the dialog window exists; MATCH_PARENT on both
        // axes makes the backdrop cover the screen, and FLAG_DIM_BEHIND dims the activity below.
        dialog?.window?.apply {
            // Full screen setup
            setLayout(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )

            // Dim the content behind the dialog
            addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
            setGravity(Gravity.CENTER)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Logger.debug("NudgePopUpFragment","onViewCreated called")
        // Initialize container view

        // Find the container view from the layout
        val targetFragmentContainer = view.findViewById<FrameLayout>(R.id.targetFragmentContainer)
        // Store reference to container
        containerView = targetFragmentContainer.apply {
            // Swallow clicks so they don't reach the dismissing backdrop
            setOnClickListener { }

            // With a target present, the container spans the full width and wraps its content's
            // height.
            if (Companion.targetFragment != null) {
                layoutParams = layoutParams.apply {
                    width = LinearLayout.LayoutParams.MATCH_PARENT
                    height = LinearLayout.LayoutParams.WRAP_CONTENT
                }
            }
        }

        Logger.debug("NudgePopUpFragment","Container view initialized")

        // Attach the target fragment once the modal is shown
        if (NudgeSessionData.context != null) {
            val context = NudgeSessionData.context
            // Attachment depends on a fragment tagged "NudgeModalFragment" in the session
            // context's activity being a NudgePopupDrawer. That tag lookup does not check that the
            // fragment found is this instance.
            val fragment =
                (context as? FragmentActivity)?.supportFragmentManager?.findFragmentByTag("NudgeModalFragment")
            if (fragment is NudgePopupDrawer && Companion.targetFragment != null) {
                // Padding values are raw pixels, not dp.
                targetFragmentContainer.setPadding(20, 20, 20, 20)
                Companion.targetFragment?.let { frag ->
                    viewLifecycleOwner.lifecycleScope.launch {
                        // The block reruns each time the view reaches STARTED. For example, after
                        // a stop and restart the target is already added, so the guard skips it,
                        // and a target swapped in meanwhile by showTargetFragment is left to that
                        // method.
                        viewLifecycleOwner.lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                            if(!isAdded){
                                return@repeatOnLifecycle
                            }
                            if (frag !== Companion.targetFragment || frag.isAdded) return@repeatOnLifecycle
                            addFragmentToContainer(frag,childFragmentManager)
                        }
                    }
                }
            }


        }
    }

    /**
     * Records the new target in the companion even when the container is not ready yet, so a later
     * onViewCreated can attach it. Unlike addFragmentToContainer, it uses commit rather than
     * allowing state loss.
     */
    fun showTargetFragment(targetFragment: Fragment?) {
        if (!this.isAdded || targetFragment == null) {
            Logger.debug("updateTargetFragment","Fragment not attached or targetFragment is null")
            return
        }

        // Store the new target fragment
        Companion.targetFragment = targetFragment

        // Skip the replacement if the container view is not ready
        val container = containerView ?: return

        // If the targetFragment is already added, no need to redo
        if (targetFragment.isAdded) return

        // Replace the content inside the fragment container
        childFragmentManager.beginTransaction()
            .replace(container.id, targetFragment)
            .commit()
    }

    /**
     * Stores root and task for onDestroy, then tints the window on the main thread. The defaults
     * "#FFFFFF" and opacity 0 give white at alpha 2, which is nearly transparent.
     */
    fun showExperience(root: JSONObject, task: JSONObject) {
        this.root = root
        this.task = task
        CoroutineScope(Dispatchers.Main).launch {
            val dialogWindow = dialog?.window
            // Extract the overlay color and opacity from the root props
            val colorHex = this@NudgePopupDrawer.root?.let { JsonExtractor.getObject("props", it) }
                ?.let { JsonExtractor.getString("overlayColor", it) } ?: "#FFFFFF"
            val opacity = this@NudgePopupDrawer.root?.let { JsonExtractor.getObject("props", it) }
                ?.let { JsonExtractor.getInt("overlayOpacity", it) } ?: 0
            val colorInt = parseOverlayColor(colorHex, opacity)

            dialogWindow?.setBackgroundDrawable(ColorDrawable(colorInt))


        }

        // Auto-close after the configured duration in seconds
        try {
            // viewLifecycleOwner throws IllegalStateException when there is no view, which the
            // catch below logs. A missing "duration" returns early, so there is no auto-close. A
            // duration of 5 waits 5000 ms and then closes with internalDismiss set.
            viewLifecycleOwner.lifecycleScope.launch {
                val delaySec = this@NudgePopupDrawer.root?.let { JsonExtractor.getObject("props", it) }
                    ?.let { JsonExtractor.getInt("duration", it) } ?: return@launch
                delay(delaySec * 1000L)
                withContext(Dispatchers.Main) {
                    internalDismissExperience(true)
                }
            }
        }
        catch (e: IllegalStateException){
            Logger.error("Nudge", "Cannot launch coroutine: ${e.localizedMessage}",e)
        }
    }

    /**
     * Records the widget id before closing so that onDestroy can include it in the payload.
     */
    fun dismissWithWidget(widgetId:String?){
        this.widgetId = widgetId
        dismissSafely()
    }
    /**
     * Routed through dismissSafely, so this override may close later, or not at all, rather than
     * synchronously.
     */
    override fun dismissNow(){
        dismissWithWidget(null)
    }

    fun internalDismissExperience(internal:Boolean){
        Logger.debug("NudgeBottomDialogFragment","intrernaldismissExperience called")
        internalDismiss = internal
        dismissSafely()
    }
    /**
     * Re-posts itself to the main thread when called elsewhere. It prefers the session context's
     * activity over its own. silently only decides whether a state-loss dismissal is used when a
     * normal dismiss is impossible; each call in this class passes the default false, so those
     * branches then do nothing.
     */
    private fun dismissSafely(silently:Boolean=false) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            Handler(Looper.getMainLooper()).post {
                dismissSafely(silently)
            }
            return
        }
        val activity = NudgeSessionData.context as? FragmentActivity
            ?: this.activity ?: run {
                if(silently){
                    if (isAdded) dismissAllowingStateLoss()
                }
                return
            }

        if (activity.isFinishing || activity.isDestroyed) {
            if(silently){
                if (isAdded) dismissAllowingStateLoss()
            }
            return
        }

        val fm = activity.supportFragmentManager

        // Case: FragmentManager is already in a safe state and lifecycle is RESUMED
        if (!fm.isStateSaved && activity.lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) {
            if (isAdded) dismiss()
            return
        }

        // Case: Either state is saved or lifecycle hasn't reached RESUMED
        // → delay until onResume()
        activity.lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onResume(owner: LifecycleOwner) {
                activity.lifecycle.removeObserver(this)
                if (!isAdded) return
                if (!fm.isStateSaved) {
                    dismiss() // Safe dismiss
                } else if(silently) {
                    dismissAllowingStateLoss() // Fallback safety
                }
            }
        })
    }

    /**
     * Returns the shared container, which is null before onViewCreated and after its owner's
     * onDestroyView.
     */
    fun getContainer(): FrameLayout? {
        return containerView
    }
}
