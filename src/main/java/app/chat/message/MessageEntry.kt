/*
 * Holds one parsed piece of message content, a string value with its MessageType, and makes it
 * Parcelable. writeToParcel stores value then type.id, and the Parcel constructor reads them back
 * in that same order.
 */
package app.chat.message

import android.os.Parcel
import android.os.Parcelable

open class MessageEntry() : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(value)
        parcel.writeInt(type.id)
    }

    companion object CREATOR : Parcelable.Creator<MessageEntry> {

        override fun createFromParcel(parcel: Parcel): MessageEntry {
            return MessageEntry(parcel)
        }

        override fun newArray(size: Int): Array<MessageEntry?> {
            return arrayOfNulls(size)
        }
    }

    constructor(parcel: Parcel): this() {
        // A null string read back becomes empty; the int goes through MessageType.fromId.
        value = parcel.readString() ?: ""
        type = MessageType.fromId(parcel.readInt())
    }

    constructor(value: String, type: MessageType): this() {
        this.value = value
        this.type = type
    }

    var value: String = ""
    var type: MessageType = MessageType.NONE
}
