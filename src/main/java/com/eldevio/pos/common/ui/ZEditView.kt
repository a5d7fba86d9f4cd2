/*
 * Builds a compound input view from one inflated layout holding three editors (integer, currency
 * and fraction), plus a clear button, a reset button, a leading start text and an action icon.
 * Callers pick the visible editor with the show methods, fill it through the setters, and receive
 * edits from any editor as a string through a single EditTextChangedListener. Edits toggle the
 * clear button and lift the error background set by markError. Registering a reset listener stops
 * currency values from showing the clear button. Listeners are wired from the last init block,
 * after all view fields are resolved.
 */
package com.eldevio.pos.common.ui

import android.content.Context
import android.graphics.Color
import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible

import com.eldevio.pos.common.ColorConstants
import com.eldevio.pos.common.IdConstants
import com.eldevio.pos.common.LayoutIds

class ZEditView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : ConstraintLayout(context, attrs, defStyleAttr) {
    // The layout must be inflated before the views below are looked up
    init {
        LayoutInflater.from(context).inflate(LayoutIds.zEditView, this, true)
    }

    private val container: ConstraintLayout = findViewById(IdConstants.editViewContainer)
    private val clearButton: ImageView = findViewById(IdConstants.clearButton)
    private val resetButton: TextView = findViewById(IdConstants.resetButton)
    private val startText = findViewById<TextView>(IdConstants.startText)
    private val actionButton: ImageView = findViewById(IdConstants.actionButton)
    private val integerInput: EditText = findViewById(IdConstants.textInput)
    private val currencyInput: CurrencyEditText = findViewById(IdConstants.currencyInput)
    private val fractionInput: FractionEditText = findViewById(IdConstants.fractionInput)
    private val currencyLabel = findViewById<TextView>(IdConstants.currencyLabel)
    private var resetListener: ResetButtonClickListener? = null
    private var clearListener: ClearClickListener? = null
    private var editTextListener: EditTextChangedListener? = null
    /**
     * Set by markError and cleared by the first non-empty integer edit or positive currency value;
     * fraction edits leave it set.
     */
    private var errorState = false
    /**
     * Turns true only when a reset listener is registered and never goes back; while true,
     * currency values never make the clear button visible.
     */
    private var resetEnabled = false

    /**
     * addTextChangedListener appends rather than replaces, so each call registers one more watcher
     * on the integer field; the construction init already calls this once.
     */
    fun setupListeners() {
        // Clearing the integer field fires its watcher, which hides the clear button and reports
        // an empty string; the fraction reset to "0.000" parses to 0.0 and so also hides it.
        clearButton.setOnClickListener {
            integerInput.text.clear()
            currencyInput.text?.clear()
            setFractionalText("0.000")
            // A fraction change is reported as "0.0" only when that editor is showing, so a hidden
            // fraction field sends no extra notification.
            if (fractionInput.isVisible) {
                editTextListener?.onTextChanged("0.0")
            }
            clearListener?.onCleared()
        }
        resetButton.setOnClickListener {
            resetListener?.onResetClicked()
        }
        integerInput.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                charSequence: CharSequence?,
                start: Int,
                count: Int,
                after: Int,
            ) {
            }

            override fun onTextChanged(
                charSequence: CharSequence?,
                start: Int,
                before: Int,
                count: Int,
            ) {
                // Null text counts as length 0; for example, typing "5" shows the clear button and
                // deleting it hides the button again.
                if ((charSequence?.length ?: 0) > 0) {
                    if (errorState) {
                        errorState = false
                        container.setBackgroundResource(ColorConstants.inputBackground)
                    }
                    clearButton.visibility = View.VISIBLE
                } else {
                    clearButton.visibility = View.INVISIBLE
                }
                // Forwarded on every change, including an empty result, so listeners also see
                // deletions.
                editTextListener?.onTextChanged(charSequence?.toString() ?: "")
            }

