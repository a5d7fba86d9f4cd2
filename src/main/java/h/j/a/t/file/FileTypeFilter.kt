package h.j.a.t.file

import android.os.Parcel
import android.os.Parcelable
import app.ResourceIds

internal class FileTypeFilter : Parcelable {

    internal var label: String? = null
    internal var extensions: Array<String>? = null
    internal var count: Int = 0
    /**
     * A stored 0 reads as ResourceIds.all, so 0 acts as "no specific type".
     */
    internal var type: Int = 0
        get() = if (field == 0) {
            ResourceIds.all
        } else field

    internal constructor()

    internal constructor(label: String?, extensions: Array<String>, type: Int) : this() {
        this.label = label
        this.extensions = extensions
        this.type = type
    }

    /**
     * Equality and hash depend on label alone, so two filters with null labels are equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || javaClass != other.javaClass) return false

        val that = other as FileTypeFilter?

        return label == that!!.label
    }

    override fun hashCode(): Int {
        return label?.hashCode() ?: 0
    }

    /**
     * type is not written. A filter restored from a parcel therefore reads its type as
     * ResourceIds.all. The order label, count, extensions must match the Parcel constructor.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(this.label)
        parcel.writeInt(this.count)
        parcel.writeStringArray(this.extensions)
    }

    override fun describeContents(): Int {
        return 0
    }

    internal constructor(parcel: Parcel) : this() {
        this.label = parcel.readString()
        this.count = parcel.readInt()
        this.extensions = parcel.createStringArray()
    }

    companion object CREATOR : Parcelable.Creator<FileTypeFilter> {
        override fun createFromParcel(parcel: Parcel): FileTypeFilter {
            return FileTypeFilter(parcel)
        }

        override fun newArray(size: Int): Array<FileTypeFilter?> {
            return arrayOfNulls(size)
        }
    }
}
