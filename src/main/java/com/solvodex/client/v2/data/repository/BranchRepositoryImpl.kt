/*
 * Turns a deep-link payload JSON object into a BranchStartup domain value. parse serialises the
 * JSONObject back to a string and has the JsonConverter build a BranchStartupDataDto. It then maps
 * that DTO by its activity string, or by the legacy type field when activity is absent. Any
 * exception during conversion or mapping is logged and turned into null, so callers get null both
 * for unreadable input and for legacy payloads that cannot be mapped. Two copy helpers marked for
 * tests build DTOs in the activity shape and the legacy shape.
 */
package com.solvodex.client.v2.data.repository

import com.solvodex.client.features.feature_chat.domain.model.Sid
import com.solvodex.client.logger.Logger
import com.solvodex.client.v2.data.json.JsonConverter
import com.solvodex.client.v2.data.models.dto.BranchStartupDataDto
import com.solvodex.client.v2.data.models.dto.BranchStartupDataDto.BranchType.GROUP_TOUR_INVITE_LINK
import com.solvodex.client.v2.data.models.dto.BranchStartupDataDto.BranchType.MAGIC_AUTH
import com.solvodex.client.v2.data.models.dto.BranchStartupDataDto.BranchType.USER_ITINERARY_SHARING_LINK
import com.solvodex.client.v2.domain.model.BranchStartup
import com.solvodex.client.v2.domain.repository.BranchRepository

import org.json.JSONObject

class BranchRepositoryImpl(private val jsonConverter: JsonConverter) : BranchRepository {

    override fun parse(
        json: JSONObject
    ): BranchStartup? {
        // runCatching catches any Throwable thrown by the converter or while building domain
        // values, including the Sid wrapper. It logs the failure at INFO level and yields null
        // instead of propagating it.
        return runCatching {
            jsonConverter.fromJson<BranchStartupDataDto?>(json.toString(), BranchStartupDataDto::class.java)
                .also { Logger.log(Logger.Priority.INFO, null, "parse: dto=$it") }
                ?.toDomain()
                .also { Logger.log(Logger.Priority.INFO, null, "parse: domain=$it") }
        }.onFailure {
            Logger.log(Logger.Priority.INFO, null, "parsing error: $it")
        }.getOrNull()
    }

    /**
     * Every activity branch passes magicCode as authCode when it is present and code otherwise.
     * Activity matching is exact, case-sensitive string comparison. A non-null activity that is
     * not recognised still yields Unknown carrying the auth code, not null.
     */
    private fun BranchStartupDataDto.toDomain(): BranchStartup? {
        return when (activity) {
            "search_results" -> BranchStartup.SearchResult(
                authCode = magicCode ?: code,
                tripTypeIds = tripTypeIds,
                regionsIds = regionsIds,
                query = query
            )

            "my_trips" -> BranchStartup.MyTrips(
                authCode = magicCode ?: code,
                tourId = tourId
            )

            "profile" -> BranchStartup.Profile(
                authCode = magicCode ?: code
            )

            "permissions" -> BranchStartup.Permissions(
                authCode = magicCode ?: code
            )

            "itinerary" -> {
                // An itinerary link without itineraryId falls back to Explore with a null
                // itinerary rather than failing.
                itineraryId?.let { itineraryId ->
                    BranchStartup.ItineraryDetails(
                        authCode = magicCode ?: code,
                        itineraryId = itineraryId
                    )
                } ?: BranchStartup.Explore(
                    authCode = magicCode ?: code,
                    itineraryId = null,
                )
            }

            "tour" -> {
                // Without tourId the link falls back to MyTrips with no tour. The pre-trip, day,
                // time slot and activity fields are only carried when a tourId is present.
                tourId?.let { tourId ->
                    BranchStartup.TourDetails(
                        authCode = magicCode ?: code,
                        tourId = tourId,
                        preTripItems = preTripItems,
                        preTripItemTypeId = preTripItemTypeId,
                        dayId = dayId,
                        timeSlotId = timeSlotId,
                        activityId = activityId
                    )
                } ?: BranchStartup.MyTrips(
                    authCode = magicCode ?: code,
                    tourId = null
                )
            }

            "chat" -> {
                // The conversation id is wrapped in Sid only when present; a missing one gives a
                // Chat with a null sid.
                BranchStartup.Chat(
                    authCode = magicCode ?: code,
                    twilioConversationSid = twilioConversationSid?.let { Sid(it) }
                )
            }

            "explore" -> {
                BranchStartup.Explore(
                    authCode = magicCode ?: code,
                    itineraryId = itineraryId
                )
            }

            "trip_type" -> {
                // A trip_type link missing tripTypeId falls back to Explore with no itinerary.
                tripTypeId?.let { tripTypeId ->
                    BranchStartup.TripType(
                        authCode = magicCode ?: code,
                        tripTypeId = tripTypeId
                    )
                } ?: BranchStartup.Explore(
                    authCode = magicCode ?: code,
                    itineraryId = null
                )
            }

            // With no activity, the legacy type decides the result. These branches read only code
            // and ignore magicCode. Each known type without a code yields null, and so does any
            // other type.
            null -> when (type) {
                MAGIC_AUTH -> code?.let { code ->
                    val itineraryId = extra?.get("itinerary_id") as? Double
                    val date = extra?.get("date") as? String
                    val time = extra?.get("time") as? String
                    // All three extras are required. If any is absent or of the wrong type, the
                    // link degrades to a plain MagicAuth with the code.
                    if ((itineraryId == null || date == null || time == null)) {
                        BranchStartup.Legacy.MagicAuth(code)
                    } else {
                        BranchStartup.AddTourParticipant(
                            authCode = code,
                            itineraryId = itineraryId.toLong(),
                            date = date,
                            time = time,
                        )
                    }
                }

                USER_ITINERARY_SHARING_LINK -> code?.let { code ->
                    BranchStartup.Legacy.UserItinerarySharingLink(code)
                }

                GROUP_TOUR_INVITE_LINK -> code?.let { code ->
                    BranchStartup.Legacy.GroupTourInviteLink(code)
                }

                else -> null
            }

            else -> BranchStartup.Unknown(
                authCode = magicCode ?: code,
            )
        }
    }

    // For tests only
    @Suppress("UNUSED")
    private fun BranchStartupDataDto.toTestDto(
        activity: String?,
        itineraryId: Long? = null,
        tourId: Long? = null,
        tripTypeId: Long? = null,
        regionsIds: List<Long>? = null,
        query: String? = null
    ): BranchStartupDataDto {
        // Inside let, activity refers to the parameter, which shadows the property. The test value
        // is therefore kept only when the receiver's type is non-null, and is null otherwise. code
        // falls back to magicCode.
        return copy(
            activity = type?.let { activity },
            code = code ?: magicCode,
            tourId = tourId,
            tripTypeId = tripTypeId,
            regionsIds = regionsIds,
            query = query,
            itineraryId = itineraryId
        )
    }

    // For tests only
    @Suppress("UNUSED")
    private fun BranchStartupDataDto.toTestLegacyDto(type: BranchStartupDataDto.BranchType): BranchStartupDataDto {
        return copy(
            type = type,
            activity = null,
            code = null,
        )
    }
}
