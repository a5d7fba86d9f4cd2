package com.synevik.library.utils.views.edit_text

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatEditText

/**
 * The chat's input field. Text pasted into it goes to the listener's [a_2.c]; content that a
 * keyboard commits (an image or a GIF) arrives as a URL through [a_2.a] or [a_2.b].
 */
class RichEditText @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : AppCompatEditText(context, attrs) {

    interface a_2 {
        /** An image committed by the keyboard. */
        fun a(url: String?)

        /** A GIF committed by the keyboard. */
        fun b(url: String?)

        /** Text pasted from the clipboard. */
        fun c(text: String?)
    }

    private var listener: a_2? = null

    fun setListener(listener: a_2?) {
        this.listener = listener
    }

    override fun onTextContextMenuItem(id: Int): Boolean {
        if (id == android.R.id.paste && listener != null) {
            val clip = (context.getSystemService(Context.CLIPBOARD_SERVICE) as android.content.ClipboardManager).primaryClip
            val pasted = clip?.takeIf { it.itemCount > 0 }?.getItemAt(0)?.coerceToText(context)?.toString()
            if (!pasted.isNullOrBlank()) {
                listener?.c(pasted)
                return true
            }
        }
        return super.onTextContextMenuItem(id)
    }
}
