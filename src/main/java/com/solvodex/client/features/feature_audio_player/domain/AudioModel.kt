/*
 * Describes one playable audio item as a parcelable sealed type. Each variant supplies the id,
 * stream url, optional cover image and title that the player turns into a media item.
 */
package com.solvodex.client.features.feature_audio_player.domain

import android.os.Parcelable

import com.solvodex.client.uikit.Image

import kotlinx.parcelize.Parcelize

sealed interface AudioModel : Parcelable {
    val id: String
    val url: String
    val image: Image?
    val title: String

    /**
     * Adds tour, activity and document ids to the common fields. Items of this variant get a push
     * destination in their media extras.
     */
    @Parcelize
    data class TourActivityDocument(
        override val id: String,
        override val url: String,
        override val image: Image?,
        override val title: String,
        val tourId: Long,
        val tourActivityId: Long,
        val tourActivityDocumentId: Long,
    ) : AudioModel
}
