/*
 * Builds a vertical card on the theme's background with a title line over a horizontal row of five
 * tappable numbers, each passing its own mark to onRate; the title and the marks share the theme's
 * incoming-bubble text colour.
 */
package com.synevik.library.utils.views.rating_view

import android.content.Context
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.synevik.library.R
import com.synevik.library.core.options.design.HCChatAreaTheme

/** The "rate this chat" card under a closed chat: a title and the marks 1 to 5. */
class ChatRatingView(
    context: Context,
    theme: HCChatAreaTheme,
    onRate: (Int) -> Unit
) : LinearLayout(context) {

    init {
        orientation = VERTICAL
        gravity = Gravity.CENTER_HORIZONTAL
        setBackgroundColor(ContextCompat.getColor(context, theme.additionalMessagesBackgroundColor))
        val textColor = ContextCompat.getColor(context, theme.incomingBubbleTextColor)
        addView(TextView(context).apply {
            setText(R.string.rating_title)
            setTextColor(textColor)
        })
        val row = LinearLayout(context)
        // Each click listener captures its own loop value, so tapping the third number calls
        // onRate(3).
        for (mark in 1..5) {
            row.addView(TextView(context).apply {
                text = mark.toString()
                setTextColor(textColor)
                // These paddings are raw pixels and are not scaled by display density.
                setPadding(24, 16, 24, 16)
                setOnClickListener { onRate(mark) }
            })
        }
        addView(row)
    }
}
