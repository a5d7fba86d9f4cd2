/*
 * Holds the chat rows in its own list, matched by chatId, plus an optional loading footer that
 * sits at position items.size. Whole pages come in through mergeItems and single changes through
 * addItemToTop, updateItem and removeItem. addItemToTop, removeItem and mergeItems then report the
 * chat count to the Listener. Each row is drawn from the theme and from the Listener's look-up of
 * the assigned agent, and dayLabelAt supplies header text where a new calendar day starts.
 */
package chat.list.adapter

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.text.format.DateUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.ui.extensions.getInitials
import com.synevik.library.R
import h.j.a.t.chat.ChatItem
import h.j.a.t.chat.ChatParticipant
import java.util.Calendar

/**
 * The customer's chats, newest first: who answers (the assigned agent, else the support team),
 * the last message, its time, and the unread count. A loading row can follow the chats.
 */
class ChatListAdapter(
    context: Context,
    private val theme: ThemeModel,
    private val listener: Listener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Colours are colour ints applied as they are, and avatarSize is in pixels, since it goes
     * straight into layout params.
     */
    class ThemeModel(
        val avatarSize: Int,
        val bubbleColor: Int,
        val bubbleTextColor: Int,
        val actionTextColor: Int,
        val actionSecondaryTextColor: Int,
        val dayTextColor: Int,
        val daySecondaryTextColor: Int,
        val avatarBackgroundColor: Int,
        val progressColor: Int,
        val backgroundColor: Int
    )

    interface Listener {
        fun onChatClicked(chat: ChatItem)
        fun getCurrentUser(): ChatParticipant?
        fun onItemsCountChanged(count: Int)
        /**
         * Called on every bind with the chat's assignee id, which may be null; a null result makes
         * the row show the support team.
         */
        fun getUserById(id: Int?): ChatParticipant?
        fun isUserOnline(userId: Int): Boolean
    }

    private val inflater = LayoutInflater.from(context)
    private val teamName = context.getString(R.string.support_team_placeholder)
    private val items = mutableListOf<ChatItem>()
    private var footerVisible = false

    /**
     * The footer is counted on top of the chats: 5 chats with the footer shown give 6.
     */
    override fun getItemCount(): Int = items.size + if (footerVisible) 1 else 0

    override fun getItemViewType(position: Int): Int = if (position < items.size) TYPE_CHAT else TYPE_FOOTER

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        if (viewType == TYPE_CHAT) ChatHolder(inflater.inflate(R.layout.item_hc_chat, parent, false))
        else FooterHolder(inflater.inflate(R.layout.item_hc_chat_loading, parent, false))

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is ChatHolder -> holder.bind(items[position])
            is FooterHolder -> holder.progress.indeterminateTintList =
                android.content.res.ColorStateList.valueOf(theme.progressColor)
        }
    }

    fun addItemToTop(chat: ChatItem) {
        val index = indexOf(chat)
        // An existing chat is taken out first, so it moves to the top instead of appearing twice:
        // a chat at index 3 of 5 is removed and reinserted at 0, leaving 5 rows.
        if (index >= 0) {
            items.removeAt(index)
            notifyItemRemoved(index)
        }
        items.add(0, chat)
        notifyItemInserted(0)
        listener.onItemsCountChanged(items.size)
    }

    fun updateItem(chat: ChatItem) {
        val index = indexOf(chat)
        if (index < 0) return
        // Merged into the held object in place, so the row keeps its position even if its
        // timestamp changes.
        items[index].merge(chat)
        notifyItemChanged(index)
    }

    fun removeItem(chat: ChatItem) {
        val index = indexOf(chat)
        if (index < 0) return
        items.removeAt(index)
        notifyItemRemoved(index)
        listener.onItemsCountChanged(items.size)
    }

    /** Puts the loaded chats in, replacing those already listed, newest first. */
    fun mergeItems(list: List<ChatItem>) {
        list.forEach { chat ->
            val index = indexOf(chat)
            // Replaced by chatId or appended; a chat with a null chatId matches nothing, so it is
            // always appended.
            if (index >= 0) items[index] = chat else items.add(chat)
        }
        items.sortByDescending { it.timestamp }
        notifyDataSetChanged()
        listener.onItemsCountChanged(items.size)
    }

    fun clearItems() {
        // Unlike the other list changes, this doesn't report the count to the listener and leaves
        // the footer as it is.
        items.clear()
        notifyDataSetChanged()
    }

    fun setLoadingFooterVisible(visible: Boolean) {
        // Without this guard a repeated call would announce a second insertion or removal of the
        // single footer.
        if (footerVisible == visible) return
        footerVisible = visible
        if (visible) notifyItemInserted(items.size) else notifyItemRemoved(items.size)
    }

    /** The day above a row when it starts a new day ("Today", "Yesterday" or the date), else null. */
    fun dayLabelAt(position: Int): String? {
        val chat = items.getOrNull(position) ?: return null
        val previous = items.getOrNull(position - 1)
        // The first row always gets a label; a row on the same day as the one above gets none.
        if (previous != null && sameDay(previous.timestamp, chat.timestamp)) return null
        return DateUtils.getRelativeTimeSpanString(
            chat.timestamp, System.currentTimeMillis(), DateUtils.DAY_IN_MILLIS
        ).toString()
    }

    val dayTextColor: Int
        get() = theme.dayTextColor

    /**
     * A null chatId never matches, so such chats can't be found by updateItem or removeItem.
     */
    private fun indexOf(chat: ChatItem): Int =
        items.indexOfFirst { it.chatId != null && it.chatId == chat.chatId }

    /**
     * Compares year and day of year in the device's default zone, so 23:59 on 31 December and
     * 00:01 on 1 January count as different days.
     */
    private fun sameDay(a: Long, b: Long): Boolean {
        val first = Calendar.getInstance().apply { timeInMillis = a }
        val second = Calendar.getInstance().apply { timeInMillis = b }
        return first.get(Calendar.YEAR) == second.get(Calendar.YEAR) &&
            first.get(Calendar.DAY_OF_YEAR) == second.get(Calendar.DAY_OF_YEAR)
    }

    private inner class ChatHolder(view: View) : RecyclerView.ViewHolder(view) {
        private val avatar: TextView = view.findViewById(R.id.hc_chat_avatar)
        private val title: TextView = view.findViewById(R.id.hc_chat_title)
        private val message: TextView = view.findViewById(R.id.hc_chat_message)
        private val time: TextView = view.findViewById(R.id.hc_chat_time)
        private val unread: TextView = view.findViewById(R.id.hc_chat_unread)

        fun bind(chat: ChatItem) {
            val agent = listener.getUserById(chat.assigneeId)
            val name = agent?.name?.takeIf { it.isNotBlank() } ?: teamName
            title.text = name
            title.setTextColor(theme.actionTextColor)
            // Up to two letters from the first two words of the shown name; "?" when it yields
            // none.
            avatar.text = getInitials(name) ?: "?"
            avatar.setTextColor(theme.bubbleTextColor)
            avatar.layoutParams = avatar.layoutParams.apply { width = theme.avatarSize; height = theme.avatarSize }
            avatar.background = GradientDrawable().apply {
                shape = GradientDrawable.OVAL
                // A colour of 0 counts as unset and falls back to the theme's avatar background.
                setColor(if (agent != null && agent.color != 0) agent.color else theme.avatarBackgroundColor)
            }
            // Falls back from a blank text to the original text, then to an empty string.
            message.text = chat.lastMessage?.text?.takeIf { it.isNotBlank() } ?: chat.lastMessage?.originalText ?: ""
            message.setTextColor(theme.actionSecondaryTextColor)
            // Only the time of day is shown, since the day comes from dayLabelAt; a timestamp of 0
            // or less shows nothing.
            time.text = if (chat.timestamp > 0) DateUtils.formatDateTime(
                itemView.context, chat.timestamp, DateUtils.FORMAT_SHOW_TIME
            ) else ""
            time.setTextColor(theme.daySecondaryTextColor)
            unread.visibility = if (chat.unreadCount > 0) View.VISIBLE else View.GONE
            unread.text = chat.unreadCount.toString()
            unread.setTextColor(theme.bubbleTextColor)
            unread.background = GradientDrawable().apply {
                cornerRadius = 100f
                setColor(theme.bubbleColor)
            }
            itemView.setOnClickListener { listener.onChatClicked(chat) }
        }
    }

    private class FooterHolder(view: View) : RecyclerView.ViewHolder(view) {
        val progress: ProgressBar = view.findViewById(R.id.hc_chat_loading)
    }

    private companion object {
        const val TYPE_CHAT = 0
        const val TYPE_FOOTER = 1
    }
}
