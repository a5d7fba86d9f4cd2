/*
 * Builds the content of a popup in code from a campaign root's props, with no layout file.
 * newInstance stores the props as a JSON string in the fragment's arguments, and onCreateView
 * reads them back, so the content can be built again whenever the view is recreated. The button
 * closes the popup through the NudgePopupDrawer that hosts this fragment.
 */
package com.zenmevan.nudgecorev2.experiences.nudges.core

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.zenmevan.nudgecorev2.experiences.UnifiedExperience.NudgePopupDrawer
import com.zenmevan.nudgecorev2.utility.ColorUtils
import com.zenmevan.nudgecorev2.utility.JsonExtractor
import org.json.JSONObject

/**
 * The content of a popup root: its title, body and a button ("cta", "OK" when absent) that
 * closes the popup.
 */
class NudgeModalFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Missing arguments or missing props give an empty object, so every field falls back to
        // its default below.
        val props = arguments?.getString(ARG_PROPS)?.let { JSONObject(it) } ?: JSONObject()
        val context = requireContext()
        // 16 dp in pixels, used as padding and as the base of the corner radius. For example, at
        // density 2.0 pad is 32 px and the corners are rounded by 16 px.
        val pad = (16 * resources.displayMetrics.density).toInt()
        return LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            setPadding(pad, pad, pad, pad)
            background = GradientDrawable().apply {
                setColor(ColorUtils.parseColor(JsonExtractor.getString("bgColor", props) ?: "#FFFFFF"))
                cornerRadius = pad / 2f
            }
            val textColor = ColorUtils.parseColor(JsonExtractor.getString("fontColor", props) ?: "#212121")
            // The title and body views are added only when their keys are present, so a popup can
            // have just a button.
            JsonExtractor.getString("title", props)?.let {
                addView(TextView(context).apply {
                    // The tags let the views be found by tag, since they have no resource ids.
                    tag = "nudge_title"
                    text = it
                    textSize = 20f
                    setTextColor(textColor)
                })
            }
            JsonExtractor.getString("body", props)?.let {
                addView(TextView(context).apply {
                    tag = "nudge_body"
                    text = it
                    textSize = 16f
                    setTextColor(textColor)
                    setPadding(0, pad / 2, 0, pad / 2)
                })
            }
            addView(Button(context).apply {
                tag = "nudge_cta"
                text = JsonExtractor.getString("cta", props) ?: "OK"
                setTextColor(Color.WHITE)
                setBackgroundColor(ColorUtils.parseColor(JsonExtractor.getString("ctaColor", props) ?: "#1565C0"))
                // The tap only does something when the parent fragment is a NudgePopupDrawer. In
                // any other host the cast gives null and nothing happens.
                setOnClickListener { (parentFragment as? NudgePopupDrawer)?.dismissWithWidget("cta") }
            }, LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
                gravity = Gravity.END
            })
        }
    }

    companion object {
        private const val ARG_PROPS = "props"

        fun newInstance(root: JSONObject): NudgeModalFragment = NudgeModalFragment().apply {
            // The props are stored as a string, because a Bundle cannot hold a JSONObject.
            arguments = Bundle().apply { putString(ARG_PROPS, (root.optJSONObject("props") ?: JSONObject()).toString()) }
        }
    }
}
