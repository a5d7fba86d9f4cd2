/*
 * Holds a file's size, name and path and makes it Parcelable; the file types here extend it. The
 * Parcel constructor reads the fields in the order writeToParcel writes them.
 */
package h.j.a.t.file

import android.os.Parcel
import android.os.Parcelable

internal open class FileEntry : Parcelable {

    internal var size: Int = 0
    internal var name: String? = null
    internal var path: String? = null

    internal constructor() {}

    internal constructor(size: Int, name: String?, path: String?) : this() {
        this.size = size
        this.name = name
        this.path = path
    }

    internal constructor(parcel: Parcel) : this() {
        size = parcel.readInt()
        name = parcel.readString()
        path = parcel.readString()
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is FileEntry) return false
        // With both paths set, equality needs the same size and path; if either path is null, size
        // alone decides. For example, two null-path entries of size 100 are equal.
        val fileEntry = other as FileEntry?
        return if (path != null && fileEntry!!.path != null) {
            size == fileEntry.size && path == fileEntry.path
        } else {
            size == fileEntry!!.size
        }
    }

    override fun hashCode(): Int {
        // Hashing by size alone stays consistent with equals, because every equal pair has the
        // same size.
        return size
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(size)
        parcel.writeString(name)
        parcel.writeString(path)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<FileEntry> {
        override fun createFromParcel(parcel: Parcel): FileEntry {
            return FileEntry(parcel)
        }

        override fun newArray(size: Int): Array<FileEntry?> {
            return arrayOfNulls(size)
        }
    }
}
