package app.ui.extensions

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.view.View
import android.widget.EditText
import androidx.core.graphics.ColorUtils
import androidx.recyclerview.widget.RecyclerView
import androidx.core.content.ContextCompat

fun isDarkColor(backgroundColor: Int): Boolean = ColorUtils.calculateLuminance(backgroundColor) < 0.5

/** Black or white, whichever reads better on this colour. */
fun Int.contrastShade(): Int =
    if (ColorUtils.calculateLuminance(this) > 0.5) Color.BLACK else Color.WHITE

fun View.fadeIn(duration: Long = 200L) {
    alpha = 0f
    visibility = View.VISIBLE
    animate().alpha(1f).setDuration(duration).setListener(null).start()
}

fun View.fadeOut(duration: Long = 200L, onAnimationEnd: () -> Unit = {}) {
    animate().alpha(0f).setDuration(duration).withEndAction {
        visibility = View.GONE
        onAnimationEnd()
    }.start()
}

/** Hides the keyboard of [input] when the list is dragged. */
fun RecyclerView.hideKeyboardOnScroll(input: View?) {
    addOnScrollListener(object : RecyclerView.OnScrollListener() {
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            if (newState != RecyclerView.SCROLL_STATE_DRAGGING) return
            val view = input ?: recyclerView
            (view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as android.view.inputmethod.InputMethodManager)
                .hideSoftInputFromWindow(view.windowToken, 0)
        }
    })
}

/** An address without a scheme gets "https://"; an e-mail address gets "mailto:". */
fun String?.normalizeUrl(): String {
    val url = this?.trim().orEmpty()
    return when {
        url.contains("://") || url.startsWith("mailto:") || url.startsWith("tel:") -> url
        url.contains("@") -> "mailto:$url"
        else -> "https://$url"
    }
}

fun Context.openFile(uri: Uri, mimeType: String) {
    val intent = Intent(Intent.ACTION_VIEW).setDataAndType(uri, mimeType)
        .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
    try {
        startActivity(intent)
    } catch (e: ActivityNotFoundException) {
    }
}

/** Opens [url] in the app that handles it; [onError] runs when none does. */
fun Context.openUrl(url: String, onError: () -> Unit = {}) {
    try {
        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url.normalizeUrl())))
    } catch (e: ActivityNotFoundException) {
        onError()
    }
}

fun Context.openUrlSafe(url: String) = openUrl(url) {}

fun EditText.textString(): String = text?.toString().orEmpty()

/** Tells the host that the chat [chatId] was opened or closed. */
fun sendChatStateBroadcast(context: Context?, chatId: Int, opened: Boolean) {
    context?.sendBroadcast(
        Intent("HC_CHAT_STATE").putExtra("HC_CHAT_ID", chatId).putExtra("HC_CHAT_OPENED", opened)
    )
}

fun Long.isToday(): Boolean = android.text.format.DateUtils.isToday(this)

fun Long.isYesterday(): Boolean = android.text.format.DateUtils.isToday(this + android.text.format.DateUtils.DAY_IN_MILLIS)

/** The day of this time, as the device's locale writes a date. */
fun Long.formatDate(): String = java.text.DateFormat.getDateInstance(java.text.DateFormat.MEDIUM).format(java.util.Date(this))

fun android.widget.ImageView.setTintRes(colorRes: Int) =
    androidx.core.widget.ImageViewCompat.setImageTintList(this, android.content.res.ColorStateList.valueOf(ContextCompat.getColor(context, colorRes)))

fun loadFont(context: Context, fontRes: Int): android.graphics.Typeface? =
    androidx.core.content.res.ResourcesCompat.getFont(context, fontRes)

/**
 * Makes the links of this text view's text tappable: a tap hands the link to [onClick], a long
 * press on a text with a link to [onLongClick]; a long press on a text without one runs [onOther].
 */
fun android.widget.TextView.setupLinks(
    onClick: (com.synevik.library.utils.uri.Link) -> Unit,
    onLongClick: (com.synevik.library.utils.uri.Link) -> Unit,
    onOther: () -> Unit
) {
    val spannable = android.text.SpannableString(text)
    val urls = spannable.getSpans(0, spannable.length, android.text.style.URLSpan::class.java)
    urls.forEach { span ->
        val start = spannable.getSpanStart(span)
        val end = spannable.getSpanEnd(span)
        spannable.removeSpan(span)
        spannable.setSpan(object : android.text.style.ClickableSpan() {
            override fun onClick(widget: View) = onClick(com.synevik.library.utils.uri.Link.fromUrl(span.url))
        }, start, end, android.text.Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    }
    text = spannable
    movementMethod = android.text.method.LinkMovementMethod.getInstance()
    setOnLongClickListener {
        val first = urls.firstOrNull()
        if (first != null) onLongClick(com.synevik.library.utils.uri.Link.fromUrl(first.url)) else onOther()
        true
    }
}
