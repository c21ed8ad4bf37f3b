/*
 * Three contact channels, phone, email and chat, plus an UNKNOWN value.
 */
package com.solvodex.client.v2.domain.model.enum_

enum class ContactType {
    PHONE,
    EMAIL,
    CHAT,
    UNKNOWN
}
