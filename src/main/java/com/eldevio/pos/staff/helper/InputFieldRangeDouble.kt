package com.eldevio.pos.staff.helper

import android.text.InputFilter
import android.text.Spanned

/**
 * Input limits for number fields.
 */
class InputFieldRangeDouble {

    /** Accepts an edit only if the whole text stays a number between min and max, or is empty. */
    class MinMaxFilterDouble(private val min: Double, private val max: Double) : InputFilter {

        override fun filter(
            source: CharSequence, start: Int, end: Int,
            dest: Spanned, dstart: Int, dend: Int
        ): CharSequence? {
            val result = dest.subSequence(0, dstart).toString() +
                source.subSequence(start, end) + dest.subSequence(dend, dest.length)
            if (result.isEmpty() || result == ".") return null
            val value = result.toDoubleOrNull() ?: return ""
            return if (value in min..max) null else ""
        }
    }
}
