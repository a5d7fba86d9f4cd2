/*
 * Binds a picker row: the field's label is written into a text view, the row and its arrow icon
 * take the theme's input colors, and a tap sends the field's recipient to
 * PreChatListener.onOptionSelected. A new click listener is set on every bind, replacing the one
 * from the row's previous field.
 */
package ui.dorveno.holder

import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import app.R
import app.chat.field.PreChatAdapter
import app.dorveno.form.FormField
import app.ui.extensions.color
import app.ui.extensions.getColor
import com.synevik.library.core.options.design.HCPreChatTheme
import com.synevik.library.core.options.design.HCTheme

internal class PickerViewHolder(
    itemView: View,
    private val theme: HCTheme
) : RecyclerView.ViewHolder(itemView) {

    fun bind(item: FormField, listener: PreChatAdapter.PreChatListener): Unit = with(itemView) {
        val dorveNoTheme = theme.dorveNoTheme

        // Resolved as in the input row: a string resource id in index first, then the plain hint.
        val hint = item.index?.let { context.getString(it) } ?: item.hint

        findViewById<AppCompatTextView>(R.id.input_field).apply {
            // The label is the row's text, not its hint.
            text = hint
            setTextColor(itemView.getColor(dorveNoTheme.inputFieldTextColor))
            setBackgroundResource(dorveNoTheme.inputFieldBackgroundDrawableRes)
            setHintTextColor(itemView.getColor(dorveNoTheme.inputFieldTextHintColor))
            setOnClickListener(PickerClickListener(hint, dorveNoTheme, this@PickerViewHolder, item, listener))
        }

        findViewById<AppCompatImageView>(R.id.picker_indicator).apply {
            setColorFilter(
                PorterDuffColorFilter(
                    itemView.context.color(dorveNoTheme.inputFieldTextColor),
                    PorterDuff.Mode.SRC_IN
                )
            )
        }
    }

    class PickerClickListener(
        hintString: String?,
        theme: HCPreChatTheme,
        holder: PickerViewHolder,
        private val item: FormField,
        private val listener: PreChatAdapter.PreChatListener,
    ) : View.OnClickListener {

        override fun onClick(v: View?) {
            // Sends the recipient alone; the field's key is not part of this callback.
            listener.onOptionSelected(item.recipient)
        }
    }
}
