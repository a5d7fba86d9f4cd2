/*
 * A keypad built from an inflated layout, in which each direct child of one container acts as a
 * key. A text view key sends its own text as the value, and an image view key sends a backspace.
 * Click handlers are attached once in init. setThemeController walks the same children to restyle
 * them. The listener is read on each click, so it can be set at any time after construction.
 */
package com.synevik.library.utils.views.chat_bot_views

import android.content.Context
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.util.AttributeSet
import android.view.HapticFeedbackConstants
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.children
import com.synevik.library.R
import com.synevik.library.utils.theme_controller.ThemeController

class NumericKeyboard constructor(
    context: Context, attrs: AttributeSet? = null
) : ConstraintLayout(context, attrs), ThemeController.Listener {

    interface Listener {
        fun onValueEntered(value: String)
        fun onBackspace()
    }

    private var listener: Listener? = null
    private var themeController: ThemeController? = null

    init {
        // The layout is attached to this view before the id lookups below, because otherwise
        // findViewById finds nothing and the ViewGroup cast throws.
        inflate(context, R.layout.V, this)

        initKeyClickListeners()
    }

    private fun initKeyClickListeners() {
        // Only direct children are visited, so a view nested inside another group gets no click
        // handler.
        val root = findViewById<View>(R.id.y0) as ViewGroup
        root.children.forEach { view ->
            if (view is TextView || view is ImageView) {
                view.setOnClickListener { clicked -> handleKeyClick(clicked) }
            }
        }
    }

    private fun handleKeyClick(view: View) {
        // A key showing "7" sends "7", and a key with null text sends an empty string.
        when (view) {
            is TextView -> listener?.onValueEntered(view.text?.toString() ?: "")
            is ImageView -> listener?.onBackspace()
        }
        // Haptic feedback runs after dispatch, even when no listener is set.
        view.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY)
    }

    fun setDecimalKeyVisible(isVisible: Boolean) {
        // INVISIBLE keeps the view's space, so the other keys stay where they are when it is
        // hidden.
        findViewById<View>(R.id.B0).visibility =
            if (isVisible) View.VISIBLE else View.INVISIBLE
    }

    override fun setThemeController(themeController: ThemeController) {
        this.themeController = themeController

        // Both colours are read once and then applied to every key in the loop.
        val inactiveSymColor = themeController.getIconColor(false, false)
        val inputFieldTextColor = themeController.getColor("messageArea.inputFieldTextColor")

        (findViewById<View>(R.id.y0) as ViewGroup).children.forEach { view ->
            when (view) {
                is TextView -> {
                    view.background = themeController.getBackgroundDrawable(false, false)
                    view.setTextColor(inputFieldTextColor)
                }
                is ImageView -> {
                    view.background = themeController.getBackgroundDrawable(false, false)
                    // SRC_IN tints only the icon's opaque pixels, so the glyph keeps its shape in
                    // the theme colour.
                    view.colorFilter = PorterDuffColorFilter(inactiveSymColor, PorterDuff.Mode.SRC_IN)
                }
            }
        }
    }

    /**
     * Until this is called the field stays null and taps send nothing.
     */
    fun setListener(listener: Listener) {
        this.listener = listener
    }
}
