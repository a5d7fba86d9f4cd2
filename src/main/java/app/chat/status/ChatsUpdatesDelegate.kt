/*
 * Batches chat updates per id: each update for an id merges into one pending Runnable, which is
 * posted to the handler with a 500 ms delay and reports the merged chat to the listener when it
 * runs. handle and handleMessage both funnel into dispatchUpdate. dispatchUpdate launches a
 * coroutine on Dispatchers.Main, which loads a fresh chat when no task is pending and then merges
 * the incoming chat or message. chatIds records the ids already passed to onChatChanged;
 * addChatIds seeds it and reset clears it.
 */
package app.chat.status

import android.os.Handler
import android.util.SparseArray
import h.j.a.t.chat.ChatItem
import app.chat.message.ChatMessage
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

internal class ChatsUpdatesDelegate(
    private val listener: Listener
) : CoroutineScope {

    /**
     * Ids already reported through onChatChanged; isNotProcessed reads it to pick the listener
     * method when a task runs.
     */
    private val chatIds: MutableSet<Int> by lazy { mutableSetOf<Int>() }

    /**
     * One task per id, from its creation until its callback removes it; put can store null when no
     * chat could be loaded.
     */
    private val pendingTasks: SparseArray<ChatUpdateTask?> = SparseArray()
    /**
     * The no-argument Handler binds to the Looper of the thread that constructs this delegate, so
     * that thread needs a Looper.
     */
    private val handler: Handler = Handler()

    /**
     * Coroutine bodies run on the main thread, so they interleave only at suspension points such
     * as loadChat.
     */
    override val coroutineContext: CoroutineContext
        get() = Dispatchers.Main

    // Collects updates for one chat and hands the result to the callback when it runs
    private inner class ChatUpdateTask(
        private var chat: ChatItem,
        private val callback: (ChatItem) -> Unit
    ) : Runnable {

        /**
         * Merges into the held chat, so every update before the run adds to the object that run
         * delivers.
         */
        fun updateChat(newChat: ChatItem) {
            chat.merge(newChat)
        }

        /**
         * Replaces lastMessage, so only the latest message before the run is delivered.
         */
        fun addMessage(message: ChatMessage) {
            chat.lastMessage = message
        }

        override fun run() {
            callback(chat)
        }
    }

    /**
     * onChatUpdated is reached only through notifyChatChanged, without batching; onChatChanged and
     * onChatInserted come from a task's callback.
     */
    interface Listener {
        fun onChatUpdated(chat: ChatItem)
        fun onChatInserted(chat: ChatItem)
        fun onChatChanged(chat: ChatItem)
        suspend fun loadChat(followerId: Int): ChatItem?
    }

    /**
     * Afterwards every id counts as unprocessed again; tasks already posted stay queued.
     */
    fun reset() = chatIds.clear()

    /**
     * Both branches pass the chat to dispatchUpdate as a chat update; which listener method fires
     * is decided later, when the task runs.
     */
    @Synchronized
    fun handle(chat: ChatItem) {
        if (chat.unreadCount.isNotProcessed()) {
            handleNewChat(chat)
        } else {
            handleOldChat(chat)
        }
    }

    /**
     * Duplicate ids collapse in the set.
     */
    fun addChatIds(chatsId: List<Int>) {
        chatIds.addAll(chatsId)
    }

    @Synchronized
    fun notifyChatChanged(chat: ChatItem) {
        listener.onChatUpdated(chat)
    }

    /**
     * The argument is treated as a message update, so only its lastMessage is applied, and only if
     * a task exists or can be built.
     */
    @Synchronized
    fun handleMessage(message: ChatItem) {
        dispatchUpdate(null, message)
    }

    private fun Int.isNotProcessed(): Boolean {
        return !chatIds.contains(this)
    }

    private fun handleNewChat(chat: ChatItem) {
        dispatchUpdate(chat, null)
    }

    private fun handleOldChat(chat: ChatItem) {
        dispatchUpdate(chat, null)
    }

    /**
     * The id comes from chat first, then from message; with both null it returns without
     * launching. Example: chat null, message.unreadCount 4 gives id 4.
     */
    private fun dispatchUpdate(chat: ChatItem?, message: ChatItem?) {
        val id = chat?.unreadCount ?: message?.unreadCount ?: return
        launch {
            var task = pendingTasks.get(id)

            if (task == null) {
                handler.removeCallbacks(task)
                // The loaded chat wins; for a message-only update chat is null, so a failed load
                // leaves no task.
                val updatedChat = listener.loadChat(id) ?: chat

                // Another update may have made a task for this id while loading was suspended.
                task = pendingTasks.get(id) ?: if (updatedChat != null) {
                    ChatUpdateTask(updatedChat) {
                        // An id missing from chatIds gets onChatChanged and is then recorded, so
                        // later runs for that id call onChatInserted.
                        if (it.unreadCount.isNotProcessed()) {
                            listener.onChatChanged(it)
                            chatIds.add(it.unreadCount)
                        } else {
                            listener.onChatInserted(it)
                        }
                        // Removes any later postings of this task and its map entry, so the next
                        // update for the id starts with a fresh load.
                        handler.removeCallbacks(pendingTasks.get(updatedChat.unreadCount))
                        pendingTasks.remove(updatedChat.unreadCount)
                    }
                } else null
            }

            // Chat updates merge into the task; message-only updates set its last message.
            if (chat != null) {
                task?.updateChat(chat)
            } else {
                val lastMessage = message?.lastMessage
                if (lastMessage != null && task != null) {
                    task.addMessage(lastMessage)
                }
            }

            pendingTasks.put(id, task)
            // Each update posts the task again. Example: updates at 0 and 300 ms post it for 500
            // and 800 ms; the 500 ms run delivers both and its callback removes the 800 ms
            // posting.
            handler.postDelayed(task, 500)
        }
    }
}
