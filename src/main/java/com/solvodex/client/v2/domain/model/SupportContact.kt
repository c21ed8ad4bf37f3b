/*
 * Immutable support contact record; all six fields are nullable, so any of them may be absent and
 * callers must null-check before use.
 */
package com.solvodex.client.v2.domain.model

import com.solvodex.client.v2.domain.model.enum_.ContactType

data class SupportContact(
    val contactType: ContactType?,
    val subType: SubType?,
    val name: String?,
    val contact: String?,
    val enabled: Boolean?,
    val sequence: Int?,
) {
    enum class SubType {
        GENERAL,
        SALES,
        OPERATIONS,
        OTHERS,
        UNKNOWN,
    }
}
