/*
 * Holds the payload of an incoming link as one flat object parsed by Moshi. `type` says which kind
 * of link arrived, and the grouped fields below carry the values each kind uses, so a caller reads
 * `type` and then the group that fits. The two methods at the end choose the sign-in route from
 * the parsed values.
 */
package com.solvodex.client.v2.data.models.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class BranchStartupDataDto(
  /* auth */
  @Json(name = "type")
  val type: BranchType?,
  @Json(name = "activity")
  val activity: String? = null,
  @Json(name = "code")
  val code: String? = null,
  @Json(name = "magic_code")
  val magicCode: String? = null,
  @Json(name = "tour_participant_id")
  val tourId: Long? = null,

  @Json(name = "pre_trip_items")
  val preTripItems: Boolean?,
  @Json(name = "pre_trip_item_type")
  val preTripItemTypeId: Long?,
  @Json(name = "day_id")
  val dayId: Long?,
  @Json(name = "time_slot_id")
  val timeSlotId: Long?,
  @Json(name = "activity_id")
  val activityId: Long?,

  @Json(name = "trip_type_id")
  val tripTypeId: Long?,
  @Json(name = "trip_type_ids")
  val tripTypeIds: List<Long>?,
  @Json(name = "region_ids")
  val regionsIds: List<Long>?,
  @Json(name = "query")
  val query: String?,

  /* group booking */
  @Json(name = "group_tour_user_id")
  val groupTourUserId: Long? = null,
  @Json(name = "is_new_user")
  val isNewUser: Boolean? = null,
  /* share itinerary link */
  @Json(name = "user_itinerary_id")
  val userItineraryId: Long? = null,
  @Json(name = "sharingId")
  val sharingId: Int? = null,
  @Json(name = "\$og_title")
  val ogTitle: String? = null,
  @Json(name = "\$og_image_url")
  val ogImage: String? = null,

  /* curator link */
  @Json(name = "curator_id")
  val curatorId: Long? = null,
  @Json(name = "curator_name")
  val curatorName: String? = null,
  @Json(name = "curator_email")
  val curatorEmail: String? = null,
  @Json(name = "curator_url")
  val curatorUrl: String? = null,
  @Json(name = "referral_code")
  val referralCode: String? = null,
  @Json(name = "socialmedia")
  val socialMediaId: Int? = null,

  @Json(name = "itinerary_id")
  val itineraryId: Long? = null,
  @Json(name = "twilio_conversation_sid")
  val twilioConversationSid: String? = null,

  @Json(name = "extra")
  val extra: Map<String, Any>? = null
) {

  // These are fixed tab names for callers; this class itself never reads them.
  companion object {
    const val TAB_CHAT = "chat"
    const val TAB_EXPLORE = "explore"
    const val TAB_MY_TRIPS = "my_trips"
    const val TAB_PROFILE = "profile"
  }

  // Values are matched by the @Json names below, not by the constant names: for example,
  // "magic_auth" becomes MAGIC_AUTH.
  @JsonClass(generateAdapter = false)
  enum class BranchType {
    @Json(name = "regular")
    REGULAR,
    @Json(name = "magic_auth")
    MAGIC_AUTH,
    @Json(name = "group_tour_invitation_link")
    GROUP_TOUR_INVITE_LINK,
    @Json(name = "user_itinerary_share_link")
    USER_ITINERARY_SHARING_LINK,
    @Json(name = "curator_reflink")
    CURATOR_REF_LINK,

    @Json(name = "itinerary_link")
    ITINERARY_LINK,
    @Json(name = "curator_itinerary_link")
    CURATOR_ITINERARY_LINK,
  }

  // This returns true whenever a magic code arrived, whatever `type` says. An empty string still
  // counts, because only null is checked.
  fun useMagicCodeAuth(): Boolean = magicCode != null
  // The result depends only on `type`, not on `code`. A GROUP_TOUR_INVITE_LINK with no code still
  // returns true, while REGULAR, any kind not listed here or a null type returns false.
  fun useCodeAuth(): Boolean {
    return type == BranchType.MAGIC_AUTH
        || type == BranchType.GROUP_TOUR_INVITE_LINK
        || type == BranchType.USER_ITINERARY_SHARING_LINK
  }
}
