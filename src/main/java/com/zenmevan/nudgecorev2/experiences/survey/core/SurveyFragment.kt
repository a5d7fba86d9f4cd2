/*
 * Runs a survey inside the popup drawer. onCreateView parses the questions from the props, resets
 * the session's survey counters and draws the first question. Each answer or skip increases index
 * and redraws through showQuestion. When index passes the last question, the drawer is closed with
 * "submit". All progress lives in NudgeSessionData, which the drawer reads when it closes.
 */
package com.zenmevan.nudgecorev2.experiences.survey.core

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.zenmevan.nudgecorev2.experiences.UnifiedExperience.NudgePopupDrawer
import com.zenmevan.nudgecorev2.experiences.survey.model.Question
import com.zenmevan.nudgecorev2.experiences.survey.model.SurveyQuestion
import com.zenmevan.nudgecorev2.models.NudgeSessionData
import com.zenmevan.nudgecorev2.utility.ColorUtils
import org.json.JSONObject

/**
 * Asks the survey's questions (root props "questions") one at a time: each option is a button,
 * and "Skip" shows where the question allows it. The answers and counts go into the session, which
 * the drawer sends as the survey's submit event when it closes.
 */
class SurveyFragment : Fragment() {
    /**
     * Holds only questions that have both a text and options. Malformed JSON gives an empty list.
     */
    private var questions: List<SurveyQuestion> = emptyList()
    private var index = 0
    private lateinit var box: LinearLayout

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val props = arguments?.getString(ARG_PROPS)?.let { JSONObject(it) } ?: JSONObject()
        questions = try {
            Gson().fromJson<List<SurveyQuestion>>(props.optJSONArray("questions")?.toString() ?: "[]",
                object : TypeToken<List<SurveyQuestion>>() {}.type)
                // Gson leaves a missing field null whatever its type says: a question without its
                // text or options is left out.
                .filter { (it.question as Question?) != null && (it.options as List<String>?) != null }
        } catch (e: Exception) {
            emptyList()
        }
        // These are reset each time the view is created, together with index, which starts at 0. A
        // recreated view therefore starts the survey over.
        NudgeSessionData.totalQuestions = questions.size
        NudgeSessionData.answeredQuestions = 0
        NudgeSessionData.skippedQuestions = 0
        NudgeSessionData.survey_responses = HashMap()
        val pad = (16 * resources.displayMetrics.density).toInt()
        box = LinearLayout(requireContext()).apply {
            orientation = LinearLayout.VERTICAL
            setPadding(pad, pad, pad, pad)
            setBackgroundColor(ColorUtils.parseColor(props.optString("bgColor", "#FFFFFF")))
        }
        showQuestion()
        return box
    }

    private fun showQuestion() {
        // The container is cleared and refilled on each step, so it holds only the current
        // question.
        box.removeAllViews()
        // Past the last question, or with no questions at all, the drawer closes as submitted. For
        // example, with 0 valid questions it closes at once.
        val q = questions.getOrNull(index) ?: run {
            (parentFragment as? NudgePopupDrawer)?.dismissWithWidget("submit")
            return
        }
        val context = requireContext()
        box.addView(TextView(context).apply {
            tag = "survey_question"
            text = q.question.text ?: ""
            textSize = (q.question.fontSize ?: 18).toFloat()
            setTextColor(ColorUtils.parseColor(q.question.fontColor ?: "#212121"))
        })
        (q.description as Question?)?.text?.takeIf { it.isNotEmpty() }?.let {
            box.addView(TextView(context).apply { text = it })
        }
        q.options.forEach { option ->
            box.addView(Button(context).apply {
                text = option
                setOnClickListener { answer(q, option) }
            })
        }
        // Skip appears only when skipOption is true. A null value hides it.
        if (q.skipOption == true) {
            box.addView(Button(context).apply {
                text = "Skip"
                setOnClickListener {
                    // A skipped question records no answer and counts only toward
                    // skippedQuestions.
                    NudgeSessionData.skippedQuestions += 1
                    index += 1
                    showQuestion()
                }
            })
        }
    }

    private fun answer(q: SurveyQuestion, option: String) {
        // Answers are keyed by the question text, or "q" plus the index when the text is null, so
        // the third question gives "q2". Two questions with the same text share a key, and the
        // later answer replaces the earlier one.
        val key = q.question.text ?: "q$index"
        // If survey_responses is null, the answer is not stored, but the count still rises.
        NudgeSessionData.survey_responses?.put(key, option)
        NudgeSessionData.answeredQuestions += 1
        index += 1
        showQuestion()
    }

    companion object {
        private const val ARG_PROPS = "props"

        fun newInstance(root: JSONObject): SurveyFragment = SurveyFragment().apply {
            arguments = Bundle().apply { putString(ARG_PROPS, (root.optJSONObject("props") ?: JSONObject()).toString()) }
        }
    }
}
