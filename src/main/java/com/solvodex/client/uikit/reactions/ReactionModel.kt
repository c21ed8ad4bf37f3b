/*
 * State for one reaction chip: id, optional emoji, count text, selection.
 */
package com.solvodex.client.uikit.reactions

import com.solvodex.client.uikit.Text
import com.solvodex.client.uikit.emoji.Emoji

data class ReactionModel(
    val id: String,
    val emoji: Emoji?,
    val count: Text,
    val isSelected: Boolean
)
