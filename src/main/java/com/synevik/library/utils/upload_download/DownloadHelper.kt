/*
 * Starts downloads through the system DownloadManager into the app's external Downloads folder and
 * reports when they finish. startDownload enqueues a request and records its id and target file. A
 * receiver registered at construction handles download-complete broadcasts: it looks up the id,
 * then either passes a FileProvider content URI to the listener or signals a skip. The receiver
 * stays registered until unregister is called.
 */
package com.synevik.library.utils.upload_download

import android.app.DownloadManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.Uri
import android.os.Environment
import androidx.core.content.FileProvider
import app.ui.extensions.DateUtils
import app.ui.extensions.getMimeType
import java.io.File

class DownloadHelper(private val context: Context?) {
    /**
     * Maps each enqueued download id to its destination file; the receiver ignores completions
     * whose id is not here, such as downloads started elsewhere.
     */
    private val downloadFiles = mutableMapOf<Long, File>()
    private val trackedIds = mutableListOf<Long>()

    var listener: DownloadListener? = null

    private val receiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent) {
            context ?: return
            val downloadId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1)
            val file = downloadFiles[downloadId] ?: return
            // Only tracked downloads hand the file back; the rest are reported as skipped
            if (downloadId in trackedIds) {
                // When no authority is available, the completion is dropped without calling the
                // listener.
                val authority = FileAuthority.authority() ?: return
                val fileURI: Uri = FileProvider.getUriForFile(context, authority, file)
                listener?.onFileDownloaded(fileURI, file.name.getMimeType())
            } else {
                listener?.onDownloadSkipped()
            }
        }
    }

    init {
        context?.registerReceiver(receiver, IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE))
    }

    fun unregister() {
        context?.unregisterReceiver(receiver)
    }

    fun startDownload(url: String, fileName: String?, tracked: Boolean) {
        val context = this.context ?: return
        val correctFileName = File(fileName ?: url.substringAfterLast("/")).name
        val correctFileNameFinal = if (correctFileName.isBlank() || correctFileName == "." || correctFileName == "..") {
            DateUtils.currentDate().toString()
        } else {
            correctFileName
        }
        val file = File(context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), correctFileNameFinal)
        val uri = Uri.parse(url)

        val downloadRequest: DownloadManager.Request = DownloadManager.Request(uri)
            .setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE)
            .setDestinationUri(Uri.fromFile(file))
            .setTitle(correctFileNameFinal)
            .setDescription("Downloading")
            .setAllowedOverMetered(true)
            .setAllowedOverRoaming(true)

        val manager: DownloadManager = context.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
        val id: Long = manager.enqueue(downloadRequest)
        downloadFiles[id] = file
        if (tracked) {  trackedIds.add(id) }
    }

    interface DownloadListener {
        fun onFileDownloaded(uri: Uri, mimetype: String)
        fun onDownloadSkipped()
    }

}
