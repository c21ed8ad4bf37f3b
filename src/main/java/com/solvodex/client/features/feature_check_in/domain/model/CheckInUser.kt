/*
 * Holds one attendee's check-in record and derives from it the visible search fields, a flat list
 * of tag ids and the status to show after a local change.
 */
package com.solvodex.client.features.feature_check_in.domain.model

import com.solvodex.client.v2.domain.model.Image

data class CheckInUser(
    val id: Long,
    val mainBooking: Long?,
    val status: CheckInStatus,
    val isRemoteCheckInEnabled: Boolean,
    val checkInUrl: String?,
    val user: Participant,
    val tags: Map<String, List<Long>>,
    val error: String?,
    val searchIndex: List<SearchIndex>?,
    val checkInNotes: String?,
    val bookingInNotes: String?,
    val tourConversationUniqueName: String?,
    val ticketTypesText: String?
) {
    /**
     * Null when searchIndex is null; computed once at construction, unlike the getters below.
     */
    val visibleIndex = searchIndex?.filter { it.display }
    val allTagsIds: List<Long> get() = tags.values.flatten()
    val canBeBoarded get() = status == CheckInStatus.CHECKED_IN

    fun resolveLocalStatus(newStatus: CheckInStatus): CheckInStatus {
        return when {
            // With remote check-in on, any actual change shows as PENDING; an unchanged status
            // passes through as is.
            status != newStatus && isRemoteCheckInEnabled -> CheckInStatus.PENDING
            else -> newStatus
        }
    }

    data class Participant(
        val id: Long,
        val avatar: Image?,
        val email: String,
        val phone: String?,
        val firstName: String?,
        val lastName: String?
    ) {
        val displayName: String
            get() {
                // Falls back to email only when both names are null or empty; trim removes the gap
                // left by one missing name, e.g. "Ann " becomes "Ann".
                val name = if (firstName.isNullOrEmpty() && lastName.isNullOrEmpty()) {
                    email
                } else {
                    "${firstName.orEmpty()} ${lastName.orEmpty()}"
                }

                return name.trim()
            }
    }
    data class SearchIndex(
        val id: String,
        val value: String,
        val label: String,
        val match: String,
        val display: Boolean
    )
}
