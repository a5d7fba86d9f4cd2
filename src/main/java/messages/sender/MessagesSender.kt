package messages.sender

import android.content.Context
import android.net.Uri
import android.util.Log
import android.util.SparseArray
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.Observer
import androidx.work.Data
import androidx.work.WorkInfo
import androidx.work.WorkManager
import app.api.ApiService
import app.ui.extensions.hasNetworkConnection
import app.ui.extensions.getMimeType
import app.ui.extensions.isChatNotFound
import com.synevik.library.repository.models.remote.chats.chat_list_item.NChatData
import com.synevik.library.repository.models.remote.messages.NMessage
import com.synevik.library.utils.upload_download.UploadWorker
import java.io.File
import java.lang.ref.WeakReference
import java.util.UUID
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Handles sending [Message] to the backend.
 *
 * @param context context used for network checks and WorkManager
 * @param api [ApiService] to make requests
 * @param sender sender type, e.g. agent
 */
class MessagesSender(
    private val context: Context,
    private val api: ApiService,
    private val sender: String
) : CoroutineScope, LifecycleOwner {
    /**
     * Listens for events of [Message]s being added, sent or failing.
     */
    interface MessagesListener {
        fun onMessageAdded(data: Message) {}
        fun onMessageSent(message: NMessage?) {}
        fun onChatUpdated(chat: NChatData)
        fun onError(messageCode: String) {}
    }

    /**
     * Listens for the progress and the end of file uploads.
     */
    interface UploadListener {
        fun onUploadProgress(fileName: String?, progress: Float)
        fun onUploadFinished(fileName: String?, failed: Boolean)
        fun getRequestId(): Int
    }

    private val lifecycleRegistry = LifecycleRegistry(this)
    private val listeners = mutableSetOf<MessagesListener>()
    private val pendingMessages = mutableListOf<Message>()
    private val attachments = mutableMapOf<String, Any>()

    private val messagesById = mutableMapOf<String, Message>()

    private val uploadIds = mutableMapOf<String, UUID>()
    private val fileMessageIds = mutableMapOf<String, MutableList<String>>()
    private val fileInfos = mutableMapOf<String, Message.MessageFile>()
    private val fileListeners = mutableMapOf<String, MutableList<WeakReference<UploadListener>>>()

    private val listenerKeys = SparseArray<String>()
    private var requestCounter = 0

    // While listeners are being notified, listener changes are deferred until notification ends.
    private var notifying = false
    /**
     * Keyed by file name, so when one file gets several deferred adds, only the last listener is
     * kept.
     */
    private val pendingFileListeners = mutableMapOf<String, WeakReference<UploadListener>>()
    private val pendingListeners = mutableListOf<WeakReference<UploadListener>>()

    private var agentId: Int = -1

    private val jobs = mutableListOf<Job>()

    /**
     * The registry is moved to STARTED at once, so the LiveData observers registered in sendFile
     * are active and receive upload updates.
     */
    init {
        lifecycleRegistry.markState(Lifecycle.State.CREATED)
        lifecycleRegistry.markState(Lifecycle.State.STARTED)
    }

    override val coroutineContext: CoroutineContext
        get() = Dispatchers.IO

    override val lifecycle: Lifecycle
        get() = lifecycleRegistry

    private fun isNetworkAvailable() = hasNetworkConnection(context)

    private fun processPendingFileListeners() {
        pendingFileListeners.forEach { (fileName, weakListener) ->
            weakListener.get()?.let { addFileListener(fileName, it) }
        }
        pendingFileListeners.clear()
        pendingListeners.forEach { weakListener ->
            weakListener.get()?.let { removeFileListener(it) }
        }
        pendingListeners.clear()
    }

    /**
     * Polls every 200 ms and sends the first pending message once the network is available.
     */
    private fun waitForNetwork() = launch {
        startNetworkListener(delayMillis = 0, repeatMills = 200) {
            if (isNetworkAvailable()) {
                synchronized(pendingMessages) {
                    if (pendingMessages.isNotEmpty()) pendingMessages.removeAt(0) else null
                }?.let { sendData(it) }
            }
        }
    }

    private suspend fun startNetworkListener(
        delayMillis: Long,
        repeatMills: Long,
        action: () -> Unit
    ) = coroutineScope {
        delay(delayMillis)
        // A positive repeatMills loops until the coroutine is cancelled. Zero or less runs the
        // action only once, after the initial delay.
        if (repeatMills > 0) {
            while (true) {
                action()
                delay(repeatMills)
            }
        } else {
            action()
        }
    }

    /**
     * Creates simple [Message] with file if necessary.
     * @param time message time in milliseconds
     * @param chatId id of the chat where this message should be sent to
     * @param text chat text
     * @param extra data to send with this text
     * @param file file that should be sent
     * @param isAuto true if this message is sent automatically
     *
     * @return completely formed [Message] that can be sent.
     */
    private fun createMessage(
        time: Long,
        chatId: Int?,
        text: String?,
        extra: String?,
        file: File?,
        isAuto: Boolean
    ): Message {
        val fileBody = file?.run {
            Message.MessageFile.Builder()
                .setCdnName(name)
                .setOriginalFilename(name)
                .setFormat(name.substringAfterLast("."))
                .setBytes(length())
                .setPath(path)
                .setMimeType(name.getMimeType().substringBeforeLast("/"))
                .build()
        }

        return Message.Builder()
            .setChatId(chatId)
            .setText(text)
            .setTime(time)
            .setSender(sender)
            .setExtra(extra)
            .setAutoMessage(isAuto)
            .setFile(fileBody)
            .apply {
                // The agent id is set only for the "agent" sender. It stays -1 unless it is
                // changed elsewhere.
                if (sender == "agent") {
                    setAgentId(agentId)
                }
            }
            .build()
    }

    /**
     * Called when the state of an upload work changes.
     *
     * @param work [WorkInfo] whose [WorkInfo.outputData] holds the uploaded message file.
     */
    private fun onUploadChanged(work: WorkInfo) {
        val data = work.outputData
        val map = data.keyValueMap

        // A failed upload reports the file name in its output data. Dropping the upload id lets a
        // later sendFile of the same name enqueue a new upload.
        if (work.state == WorkInfo.State.FAILED) {
            data.getString("fileName")?.let { fileName ->
                notifying = true
                fileListeners[fileName]?.forEach { listener ->
                    listener.get()?.onUploadFinished(fileName, true)
                }
                uploadIds.remove(fileName)
                notifying = false
                processPendingFileListeners()
            }
        } else {
            // Empty output data means the work has not finished yet, and only its progress data is
            // reported.
            if (map.isEmpty()) {
                reportProgress(work.progress)
            } else {
                val fileName = data.getString("originalFilename")

                val messageFile = Message.MessageFile.Builder()
                    .setCdnName(data.getString("cdnName"))
                    .setFormat(data.getString("format"))
                    .setOriginalFilename(fileName)
                    .setBytes(data.getLong("bytes", 0))
                    .setMimeType(data.getString("mimeType"))
                    .build()

                if (fileName != null && messageFile != null) {
                    // The uploaded file is cached by original name, so a later sendFile with the
                    // same name reuses it without uploading again.
                    fileInfos[fileName] = messageFile

                    // Every message waiting on this file gets the uploaded file and is sent.
                    fileMessageIds[fileName]?.map { id ->
                        messagesById[id] ?: Message()
                    }?.forEach { message ->
                        message.file = messageFile
                        sendData(message)
                    }
                }
            }
        }
    }

    /**
     * Report progress about this file upload to its listeners.
     */
    private fun reportProgress(data: Data) {
        val fileName = data.getString("fileName")
        val progress = data.getFloat("progress", 0.0f)
        // Listeners may add or remove themselves inside these callbacks. While this flag is set
        // those changes are queued, so fileListeners is never changed during its own iteration.
        notifying = true
        fileName?.let { fileListeners[it] }?.forEach { listener ->
            listener.get()?.onUploadProgress(fileName, progress)
        }
        notifying = false
        // Applies the changes queued while the listeners were being notified.
        processPendingFileListeners()
    }

    /**
     * Removes all local references to this message.
     */
    private fun removeMessage(message: Message) {
        val file = message.file?.name

        messagesById.remove(message.id)
        file?.let { fileName ->
            uploadIds.remove(fileName)
            fileMessageIds[fileName]?.let { messages ->
                messages.removeAll { it == message.id }
                if (messages.isEmpty()) {
                    fileMessageIds.remove(fileName)
                }
            }
        }
    }

    /**
     * Sends the message to the API, or queues it until the network is available.
     */
    private fun sendData(message: Message) {
        if (!isNetworkAvailable()) {
            synchronized(pendingMessages) {
                pendingMessages.add(message)
                // Sorted ascending by priority, and waitForNetwork always takes the first entry, so
                // the lowest value is sent first. The sort is stable, so equal priorities keep their
                // insertion order.
                if (pendingMessages.size > 1) {
                    pendingMessages.sortBy { it.priority }
                }
            }
            waitForNetwork()
        } else {
            // Runs on Main so listener callbacks happen on the main thread. The API calls switch
            // to IO.
            jobs.add(launch(Dispatchers.Main) {
                try {
                    val body = SendMessageRequest(message)
                    if (message.isBroadcast) {
                        val wrapper = hashMapOf("message" to body)
                        val response = withContext(Dispatchers.IO) {
                            api.replyToBroadcastChat(message.chatId, wrapper)
                        }
                        listeners.forEach { it.onChatUpdated(response.chat) }
                    } else {
                        if (message.needsChat) {
                            val data = withContext(Dispatchers.IO) {
                                api.createChat(CreateChatRequest(body))
                            }
                            listeners.forEach { it.onChatUpdated(data.chat) }
                        } else {
                            val data = withContext(Dispatchers.IO) {
                                api.sendMessage(message.chatId, body)
                            }
                            listeners.forEach { it.onMessageSent(data.message) }
                        }
                    }
                    // After success the message id is dropped and its file's upload id is
                    // released.
                    removeMessage(message)
                } catch (e: Exception) {
                    // When the chat is not found, the message is marked and resent at once.
                    if (e.isChatNotFound) {
                        message.setChatNotFound(true)
                        sendData(message)
                    } else {
                        Log.e("HCMessagesSender", e.localizedMessage ?: "wtf?")
                        // Other failures release the message, as a success does, and the error
                        // text goes to listeners; sending it again is the caller's step.
                        removeMessage(message)
                        listeners.forEach { it.onError(e.localizedMessage ?: "unknown error") }
                    }
                }
            })
        }
    }

    /**
     * Removes this [MessagesListener] from listeners.
     */
    fun removeListener(listener: MessagesListener) {
        listeners.remove(listener)
    }

    /**
     * Returns false for a null name and once an upload has finished with success removal or
     * failure.
     */
    fun isUploading(fileName: String?): Boolean = uploadIds[fileName] != null

    /**
     * Returns the current value, then increments it, so the first id is 0.
     */
    fun getAndIncrementId(): Int = requestCounter++

    /**
     * Removes given [UploadListener] from the file it listens to.
     */
    fun removeFileListener(listener: UploadListener) {
        if (notifying) {
            pendingListeners.add(WeakReference(listener))
            return
        }
        // The file is found through the request id stored by addFileListener. Entries whose
        // listener was collected are pruned as well.
        val id = listener.getRequestId()
        val fileName = listenerKeys[id]

        fileName?.let { fn ->
            fileListeners[fn]?.let { listeners ->
                listeners.removeAll { it.get() == null || it.get() == listener }
                if (listeners.isEmpty()) {
                    fileListeners.remove(fn)
                }
            }
        }
        listenerKeys.remove(id)
    }

    fun addListener(listener: MessagesListener) {
        listeners.add(listener)
    }

    /**
     * Prepares message and file for sending and sends them when [onUploadChanged] invokes after
     * [UploadWorker.enqueue] successfully completes.
     *
     * @param chatId id of the chat where file should be sent
     * @param file file to send
     * @param isAuto true if this file is sent automatically
     *
     */
    fun sendFile(chatId: Int?, file: File?, isAuto: Boolean = false) {
        file?.let {
            // Files longer than this many bytes are rejected with "error_file_size" and are not
            // added as messages.
            if (it.length() > 8_097_152) {
                listeners.forEach { listener ->
                    listener.onError("error_file_size")
                }
            } else {
                val msg =
                    createMessage(System.currentTimeMillis(), chatId, null, null, it, isAuto)
                listeners.forEach { listener ->
                    listener.onMessageAdded(msg)
                }

                val filename = it.name
                messagesById[msg.id] = msg
                // Several messages can wait on one file name until its upload completes.
                fileMessageIds.getOrPut(filename) { mutableListOf() }.add(msg.id)

                if (fileInfos[filename] != null) {
                    msg.file = fileInfos[filename]
                    sendData(msg)
                } else {
                    // At most one upload runs per file name, and only when there is a chat id.
                    // Without one, the message stays registered but is not sent.
                    if (uploadIds[filename] == null && chatId != null) {
                        val upload = UploadWorker.enqueue(context, it.path, msg.id, chatId)
                        uploadIds[filename] = upload
                        WorkManager.getInstance(context).getWorkInfoByIdLiveData(upload)
                            .observe(
                                this@MessagesSender,
                                Observer<WorkInfo> { progress -> onUploadChanged(progress) }
                            )
                    }
                }
            }
        }
    }

    /**
     * Sends [uri] by converting it to [File].
     */
    fun sendUri(chatId: Int?, uri: Uri?, isAuto: Boolean = false) {
        uri?.let {
            val path = it.path
            // The File is built before the null check. With a null path only the error is
            // reported.
            val file = File(path ?: "")
            if (path == null) {
                listeners.forEach { listener ->
                    listener.onError("error_open_file")
                }
            } else sendFile(chatId, file, isAuto)
        }
    }

    /**
     * Sends [htmlBody] text with optional [extra] data.
     */
    fun sendText(chatId: Int?, htmlBody: String?, extra: String? = null, isAuto: Boolean = false) {
        htmlBody?.let {
            val msg =
                createMessage(System.currentTimeMillis(), chatId, htmlBody, extra, null, isAuto)
            listeners.forEach { listener ->
                listener.onMessageAdded(msg)
            }
            sendData(msg)
        }
    }

    /**
     * Sends the text, [Uri] or [File] attachment cached under [uuid].
     */
    fun sendAttachment(chatId: Int?, uuid: UUID) {
        // The attachment stays cached after sending.
        attachments[uuid.toString()]?.let { data ->
            if (data is Pair<*, *>) {
                sendText(chatId, data.first as String, data.second as String?)
            }
            if (data is Uri) {
                sendUri(chatId, data)
            }
            if (data is File) {
                sendFile(chatId, data)
            }
        }
    }

    /**
     * Cancels the upload worker of [file] and notifies its listeners.
     */
    fun cancelUpload(file: String?) {
        uploadIds[file]?.let { uuid ->
            val worker = WorkManager.getInstance(context)
            worker.cancelWorkById(uuid)
            // Same deferral as in reportProgress: listener changes made inside onUploadFinished
            // are queued until the loop ends.
            notifying = true
            fileListeners[file]?.forEach { listener ->
                listener.get()?.onUploadFinished(file, true)
            }
            uploadIds.remove(file)
            notifying = false
            processPendingFileListeners()
        } ?: Log.i("HCMessagesSender", "Upload worker not found")
    }

    /**
     * Associates [listener] with [file] so that it receives the upload events of [file].
     */
    fun addFileListener(file: String, listener: UploadListener) {
        if (notifying) {
            pendingFileListeners[file] = WeakReference(listener)
            return
        }

        // A request id maps to one file only, so adding the same request id for another file
        // replaces the key.
        listenerKeys.put(listener.getRequestId(), file)
        fileListeners.getOrPut(file) { mutableListOf() }.add(WeakReference(listener))
    }

    /**
     * Caches custom [text], [extra], [file] or [uri] attachment with [uuid] key for further use.
     */
    fun addAttachment(uuid: String, text: String?, extra: String?, uri: Uri?, file: File?) {
        // All three may be given, but later ones overwrite the entry: a file wins over a uri, and
        // a uri wins over text.
        text?.let { attachments[uuid] = it to extra }
        uri?.let { attachments[uuid] = it }
        file?.let { attachments[uuid] = it }
    }
}
