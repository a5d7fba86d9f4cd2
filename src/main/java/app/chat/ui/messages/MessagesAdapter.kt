/*
 * Feeds a RecyclerView with chat messages and an optional loading row placed after the last
 * message. Changes are built on a copy of the list, compared with the current list through
 * DiffUtil, and then dispatched. Single-message insertions and updates also re-sort the list by
 * descending timestamp. At bind time, a message's place in a group of messages is worked out from
 * its neighbours at position - 1 and position + 1. Agent and user bubble views come from two pools
 * filled by asynchronous inflation. Every holder except ProgressHolder gets the same
 * ChatActionListener.
 */
package app.chat.ui.messages

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.asynclayoutinflater.view.AsyncLayoutInflater
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import app.ResourceIds
import app.chat.message.ChatMessage
import app.chat.message.ItemPosition
import app.chat.message.MessageType
import chat.holder.urlpreview.ArticleMessageHolder
import chat.holder.urlpreview.DateHolder
import chat.holder.urlpreview.FileMessageHolder
import chat.holder.urlpreview.ImageMessageHolder
import chat.holder.urlpreview.ProgressHolder
import chat.holder.urlpreview.TextMessageHolder
import chat.holder.urlpreview.UrlPreviewHolder
import app.chat.position.AttachAwareViewHolder
import app.chat.position.MessageHolder
import h.j.a.t.b.b.f.style.BubbleStyleMapper
import app.chat.core.utils.diff.MessagesDiffCallback
import app.ui.extensions.dpToPixel
import app.ui.extensions.DateUtils
import app.util.Logger
import com.synevik.library.core.options.design.HCChatAreaTheme
import com.synevik.library.utils.views.decoration.spacing.SpacingProvider

