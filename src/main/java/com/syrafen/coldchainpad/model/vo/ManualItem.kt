/*
 * Holds one manual value and its pass flag as a Parcelable; the Parcel constructor must read
 * fields in the order writeToParcel writes them.
 */
package com.syrafen.coldchainpad.model.vo

import android.os.Parcel
import android.os.Parcelable

data class ManualItem(
    val manualValue: String?,
    var result: Boolean = true
) : Parcelable {
    /**
     * A nonzero int reads back as true.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readInt() != 0
    ) {
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.run {

            writeString(manualValue)
            writeInt(if (result) 1 else 0)
        }
    }

    /**
     * Zero flags no file descriptors in the contents.
     */
    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ManualItem> {
        override fun createFromParcel(parcel: Parcel): ManualItem {
            return ManualItem(parcel)
        }

        override fun newArray(size: Int): Array<ManualItem?> {
            return arrayOfNulls(size)
        }


    }
}
