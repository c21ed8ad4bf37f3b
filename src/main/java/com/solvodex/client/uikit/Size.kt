package com.solvodex.client.uikit

import android.os.Parcel
import android.os.Parcelable

/**
 * Gives a value for the width or height.
 *
 * Use [WRAP_CONTENT] to express that a view should become big enough to contain its contents.
 */
data class Size(
    val widthPx: Int? = null,
    val heightPx: Int? = null,
) : Parcelable {

    /**
     * No file descriptors are written, so the content mask is zero.
     */
    override fun describeContents(): Int = 0

    /**
     * Each nullable field is written as a presence flag (0 or 1) followed by the value only when
     * present, so width null and height 5 becomes 0, 1, 5.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (widthPx == null) parcel.writeInt(0)
        else {
            parcel.writeInt(1)
            parcel.writeInt(widthPx)
        }

        if (heightPx == null) parcel.writeInt(0)
        else {
            parcel.writeInt(1)
            parcel.writeInt(heightPx)
        }
    }

    companion object {
        /**
         * Use this special width/height to be big enough to contain its contents.
         */
        const val WRAP_CONTENT = -1

        @JvmField
        val CREATOR = object : Parcelable.Creator<Size> {

            // Reads must follow the write order exactly: width flag and value, then height flag
            // and value.
            override fun createFromParcel(parcel: Parcel): Size =
                Size(
                    widthPx = if (parcel.readInt() == 0) null else parcel.readInt(),
                    heightPx = if (parcel.readInt() != 0) parcel.readInt() else null,
                )

            override fun newArray(size: Int): Array<Size?> = arrayOfNulls(size)
        }
    }
}
