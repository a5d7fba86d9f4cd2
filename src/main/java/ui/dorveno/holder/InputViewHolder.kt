/*
 * Binds an editable pre-chat field: the row takes its hint, input type, keyboard action, colors
 * and required marker from the FormField and the theme, and a fresh watcher made on each bind
 * reports every edit to PreChatListener.onFieldChanged under the field's key.
 */
package ui.dorveno.holder

import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.view.View
import android.view.inputmethod.EditorInfo
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import app.R
import app.chat.field.PreChatAdapter
import app.dorveno.form.FormField
import app.ui.extensions.getColor
import app.ui.extensions.visibleOrGone
import com.synevik.library.core.options.design.HCPreChatTheme
import com.synevik.library.core.options.design.HCTheme

internal class InputViewHolder(
    itemView: View,
    private val theme: HCTheme
) : RecyclerView.ViewHolder(itemView) {

    // The watcher of the field the row is bound to, taken off when the row is bound again.
    private var watcher: TextWatcher? = null

    fun bind(
        item: FormField,
        isLast: Boolean,
        listener: PreChatAdapter.PreChatListener
    ): Unit = with(itemView) {
        val dorveNoTheme = theme.dorveNoTheme

        // A string resource id in index wins over the plain hint text; with neither, the hint is
        // null.
        val hint = item.index?.let { context.getString(it) } ?: item.hint

        findViewById<AppCompatEditText>(R.id.input_field).apply {
            this.hint = hint
            // With no limit the keyboard falls back to plain text input.
            inputType = item.limit ?: InputType.TYPE_CLASS_TEXT
            imeOptions = if (isLast) EditorInfo.IME_ACTION_DONE else EditorInfo.IME_ACTION_NEXT
            setTextColor(itemView.getColor(dorveNoTheme.inputFieldTextColor))
            setBackgroundResource(dorveNoTheme.inputFieldBackgroundDrawableRes)
            setHintTextColor(itemView.getColor(dorveNoTheme.inputFieldTextHintColor))
            // A recycled row would otherwise keep the old watcher and report edits under the
            // previous field's key as well.
            removeTextChangedListener(watcher)
            watcher = InputTextWatcher(hint, dorveNoTheme, this@InputViewHolder, item, isLast, listener)
            addTextChangedListener(watcher)
        }

        // The marker is shown only for required fields and is gone, not just hidden, otherwise.
        findViewById<AppCompatTextView>(R.id.required_indicator).visibleOrGone(item.isRequired)
    }

    class InputTextWatcher(
        hint: String?,
        theme: HCPreChatTheme,
        holder: InputViewHolder,
        private val item: FormField,
        isLast: Boolean,
        private val listener: PreChatAdapter.PreChatListener,
    ) : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        }

        override fun afterTextChanged(s: Editable?) {
            // Fires after every change and sends the whole current text, or null when no text is
            // given.
            listener.onFieldChanged(item.key, s?.toString())
        }
    }
}
