/*
 * Lists files for the chat's file picker. A background thread gathers readable files from the
 * app's internal and external storage and the shared storage root; then, on the main thread, the
 * subclass picks which to offer and they are shown. A tap passes the file to HCFilePickerStorage
 * under the subclass's selection type and tells the hosting activity.
 */
package com.synevik.library.ui.screens.filepicker.fragments.common

import android.content.Context
import android.os.Bundle
import android.os.Environment
import android.text.format.Formatter
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.synevik.library.R
import com.synevik.library.ui.screens.filepicker.HCFilePickerStorage
import filepicker.callback.FilePickerCallback
import h.j.a.t.file.LocalFile
import java.io.File

/**
 * A list of the files that the chat's file picker finds in the app's own and the device's shared
 * storage; a tap selects one and tells the picker.
 */
internal abstract class HCPickerFragment : Fragment(R.layout.fragment_hc_picker) {

    interface HCPickerCallback : FilePickerCallback

    /** 1 for photos, 2 for documents, as the picker's storage keeps them. */
    protected abstract val selectionType: Int

    /** The files this picker offers among [files]. */
    protected abstract fun offered(files: List<File>): List<LocalFile>

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val appContext = view.context.applicationContext
        // The walk runs off the main thread and uses the application context, so the thread keeps
        // no reference to the activity.
        Thread {
            val found = storageFiles(appContext)
            view.post {
                // If the fragment's view was destroyed or replaced while the walk ran, the results
                // are dropped instead of going into a stale view.
                if (this@HCPickerFragment.view !== view) return@post
                val files = offered(found)
                view.findViewById<TextView>(R.id.hc_picker_empty).visibility = if (files.isEmpty()) View.VISIBLE else View.GONE
                view.findViewById<RecyclerView>(R.id.hc_picker_list).apply {
                    layoutManager = LinearLayoutManager(context)
                    adapter = FilesAdapter(files)
                }
            }
        }.start()
    }

    private inner class FilesAdapter(private val files: List<LocalFile>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
            object : RecyclerView.ViewHolder(
                LayoutInflater.from(parent.context).inflate(android.R.layout.simple_list_item_2, parent, false)
            ) {}

        override fun getItemCount(): Int = files.size

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val file = files[position]
            val size = Formatter.formatShortFileSize(holder.itemView.context, file.size.toLong())
            holder.itemView.findViewById<TextView>(android.R.id.text1).text = file.getFileName()
            // A file with a type label shows "label · size"; a file without one shows only the
            // size.
            holder.itemView.findViewById<TextView>(android.R.id.text2).text =
                file.fileTypeFilter?.label?.let { "$it · $size" } ?: size
            holder.itemView.setOnClickListener {
                // A file without a path is ignored. Otherwise the storage applies its select
                // rules, and the activity is told on every tap, even when the selection did not
                // change.
                HCFilePickerStorage.select(file.path ?: return@setOnClickListener, selectionType)
                (activity as? FilePickerCallback)?.onComplete()
            }
        }
    }

    /**
     * Each root is walked at most four levels deep. Roots are made absolute and deduplicated, and
     * the final distinct drops any file that is reached from more than one root.
     */
    private fun storageFiles(context: Context): List<File> =
        listOfNotNull(context.filesDir, context.getExternalFilesDir(null), Environment.getExternalStorageDirectory())
            .map { it.absoluteFile }.distinct()
            .flatMap { root -> root.walkTopDown().maxDepth(4).filter { it.isFile && it.canRead() }.toList() }
            .distinct()
}
