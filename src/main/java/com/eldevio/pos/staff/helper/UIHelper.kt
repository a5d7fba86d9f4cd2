package com.eldevio.pos.staff.helper

import android.graphics.Paint
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.ImageView
import android.widget.TextView

/**
 * Small view helpers of the staff forms and sheets.
 */
object UIHelper {

    /** Shows the check mark beside a field while the field holds text, and hides it when empty. */
    fun setInputFilledCheckImage(input: TextView, check: ImageView) {
        fun update(text: CharSequence?) {
            check.visibility = if (text.isNullOrBlank()) View.INVISIBLE else View.VISIBLE
        }
        update(input.text)
        input.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                update(s)
            }
        })
    }

    /** Underlines a text used as a link, such as a sheet's delete. */
    fun underLineTexts(view: TextView) {
        view.paintFlags = view.paintFlags or Paint.UNDERLINE_TEXT_FLAG
    }
}
