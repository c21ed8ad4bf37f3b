/*
 * Describes an emoji image by its emoji, its emoji size and its image size.
 */
package com.solvodex.client.uikit.image

import com.solvodex.client.uikit.Image
import com.solvodex.client.uikit.emoji.Emoji
import kotlinx.parcelize.Parcelize

@Parcelize
data class EmojiImage(
    val emoji: Emoji,
    val emojiSize: Int,
    val imageSize: Int,
) : Image
