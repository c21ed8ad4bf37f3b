/*
 * Describes a QR code to render from a content string, with a size rule, a signature and optional
 * placeholders for the loading and failure states, and carries it across a Parcel. writeToParcel
 * and createFromParcel go through the same five fields in the same order. Size is a sealed choice
 * between a marker for the maximum width and an exact width and height.
 */
package com.solvodex.client.uikit.image

import android.os.Parcel
import android.os.Parcelable

import com.solvodex.client.uikit.Image

data class QrCodeImage(
    val content: String,
    val size: Size,
    override val signature: String,
    override val loadingPlaceholder: Placeholder?,
    override val errorPlaceholder: Placeholder?,
) : Image, LoadingImage, Parcelable {

    companion object CREATOR : Parcelable.Creator<QrCodeImage> {
        /**
         * The non-null assertions throw if the parcel holds null for content, size or signature,
         * while either placeholder may come back as null.
         */
        override fun createFromParcel(parcel: Parcel): QrCodeImage = parcel.run {
            QrCodeImage(
                content = readString()!!,
                size = readParcelable(QrCodeImage::class.java.classLoader)!!,
                signature = readString()!!,
                loadingPlaceholder = readParcelable(QrCodeImage::class.java.classLoader),
                errorPlaceholder = readParcelable(QrCodeImage::class.java.classLoader),
            )
        }

        override fun newArray(size: Int): Array<QrCodeImage?> = arrayOfNulls(size)
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = dest.run {
        writeString(content)
        // writeParcelable records the concrete class name before the body, which lets
        // readParcelable pick MaxWidth, Exact or the matching Placeholder variant.
        writeParcelable(size, flags)
        writeString(signature)
        writeParcelable(loadingPlaceholder, flags)
        writeParcelable(errorPlaceholder, flags)
    }

    sealed interface Size : Parcelable {

        data object MaxWidth : Size {
            @JvmField
            val CREATOR: Parcelable.Creator<MaxWidth> = object : Parcelable.Creator<MaxWidth> {
                override fun newArray(size: Int) = arrayOfNulls<MaxWidth>(size)

                override fun createFromParcel(parcel: Parcel): MaxWidth = with(parcel) {
                    // Discards the marker int that writeToParcel below writes, so the parcel
                    // position stays aligned, and then returns the singleton.
                    readInt()
                    return@with MaxWidth
                }
            }

            override fun describeContents(): Int = 0

            override fun writeToParcel(dest: Parcel, flags: Int) = dest.run { writeInt(1) }
        }

        data class Exact(val width: Int, val height: Int) : Size {

            companion object CREATOR : Parcelable.Creator<Exact> {
                override fun createFromParcel(parcel: Parcel): Exact = parcel.run {
                    Exact(
                        width = readInt(),
                        height = readInt(),
                    )
                }

                override fun newArray(size: Int): Array<Exact?> = arrayOfNulls(size)
            }

            override fun describeContents(): Int = 0

            override fun writeToParcel(dest: Parcel, flags: Int) = dest.run {
                writeInt(width)
                writeInt(height)
            }
        }
    }
}
