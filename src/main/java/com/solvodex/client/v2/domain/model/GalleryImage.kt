/*
 * Models a parcelable gallery entry as one of two kinds that share id, sequence and caption: an
 * Image with an optional video link, or a uikit Image.
 */
package com.solvodex.client.v2.domain.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

sealed interface GalleryImage : Parcelable {

    val id: Long
    val sequence: Int
    val caption: String?

    @Parcelize
    data class ImageWrapper(
        override val id: Long,
        override val sequence: Int,
        override val caption: String?,
        val image: Image,
        val videoUrl: String?,
    ) : GalleryImage {

        // False when videoUrl is null or an empty string.
        val hasVideo: Boolean
            get() = !videoUrl.isNullOrEmpty()
    }

    @Parcelize
    data class RawImage(
        override val id: Long,
        override val sequence: Int,
        override val caption: String?,
        val image: com.solvodex.client.uikit.Image
    ) : GalleryImage
}
