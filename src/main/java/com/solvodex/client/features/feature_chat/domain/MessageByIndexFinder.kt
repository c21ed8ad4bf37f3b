/*
 * Returns the first message whose index equals messageIndex, or null when none matches.
 */
package com.solvodex.client.features.feature_chat.domain

import com.solvodex.client.features.feature_chat.domain.model.Message

internal class MessageByIndexFinder(
    private val messageIndex: Long
) : Function1<List<Message>, Message?> {
    override fun invoke(messages: List<Message>) =
            messages.firstOrNull { it.index == messageIndex }
}
