/*
 * One emoji reaction, usually held at runtime as its bare string.
 */
package com.solvodex.client.features.feature_chat.domain.model

@JvmInline
value class MessageReaction(val emoji: String)
