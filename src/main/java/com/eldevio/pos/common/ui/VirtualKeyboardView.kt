package com.eldevio.pos.common.ui

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import com.eldevio.pos.common.StringResources
import java.text.DecimalFormatSymbols

/**
 * An on-screen number pad: 1 to 9 and 0, an extra key left of 0 and a delete key. The mode picks
 * the extra key: "00" for INTEGER, the locale's decimal separator for FRACTIONAL, none for NUMERIC.
 * Keys go to the KeyboardListener; holding delete asks it to clear the input.
 */
class VirtualKeyboardView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : LinearLayout(context, attrs, defStyleAttr) {

    enum class Mode { INTEGER, FRACTIONAL, NUMERIC }

    private var listener: KeyboardListener? = null
    private val extraKey: Button

    init {
        orientation = VERTICAL
        val rows = listOf(listOf("1", "2", "3"), listOf("4", "5", "6"), listOf("7", "8", "9"))
        for (keys in rows) {
            val row = addRow()
            keys.forEach { row.addView(keyButton(it)) }
        }
        val lastRow = addRow()
        extraKey = keyButton("00")
        lastRow.addView(extraKey)
        lastRow.addView(keyButton("0"))
        val deleteKey = newButton(context.getString(StringResources.virtualKeyboardDelete))
        deleteKey.setOnClickListener { listener?.onBackspace() }
        deleteKey.setOnLongClickListener {
            listener?.resetInput()
            true
        }
        lastRow.addView(deleteKey)
        setKeyboardType(Mode.INTEGER)
    }

    fun setKeyboardListner(listener: KeyboardListener?) {
        this.listener = listener
    }

    fun setKeyboardType(mode: Mode) {
        when (mode) {
            Mode.INTEGER -> {
                extraKey.text = "00"
                extraKey.visibility = View.VISIBLE
            }
            Mode.FRACTIONAL -> {
                extraKey.text = DecimalFormatSymbols.getInstance().decimalSeparator.toString()
                extraKey.visibility = View.VISIBLE
            }
            // The key keeps its place so that 0 and delete stay where they are.
            Mode.NUMERIC -> extraKey.visibility = View.INVISIBLE
        }
    }

    private fun addRow(): LinearLayout {
        val row = LinearLayout(context)
        row.orientation = HORIZONTAL
        addView(row, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        return row
    }

    private fun keyButton(key: String): Button {
        val button = newButton(key)
        // The extra key's text changes with the mode, so the text is read at tap time.
        button.setOnClickListener { listener?.onKeyPressed((it as Button).text.toString()) }
        return button
    }

    private fun newButton(text: String): Button {
        val button = Button(context)
        button.text = text
        button.isAllCaps = false
        button.gravity = Gravity.CENTER
        button.layoutParams = LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f)
        return button
    }
}
