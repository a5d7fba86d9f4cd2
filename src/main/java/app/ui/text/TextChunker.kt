/*
 * Cuts text into MessageEntry pieces at every regex match boundary. The pieces between consecutive
 * boundaries are trimmed and typed, and blank pieces are dropped.
 */
package app.ui.text

import app.chat.message.MessageEntry
import app.chat.message.MessageType
import java.util.regex.Pattern

class TextChunker {

	private var defaultType: MessageType = MessageType.NONE
	private val rules: MutableList<Rule> = mutableListOf()

	fun setDefaultType(type: MessageType): TextChunker {
		this.defaultType = type
		return this
	}

	fun addRule(pattern: Pattern, type: MessageType): TextChunker {
		rules.add(Rule(pattern, type))
		return this
	}

	fun split(editable: CharSequence): List<MessageEntry> {

		val defaultRules = mutableMapOf<IntRange, MessageType>()
		val startsEnds = sortedSetOf(0)

		for (rule in rules) {
			val matcher = rule.pattern.matcher(editable)
			while (matcher.find()) {
				val start = matcher.start()
				val end = matcher.end()
				startsEnds.add(start)
				startsEnds.add(end)
				// A piece gets a rule's type only if its range equals a match exactly. For
				// example, "hi @bob x" with a match at 3..7 gives boundaries 0, 3, 7 and 9. The
				// pieces are "hi" (default type), "@bob" (the rule's type) and "x" (default type).
				// A match that another match's boundary splits falls back to defaultType.
				defaultRules[start..end] = rule.type
			}
		}

		val lastIndex = startsEnds.last()
		// editable.length is added as the final boundary unless it is already the last boundary.
		if (lastIndex != editable.length) {
			startsEnds.add(editable.length)
		}

		return startsEnds
			.zipWithNext()
			.map { editable.substring(it.first until it.second).trim() to it.first..it.second }
			.map { MessageEntry(value = it.first.toString(), type = defaultRules[it.second] ?: defaultType) }
			.filter { it.value.isNotBlank() && !it.value.matches("([\\\\n]*)".toRegex()) }
	}

	class Rule(val pattern: Pattern, val type: MessageType)
}
