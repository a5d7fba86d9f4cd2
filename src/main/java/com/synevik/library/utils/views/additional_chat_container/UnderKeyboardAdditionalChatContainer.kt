/*
 * Hosts a panel below the chat that shows either a numeric keypad or a date picker, depending on a
 * bot message's field type. It passes every event from that child to one outer listener.
 * setFieldType opens the panel if it is closed, paints its background from the theme and drops any
 * previous child before building a new one. The theme controller must be set before setFieldType,
 * because each child reads it only when it is built. The children report to this class, which
 * implements their listener interfaces and forwards each call unchanged.
 */
package com.synevik.library.utils.views.additional_chat_container

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import com.synevik.library.ui.models.messages.MessageModel
import com.synevik.library.utils.theme_controller.ThemeController
import com.synevik.library.utils.views.chat_bot_views.NumericKeyboard
import com.synevik.library.utils.views.chat_bot_views.date.HcDatePicker
import com.synevik.library.utils.views.under_keyboard.UnderKeyboardView

class UnderKeyboardAdditionalChatContainer @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : UnderKeyboardView(context, attrs), ThemeController.Listener, NumericKeyboard.Listener,
    HcDatePicker.OnDateSelectedListener {

    private var listener: Listener? = null
    private var themeController: ThemeController? = null

    interface Listener {
        fun onValueEntered(value: String)
        fun onDateSelected(year: Int, month: Int, day: Int)
        fun onBackspace()
    }

    override fun onDateSelected(year: Int, month: Int, day: Int) {
        listener?.onDateSelected(year, month, day)
    }

    override fun onBackspace() {
        listener?.onBackspace()
    }

    fun setFieldType(type: MessageModel.BotParameters.FieldType) {
        // Opening only when closed lets back-to-back fields reuse the open panel instead of
        // opening it again.
        if (!isOpened()) open()

        themeController?.let {
            setBackgroundColor(it.getColor("chatArea.backgroundColor"))
        }

        // Clearing first keeps one input at a time; switching from INT to DATE drops the keypad
        // before the picker is added.
        removeAllViews()

        // Any other field type leaves the panel open but empty.
        when (type) {
            MessageModel.BotParameters.FieldType.INT -> {
                showNumericKeyboard(false)
            }
            MessageModel.BotParameters.FieldType.FLOAT -> {
                // FLOAT differs from INT only in passing true to setDecimalKeyVisible.
                showNumericKeyboard(true)
            }
            MessageModel.BotParameters.FieldType.DATE -> {
                showDatePicker()
            }
            else -> {
            }
        }
    }

    private fun showNumericKeyboard(isDecimal: Boolean) {
        val numericKeyboard = NumericKeyboard(context)
        // MATCH_PARENT in both directions makes the keypad fill the whole panel.
        numericKeyboard.layoutParams = FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT)
        numericKeyboard.setDecimalKeyVisible(isDecimal)
        numericKeyboard.setListener(this)
        themeController?.let {
            numericKeyboard.setThemeController(it)
        }
        addView(numericKeyboard)
    }

    override fun onValueEntered(value: String) {
        listener?.onValueEntered(value)
    }

    private fun showDatePicker() {
        val hcDatePicker = HcDatePicker(context)
        hcDatePicker.layoutParams = FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT)
        hcDatePicker.setOnDateSelectedListener(this)
        themeController?.let {
            hcDatePicker.setThemeController(it)
        }
        addView(hcDatePicker)
    }


    /**
     * Removes the children but leaves the panel open.
     */
    fun clearViews() {
        removeAllViews()
    }

    /**
     * Only stores the controller, so inputs already on screen keep their colours until the next
     * setFieldType rebuilds them.
     */
    override fun setThemeController(themeController: ThemeController) {
        this.themeController = themeController
    }

    /**
     * Passing null detaches the listener, and the safe calls above then drop every event.
     */
    fun setListener(listener: Listener?) {
        this.listener = listener
    }
}
