/*
 * A template topic: its numeric id paired with a title.
 */
package com.solvodex.client.features.feature_chat.domain.model

data class MessageTemplateTopic(val id: Long, val title: String)
