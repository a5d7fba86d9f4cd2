/*
 * Wraps regex matches in text in clickable spans styled by their rule. Rules come from addPattern
 * or addColorPattern. linkify collects the matches into a map keyed by range, can drop ranges
 * nested inside others, and copies the text with the spans attached. applyTo also installs
 * ClickMovementMethod, so taps reach LinkSpan.onClick, which passes the matched text to the rule's
 * listener.
 */
package app.ui.text

import android.graphics.Color
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import android.widget.TextView
import java.util.Random
import java.util.regex.Pattern

class LinkHighlighter {

	private var removeOverlaps: Boolean = false
	private var randomColors: Boolean = false
	private val rules: MutableList<Rule> = mutableListOf()
	private var underline: Boolean = true

	fun linkify(editable: CharSequence): SpannableStringBuilder {
		val spans: MutableMap<IntRange, LinkSpan> = mutableMapOf()

		for (rule in rules) {
			val matcher = rule.pattern.matcher(editable)
			while (matcher.find()) {
				val start = matcher.start()
				val end = matcher.end()
				// The map is keyed by range, so a later rule that matches the exact same range
				// replaces the earlier rule's span.
				spans[start..end] = LinkSpan(rule)
			}
		}

		if (removeOverlaps) {
			val spansToRemove: MutableSet<IntRange> = mutableSetOf()

			for (outer in spans.keys) {
				for (inner in spans.keys) {
					if (inner != outer) {
						// A range is dropped when both of its ends lie inside another range, for
						// example 2..5 inside 0..8. Partly overlapping ranges both stay.
						if (outer.contains(inner.first) && outer.contains(inner.last)) {
							spansToRemove.add(inner)
						}
					}
				}
			}

			for (range in spansToRemove) {
				spans.remove(range)
			}
		}

		val builder = SpannableStringBuilder(editable)
		val sortedKeys = spans.keys.sortedWith(SpanLengthComparator())
		for (key in sortedKeys) {
			// key.last equals matcher.end(), so the span ends at the exclusive match end. The
			// comparator sorts ranges by length, so shorter spans are set first.
			builder.setSpan(spans[key], key.first, key.last, 0)
		}

		return builder
	}

	fun addColorPattern(
		pattern: Pattern,
		color: Int,
		listener: OnLinkClickListener?
	): LinkHighlighter {
		return addPattern(pattern, object : TextStyle(color) {
			override fun applyStyle(paint: TextPaint) {
				// With randomColors, each draw picks a new color with random red and blue and
				// green fixed at 100.
				paint.color = if (randomColors) {
					val rng = Random()
					Color.argb(255, rng.nextInt(256), 100, rng.nextInt(256))
				} else {
					color
				}
				paint.isUnderlineText = underline
			}
		}, listener)
	}

	fun addPattern(
		pattern: Pattern,
		style: TextStyle?,
		listener: OnLinkClickListener?
	): LinkHighlighter {
		rules.add(Rule(pattern, style, listener))
		return this
	}

	fun applyTo(textView: TextView) {
		textView.text = linkify(textView.text)
		textView.movementMethod = ClickMovementMethod.getInstance()
	}

	class LinkSpan(private val rule: Rule) : ClickableSpan() {
		override fun onClick(widget: View) {
			rule.listener?.let {
				val spanned = ((widget as TextView).text as Spanned)
				// The reported text comes from the span's current bounds in the widget's text.
				val subSeq = spanned.subSequence(spanned.getSpanStart(this), spanned.getSpanEnd(this))
				it.onLinkClick(subSeq.toString())
			}

			widget.invalidate()

		}

		override fun updateDrawState(ds: TextPaint) {
			rule.style?.applyStyle(ds)
		}
	}

	class Rule(val pattern: Pattern, val style: TextStyle?, val listener: OnLinkClickListener?)

	class SpanLengthComparator : Comparator<IntRange> {
		override fun compare(a: IntRange, b: IntRange): Int {
			return (a.last - a.first).compareTo(b.last - b.first)
		}
	}

	abstract class TextStyle(val color: Int) {
		abstract fun applyStyle(paint: TextPaint)
	}

	interface OnLinkClickListener {
		fun onLinkClick(text: String)
	}
}
