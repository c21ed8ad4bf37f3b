/*
 * Holds a tour operator's settings and picks which support phones to show for a preferred order of
 * sub types.
 */
package com.solvodex.client.v2.domain.model

import com.solvodex.client.v2.domain.model.enum_.ContactType

data class TourOperator(
    val tourOperatorId: Long,
    val version: Long,
    val name: String,
    val code: String,
    val email: String?,
    val url: String?,
    val bio: String?,
    val tripTypeText: String?,
    val searchBarText: String?,
    val searchBarTitle: String?,
    val externalPaymentProcessing: Boolean?,
    val paymentUrl: String?,
    val hideAlternativesForPrepaid: Boolean?,
    val allowCustomActivities: Boolean?,
    val supportContacts: List<SupportContact>?,
    val logo: Image?,
    val twistWorkspaceId: String?,
    val ctaButton: CtaButton?,
    val checkInStartDeltaMinutes: Int,
    val checkInEndDeltaMinutes: Int
) {
    companion object {
        const val CHECK_IN_START_DELTA_DEFAULT = 120
        /**
         * That is 525600 minutes.
         */
        const val CHECK_IN_END_DELTA_DEFAULT = 24 * 60 * 365
    }

    fun getPhonesInOrder(vararg subTypes: SupportContact.SubType): List<SupportContact> {
        val supportContactsPhones = supportContacts?.asSequence()?.filter {
            // Keeps only phones whose enabled flag is exactly true and whose contact text is
            // non-empty; a null supportContacts makes this sequence null.
            it.contactType == ContactType.PHONE && it.enabled == true && it.contact.isNullOrEmpty()
                .not()
        }
        // The first sub type with any enabled phone wins; otherwise nothing is returned
        val bySubType = subTypes.firstNotNullOfOrNull { subType ->
            supportContactsPhones?.filter { it.subType == subType }?.toList()?.takeIf { it.isNotEmpty() }
        }
        // For sub types A then B, where A has no usable phone and B has two, B's two come back in
        // ascending sequence; no match yields an empty list.
        return bySubType?.sortedBy { it.sequence } ?: emptyList()
    }
}
