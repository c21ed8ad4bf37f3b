/*
 * Converts conversation data between network DTOs, stored entities with tag join rows, and domain
 * Conversation objects. A DTO can become an entity for storage or go straight to the domain model.
 * A ConversationRelation, which is an entity plus its loaded tags, also maps to the domain model.
 * Both domain paths use the same unique-name parser to pick a Conversation.Id subtype, and the
 * same "::" splitter for the display name. Category, state and tag-category strings map to enums,
 * and unknown values fall to a default. A malformed unique name makes every mapping that parses it
 * throw IllegalArgumentException.
 */
package com.solvodex.client.v2.data.mapper

import com.solvodex.client.features.feature_chat.data.model.dto.ConversationDto
import com.solvodex.client.features.feature_chat.data.model.dto.TourTagDto
import com.solvodex.client.features.feature_chat.data.model.entity.ConversationEntity
import com.solvodex.client.features.feature_chat.data.model.entity.ConversationRelation
import com.solvodex.client.features.feature_chat.data.model.entity.TourTagAndConversationJoin
import com.solvodex.client.features.feature_chat.data.model.entity.TourTagEntity
import com.solvodex.client.features.feature_chat.data.model.entity.UserTagAndConversationJoin
import com.solvodex.client.features.feature_chat.data.repository.toNotificationLevelDomain
import com.solvodex.client.features.feature_chat.domain.model.Conversation
import com.solvodex.client.features.feature_chat.domain.model.NotificationLevel
import com.solvodex.client.features.feature_chat.domain.model.Sid
import com.solvodex.client.features.feature_chat.domain.model.TourTag
import com.solvodex.client.v2.data.mapper.date_time.adjustMidnight
import com.solvodex.client.v2.data.mapper.date_time.toISODateTime
import com.solvodex.client.v2.domain.model.TourDates

fun ConversationDto.toEntity(version: Long): ConversationEntity = ConversationEntity(
    id = id,
    version = version,
    twilioConversationSid = twilioConversationSid,
    twilioConversationUniqueName = twilioConversationUniqueName,
    twilioConversationFriendlyName = twilioConversationFriendlyName,
    twilioCoverImageUrl = null,
    state = nonGuestParticipantsState,
    defaultChannelName = twilioConversationFriendlyName,
    name = name,
    tourStartDate = tourStartDatetime ?: travelDate,
    tourEndDate = tourEndDatetime ?: lastDateOfTour,
    tourTimeZone = tourTimeZone,
    unreadMessageCount = unreadMessageCount,
    groupTourId = groupTourId,
    groupTourChatChannelId = groupTourChatChannelId,
    channelCategoryType = channelCategoryType,
    lastMessageDateTime = lastMessageDateTime,
    lastMessageText = lastMessageText,
    coverImage = coverImage?.toEntity(),
    userId = getConversationId().userId?.toLongOrNull(),
    dateCreated = dateCreated,
    subjectImage = subjectImage?.toEntity(),
    notificationLevel = notificationLevel,
    modificationTimestamp = null
)


/**
 * Null tag lists stay null rather than becoming empty, so the domain object keeps the same
 * null-versus-empty difference.
 */
fun ConversationRelation.toDomain(): Conversation =
    entity.toDomain(tourTags?.map { it.toDomain() }, userTags?.map { it.toDomain() })


/**
 * Unknown category strings become GROUP_TOUR and unknown states become ACTIVE_UN_SYNCED. TourDates
 * is built only when the start date, end date and groupTourId are all present. The one stored pair
 * fills both date pairs of TourDates, and each end date passes through adjustMidnight. A missing
 * notification level becomes DEFAULT.
 */
fun ConversationEntity.toDomain(tourTags: List<TourTag>?, userTags: List<TourTag>?): Conversation = Conversation(
    id = getConversationId(),
    category = when (channelCategoryType) {
        "main_office" -> Conversation.Category.MAIN_OFFICE
        "app_support" -> Conversation.Category.APP_SUPPORT
        else -> Conversation.Category.GROUP_TOUR
    },
    state = when (state) {
        "inactive" -> Conversation.State.INACTIVE
        "active_synced" -> Conversation.State.ACTIVE_SYNCED
        else -> Conversation.State.ACTIVE_UN_SYNCED
    },
    image = coverImage?.toDomain(),
    subjectImage = subjectImage?.toDomain(),
    subjectFriendlyName = getSubjectFriendlyName(),
    name = this.name,
    lastMessageText = lastMessageText,
    lastMessageDateTime = lastMessageDateTime?.toISODateTime(),
    unreadCount = unreadMessageCount,
    tourDates = if (tourStartDate != null && tourEndDate != null && groupTourId != null) TourDates(
        groupTourId,
        tourStartDate.toISODateTime(tourTimeZone)!!,
        tourEndDate.toISODateTime(tourTimeZone)!!.adjustMidnight(),
        tourStartDate.toISODateTime(tourTimeZone)!!,
        tourEndDate.toISODateTime(tourTimeZone)!!.adjustMidnight(),
        false
    ) else null,
    dateCreated = dateCreated?.toISODateTime(),
    notificationLevel = notificationLevel?.toNotificationLevelDomain() ?: NotificationLevel.DEFAULT,
    tourTags = tourTags,
    userTags = userTags,
    modificationTimestamp = modificationTimestamp
)

