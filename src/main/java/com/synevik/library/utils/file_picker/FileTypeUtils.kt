package com.synevik.library.utils.file_picker

import java.io.File

/** File types of the chat's file picker, told by the files' extensions. */
object FileTypeUtils {
    /** Whether the file at [path] ends in one of [extensions] (case aside). */
    fun hasExtension(extensions: Array<String>, path: String?): Boolean {
        val extension = path?.let { File(it).extension.lowercase() } ?: return false
        return extensions.any { it.lowercase() == extension }
    }
}
