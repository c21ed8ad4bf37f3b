/*
 * A URL-based image that can be passed through a Parcel, with optional loading and error
 * placeholders, a signature and optional transformations. writeToParcel writes the fields in a
 * fixed order, and the nested Creator reads them back in that same order. A leading int flag tells
 * whether transformations follow. CREATOR exposes that Creator to Android.
 */
package com.solvodex.client.uikit

import android.os.Parcel
import android.os.Parcelable
import com.solvodex.client.uikit.image.LoadingImage
import com.solvodex.client.uikit.image.Placeholder
import kotlinx.parcelize.parcelableCreator

/**
 * signature defaults to url, so two instances built from the same url share a signature unless the
 * caller passes one.
 */
data class UrlImage(

    val url: String,

    override val loadingPlaceholder: Placeholder? = null,

    override val errorPlaceholder: Placeholder? = null,

    override val signature: String = url,

    override val transformations: ImageTransformations? = null

) : Image, LoadingImage, TransformableImage, Parcelable {

    override fun describeContents() =
        0

    /**
     * The write order must match the read order in createFromParcel exactly. The casts assume that
     * any non-null placeholder is Parcelable at runtime.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.run {
            writeString(url)
            writeParcelable(loadingPlaceholder as Parcelable?, flags)
            writeParcelable(errorPlaceholder as Parcelable?, flags)
            writeString(signature)
            // A leading flag tells whether transformations follow
            if (transformations == null) {
                writeInt(0)
            } else {
                writeInt(1)
                // Transformations write their own fields directly, with no class name in front.
                // The reader therefore rebuilds them through the parcelize creator for
                // ImageTransformations.
                transformations.writeToParcel(this, flags)
            }
        }
    }

    class Creator : Parcelable.Creator<UrlImage> {

        /**
         * Reads url, both placeholders (using UrlImage's class loader), signature, and then the
         * flag. A flag of 0 yields null transformations; any other value reads them.
         */
        override fun createFromParcel(source: Parcel): UrlImage {
            return source.run {
                UrlImage(
                    readString()!!,
                    readParcelable(UrlImage::class.java.classLoader),
                    readParcelable(UrlImage::class.java.classLoader),
                    readString()!!,
                    if (readInt() == 0) null else parcelableCreator<ImageTransformations>().createFromParcel(this))
            }
        }

        override fun newArray(size: Int) =
            arrayOfNulls<UrlImage>(size)

    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<UrlImage> = Creator()

    }

}