/**
 * Maps a DTO to the domain model without storing it. It uses the same fallbacks as the entity
 * path, but chooses the date source itself, since the DTO keeps both date pairs.
 */
fun ConversationDto.toDomain(): Conversation = Conversation(
    id = getConversationId(),
    category = when (channelCategoryType) {
        "main_office" -> Conversation.Category.MAIN_OFFICE
        "app_support" -> Conversation.Category.APP_SUPPORT
        else -> Conversation.Category.GROUP_TOUR
    },
    state = when (nonGuestParticipantsState) {
        "inactive" -> Conversation.State.INACTIVE
        "active_synced" -> Conversation.State.ACTIVE_SYNCED
        else -> Conversation.State.ACTIVE_UN_SYNCED
    },
    image = coverImage?.toDomain(),
    subjectImage = subjectImage?.toDomain(),
    subjectFriendlyName = getSubjectFriendlyName(),
    name = this.name,
    lastMessageText = lastMessageText,
    lastMessageDateTime = lastMessageDateTime?.toISODateTime(),
    unreadCount = unreadMessageCount,
    tourDates = when {
        // The datetime fields take priority. They are used only when both of them and groupTourId
        // are non-null.
        tourStartDatetime != null && tourEndDatetime != null && groupTourId != null -> {
            TourDates(
                groupTourId,
                tourStartDatetime.toISODateTime(tourTimeZone)!!,
                tourEndDatetime.toISODateTime(tourTimeZone)!!.adjustMidnight(),
                tourStartDatetime.toISODateTime(tourTimeZone)!!,
                tourEndDatetime.toISODateTime(tourTimeZone)!!.adjustMidnight(),
                false
            )
        }
        // Falls back to the date-only fields. For example, a null tourStartDatetime with non-null
        // travelDate, lastDateOfTour and groupTourId lands here.
        travelDate != null && lastDateOfTour != null && groupTourId != null -> {
            TourDates(
                groupTourId,
                travelDate.toISODateTime(tourTimeZone)!!,
                lastDateOfTour.toISODateTime(tourTimeZone)!!.adjustMidnight(),
                travelDate.toISODateTime(tourTimeZone)!!,
                lastDateOfTour.toISODateTime(tourTimeZone)!!.adjustMidnight(),
                false
            )
        }
        else -> null
    },
    dateCreated = dateCreated?.toISODateTime(),
    notificationLevel = notificationLevel?.toNotificationLevelDomain() ?: NotificationLevel.DEFAULT,
    tourTags = tourTags?.map { it.toDomain() },
    userTags = userTags?.map { it.toDomain() },
    modificationTimestamp = null
)

/**
 * Gives the string that the state parsers read back to the same enum value, so a stored state
 * round-trips.
 */
fun Conversation.State.toEntity(): String = when (this) {
    Conversation.State.ACTIVE_SYNCED -> "active_synced"
    Conversation.State.ACTIVE_UN_SYNCED -> "active_un_synced"
    Conversation.State.INACTIVE -> "inactive"
}

fun TourTagDto.toEntity(): TourTagEntity {
    return TourTagEntity(
        id = id,
        name = name,
        friendlyName = data?.friendlyName,
        category = category
    )
}

/**
 * Builds the link row for a tour tag, keyed by the tag id and the conversation sid.
 */
fun TourTagDto.toTourJoin(conversationSid: String): TourTagAndConversationJoin {
    return TourTagAndConversationJoin(
        tourTagId = id,
        conversationSid = conversationSid
    )
}

/**
 * Same DTO and keys as toTourJoin, but it builds a row for the user-tag link table.
 */
fun TourTagDto.toUserJoin(conversationSid: String): UserTagAndConversationJoin {
    return UserTagAndConversationJoin(
        tourTagId = id,
        conversationSid = conversationSid
    )
}

fun TourTagDto.toDomain(): TourTag {
    return TourTag(
        id = id,
        name = name,
        friendlyName = data?.friendlyName,
        category = category.toTourTagCategory()
    )
}

