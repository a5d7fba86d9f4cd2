/*
 * Shows a plain text part of a message in a `TextView` with the library font and clickable links.
 * Link taps and long presses go to `textListener`, and the view records whether a long press
 * landed on a link. As with other parts, the author and private flags only take effect on the next
 * `applyTheme`.
 */
package com.synevik.library.utils.views.messages

import android.content.Context
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView

import com.synevik.library.R
import app.ui.extensions.handleLinks
import app.ui.extensions.loadFont
import app.ui.extensions.withAlpha
import com.synevik.library.utils.theme_controller.ThemeController

internal class HcTextPartView(context: Context, private val textListener: HcMessageView.Listener?) : FrameLayout(context),
    ThemeController.Listener {

    /**
     * `View.inflate` attaches the layout to this `FrameLayout` and returns it, so the text view is
     * looked up inside it.
     */
    val textView = View.inflate(context, R.layout.layout_hc_part_text, this)
        .findViewById<TextView>(R.id.hc_text)

    private var author = false
    private var isPrivate = false

    /**
     * Set by the last callback passed to `handleLinks`. Callers can read it to tell a long press
     * on a link apart from one on plain text.
     */
    var wasLongPressRegisteredOnLink = false

    init {
        initTextView()
    }

    private fun initTextView() {
        textView.typeface = loadFont(textView.context, R.font.hc_font)

        textView.handleLinks(onLinkClicked = {
            textListener?.onLinkClick(it)
        }, onLinkLongClicked = {
            textListener?.onLinkLongClick(it)
        }) {
            wasLongPressRegisteredOnLink = it
        }
    }

    override fun applyTheme(themeController: ThemeController) {
        // `author` and `isPrivate` choose the style, so they must be set before this runs.
        val style = themeController.getMessageTheme(author, isPrivate)

        textView.setTextColor(style.textColor)
        textView.setLinkTextColor(style.linkColor)
        // The highlight is the link colour at half alpha.
        textView.setHighlightColor(style.linkColor.withAlpha(0.5f))
    }

    /**
     * Click and long-click listeners go to the inner `TextView`, not to this frame.
     */
    override fun setOnClickListener(l: OnClickListener?) {
        textView.setOnClickListener(l)
    }

    override fun setOnLongClickListener(l: OnLongClickListener?) {
        textView.setOnLongClickListener(l)
    }

    fun setAuthor(author: Boolean) {
        this.author = author
    }

    fun setPrivate(isPrivate: Boolean) {
        this.isPrivate = isPrivate
    }
}
