/*
 * Composite timer view that inflates a circular_timer layout into itself and keeps handles to that
 * layout's progress bar and text view. It also holds an optional listener that callers set after
 * construction.
 */
package com.zenmevan.nudgecorev2.experiences.quiz.components

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.ProgressBar
import android.widget.TextView
import com.zenmevan.nudgecorev2.IdIds
import com.zenmevan.nudgecorev2.LayoutIds

class CircularTimer @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    FrameLayout(context, attrs, defStyleAttr) {

    private val timerText: TextView
    private val myTimer: ProgressBar
    private var timerListener: TimerListener? = null

    interface TimerListener {
    }

    init {
        // With attachToRoot set to true, the inflated children become children of this
        // FrameLayout, so the findViewById lookups below must come after this call.
        LayoutInflater.from(context).inflate(LayoutIds.circular_timer, this, true)
        myTimer = findViewById(IdIds.progressBar)
        timerText = findViewById(IdIds.timerText)
    }

    /**
     * Replaces any listener set earlier; only one is held at a time.
     */
    fun setTimerListener(listener: TimerListener) {
        timerListener = listener
    }

}
