/*
 * Writes a cover image into a metadata extras bundle and reads it back, so both functions must
 * keep using the same key.
 */
@file:JvmName("AudioModelKt")

package com.solvodex.client.features.feature_audio_player.domain

import android.os.Bundle

import androidx.media3.common.MediaMetadata

import com.solvodex.client.uikit.Image

fun Bundle.putCoverImage(image: Image?) {
    putParcelable("cover_image", image)
}

fun MediaMetadata.getCoverImage(): Image? {
    // Returns null when the metadata has no extras or nothing is stored under the key.
    return extras?.getParcelable("cover_image")
}
