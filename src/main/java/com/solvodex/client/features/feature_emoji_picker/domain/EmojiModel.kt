/*
 * Holds one emoji's text together with its group, description and search keywords. Simple builds a
 * model from the text alone and leaves the other fields empty.
 */
package com.solvodex.client.features.feature_emoji_picker.domain

data class EmojiModel(
    val emoji: String,
    val group: String,
    val description: String,
    val keywords: List<String>,
) {
    companion object {
        fun Simple(emoji: String) = EmojiModel(
            emoji = emoji,
            group = "",
            description = "",
            keywords = emptyList()
        )
    }
}
