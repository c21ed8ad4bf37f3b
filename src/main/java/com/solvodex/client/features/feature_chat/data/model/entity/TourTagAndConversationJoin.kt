package com.solvodex.client.features.feature_chat.data.model.entity

/**
 * Links a tour tag id to a conversation sid; each pair is one row.
 */
data class TourTagAndConversationJoin(val tourTagId: Long, val conversationSid: String)
