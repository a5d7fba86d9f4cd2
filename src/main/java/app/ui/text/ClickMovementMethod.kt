/*
 * Supplies one shared movement method that turns a finger lift over clickable text into a click.
 * The touch point is mapped to a character offset, and the first ClickableSpan found there gets
 * onClick.
 */
package app.ui.text

import android.text.Selection
import android.text.Spannable
import android.text.method.BaseMovementMethod
import android.text.style.ClickableSpan
import android.view.MotionEvent
import android.widget.TextView

class ClickMovementMethod : BaseMovementMethod() {

	override fun initialize(widget: TextView, text: Spannable) {
		Selection.removeSelection(text)
	}

	override fun onTouchEvent(widget: TextView, buffer: Spannable, event: MotionEvent): Boolean {
		return when (event.actionMasked) {
			MotionEvent.ACTION_DOWN -> false
			MotionEvent.ACTION_CANCEL -> false
			MotionEvent.ACTION_UP -> {
				val x = event.x.toInt()
				val y = event.y.toInt()

				val width = x - widget.totalPaddingLeft
				val height = y - widget.totalPaddingTop

				val scrollX = width + widget.scrollX
				val scrollY = height + widget.scrollY

				val layout = widget.layout
				val line = layout.getLineForVertical(scrollY)
				val off = layout.getOffsetForHorizontal(line, scrollX.toFloat())
				val links = buffer.getSpans(off, off, ClickableSpan::class.java)
				// Layout x is touch x minus total left padding plus scrollX. getLineMax rejects
				// taps past the drawn end of a short line, where getOffsetForHorizontal still
				// returns the line's last offset.
				if (links.isNotEmpty()
					&& layout.getLineMax(line) >= scrollX
				) {
					links[0].onClick(widget)
				}
				// Every branch returns false, so no touch event is reported as handled.
				false
			}
			else -> false
		}
	}

	override fun canSelectArbitrarily(): Boolean {
		return false
	}

	companion object {
		private var instance: ClickMovementMethod? = null

		private fun setInstance(movementMethod: ClickMovementMethod?) {
			instance = movementMethod
		}

		fun getInstance(): ClickMovementMethod {
			if (instance == null) {
				setInstance(ClickMovementMethod())
			}

			return instance!!
		}
	}
}
