/*
 * Represents a gallery album of image files that can be passed in a Parcel, adding a date and
 * bucket id to FileEntry's fields. Only the FileEntry fields, dateAdded and bucketId are written,
 * so items are not carried through a Parcel. Equality and hashing go by bucketId and name.
 */
package h.j.a.t.file

import android.os.Parcel
import android.os.Parcelable
import android.text.TextUtils

internal class FileAlbum : FileEntry {

    internal val items: MutableList<ImageFile> = ArrayList()

    internal var dateAdded: Long = 0

    /**
     * A stored "ALL_PHOTOS_BUCKET_ID" reads back as null, so that album never equals another.
     */
    internal var bucketId: String? = null
        get() = if (field == "ALL_PHOTOS_BUCKET_ID") null else field
    /**
     * With any items, the first item's path is returned instead of the stored name; with none, a
     * null name reads as empty.
     */
    internal var displayName: String? = null
        get() = if (!items.isNullOrEmpty()) {
            items[0].path
        } else field ?: ""

    internal constructor()

    internal constructor(parcel: Parcel) : super(parcel) {
        dateAdded = parcel.readLong()
        bucketId = parcel.readString()
    }

    internal fun addItem(size: Int, name: String?, path: String?, orientation: Int) {
        items.add(ImageFile(size, name, path, orientation))
    }

    internal fun addItems(items: List<ImageFile>?) {
        // A null list throws NullPointerException through the !! operator.
        this.items.addAll(items!!)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is FileAlbum) return false

        // Albums match only when both bucket ids are non-blank and equal and the names match;
        // otherwise equals returns false.
        val fileAlbum = other as FileAlbum?

        return if (!`bucketId`.isNullOrBlank() && !fileAlbum!!.bucketId.isNullOrBlank()) {
            TextUtils.equals(`bucketId`, fileAlbum.bucketId) && name == fileAlbum.name
        } else {
            false
        }
    }

    override fun hashCode(): Int {
        if (TextUtils.isEmpty(`bucketId`)) {
            return if (TextUtils.isEmpty(name)) 0 else name.hashCode()
        }

        var result = `bucketId`.hashCode()
        if (TextUtils.isEmpty(name)) return result
        result = 31 * result + name.hashCode()
        return result
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        super.writeToParcel(parcel, flags)
        parcel.writeLong(dateAdded)
        // Written after the FileEntry fields, in the order the Parcel constructor reads them back.
        parcel.writeString(`bucketId`)
    }

    companion object CREATOR : Parcelable.Creator<FileAlbum> {
        override fun createFromParcel(parcel: Parcel): FileAlbum {
            return FileAlbum(parcel)
        }

        override fun newArray(size: Int): Array<FileAlbum?> {
            return arrayOfNulls(size)
        }
    }
}
