/*
 * Lists conversation roles and gives each a position for sorting.
 */
package com.solvodex.client.features.feature_chat.domain.model

enum class ConversationRole {
    GUEST,
    GUIDE,
    ADMIN,
    OBSERVER,
    UNKNOWN;

    /**
     * GUIDE is 0, GUEST 1, OBSERVER 2 and ADMIN 3, and UNKNOWN falls through to 4.
     */
    val sortOrder: Int
        get() = when(this) {
            GUIDE -> 0
            GUEST -> 1
            OBSERVER -> 2
            ADMIN -> 3
            else -> 4
        }
}
