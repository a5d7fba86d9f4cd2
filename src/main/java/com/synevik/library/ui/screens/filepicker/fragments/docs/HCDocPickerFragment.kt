/*
 * Turns the files handed to the picker into typed document entries. Each file becomes a LocalFile
 * built from its length, name and path. It is kept only if one of the six fixed types matches it.
 */
package com.synevik.library.ui.screens.filepicker.fragments.docs

import com.synevik.library.ui.screens.filepicker.fragments.common.HCPickerFragment
import h.j.a.t.file.FileTypeFilter
import h.j.a.t.file.LocalFile
import java.io.File

/** The picker's documents: the files of the known document types, each labelled with its type. */
internal class HCDocPickerFragment : HCPickerFragment() {

    interface HCDocPickerCallback : HCPickerCallback

    override val selectionType: Int = 2

    /**
     * The types are tried in list order, and the first one that matches is stored on the entry. A
     * file that no type matches returns null, so mapNotNull drops it.
     */
    override fun offered(files: List<File>): List<LocalFile> = files.mapNotNull { file ->
        val local = LocalFile(file.length().toInt(), file.name, file.path)
        types.firstOrNull { local.match(it.extensions) }?.let { local.apply { fileTypeFilter = it } }
    }

    companion object {
        private val types = listOf(
            FileTypeFilter("PDF", arrayOf("pdf"), 0),
            FileTypeFilter("DOC", arrayOf("doc", "docx", "odt", "rtf"), 0),
            FileTypeFilter("XLS", arrayOf("xls", "xlsx", "ods", "csv"), 0),
            FileTypeFilter("PPT", arrayOf("ppt", "pptx", "odp"), 0),
            FileTypeFilter("TXT", arrayOf("txt"), 0),
            FileTypeFilter("ZIP", arrayOf("zip"), 0)
        )

        fun newInstance() = HCDocPickerFragment()
    }
}
