/*
 * Translates notification levels to and from the lowercase strings default and muted, which are
 * used both in DTOs and in stored entities.
 */
package com.solvodex.client.features.feature_chat.data.repository

import com.solvodex.client.features.feature_chat.domain.model.NotificationLevel

/**
 * Matching is exact, so any other text, such as Muted or off, falls back to DEFAULT.
 */
fun String.toNotificationLevelDomain() =
    when (this) {
        "default" -> NotificationLevel.DEFAULT
        "muted" -> NotificationLevel.MUTED
        else -> NotificationLevel.DEFAULT
    }

fun NotificationLevel.toDto() =
    when (this) {
        NotificationLevel.DEFAULT -> "default"
        NotificationLevel.MUTED -> "muted"
    }

fun NotificationLevel.toEntity() =
    when (this) {
        NotificationLevel.DEFAULT -> "default"
        NotificationLevel.MUTED -> "muted"
    }
