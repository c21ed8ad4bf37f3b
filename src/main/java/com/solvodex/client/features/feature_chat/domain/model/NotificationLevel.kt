/*
 * A value of this type is either DEFAULT or MUTED, so a when over it needs only two branches.
 */
package com.solvodex.client.features.feature_chat.domain.model

enum class NotificationLevel {
    DEFAULT, MUTED
}
