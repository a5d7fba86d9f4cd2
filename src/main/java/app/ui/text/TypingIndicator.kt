package app.ui.text

import android.content.Context
import android.os.Handler
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.util.SparseArray
import app.ColorResources
import com.synevik.library.repository.models.socket.TypingUser
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/**
 * Дефолтная имплементация вывода "кто-то печатает"
 *
 * Пример использования:
 *
 * ```kotlin
 * tvTyping = view.findViewById(R.id.tvTyping)
 *
 * typingIndicator = TypingIndicator(
 *      context = requireContext(),
 *      listener = object : TypingIndicator.Listener {
 *          override fun onTypingTextChanged(text: SpannableString?) {
 *              tvTyping?.text = text
 *          }
 *       }
 * )
 * typingIndicator?.ignoreIds(agentId, 0)
 * typingIndicator?.addTypingUser(typingUser)
 *```
 *
 * @context контекст, для строк из резурсов
 * @listener коллбек, который вызовется когда значение поменялось
 * @delayMillis при новом событии "кто-то печатает" будем отображать его на протяжении данного интервала
 * @color цвет надписи
 */
class TypingIndicator(
	private val context: Context,
	private val listener: Listener,
	private val delayMillis: Long = 2000,
	private val color: Int? = null
) {

	interface Listener {
		/**
		 * Вызывается при обновлении значения индикации
		 *
		 * Если [text] равен null, то никто не печатает. В противном случае в нем название пользователей, которые печатают.
		 */
		fun onTypingTextChanged(text: SpannableString?)
	}

	private val ignoredIds = mutableListOf<Int>()
	var activeIds: List<Int> = ArrayList()
		private set
	private val pluralRes = ColorResources.typingPlurals
	private val pendingRunnables: SparseArray<Runnable> = SparseArray<Runnable>()
	private val typingUsers: MutableList<TypingUser> = mutableListOf()
	/**
	 * Handler() binds to the constructing thread's Looper, so the removal tasks and listener calls
	 * run on that thread.
	 */
	private val handler = Handler()

	/**
	 * Each read rebuilds the text from typingUsers. The value stored through the setter is never
	 * returned.
	 */
	private var agentTypingText: SpannableString? by TypingTextDelegate()

	/**
	 * Обрабатывает новое событие "кто-то печатает"
	 *
	 * @param user пользователь, если он произвел событие печатания
	 */
	fun addTypingUser(user: TypingUser?) {
		// While the ignore list is empty, every event is dropped, so ignoreIds must be called
		// first, even with a placeholder id as in the usage example.
		if (user == null || ignoredIds.isEmpty() || ignoredIds.contains(user.id)) {
			return
		}
		// A repeat event for the same id restarts its removal timer instead of adding the user
		// again.
		val runnable = pendingRunnables[user.id]
		if (runnable != null) {
			handler.removeCallbacks(runnable)
			handler.postDelayed(runnable, delayMillis)
		} else {
			val removeTask = RemoveUserTask(user)
			pendingRunnables.put(user.id, removeTask)
			handler.postDelayed(removeTask, delayMillis)
			typingUsers.add(user)
		}
		listener.onTypingTextChanged(getTypingTextValue())
	}

	/**
	 * Only the timers are removed. typingUsers and pendingRunnables keep their entries, and a
	 * later event for the same id reposts the existing task.
	 */
	fun cancelPending() {
		for (i in 0 until pendingRunnables.size()) {
			handler.removeCallbacks(pendingRunnables.valueAt(i))
		}
	}

	/**
	 * Установка списка пользователей, события печатания от которых нужно игнорировать
	 *
	 * @param ids id пользователей
	 */
	fun ignoreIds(vararg ids: Int) {
		// Ids accumulate across calls and are never removed.
		ignoredIds.addAll(ids.toList())
	}

	private fun formatPlural(pluralId: Int, count: Int): String {
		// count only selects the plural form. No format arguments are passed.
		return context.resources.getQuantityString(pluralId, count)
	}

	private fun getTypingTextValue(): SpannableString? {
		return agentTypingText
	}

	private inner class RemoveUserTask(private val user: TypingUser) : Runnable {
		override fun run() {
			// After the last user is removed, the listener receives null.
			typingUsers.remove(user)
			pendingRunnables.remove(user.id)
			listener.onTypingTextChanged(getTypingTextValue())
		}
	}

	private inner class TypingTextDelegate : ReadWriteProperty<Any?, SpannableString?> {

		private var lastText: SpannableString? = null

		override fun setValue(thisRef: Any?, property: KProperty<*>, value: SpannableString?) {
			value?.let {
				color?.let {
					value.setSpan(ForegroundColorSpan(it), 0, value.length, Spanned.SPAN_COMPOSING)
				}
			}

			lastText = value
		}

		override fun getValue(thisRef: Any?, property: KProperty<*>): SpannableString? {
			if (typingUsers.isEmpty()) {
				return null
			}

			val names = StringBuilder()
			// A single user whose id is in activeIds gets the quantity-0 string with no name.
			val value: String = if (typingUsers.size == 1 && activeIds.contains(typingUsers[0].id)) {
				formatPlural(pluralRes, 0)
			} else {
				for (i in typingUsers.indices) {
					// Takes the first space-separated word of name. Example: "Ann Lee" and "Bob"
					// produce "Ann, Bob " followed by the quantity string for 2.
					val firstNameValue = typingUsers[i].name.split(" ").firstOrNull()

					// split always returns at least one element, so every user contributes text,
					// possibly empty.
					firstNameValue?.let {
						names.append(firstNameValue)

						if (i != typingUsers.size - 1) {
							names.append(",")
						}

						names.append(" ")
					}
				}
				names.append(formatPlural(pluralRes, typingUsers.size)).toString()
			}

			val spannable = SpannableString(value)
			color?.let {
				spannable.setSpan(ForegroundColorSpan(it), 0, value.length, Spanned.SPAN_COMPOSING)
			}

			lastText = spannable

			return spannable
		}
	}
}
