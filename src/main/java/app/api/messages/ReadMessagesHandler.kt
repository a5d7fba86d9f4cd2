/*
 * Batches message ids per broadcast and reports each batch once no new id for that broadcast has
 * arrived for delayMs. Every call to scheduleMessage restarts that broadcast's timer. When the
 * task runs, it gives its ids to the listener and removes itself from pendingTasks, so the next id
 * starts a fresh batch. The no-argument Handler binds to the constructing thread's Looper, so
 * tasks run on that thread.
 */
package app.api.messages

import android.os.Handler
import android.util.SparseArray
import app.util.Logger

internal class ReadMessagesHandler(private val delayMs: Long = 300, private val listener: MessagesSentListener) {

    private val handler = Handler()
    private val pendingTasks = SparseArray<SentMessagesTask>()

    // Shared by all tasks; removal failures are ignored.
    private val removeTaskCallback: (Int) -> Unit = { broadcastId ->
        try {
            pendingTasks.remove(broadcastId)
        } catch (e: Exception) {
        }
    }

    fun scheduleMessage(broadcastId: Int, messageId: Int) {
        var task: SentMessagesTask? = pendingTasks[broadcastId]
        if (task == null) {
            task = SentMessagesTask(broadcastId, listener, removeTaskCallback)
            pendingTasks.put(broadcastId, task)
        }
        task.addId(messageId)
        handler.removeCallbacks(task)
        // Example: with delayMs 300, ids scheduled at 0 ms and 200 ms produce one onMessagesSent
        // call at 500 ms carrying both ids.
        handler.postDelayed(task, delayMs)
    }

    internal interface MessagesSentListener {

        fun onMessagesSent(broadcastId: Int, ids: List<Int>)

    }

    internal class SentMessagesTask(
            private val broadcastId: Int,
            private val listener: ReadMessagesHandler.MessagesSentListener,
            private val removeItselfCallback: (broadcastId: Int) -> Unit
    ) : Runnable {

        private val ids = mutableListOf<Int>()

        fun addId(id: Int) {
            ids.add(id)
        }

        override fun run() {
            // The listener receives the task's own mutable list, not a copy.
            listener.onMessagesSent(broadcastId, ids)
            removeItselfCallback(broadcastId)
            Logger.log("HCReadMessagesHandler", "messagesSent: $broadcastId, ids: $ids")
        }

    }

}
