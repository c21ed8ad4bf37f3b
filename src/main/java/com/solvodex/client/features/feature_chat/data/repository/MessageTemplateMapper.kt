/*
 * Maps message templates, their topics and their languages from the network response to domain
 * objects, and between domain objects and database entities in both directions. Each converter
 * copies fields one to one. The only renaming is for topics and languages, whose DTOs and entities
 * call their label name while the domain types call it title.
 */
package com.solvodex.client.features.feature_chat.data.repository

import com.solvodex.client.features.feature_chat.data.model.dto.MessageTemplateDto
import com.solvodex.client.features.feature_chat.data.model.dto.MessageTemplateLanguageDto
import com.solvodex.client.features.feature_chat.data.model.dto.MessageTemplateTopicDto
import com.solvodex.client.features.feature_chat.data.model.dto.MessageTemplatesResponse
import com.solvodex.client.features.feature_chat.data.model.entity.MessageTemplateEntity
import com.solvodex.client.features.feature_chat.data.model.entity.MessageTemplateLanguageEntity
import com.solvodex.client.features.feature_chat.data.model.entity.MessageTemplateTopicEntity
import com.solvodex.client.features.feature_chat.domain.model.MessageTemplate
import com.solvodex.client.features.feature_chat.domain.model.MessageTemplateLanguage
import com.solvodex.client.features.feature_chat.domain.model.MessageTemplateTopic
import com.solvodex.client.features.feature_chat.domain.model.MessageTemplates

/**
 * Each of the three lists is converted element by element in its original order, and an empty list
 * in the response gives an empty list in the result.
 */
fun MessageTemplatesResponse.toDomain() =
    MessageTemplates(
        values = templates.map(MessageTemplateDto::toDomain),
        topics = topics.map(MessageTemplateTopicDto::toDomain),
        languages = languages.map(MessageTemplateLanguageDto::toDomain),
    )

/**
 * Template DTOs already use title, so this converter renames no field.
 */
fun MessageTemplateDto.toDomain() =
    MessageTemplate(
        id = id,
        title = title,
        text = text,
        languageCode = languageCode,
        topicId = topicId,
    )

fun MessageTemplateTopicDto.toDomain() =
    MessageTemplateTopic(
        id = id,
        title = name,
    )

fun MessageTemplateLanguageDto.toDomain() =
    MessageTemplateLanguage(
        code = code,
        title = name,
    )

fun MessageTemplateEntity.toDomain() =
    MessageTemplate(
        id = id,
        title = title,
        text = text,
        languageCode = languageCode,
        topicId = topicId,
    )

fun MessageTemplateTopicEntity.toDomain() =
    MessageTemplateTopic(
        id = id,
        title = name,
    )

fun MessageTemplateLanguageEntity.toDomain() =
    MessageTemplateLanguage(
        code = code,
        title = name,
    )

fun MessageTemplate.toEntity() =
    MessageTemplateEntity(
        id = id,
        title = title,
        text = text,
        languageCode = languageCode,
        topicId = topicId,
    )

fun MessageTemplateTopic.toEntity() =
    MessageTemplateTopicEntity(
        id = id,
        name = title,
    )

fun MessageTemplateLanguage.toEntity() =
    MessageTemplateLanguageEntity(
        code = code,
        name = title,
    )
