package app.ui.text

import android.os.Handler
import android.text.Editable
import android.text.TextWatcher

/**
 * Дефолтная имплементация отправки команды "отображается печатание"
 *
 * @param timeoutMillis как долго после остановки печатания мы считаем, что "печатание" закончилось
 * @param throttleMillis с каким интервалом повторно сообщать о состоянии печатания
 * @param listener коллбек, который стрельнет, на определенные события
 *
 */
class TypingWatcher(
	private val timeoutMillis: Long = 1000,
	private val throttleMillis: Long = 2000,
	private val listener: Listener
) : TextWatcher {

	/**
	 * Handler() uses the constructing thread's Looper, so the stop check runs on that thread.
	 */
	private val handler = Handler()
	private var typingSent = false
	private var lastTypingTime = 0L
	private var lastSentTime = 0L
	private var hasText = false

	init {
		// The listener starts in the "no text" state.
		listener.onEmptyChanged(false)
	}

	override fun afterTextChanged(editable: Editable) {
		// The first change after an idle period sends onTyping(true), but only when the text is
		// non-empty.
		if (editable.toString().isNotEmpty() && !typingSent) {
			listener.onTyping(true)
		}
		// Starting a new burst resets the throttle clock, so no resend happens on that same
		// change.
		if (!typingSent) {
			lastSentTime = System.currentTimeMillis()
		}
		// With throttleMillis 2000, onTyping(true) is resent once more than 1500 ms have passed
		// since the last send.
		if (System.currentTimeMillis() > lastSentTime + throttleMillis - 500) {
			lastSentTime = System.currentTimeMillis()
			listener.onTyping(true)
		}
		typingSent = true
		lastTypingTime = System.currentTimeMillis()
		handler.postDelayed(stopRunnable, timeoutMillis)

		// onEmptyChanged fires only on transitions: true when text appears, false when it becomes
		// blank.
		if (editable.isBlank() && hasText) {
			hasText = false
			listener.onEmptyChanged(false)
		} else if (!editable.isBlank() && !hasText) {
			hasText = true
			listener.onEmptyChanged(true)
		}
	}

	override fun beforeTextChanged(charSequence: CharSequence, start: Int, count: Int, after: Int) {
	}

	override fun onTextChanged(charSequence: CharSequence, start: Int, before: Int, count: Int) {
		// Cancelling here and reposting in afterTextChanged means only the latest change's stop
		// check stays pending.
		handler.removeCallbacks(stopRunnable)
	}

	// Reports the end of typing once no text change happened for roughly timeoutMillis
	private val stopRunnable = Runnable {
		// With timeoutMillis 1000, typing ends once more than 500 ms have passed since the last
		// change.
		if (System.currentTimeMillis() > lastTypingTime + timeoutMillis - 500) {
			typingSent = false
			listener.onTyping(false)
		}
	}

	interface Listener {
		fun onTyping(isTyping: Boolean)
		fun onEmptyChanged(hasText: Boolean)
	}
}
