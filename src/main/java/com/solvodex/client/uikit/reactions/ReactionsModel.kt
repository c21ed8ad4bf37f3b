/*
 * Input for ReactionsView: emojis, the user's own, visible-group limit, and total.
 */
package com.solvodex.client.uikit.reactions

import com.solvodex.client.uikit.emoji.Emoji

data class ReactionsModel(
    val emojis: List<Emoji>,
    val currentUserEmojis: List<Emoji>,
    val showCount: Int,
    val totalCount: Int
)
