/*
 * Stand-in for the video bottom sheet of the video-preview library that the chat uses (not served
 * by a registry). It shows the video's title, subtitle and text with a button that opens the
 * video's address through the listener; it plays nothing itself. Members are the ones the chat
 * calls, under the names it calls them by.
 */
package com.gapps.library.ui.bottom_menu

import android.content.Context
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.google.android.material.bottomsheet.BottomSheetDialog

class BottomVideoController private constructor(private val builder: a_2) {

    /** Answers of the sheet: [a] a link in its text, [b] the video's address. */
    interface c {
        fun a(path: String)
        fun b(url: String)
    }

    companion object t {
        private var shown = false

        /** Whether a sheet is open. */
        fun a(): Boolean = shown
    }

    /** Shows the sheet. */
    fun d() {
        val context = builder.context ?: return
        val color = { res: Int? -> res?.let { ContextCompat.getColor(context, it) } }
        val dialog = BottomSheetDialog(context)
        val root = LinearLayout(context).apply { orientation = LinearLayout.VERTICAL; setPadding(32, 32, 32, 32) }
        color(builder.backgroundColor)?.let { root.setBackgroundColor(it) }
        listOf(builder.title to builder.titleColor, builder.subTitle to builder.subTitleColor,
            builder.message to builder.messageColor).forEach { (text, textColor) ->
            if (!text.isNullOrBlank()) root.addView(TextView(context).apply {
                this.text = text
                color(textColor)?.let { setTextColor(it) }
            })
        }
        builder.loadingView?.let { it.visibility = View.GONE; root.addView(it) }
        builder.url?.let { url ->
            root.addView(Button(context).apply {
                text = "Open"
                color(builder.buttonColor)?.let { setTextColor(it) }
                setOnClickListener { dialog.dismiss(); builder.listener?.b(url) }
            })
        }
        dialog.setContentView(root)
        dialog.setOnDismissListener { shown = false }
        shown = true
        dialog.show()
    }

    /** The sheet's builder. */
    class a_2(internal val context: Context?) {
        internal var title: String? = null
        internal var subTitle: String? = null
        internal var message: String? = null
        internal var url: String? = null
        internal var titleColor: Int? = null
        internal var subTitleColor: Int? = null
        internal var messageColor: Int? = null
        internal var buttonColor: Int? = null
        internal var backgroundColor: Int? = null
        internal var loadingView: View? = null
        internal var listener: c? = null

        fun v(title: String?) = apply { this.title = title }
        fun y(subTitle: String?) = apply { this.subTitle = subTitle }
        fun C(message: String?) = apply { this.message = message }
        fun E(url: String?) = apply { this.url = url }
        fun B(color: Int) = apply { subTitleColor = color }
        fun D(color: Int) = apply { titleColor = color }
        fun w(color: Int) = apply { messageColor = color }
        fun A(color: Int) = apply { buttonColor = color }
        fun u(color: Int) = apply { buttonColor = color }
        fun t(color: Int) = apply { backgroundColor = color }
        fun z(view: View) = apply { loadingView = view }
        fun x(listener: c) = apply { this.listener = listener }
        fun a(): BottomVideoController = BottomVideoController(this)
    }
}
