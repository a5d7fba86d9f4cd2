/*
 * Collects a colour config, text and duration through setters, then show builds the toast. With no
 * background colour it falls back to Toast.makeText; otherwise it shows a custom TextView with a
 * rounded, coloured background.
 */
package com.synevik.library.utils.views.toast

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.view.Gravity
import android.widget.TextView
import android.widget.Toast
import androidx.annotation.ColorInt

/**
 * A toast drawn in the chat theme's colours; without colours it is a plain toast.
 */
class ThemedToast(private val context: Context) {

    class Config(@ColorInt val backgroundColor: Int?, @ColorInt val textColor: Int?)

    private var config = Config(null, null)
    private var text: CharSequence? = null
    private var duration = Toast.LENGTH_SHORT

    fun setConfig(config: Config) {
        this.config = config
    }

    fun setText(text: CharSequence?) {
        this.text = text
    }

    fun setDuration(duration: Int) {
        this.duration = duration
    }

    fun show() {
        val background = config.backgroundColor
        if (background == null) {
            Toast.makeText(context, text, duration).show()
            return
        }
        // Density turns dp into pixels: at density 2 the padding is 24 px vertically and 48 px
        // horizontally, and the corner radius is 40 px.
        val density = context.resources.displayMetrics.density
        val view = TextView(context).apply {
            text = this@ThemedToast.text
            // A null text colour leaves the TextView's default colour.
            config.textColor?.let { setTextColor(it) }
            gravity = Gravity.CENTER
            val padding = (12 * density).toInt()
            setPadding(padding * 2, padding, padding * 2, padding)
            this.background = GradientDrawable().apply {
                setColor(background)
                cornerRadius = 20 * density
            }
        }
        // Setting a custom view on a Toast is deprecated in the platform API, hence the
        // suppression.
        @Suppress("DEPRECATION")
        Toast(context).apply {
            this.view = view
            this.duration = this@ThemedToast.duration
        }.show()
    }
}
