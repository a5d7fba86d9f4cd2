/*
 * Shows a pre-chat form as a list. setItems frames the given fields with a title row and a
 * continue button row, and each row's FormField type value doubles as its view type.
 * onCreateViewHolder maps that type back to a layout and to a holder that keeps the current theme,
 * and onBindViewHolder hands the field and the listener to that holder. The adapter remembers the
 * RecyclerView it is attached to so that a new theme can rebuild every holder. User actions go
 * from the holders straight to the PreChatListener.
 */
package app.chat.field

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.R
import ui.dorveno.holder.ButtonViewHolder
import ui.dorveno.holder.InputViewHolder
import ui.dorveno.holder.MessageViewHolder
import ui.dorveno.holder.PickerViewHolder
import app.dorveno.form.FormField
import com.synevik.library.core.options.design.HCTheme

internal class PreChatAdapter(
    private val listener: PreChatListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Starts as a default theme; holders made before a later set keep the old one until the setter
     * rebuilds them.
     */
    var theme: HCTheme = HCTheme.Builder(HCTheme.Type.DEFAULT).build()
        set(value) {
            field = value
            // Holders take the theme when created, so setting the adapter again drops the shown
            // and recycled rows and makes them anew with the new value.
            notifyDataSetChanged()
            recyclerView?.adapter = this
        }

    /**
     * Set only while attached; when null, a theme change only notifies and rebuilds no holders.
     */
    private var recyclerView: RecyclerView? = null

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        this.recyclerView = recyclerView
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        this.recyclerView = null
    }

    private val items: MutableList<FormField> = mutableListOf()

    override fun getItemCount(): Int = items.size

    override fun getItemViewType(position: Int): Int {
        return items[position].type.value
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The view type came from getItemViewType, so each cast below matches the holder that
        // onCreateViewHolder made for it.
        when (FormField.FieldType.fromValue(holder.itemViewType)) {
            FormField.FieldType.TITLE -> {
                (holder as MessageViewHolder).bind()
            }

            FormField.FieldType.PICKER -> {
                (holder as PickerViewHolder).bind(items[position], listener)
            }

            FormField.FieldType.INPUT -> {
                // The last field sits right before the continue button
                (holder as InputViewHolder).bind(
                    items[position],
                    position == itemCount - 2,
                    listener
                )
            }

            FormField.FieldType.BUTTON -> {
                (holder as ButtonViewHolder).bind(listener)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)

        return when (FormField.FieldType.fromValue(viewType)) {
            FormField.FieldType.TITLE -> {
                val view = inflater.inflate(R.layout.item_pre_chat_title_message, parent, false)
                MessageViewHolder(
                    itemView = view,
                    theme = theme,
                )
            }

            FormField.FieldType.INPUT -> {
                val view = inflater.inflate(R.layout.item_pre_chat_input, parent, false)
                InputViewHolder(
                    itemView = view,
                    theme = theme,
                )
            }

            FormField.FieldType.BUTTON -> {
                val view = inflater.inflate(R.layout.item_pre_chat_button, parent, false)
                ButtonViewHolder(
                    itemView = view,
                    theme = theme,
                )
            }

            FormField.FieldType.PICKER -> {
                val view = inflater.inflate(R.layout.item_pre_chat_picker, parent, false)
                PickerViewHolder(
                    itemView = view,
                    theme = theme,
                )
            }
        }
    }

    fun setItems(data: List<FormField>) {
        items.clear()

        // Fields with a repeated key are dropped, the form is framed by a title and a button
        items.add(FormField(type = FormField.FieldType.TITLE))
        // distinctBy keeps the first field for each key; an empty list still yields a title and a
        // button, so after this call itemCount is at least 2.
        items.addAll(data.distinctBy { it.key })
        items.add(FormField(type = FormField.FieldType.BUTTON))

        notifyDataSetChanged()
    }

    interface PreChatListener {
        fun onOptionSelected(value: FormField.Recipient)
        fun onFieldChanged(key: String, value: String?)
        fun onContinue()
    }
}
