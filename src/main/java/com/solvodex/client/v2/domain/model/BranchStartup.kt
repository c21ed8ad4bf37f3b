/*
 * Models a closed set of startup destinations, each holding an optional authCode plus whatever ids
 * or filters that destination needs. Because the hierarchy is sealed, a Kotlin when over it can be
 * exhaustive without an else branch.
 */
package com.solvodex.client.v2.domain.model

import com.solvodex.client.features.feature_chat.domain.model.Sid

sealed class BranchStartup {

    /**
     * Every case, the Legacy ones included, overrides this, and null is allowed in all of them.
     */
    abstract val authCode: String?

    data class Profile( override val authCode: String?) : BranchStartup()

    data class Permissions(override val authCode: String?) : BranchStartup()

    data class TripType(override val authCode: String?, val tripTypeId: Long) : BranchStartup()

    data class Explore(
        override val authCode: String?,
        val itineraryId: Long?
    ) : BranchStartup()

    /**
     * The filters are nullable, so data-class equality treats a null list and an empty list as
     * different values.
     */
    data class SearchResult(
        override val authCode: String?,
        val tripTypeIds: List<Long>?,
        val regionsIds: List<Long>?,
        val query: String?
    ) : BranchStartup()

    data class ItineraryDetails( override val authCode: String?, val itineraryId: Long) : BranchStartup()

    /**
     * Only tourId is required; the other fields are optional and may be null in any combination.
     */
    data class TourDetails(
        override val authCode: String?,
        val tourId: Long,
        val preTripItems: Boolean?,
        val preTripItemTypeId: Long?,
        val dayId: Long?,
        val timeSlotId: Long?,
        val activityId: Long?
    ) : BranchStartup()

    data class MyTrips(
        override val authCode: String?,
        val tourId: Long?
    ) : BranchStartup()

    data class AddTourParticipant(
        override val authCode: String?,
        val itineraryId: Long,
        val date: String,
        val time: String
    ) : BranchStartup()

    data class Chat(
        override val authCode: String?,
        val twilioConversationSid: Sid?
    ) : BranchStartup()

    /**
     * Legacy cases remain BranchStartup instances and can also be matched together with is Legacy.
     */
    sealed class Legacy : BranchStartup() {
        data class MagicAuth(override val authCode: String?) : Legacy()
        data class UserItinerarySharingLink(override val authCode: String?) : Legacy()
        data class GroupTourInviteLink(override val authCode: String?) : Legacy()
    }

    /**
     * Carries only the authCode, with no destination fields.
     */
    data class Unknown(override val authCode: String?) : BranchStartup()
}
