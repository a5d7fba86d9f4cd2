/*
 * Describes a file picked from local storage, with an optional thumbnail and type filter, and
 * checks it against an extension list. Like ImageFile, it compares and hashes by size alone.
 */
package h.j.a.t.file

import java.io.File

internal class LocalFile : FileEntry {

    internal var thumbnailPath: String? = null
    internal var fileTypeFilter: FileTypeFilter? = null

    internal constructor() : super(0, null, null)

    internal constructor(size: Int, name: String?, path: String?) : super(size, name, path)

    // The caption is not stored.
    internal fun setCaption(caption: String?) {}

    internal fun getFileName(): String? {
        // Returns the last path segment through java.io.File, or null when there is no path.
        return path?.let { File(it).name }
    }

    internal fun match(extensions: Array<String>?): Boolean {
        // A null extension list matches nothing.
        return if (extensions != null) {
            com.synevik.library.utils.file_picker.FileTypeUtils.hasExtension(extensions, path)
        } else false
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is LocalFile) return false

        val file = other as LocalFile?
        return size == file!!.size
    }

    override fun hashCode(): Int {
        return size
    }
}
