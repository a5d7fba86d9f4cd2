/*
 * Builds the chat's bottom-sheet menus. MenuAction pairs each entry with its label resource, and
 * the top-level functions choose entry lists for the attachment button, the "more" button and a
 * message. BottomMenu turns a MenuData into rows of a BottomSheetDialog. Callers go through
 * showBottomMenu to the companion's show. show refuses while isShown holds and keeps the host
 * Activity by weak reference. The dismiss listener clears the shared flag, and isShown treats a
 * finishing or destroyed host as showing nothing, so a sheet left on a dead screen does not block
 * the next screen's menus.
 */
package h.j.a.u.dialog

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.chat.message.MessageType
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.synevik.library.R
import com.synevik.library.core.options.design.HCTheme
import java.lang.ref.WeakReference

/** What a bottom menu entry does; [title] is its label. */
enum class MenuAction(val title: Int) {
    GALLERY(R.string.hc_menu_gallery),
    FILES(R.string.hc_menu_files),
    END_CHAT(R.string.hc_menu_end_chat),
    COPY_TEXT(R.string.hc_menu_copy),
    COPY_LINK(R.string.hc_menu_copy_link),
    OPEN_LINK(R.string.hc_menu_open_link),
    PREVIEW(R.string.hc_menu_preview),
    DOWNLOAD(R.string.hc_download),
    OPEN_FILE(R.string.hc_menu_open_file),
    SHOW_INFO(R.string.hc_menu_info)
}

/** The attachment menu of the chat's input. */
fun attachmentMenuItems(): List<MenuAction> = listOf(MenuAction.GALLERY, MenuAction.FILES)

/** The chat's "more" menu: ending the chat, where that is allowed. */
fun moreMenuItems(endChatAllowed: Boolean): List<MenuAction> =
    if (endChatAllowed) listOf(MenuAction.END_CHAT) else emptyList()

/** The entries for a message of this type. */
private fun messageMenuItems(type: MessageType): List<MenuAction> = when {
    // The checks run in this order, so a type for which isImage and isFile both hold gets the
    // image entries.
    type.isImage() -> listOf(MenuAction.PREVIEW, MenuAction.DOWNLOAD)
    type.isFile() -> listOf(MenuAction.OPEN_FILE, MenuAction.DOWNLOAD)
    type.isLink() -> listOf(MenuAction.COPY_LINK, MenuAction.OPEN_LINK)
    else -> listOf(MenuAction.COPY_TEXT)
}

/** A bottom sheet listing menu entries under an optional title. Only one is shown at a time. */
class BottomMenu private constructor(context: Context, private val data: MenuData, theme: HCTheme,
                                     private val listener: MenuItemListener) : BottomSheetDialog(context) {

    interface MenuItemListener {
        fun onItemSelected(position: Int, action: MenuAction)
    }

    class MenuData(val title: String?, val items: List<MenuAction>) {
        class Builder {
            private var title: String? = null
            private var items: List<MenuAction>? = null
            private var type: MessageType? = null

            fun title(title: String?) = apply { this.title = title }
            fun items(items: List<MenuAction>) = apply { this.items = items }
            /** Entries for a message of [type], unless items are given. */
            fun type(type: MessageType) = apply { this.type = type }
            /**
             * Given items win over a type; with neither, the list is empty and show will not
             * display it.
             */
            fun build() = MenuData(title, items ?: type?.let { messageMenuItems(it) } ?: emptyList())
        }
    }

    init {
        val area = theme.messageArea
        val list = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            setBackgroundColor(ContextCompat.getColor(context, area.messageMenuBackgroundColor))
        }
        // 16 dp in pixels: at density 2.0 this is 32, and the title's bottom padding is 16.
        val pad = (16 * context.resources.displayMetrics.density).toInt()
        data.title?.let {
            list.addView(TextView(context).apply {
                text = it
                setPadding(pad, pad, pad, pad / 2)
                setTextColor(ContextCompat.getColor(context, area.messageMenuSummaryTextColor))
            })
        }
        // position counts only the entries, not the title row, so the first entry is 0 even under
        // a title.
        data.items.forEachIndexed { position, action ->
            list.addView(TextView(context).apply {
                setText(action.title)
                gravity = Gravity.CENTER_VERTICAL
                setPadding(pad, pad, pad, pad)
                setTextColor(ContextCompat.getColor(context, area.messageMenuTextColor))
                setOnClickListener {
                    dismiss()
                    listener.onItemSelected(position, action)
                }
            })
        }
        setContentView(list)
        // Every way the sheet closes ends here, including back and swipe-down, so the flag cannot
        // stay set after a normal close.
        setOnDismissListener { shown = false }
    }

    companion object {
        /**
         * These fields live in the companion, so one flag and one host cover every menu in the
         * process.
         */
        private var shown = false
        private var owner: WeakReference<Activity>? = null

        /**
         * Both the flag and a living host are needed. A host that is gone, or a context with no
         * Activity behind it, makes this false, and so a new menu may open.
         */
        fun isShown(): Boolean = shown && owner?.get()?.let { !it.isFinishing && !it.isDestroyed } == true

        private fun Context.findActivity(): Activity? =
            this as? Activity ?: (this as? ContextWrapper)?.baseContext?.findActivity()

        internal fun show(context: Context, data: MenuData, theme: HCTheme, listener: MenuItemListener) {
            // An empty list opens nothing and leaves the flag and host unchanged.
            if (isShown() || data.items.isEmpty()) return
            shown = true
            // The host is replaced on every show, so isShown always judges the latest menu's
            // screen.
            owner = WeakReference(context.findActivity())
            BottomMenu(context, data, theme, listener).show()
        }
    }
}

/** Shows [data] as a bottom menu in the chat's theme; nothing without a context. */
fun showBottomMenu(context: Context?, data: BottomMenu.MenuData, theme: HCTheme, listener: BottomMenu.MenuItemListener) {
    // A null context shows nothing and calls no listener.
    context ?: return
    BottomMenu.show(context, data, theme, listener)
}
