/*
 * A template language: its code paired with a title.
 */
package com.solvodex.client.features.feature_chat.domain.model

data class MessageTemplateLanguage(val code: String, val title: String)
