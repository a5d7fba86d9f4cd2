/*
 * Holds one chat push, read from a push's data map with fallbacks for missing or malformed
 * entries, and passes it between components as a Parcelable. Both secondary constructors feed the
 * primary one. writeToParcel and CREATOR must list the fields in the same order.
 */
package com.synevik.library.repository.models.push

import android.os.Parcel
import android.os.Parcelable
import com.google.firebase.messaging.RemoteMessage

/**
 * A new-message push of the support chat, read from the push's data: the chat, its author, the
 * text and attachment, and the unread count.
 */
class HCPushDataModel(
    val chatId: Int,
    val text: String?,
    val authorName: String,
    val avatarUrl: String?,
    val avatarColor: String,
    val attachments: String?,
    val isBroadcast: Boolean,
    val unreadCount: Int
) : Parcelable {

    constructor(message: RemoteMessage) : this(message.data)

    /**
     * For example, {"chat":"42","color":"red"} gives chatId 42, the fallback colour, unreadCount 1
     * and isBroadcast false. A non-numeric chat gives -1, and a blank avatar gives null.
     */
    constructor(data: Map<String, String>) : this(
        chatId = data["chat"]?.toIntOrNull() ?: -1,
        text = data["text"],
        authorName = data["author"] ?: "",
        avatarUrl = data["avatar"]?.takeIf { it.isNotBlank() },
        avatarColor = data["color"]?.takeIf { it.startsWith("#") } ?: "#1E6FD9",
        attachments = data["attachment"],
        isBroadcast = data["broadcast"] == "true",
        unreadCount = data["unread"]?.toIntOrNull() ?: 1
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(chatId)
        parcel.writeString(text)
        parcel.writeString(authorName)
        parcel.writeString(avatarUrl)
        parcel.writeString(avatarColor)
        parcel.writeString(attachments)
        // The flag is written as an int and is read back as true only when it is 1.
        parcel.writeInt(if (isBroadcast) 1 else 0)
        parcel.writeInt(unreadCount)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<HCPushDataModel> {
        /**
         * Fields are read in writeToParcel's order. A null author or colour falls back to the same
         * values the map constructor uses.
         */
        override fun createFromParcel(parcel: Parcel) = HCPushDataModel(
            parcel.readInt(), parcel.readString(), parcel.readString() ?: "", parcel.readString(),
            parcel.readString() ?: "#1E6FD9", parcel.readString(), parcel.readInt() == 1,
            parcel.readInt()
        )

        override fun newArray(size: Int): Array<HCPushDataModel?> = arrayOfNulls(size)
    }
}
