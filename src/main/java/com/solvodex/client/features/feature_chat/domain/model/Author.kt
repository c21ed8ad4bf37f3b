package com.solvodex.client.features.feature_chat.domain.model

/**
 * [Identity] of the [Conversation] participant or the App.
 */
@JvmInline
value class Author(val identity: String)
