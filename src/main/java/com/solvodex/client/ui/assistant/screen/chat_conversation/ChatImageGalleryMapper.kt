/*
 * Maps a chat image item and its list position to a gallery raw image showing the full-screen
 * image.
 */
package com.solvodex.client.ui.assistant.screen.chat_conversation

import com.solvodex.client.ui.common.items.ChatImageItem
import com.solvodex.client.v2.domain.model.GalleryImage

internal object ChatImageGalleryMapper : (Int, ChatImageItem) -> GalleryImage.RawImage {
    /**
     * The id is the full-screen image's hashCode widened to Long, so equal images get the same id;
     * the sequence is the index i.
     */
    override fun invoke(i: Int, item: ChatImageItem) = GalleryImage.RawImage(
        id = item.fullScreenImage.hashCode().toLong(),
        sequence = i,
        caption = item.imageName,
        image = item.fullScreenImage
    )
}
