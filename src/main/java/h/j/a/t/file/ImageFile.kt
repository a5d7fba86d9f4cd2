/*
 * Adds an orientation to a FileEntry and compares images by size alone, ignoring path, name and
 * orientation.
 */
package h.j.a.t.file

internal class ImageFile : FileEntry {
    /**
     * writeToParcel is not overridden here, so orientation is not written to a Parcel.
     */
    internal var orientation: Int = 0

    internal constructor() : super(0, null, null) {}

    internal constructor(size: Int, name: String?, path: String?, orientation: Int) : super(size, name, path) {
        this.orientation = orientation
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ImageFile) return false

        val imageFile = other as ImageFile?
        return size == imageFile!!.size
    }

    override fun hashCode(): Int {
        return size
    }
}