            override fun afterTextChanged(Editable: Editable?) {

            }
        })
        currencyInput.setValueChangeListener(object :
            CurrencyEditText.ValueChangeListener {
            override fun onChanged(value: Double) {
                // Zero or negative values leave the error background and clear button untouched
                // but are still forwarded below as Double.toString, so 12.5 becomes "12.5".
                if (value > 0.0) {
                    if (errorState) {
                        errorState = false
                        container.setBackgroundResource(ColorConstants.inputBackground)
                    }
                    if (!resetEnabled) {
                        clearButton.visibility = View.VISIBLE
                    }
                }
                editTextListener?.onTextChanged(value.toString())
            }

            override fun onCleared() {
                clearButton.visibility = View.INVISIBLE
                editTextListener?.onTextChanged("")

            }

        })

        // Unlike the other two listeners, this one never hides the clear button and never clears
        // the error state.
        fractionInput.setValueChangeListener(object : FractionEditText.ValueChangeListener {
            override fun onChanged(value: Double) {
                if (value > 0.0) {
                    clearButton.visibility = View.VISIBLE
                }
                editTextListener?.onTextChanged(value.toString())
                // Keeps the cursor at the end after each value change.
                fractionInput.text?.let { text ->
                    fractionInput.setSelection(text.length)
                }
            }
        })
    }

    /**
     * Reads and writes only the integer editor; setting it fires that editor's watcher and
     * therefore the change listener.
     */
    var text: String
        get() {
            return integerInput.text.toString()
        }
        set(text) {
            integerInput.setText(text)
        }

    /**
     * Comes from the currency editor only, whichever editor is showing.
     */
    val numericValue: Double
        get() {
            return currencyInput.numericValue
        }


    fun alignIntegerRight() {
        integerInput.gravity = Gravity.END or Gravity.CENTER_VERTICAL
    }

    fun alignCurrencyRight() {
        currencyInput.gravity = Gravity.END or Gravity.CENTER_VERTICAL
    }

    fun placeIntegerCursorEnd() {
        integerInput.text?.let {
            integerInput.setSelection(it.length)
        }
    }


    fun placeCurrencyCursorEnd() {
        currencyInput.text?.let {
            currencyInput.setSelection(it.length)
        }
    }

    fun placeFractionCursorEnd() {
        fractionInput.text?.let {
            fractionInput.setSelection(it.length)
        }
    }


    fun setInputType(inputType: Int) {
        integerInput.inputType = inputType
    }

    fun setCurrencyInputType(inputType: Int) {
        currencyInput.inputType = inputType
    }

    fun setFractionalInputType(inputType: Int) {
        fractionInput.inputType = inputType
    }

    fun setHint(hint: String) {
        integerInput.hint = hint
    }

    fun setCurrencyHint(hint: String) {
        currencyInput.hint = hint
    }

    fun setFractionalHint(hint: String) {
        fractionInput.hint = hint
    }

    /**
     * SHOW_IMPLICIT requests the keyboard without forcing it, so the system may decline.
     */
    fun showKeyboardFor(editText: EditText) {
        val imm: InputMethodManager =
            editText.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT)
    }

    // ────────────────────────────────────────────────────────────────────
    // Visibility switchers
    // ────────────────────────────────────────────────────────────────────
    fun showIntegerInput() {
        // Each switcher leaves exactly one editor visible and sets the other two to GONE, so they
        // take no layout space.
        integerInput.visibility = View.VISIBLE
        fractionInput.visibility = View.GONE
        currencyInput.visibility = View.GONE
    }

    fun showCurrencyInput() {
        currencyInput.visibility = View.VISIBLE
        fractionInput.visibility = View.GONE
        integerInput.visibility = View.GONE
    }

    fun showFractionInput() {
        fractionInput.visibility = View.VISIBLE
        currencyInput.visibility = View.GONE
        integerInput.visibility = View.GONE
    }

    fun hideCurrencyKeyboard() {
        // Drops focus from the editor first, then closes the keyboard attached to its window.
        currencyInput.clearFocus()
        val imm = currencyInput.context
            .getSystemService(Context.INPUT_METHOD_SERVICE)
                as InputMethodManager
        imm.hideSoftInputFromWindow(currencyInput.windowToken, 0)
    }

    fun hideIntegerKeyboard() {
        integerInput.clearFocus()
        val imm = integerInput.context
            .getSystemService(Context.INPUT_METHOD_SERVICE)
                as InputMethodManager
        imm.hideSoftInputFromWindow(integerInput.windowToken, 0)
    }

    fun showCurrencyAsText() {
        // Dims the start text with a fixed ARGB colour while the currency value is shown as a
        // read-only label.
        val textColor = Color.parseColor("#61121212")
        startText.setTextColor(textColor)
        // Copies the text as it is now; later changes to the hidden currency editor are not
        // mirrored into the label.
        currencyLabel.text = currencyInput.text
        currencyInput.visibility = GONE
        currencyLabel.visibility = VISIBLE
    }

    fun disableCurrencyKeyboard() {
        // Stops the keyboard from opening when the field takes focus; the focus methods below
        // still call showSoftInput directly.
        currencyInput.showSoftInputOnFocus = false
    }

    fun disableIntegerKeyboard() {
        integerInput.showSoftInputOnFocus = false
    }

    // ────────────────────────────────────────────────────────────────────
    // Focus & keyboard helpers
    // ────────────────────────────────────────────────────────────────────
    fun focusIntegerEditor() {
        // Enabling focus in touch mode first lets requestFocus succeed on a touch device;
        // focusIntegerField performs the same three steps.
        integerInput.isFocusableInTouchMode = true
        integerInput.requestFocus()
        showKeyboardFor(integerInput)
    }

    fun focusIntegerField() {
        integerInput.isFocusableInTouchMode = true
        integerInput.requestFocus()
        showKeyboardFor(integerInput)
    }

    fun focusCurrencyEditor() {
        currencyInput.isFocusableInTouchMode = true
        currencyInput.requestFocus()
        showKeyboardFor(currencyInput)
    }

    fun focusCurrencyField() {
        currencyInput.isFocusableInTouchMode = true
        currencyInput.requestFocus()
        showKeyboardFor(currencyInput)
    }

    fun focusFractionField() {
        fractionInput.isFocusableInTouchMode = true
        fractionInput.requestFocus()
        showKeyboardFor(fractionInput)
    }

    // ────────────────────────────────────────────────────────────────────
    // State mutations
    // ────────────────────────────────────────────────────────────────────
    fun markError() {
        // The error background stays until an integer edit with text or a currency value above
        // zero restores the normal background.
        errorState = true
        container.setBackgroundResource(ColorConstants.inputErrorBackground)
    }

    fun setStartText(startText: String) {
        // An empty string is ignored, so it cannot hide a start text shown earlier; hideStartText
        // does that.
        if (startText.isNotEmpty()) {
            this.startText.isVisible = true
            this.startText.text = startText
        }
    }

    fun setCurrencyText(text: String) {
        currencyInput.setText(text)
        try {
            // For example, "12.50" shows the clear button and "0" hides it. Text that does not
            // parse, such as "", throws and leaves visibility as it was. The currency text is set
            // before parsing either way.
            if (text.toDouble() > 0.0 && !resetEnabled) {
                clearButton.visibility = View.VISIBLE
            } else {
                clearButton.visibility = View.INVISIBLE
            }
        } catch (e: Exception) {
        }
    }

    fun setFractionalText(text: String) {
        // Uses setTextInternal in place of setText. Visibility follows the same parse rules as
        // setCurrencyText but ignores the reset flag.
        fractionInput.setTextInternal(text)
        try {
            if (text.toDouble() > 0.0) {
                clearButton.visibility = View.VISIBLE
            } else {
                clearButton.visibility = View.INVISIBLE
            }
        } catch (e: Exception) {
        }
    }


    fun setActionButtonListener(onClickListener: OnClickListener) {
        // The action icon takes over from the start text, which is set to GONE.
        actionButton.visibility = View.VISIBLE
        startText.visibility = View.GONE
        actionButton.setOnClickListener(onClickListener)
    }

    fun hideStartText() {
        startText.visibility = View.GONE
    }

    // ────────────────────────────────────────────────────────────────────
    // Construction
    // ────────────────────────────────────────────────────────────────────
    init {
        // Runs after every view field above is assigned, so setupListeners can reach them.
        // errorState and resetEnabled are declared earlier and are already initialised here.
        integerInput.setInputType(InputType.TYPE_TEXT_FLAG_CAP_WORDS)
        setupListeners()
    }

    fun setResetButtonVisible(show: Boolean) {
        // The clear button is hidden in both cases; later edits can show it again.
        clearButton.visibility = INVISIBLE
        if (show) {
            resetButton.visibility = View.VISIBLE
        } else {
            resetButton.visibility = View.GONE
        }
    }

    fun setClearClickListener(clearClickListener: ClearClickListener) {
        this.clearListener = clearClickListener
    }

    fun setEditTextChangedListener(edittextChangedListener: EditTextChangedListener) {
        this.editTextListener = edittextChangedListener
    }

    fun setResetButtonClickListener(resetButtonClickListener: ResetButtonClickListener) {
        this.resetListener = resetButtonClickListener
        // Registering a reset listener also switches currency input into the mode described at
        // resetEnabled.
        resetEnabled = true
    }
}
