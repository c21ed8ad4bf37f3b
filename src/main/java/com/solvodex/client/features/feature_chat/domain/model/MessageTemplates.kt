/*
 * Bundles a list of message templates with lists of their topics and languages.
 */
package com.solvodex.client.features.feature_chat.domain.model

data class MessageTemplates(
    val values: List<MessageTemplate>,
    val topics: List<MessageTemplateTopic>,
    val languages: List<MessageTemplateLanguage>
)