class MessagesAdapter(
    private val parentView: ViewGroup,
    private val chatTheme: HCChatAreaTheme,
    private val isAgent: Boolean,
    private val listener: ChatActionListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>(),
    SpacingProvider {

    /**
     * Only the messages themselves; the loading row is counted in getItemCount but never stored
     * here.
     */
    private val messages = mutableListOf<ChatMessage>()
    /**
     * When true, one extra row sits at index messages.size and reports the type
     * MessageType.LOADING.
     */
    private var loadingMore: Boolean = false

    private val inflater by lazy { LayoutInflater.from(parentView.context) }
    private val layoutResolver = BubbleStyleMapper(parentView.context)

    /**
     * Bubble views inflated ahead of time by prefillViewPool, one pool per side; obtainView takes
     * views from the front.
     */
    private val agentViewPool: MutableList<View> = mutableListOf()
    private val userViewPool: MutableList<View> = mutableListOf()

    private val viewPreloader = AsyncLayoutInflater(parentView.context)

    /**
     * Handed to each MessageHolder before it binds; a holder that is already bound shows a change
     * only after it is bound again.
     */
    private var selectedId: Int? = null


    /**
     * Queues four asynchronous inflations for each side, so both pools can hold up to eight views
     * in total before the first rows are created.
     */
    init {
        prefillViewPool(false)
        prefillViewPool(true)
    }

    /**
     * Returns a view for a row: types that are neither agent nor user messages are inflated
     * directly, and the other types take a pooled view when one is ready.
     */
    private fun obtainView(
        parent: ViewGroup,
        type: MessageType
    ): View {
        if (!type.isAgent() && !type.isUserMessage()) {
            return inflater.inflate(
                layoutResolver.getBackgroundForType(type),
                parent,
                false
            )
        }

        val isAgent = type.isAgent()

        val viewPool = if (isAgent) agentViewPool else userViewPool

        // The refill is asynchronous, and its callbacks run on the main thread after this call, so
        // an empty pool still falls through to the direct inflate below.
        if (viewPool.size < 1) {
            prefillViewPool(isAgent)
        }

        if (viewPool.isNotEmpty()) {
            return viewPool.removeAt(0)
        }

        return inflater.inflate(
            layoutResolver.getBubbleBackground(isAgent),
            parent,
            false
        )
    }


    /**
     * Obtain a background view for bubble
     * and inflate corresponding icon if required
     */
    private fun obtainBubbleView(
        parent: ViewGroup,
        type: MessageType
    ): View {
        val view: View = obtainView(parent, type)

        // The icon is skipped only when a type is both grouped and a date; the icon goes inside
        // bubbleLayout, and a layout without that frame gets no icon.
        if (!type.isGrouped() || !type.isDate()) {
            val iconLayout = layoutResolver.getIconForType(type)
            val bubble: FrameLayout? = view.findViewById(ResourceIds.bubbleLayout)
            bubble?.addView(inflater.inflate(iconLayout, bubble, false))
        }

        return view
    }

    /**
     * Replace the message at the given index in pack with a copy
     * whose display mode is reset to NONE
     *
     * @param currentIndex - position in pack
     * @param pack - list of messages
     */
    private fun clearTypeAt(currentIndex: Int, pack: ArrayList<ChatMessage>) {
        // An index out of range does nothing, so callers may pass the neighbour of the first or
        // last item without checking.
        val message = pack.getOrNull(currentIndex) ?: return
        // The entry is replaced with a new object rather than changed in place, so the object
        // still held by the list being diffed against keeps its old display mode.
        val newMessage = ChatMessage(message)
        newMessage.displayMode = ItemPosition.NONE
        pack.removeAt(currentIndex)
        pack.add(currentIndex, newMessage)
    }

    /** The list's width, once laid out: a bubble takes at most a share of it. */
    var listWidth: Int = 0
        private set

    fun setWidth(width: Int) {
        listWidth = width
    }

    fun setSelectedId(id: Int?) {
        selectedId = id
    }

    // Matches by a non-zero position or by a non-blank role
    private fun indexOfMessage(
        other: ChatMessage,
        messages: List<ChatMessage>
    ): Int {
        // Returns the first match only. A position of 0 never matches, and neither does a blank or
        // null role: two messages with position 5 match, while two with position 0 and no role do
        // not.
        messages.forEachIndexed { index, message ->
            if ((message.position != 0 && message.position == other.position)
                || (!message.role.isNullOrBlank() && (message.role == other.role))
            ) {
                return index
            }
        }
        return -1
    }


    private fun isSameGroup(firstMessage: ChatMessage?, secondMessage: ChatMessage?): Boolean {
        // Both messages must be present; a null neighbour at either end always ends the group.
        return firstMessage != null && secondMessage != null
                && firstMessage.isTech == secondMessage.isTech
                && firstMessage.count == secondMessage.count
                && firstMessage.sender == secondMessage.sender
                && DateUtils.isSameDay(firstMessage.timestamp, secondMessage.timestamp)
    }

    private fun prefillViewPool(isAgent: Boolean) {
        val pool = layoutResolver.getBubbleBackground(isAgent)
        val viewPool = if (isAgent) agentViewPool else userViewPool

        // Each finished view is appended to the pool when its inflation callback runs, so the pool
        // grows over time and not during this call.
        repeat(4) {
            viewPreloader.inflate(
                pool,
                parentView,
                object : AsyncLayoutInflater.OnInflateFinishedListener {
                    override fun onInflateFinished(view: View, layoutResId: Int, viewGroup: ViewGroup?) {
                        viewPool.add(view)
                    }
                }
            )
        }
    }

    private fun applyNewList(newList: List<ChatMessage>) {
        // The diff must be computed before messages is cleared, because the callback reads the
        // very same list object as its old list.
        val diffResult = DiffUtil.calculateDiff(
            MessagesDiffCallback(
                oldList = messages,
                newList = newList
            )
        )

        messages.clear()
        messages.addAll(newList)
        diffResult.dispatchUpdatesTo(this)
    }

    // one extra row for the loading indicator
    override fun getItemCount(): Int = messages.size + if (loadingMore) 1 else 0

    override fun getItemViewType(position: Int): Int {
        // The loading row is always the last position, one past the final message.
        if (loadingMore && (position == itemCount - 1)) {
            return MessageType.LOADING.value
        }

        // A position with no message falls back to MessageType.NONE.
        return (getMessage(position)?.kind ?: MessageType.NONE).value
    }

    override fun getEdgeSpacing(position: Int): Int {
        // Only the first position gets extra edge space: 26 dp on the agent side and 10 dp
        // otherwise.
        return when {
            isAgent && position == 0 -> {
                dpToPixel(parentView.context, 26)
            }

            !isAgent && position == 0 -> {
                dpToPixel(parentView.context, 10)
            }

            else -> {
                0
            }
        }
    }

    override fun getItemSpacing(position: Int): Int {
        val messageType = try {
            getMessage(position)
        } catch (e: Exception) {
            return 0
        }

        // Positions past the messages, including the loading row, get no spacing.
        if (messageType == null) {
            return 0
        }

        // displayMode is written during onBindViewHolder, so the spacing follows the last bind.
        // MIDDLE and LAST rows sit 3 dp apart, other message rows 10 dp, and LOADING and SYSTEM
        // rows get 0.
        if (messageType?.kind != MessageType.LOADING && messageType?.kind != MessageType.SYSTEM &&
            (messageType?.displayMode == ItemPosition.MIDDLE || messageType?.displayMode == ItemPosition.LAST)
        ) {
            return (dpToPixel(parentView.context, 3))
        } else if (messageType?.kind != MessageType.LOADING && messageType?.kind != MessageType.SYSTEM) {
            return (dpToPixel(parentView.context, 10))
        }

        return 0
    }

    private fun getMessage(position: Int): ChatMessage? {
        return messages.getOrNull(position)
    }

    fun addOrUpdateMessage(message: ChatMessage) {
        val changeIndex = indexOfMessage(message, messages)
        Logger.log("MessagesChanges", "addOrUpdate: index ($changeIndex), ${getMessage(changeIndex)}")

        // A result of -1 goes to the else branch. Any index found is below messages.size, so it
        // also lies within itemCount.
        if (changeIndex in 0 until itemCount) {
            val newMessages = ArrayList(messages)
            val newMessage = newMessages[changeIndex].mergeWith(message)
            Logger.log("MessagesChanges", "newMessage: $newMessage")
            newMessages[changeIndex] = newMessage

            val nextIndex = changeIndex + 1
            // The neighbour's display mode is reset so the diff reports it as changed and it is
            // bound again with a freshly computed group position.
            clearTypeAt(nextIndex, newMessages)

            newMessages.sortByDescending { it.timestamp }
            applyNewList(newMessages)
        } else {
            newMessage(message)
        }
    }

    fun setLoadingMore(loadingMore: Boolean) {
        val previousLoading = this.loadingMore

        if (previousLoading != loadingMore) {
            this.loadingMore = loadingMore

            // The loading row sits at index messages.size both before it is removed and after it
            // is inserted.
            if (previousLoading) {
                notifyItemRemoved(messages.size)
            } else {
                notifyItemInserted(messages.size)
            }
        } else if (loadingMore && previousLoading != loadingMore) {
            notifyItemChanged(itemCount - 1)
        }
    }

    fun appendMessages(data: List<ChatMessage>) {
        val newItems = ArrayList(messages)
        val prependedIndex = newItems.size

        newItems.addAll(data)
        // Resets the first appended item and the old tail next to it. An index out of range
        // changes nothing.
        clearTypeAt(prependedIndex, newItems)
        // With an empty list, prependedIndex is 0, and this call gets -1, which clearTypeAt
        // ignores.
        clearTypeAt(prependedIndex - 1, newItems)

        // The diff is taken against the unmodified list and the new items.
        val diff = DiffUtil.calculateDiff(MessagesDiffCallback(messages, newItems))

        messages.clear()
        messages += newItems

        diff.dispatchUpdatesTo(this)
    }

    fun clearMessages() {
        // The size must be taken before clearing; the loading row, if shown, stays.
        val size = messages.size
        this.messages.clear()
        notifyItemRangeRemoved(0, size)
    }

    fun removeMessage(message: ChatMessage) {
        val changeIndex = indexOfMessage(message, messages)
        Logger.log("MessagesChanges", "delete: index ($changeIndex), ${getMessage(changeIndex)}")

        if (changeIndex in 0 until itemCount) {
            // The removal is dispatched at once, so the diff below compares the already-shortened
            // list with a copy that differs only in the two reset neighbours.
            messages.removeAt(changeIndex)
            notifyItemRemoved(changeIndex)

            val newMessages = ArrayList(messages)
            // After the removal, changeIndex holds the item that used to follow the removed one;
            // it and the item before it are reset so both are bound again.
            clearTypeAt(changeIndex, newMessages)

            val nextIndex = changeIndex - 1
            clearTypeAt(nextIndex, newMessages)

            applyNewList(newMessages)
        }
    }

    private fun newMessage(message: ChatMessage) {
        val newMessages = ArrayList(messages)
        // Inserted at the front before sorting, so index 1 is the former first item, whose group
        // position may change; sorting afterwards moves the new message if its timestamp is older.
        newMessages.add(0, message)

        clearTypeAt(1, newMessages)

        newMessages.sortByDescending { it.timestamp }
        applyNewList(newMessages)
    }

    fun markMessagesRead(messagesIds: List<Int>) {
        val newMessages = ArrayList(messages)
        for (i in 0 until newMessages.size) {
            val msg = newMessages[i]
            // Ids are compared with each message's position field; matching entries are swapped
            // for a copy marked delivered, at the same index, so the loop's indices stay valid.
            if (messagesIds.contains(msg.position)) {
                newMessages.removeAt(i)
                newMessages.add(i, ChatMessage(msg).apply {
                    delivered = true
                })
            }
        }
        applyNewList(newMessages)
    }

    fun getFirstMessageId(): Int {
        // Returns -1 when there are no messages.
        return messages.getOrNull(0)?.position ?: -1
    }

    override
    fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is ProgressHolder) {
            return
        }

        val message = getMessage(position) ?: return

        if (holder is DateHolder) {
            holder.bindDate(message)
            return
        }


        val newerMsg = getMessage(position + 1)
        val olderMsg = getMessage(position - 1)

        // The date is shown when the message at position + 1 falls on a different day.
        val needShowTime = !DateUtils.isSameDay(
            message.timestamp,
            newerMsg?.timestamp
        )

        if (needShowTime) {
            Logger.log("NEw day", "${message.timestamp}, ${newerMsg?.timestamp}")
        }
        val hasNewerMsgInCurrentGroup = isSameGroup(message, newerMsg)
        val hasOlderMsgInCurrentGroup = isSameGroup(olderMsg, message)

        // With neighbours A at position - 1 and C at position + 1: if only A is in the group the
        // row is FIRST, if only C is in it the row is LAST, if both are it is MIDDLE, and if
        // neither is it is SINGLE.
        val itemPositionInGroup = when {
            !hasNewerMsgInCurrentGroup && !hasOlderMsgInCurrentGroup -> ItemPosition.SINGLE
            !hasNewerMsgInCurrentGroup -> ItemPosition.FIRST
            !hasOlderMsgInCurrentGroup -> ItemPosition.LAST
            else -> ItemPosition.MIDDLE
        }

        // These fields are written on the stored message object itself, and getItemSpacing reads
        // displayMode later.
        message.displayMode = itemPositionInGroup
        message.hidden = needShowTime

        if (holder is MessageHolder) {
            holder.updatePositionIndex(selectedId)
            holder.bind(
                message,
                showDate = needShowTime,
                newPosition = itemPositionInGroup
            )
        }
    }

    override
    fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val messageType = MessageType.fromValue(viewType)
        val view = obtainBubbleView(parent, messageType)

        // The checks run in this order, and the first match wins; any type that matches none,
        // LOADING included, gets a ProgressHolder, which receives no listener.
        return if (messageType.isText()) {
            TextMessageHolder(view, chatTheme, listener)
        } else if (messageType.isUrlPreview()) {
            UrlPreviewHolder(view, chatTheme, listener)
        } else if (messageType.isImage()) {
            ImageMessageHolder(view, chatTheme, listener)
        } else if (messageType.isFile()) {
            FileMessageHolder(view, chatTheme, listener)
        } else if (messageType.isArticle()) {
            ArticleMessageHolder(view, chatTheme, listener)
        } else if (messageType.isDate()) {
            DateHolder(view, chatTheme, listener)
        } else {
            ProgressHolder(view, chatTheme)
        }
    }

    /**
     * Holders that implement AttachAwareViewHolder are told when they enter and leave the window;
     * other holders are ignored.
     */
    override fun onViewAttachedToWindow(holder: RecyclerView.ViewHolder) {
        super.onViewAttachedToWindow(holder)
        (holder as? AttachAwareViewHolder)?.onAttached()
    }

    override fun onViewDetachedFromWindow(holder: RecyclerView.ViewHolder) {
        super.onViewDetachedFromWindow(holder)
        (holder as? AttachAwareViewHolder)?.onDetached()
    }
}
