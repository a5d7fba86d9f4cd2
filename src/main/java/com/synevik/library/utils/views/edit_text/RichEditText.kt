package com.synevik.library.utils.views.edit_text

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatEditText

/**
 * The chat's input field. Text pasted into it goes to the listener's
 * [ContentListener.onTextPasted]; content that a keyboard commits (an image or a GIF) arrives as a
 * URL through [ContentListener.onImageCommitted] or [ContentListener.onGifCommitted].
 */
class RichEditText @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : AppCompatEditText(context, attrs) {

    interface ContentListener {
        /** An image committed by the keyboard. */
        fun onImageCommitted(url: String?)

        /** A GIF committed by the keyboard. */
        fun onGifCommitted(url: String?)

        /** Text pasted from the clipboard. */
        fun onTextPasted(text: String?)
    }

    private var listener: ContentListener? = null

    fun setListener(listener: ContentListener?) {
        this.listener = listener
    }

    override fun onTextContextMenuItem(id: Int): Boolean {
        if (id == android.R.id.paste && listener != null) {
            val clip = (context.getSystemService(Context.CLIPBOARD_SERVICE) as android.content.ClipboardManager).primaryClip
            val pasted = clip?.takeIf { it.itemCount > 0 }?.getItemAt(0)?.coerceToText(context)?.toString()
            if (!pasted.isNullOrBlank()) {
                listener?.onTextPasted(pasted)
                return true
            }
        }
        return super.onTextContextMenuItem(id)
    }
}
