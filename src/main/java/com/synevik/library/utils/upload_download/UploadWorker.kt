/*
 * Runs as a WorkManager job. enqueue stores the path, message id and chat id as input. doWork
 * uploads the file through the ApiService named "device" and blocks until the call returns.
 * Success output echoes the message and chat ids so the result can be matched to its message. Any
 * exception ends as a failure carrying only the file name.
 */
package com.synevik.library.utils.upload_download

import android.content.Context
import androidx.work.Data
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import androidx.work.Worker
import androidx.work.WorkerParameters
import app.api.ApiService
import app.ui.extensions.asRequestBody
import com.synevik.library.core.SyneVik
import java.io.File
import java.util.UUID
import kotlinx.coroutines.runBlocking
import okhttp3.MultipartBody
import org.koin.core.qualifier.named

/**
 * Uploads a file a message carries. Its output names the stored file (cdnName, format,
 * originalFilename, bytes, mimeType); a failed upload names the file ("fileName").
 */
class UploadWorker(context: Context, params: WorkerParameters) : Worker(context, params) {

    override fun doWork(): Result {
        // Without a path, the work fails with no output at all.
        val file = File(inputData.getString(KEY_PATH) ?: return Result.failure())
        val failed = dataOf("fileName" to file.name)
        // Progress is reported once, as 0, before the upload starts.
        setProgressAsync(dataOf("fileName" to file.name, "progress" to 0f))
        return try {
            val api: ApiService = SyneVik.koinApp.koin.get(named("device"))
            // The file is sent as the multipart field "file" under its own name.
            val part = MultipartBody.Part.createFormData("file", file.name, file.asRequestBody())
            // doWork runs on WorkManager's background thread, so runBlocking waits for the suspend
            // call there.
            val uploaded = runBlocking { api.uploadFile(part) }
            // Server values win where present. A missing format falls back to the file's
            // extension. Bytes of 0 or less fall back to the local length: a 2048-byte file
            // answered with bytes 0 reports 2048.
            Result.success(
                dataOf(
                    "cdnName" to uploaded.cdnName,
                    "format" to (uploaded.format ?: file.extension),
                    "originalFilename" to file.name,
                    "bytes" to (if (uploaded.bytes > 0) uploaded.bytes else file.length()),
                    "mimeType" to uploaded.mimeType,
                    "messageId" to inputData.getString(KEY_MESSAGE),
                    "chatId" to inputData.getInt(KEY_CHAT, -1)
                )
            )
        } catch (e: Exception) {
            Result.failure(failed)
        }
    }

    /**
     * Built through mapOf, so a key given twice keeps its last value.
     */
    private fun dataOf(vararg values: Pair<String, Any?>): Data =
        Data.Builder().putAll(mapOf(*values)).build()

    companion object {
        private const val KEY_PATH = "path"
        private const val KEY_MESSAGE = "messageId"
        private const val KEY_CHAT = "chatId"

        /** Queues the upload of the file at [path] for a message of a chat; returns the work's id. */
        fun enqueue(context: Context, path: String, messageId: String, chatId: Int): UUID {
            val request = OneTimeWorkRequest.Builder(UploadWorker::class.java)
                .setInputData(Data.Builder().putString(KEY_PATH, path).putString(KEY_MESSAGE, messageId).putInt(KEY_CHAT, chatId).build())
                .build()
            WorkManager.getInstance(context).enqueue(request)
            // The id lets the caller observe this work's progress and output.
            return request.id
        }
    }
}
