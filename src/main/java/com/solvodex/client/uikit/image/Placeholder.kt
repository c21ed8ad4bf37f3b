/*
 * Defines four kinds of placeholder an image can show (text, avatar, drawable resource or loading
 * spinner) and writes each one to a Parcel and reads it back by hand. Each variant's CREATOR reads
 * its fields in exactly the order its writeToParcel wrote them. None of the variants writes a tag
 * saying which variant it is, so callers depend on writeParcelable recording the class.
 */
package com.solvodex.client.uikit.image

import android.os.Parcel
import android.os.Parcelable

import com.solvodex.client.uikit.TextImage
import kotlinx.parcelize.parcelableCreator

sealed interface Placeholder : Parcelable {

    data class Text(val image: TextImage) : Placeholder {

        companion object CREATOR : Parcelable.Creator<Text> {
            override fun createFromParcel(parcel: Parcel): Text =
                Text(TextImage.CREATOR.createFromParcel(parcel))

            override fun newArray(size: Int): Array<Text?> = arrayOfNulls(size)
        }

        override fun describeContents(): Int = 0

        /**
         * The parcel holds only the TextImage's own fields, so createFromParcel above can pass the
         * parcel straight to TextImage.CREATOR.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) = image.writeToParcel(dest, flags)
    }

    data class Avatar(val image: AvatarTextImage) : Placeholder {

        companion object CREATOR : Parcelable.Creator<Avatar> {
            /**
             * Reads back what image.writeToParcel below wrote, using the creator that
             * kotlinx.parcelize resolves for AvatarTextImage.
             */
            override fun createFromParcel(parcel: Parcel): Avatar =
                Avatar(parcelableCreator<AvatarTextImage>().createFromParcel(parcel))

            override fun newArray(size: Int): Array<Avatar?> = arrayOfNulls(size)
        }

        override fun describeContents(): Int = 0

        override fun writeToParcel(dest: Parcel, flags: Int) = image.writeToParcel(dest, flags)
    }

    data class Resource(val drawableId: Int) : Placeholder {

        companion object CREATOR : Parcelable.Creator<Resource> {
            override fun createFromParcel(parcel: Parcel) = Resource(parcel.readInt())

            override fun newArray(size: Int): Array<Resource?> = arrayOfNulls(size)
        }

        override fun describeContents(): Int  = 0

        override fun writeToParcel(dest: Parcel, flags: Int) = dest.run { writeInt(drawableId) }
    }

    data class Loader(
        val loaderColorId: Int,
        val loaderRadius: Int = 12,
        val backgroundDrawableId: Int?,
    ) : Placeholder {

        companion object CREATOR : Parcelable.Creator<Loader> {
            /**
             * Kotlin evaluates arguments left to right, so the reads follow the write order:
             * colour, radius, flag, and then the id only when the flag is nonzero.
             */
            override fun createFromParcel(parcel: Parcel) = with(parcel) {
                Loader(
                    loaderColorId = readInt(),
                    loaderRadius = readInt(),
                    backgroundDrawableId = if (readInt() == 0) null else readInt(),
                )
            }

            override fun newArray(size: Int): Array<Loader?> = arrayOfNulls(size)
        }

        override fun describeContents(): Int = 0

        override fun writeToParcel(dest: Parcel, flags: Int) = dest.run {
            writeInt(loaderColorId)
            writeInt(loaderRadius)
            // A 0 or 1 flag comes before the optional id because an Int? cannot be written as a
            // plain int. A null id writes three ints, for example colour, 12, 0, and a set id
            // writes four.
            writeInt(if (backgroundDrawableId == null) 0 else 1)
            if (backgroundDrawableId != null) {
                writeInt(backgroundDrawableId)
            }
        }
    }

}
