/*
 * Makes a text-based Image parcelable by writing its fields in a fixed order. Each nullable Int is
 * stored as a 0/1 presence flag, followed by the value only when it is present.
 */
package com.solvodex.client.uikit

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.ColorRes
import androidx.annotation.StyleRes

/**
 * An [Image] made of text.
 */
data class TextImage(
    val text: String,
    val imageSize: Int,
    @StyleRes val styleRes: Int,
    @ColorRes val backgroundColorRes: Int? = null,
    val borderWidth: Int? = null,
    @ColorRes val borderColorRes: Int? = null,
) : Image {

    override fun describeContents(): Int = 0

    /**
     * The order here must match createFromParcel exactly; for example, borderWidth 2 with both
     * colors null writes 0, 1, 2, 0 after styleRes.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel) {
            writeString(text)
            writeInt(imageSize)
            writeInt(styleRes)

            if (backgroundColorRes == null) writeInt(0)
            else {
                writeInt(1)
                writeInt(backgroundColorRes)
            }

            if (borderWidth == null) writeInt(0)
            else {
                writeInt(1)
                writeInt(borderWidth)
            }

            if (borderColorRes == null) writeInt(0)
            else {
                writeInt(1)
                writeInt(borderColorRes)
            }
        }
    }

    companion object {
        /**
         * JvmField exposes CREATOR as a static field, which is where Parcelable unmarshalling
         * looks it up.
         */
        @JvmField
        val CREATOR = object : Parcelable.Creator<TextImage> {

            // Each flag is read first, and a 0 means no value follows, so the next readInt belongs
            // to the following field.
            override fun createFromParcel(parcel: Parcel): TextImage =
                TextImage(
                    text = parcel.readString()!!,
                    imageSize = parcel.readInt(),
                    styleRes = parcel.readInt(),
                    backgroundColorRes = if (parcel.readInt() == 0) null else parcel.readInt(),
                    borderWidth = if (parcel.readInt() == 0) null else parcel.readInt(),
                    borderColorRes = if (parcel.readInt() == 0) null else parcel.readInt(),
                )

            override fun newArray(size: Int): Array<TextImage?> = arrayOfNulls(size)
        }
    }
}
