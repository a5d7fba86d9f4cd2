package com.eldevio.pos.common.fragment.inventoryhealth

import android.os.Parcel
import android.os.Parcelable

/**
 * One card of the quick item update: the tracker key (stock_quantity, cost_price, ...), the texts
 * shown on the card and the keypad its value is typed on.
 */
data class IncompleteItemTracker(
    val trackerType: String,
    val title: String,
    val subTitle: String,
    val inputLabel: String,
    val keyboardType: KeyboardType,
) : Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(trackerType)
        dest.writeString(title)
        dest.writeString(subTitle)
        dest.writeString(inputLabel)
        dest.writeString(keyboardType.name)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<IncompleteItemTracker> {
        override fun createFromParcel(source: Parcel) = IncompleteItemTracker(
            source.readString().orEmpty(),
            source.readString().orEmpty(),
            source.readString().orEmpty(),
            source.readString().orEmpty(),
            KeyboardType.valueOf(source.readString() ?: KeyboardType.NUMBER.name),
        )

        override fun newArray(size: Int): Array<IncompleteItemTracker?> = arrayOfNulls(size)
    }
}
