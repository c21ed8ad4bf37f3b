/*
 * Reusable message text with a title, a language code and an optional topic id.
 */
package com.solvodex.client.features.feature_chat.domain.model

data class MessageTemplate(val id: Long, val title: String, val text: String, val languageCode: String, val topicId: Long?)