fun TourTagEntity.toDomain(): TourTag {
    return TourTag(
        id = id,
        name = name,
        friendlyName = friendlyName,
        category = category.toTourTagCategory()
    )
}

/**
 * Matching is exact and case-sensitive, so "Hotel" or an unknown value maps to OTHER.
 */
private fun String.toTourTagCategory(): TourTag.Category {
    return when (this) {
        "departure" -> {
            TourTag.Category.DEPARTURE
        }
        "pricing" -> {
            TourTag.Category.PRICING
        }
        "guide" -> {
            TourTag.Category.GUIDE
        }
        "hotel" -> {
            TourTag.Category.HOTEL
        }
        "bus_number" -> {
            TourTag.Category.BUS_NUMBER
        }
        else -> {
            TourTag.Category.OTHER
        }
    }
}


/**
 * Wraps the raw sid string in Sid before parsing.
 */
private fun ConversationDto.getConversationId(): Conversation.Id =
    getConversationId(twilioConversationUniqueName, Sid(twilioConversationSid), this.id)

private fun ConversationEntity.getConversationId(): Conversation.Id =
    getConversationId(twilioConversationUniqueName, Sid(twilioConversationSid), this.id)


// The unique name consists of three parts separated by "::"
fun getConversationId(uniqueName: String, sid: Sid, serverId: Long): Conversation.Id = try {
    // Parts after the third are ignored. With fewer than three parts, indexing throws, and the
    // catch below rewraps that error.
    val uniqueNameParts = uniqueName.split("::")
    val channelCategoryType = uniqueNameParts[0]
    val userTypeText = uniqueNameParts[1]
    val subjectId = uniqueNameParts[2]
    // The order of these checks matters. The first-part categories are tested before the subject
    // suffixes, so "main_office::x::announcements" gives MainOffice. In the remaining branches the
    // first part is used as the group tour id.
    when {
        channelCategoryType == "main_office" -> {
            Conversation.Id.MainOffice(
                raw = uniqueName,
                sid = sid,
                channelId = userTypeText,
                travelerId = subjectId,
                serverId = serverId
            )
        }
        channelCategoryType == "app_support" -> {
            Conversation.Id.AppSupport(
                raw = uniqueName,
                sid = sid,
                channelId = userTypeText,
                travelerId = subjectId,
                serverId = serverId
            )
        }
        // The literal subjects "announcements", "guides_and_staff" and "group_chat" each pick
        // their own tour channel type.
        subjectId == "announcements" -> {
            Conversation.Id.Announcements(
                raw = uniqueName,
                sid = sid,
                channelId = userTypeText,
                groupTourId = channelCategoryType,
                serverId = serverId
            )
        }
        subjectId == "guides_and_staff" -> {
            Conversation.Id.GuideAndStaff(
                raw = uniqueName,
                sid = sid,
                channelId = userTypeText,
                groupTourId = channelCategoryType,
                serverId = serverId
            )
        }
        subjectId == "group_chat" -> {
            Conversation.Id.GroupChat(
                raw = uniqueName,
                sid = sid,
                channelId = userTypeText,
                groupTourId = channelCategoryType,
                serverId = serverId
            )
        }
        // Any non-digit character in the subject gives Other, so "12::guest::abc" becomes Other.
        // An all-digit subject such as "456" falls to Thread with travelerId "456". An empty
        // subject also reaches Thread, because any() on an empty string is false.
        subjectId.any { !it.isDigit() } -> {
            Conversation.Id.Other(
                raw = uniqueName,
                sid = sid,
                channelId = userTypeText,
                serverId = serverId
            )
        }
        else -> {
            Conversation.Id.Thread(
                raw = uniqueName,
                sid = sid,
                groupTourId = channelCategoryType,
                channelId = userTypeText,
                travelerId = subjectId,
                serverId = serverId
            )
        }
    }
} catch (e: Throwable) {
    // Every failure, including a short name, is rethrown with the unique name and sid in the
    // message, and the original error is kept as the cause.
    throw IllegalArgumentException("Can't parse conversation unique name: $uniqueName, sid: $sid", e)
}


private fun ConversationDto.getSubjectFriendlyName(): String? =
    getSubjectFriendlyName(twilioConversationFriendlyName)

private fun ConversationEntity.getSubjectFriendlyName(): String? =
    getSubjectFriendlyName(twilioConversationFriendlyName)

/**
 * Returns the segment after the last "::". With no separator it returns the whole string, so
 * "Tour::Rome" gives "Rome" and "Rome" gives "Rome". split always returns at least one element, so
 * the result is not null here.
 */
fun getSubjectFriendlyName(friendlyName: String): String? = friendlyName.split("::").lastOrNull()
