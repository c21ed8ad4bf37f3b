package com.solvodex.client.features.feature_chat.data.model.entity

/**
 * Links a tag to a conversation sid; the field is named tourTagId here as well.
 */
data class UserTagAndConversationJoin(val tourTagId: Long, val conversationSid: String)
