/*
 * Models one chat conversation as a parcelable value whose kind is carried by the sealed Id
 * hierarchy, so the is-flags, userId and tourId all branch on the Id subtype and not on the
 * category field. Callers hand in collections of messages and participants, and the conversation
 * picks its own entry: the last message keyed by its sid, the subject by matching its user id.
 * lastMessageTime relies on selectMessageObject to choose between a passed message's date and the
 * stored lastMessageDateTime. The tag helpers derive display order and the guide tag from
 * tourTags.
 */
package com.solvodex.client.features.feature_chat.domain.model

import android.os.Parcelable
import com.solvodex.client.v2.domain.model.Dates
import com.solvodex.client.v2.domain.model.Image
import kotlinx.parcelize.Parcelize
import org.joda.time.DateTime

@Parcelize
data class Conversation(
    val id: Id,
    val image: Image?,
    val subjectImage: Image?,
    val subjectFriendlyName: String?,
    val name: String?,
    val category: Category,
    val state: State,
    val lastMessageText: String?,
    val lastMessageDateTime: DateTime?,
    val unreadCount: Long,
    val tourDates: Dates?,
    val dateCreated: DateTime?,
    val notificationLevel: NotificationLevel,
    val tourTags: List<TourTag>?,
    val userTags: List<TourTag>?,
    val modificationTimestamp: Long?,
) : Parcelable {

    enum class Category {
        MAIN_OFFICE,
        APP_SUPPORT,
        GROUP_TOUR,
    }

    val isMainOffice: Boolean
        get() = id is Id.MainOffice

    val isAppSupport: Boolean
        get() = id is Id.AppSupport

    val isThread: Boolean
        get() = id is Id.Thread

    val isAnnouncements: Boolean
        get() = id is Id.Announcements

    val isGuideAndStaff: Boolean
        get() = id is Id.GuideAndStaff

    val isGroupChat: Boolean
        get() = id is Id.GroupChat

    /**
     * Only ACTIVE_SYNCED skips activation; an active conversation that has not synced still needs
     * it.
     */
    val isNeedToActivate: Boolean
        get() = state == State.INACTIVE || state == State.ACTIVE_UN_SYNCED

    val isMuted: Boolean
        get() = notificationLevel == NotificationLevel.MUTED

    /**
     * Muting is reported as supported for every conversation, whatever its Id kind.
     */
    val isMuteSupported: Boolean
        get() = true

    val channelName: String?
        get() = name

    /**
     * Returns null when neither date exists; for example, a stored date of 10:00 and a message
     * created at 10:05 yield the message's 10:05.
     */
    fun lastMessageTime(lastMessage: Message?): DateTime? {
        val returnMessageObject = selectMessageObject(lastMessage = lastMessage) ?: return null
        return if (returnMessageObject) {
            lastMessage?.createdDate
        } else {
            lastMessageDateTime
        }
    }

    // true if the given message is at least as recent as lastMessageDateTime, null if neither has a date
    fun selectMessageObject(lastMessage: Message?): Boolean? {
        val dateTime1 = lastMessageDateTime
        val dateTime2 = lastMessage?.createdDate

        // Because the comparison is >=, a tie goes to the passed message.
        return when {
            dateTime1 == null && dateTime2 == null -> null
            dateTime1 == null -> true
            dateTime2 == null -> false
            else -> dateTime2 >= dateTime1
        }
    }

    /**
     * The subtype decides the conversation kind, and each kind carries only the extra keys that
     * fit it.
     */
    sealed interface Id : Parcelable {
        val raw: String

        val sid: Sid

        val channelId: String

        val serverId: Long

        /**
         * Only the traveler-bound kinds have a user id; every other kind yields null.
         */
        val userId: String? get() = when (this) {
            is MainOffice -> travelerId
            is AppSupport -> travelerId
            is Thread -> travelerId
            else -> null
        }

        /**
         * Thread is the only kind that has both a traveler id and a group tour id.
         */
        val tourId: String? get() = when (this) {
            is Announcements -> groupTourId
            is Thread -> groupTourId
            is GuideAndStaff -> groupTourId
            is GroupChat -> groupTourId
            else -> null
        }

        @Parcelize
        data class MainOffice(
            override val raw: String,
            override val sid: Sid,
            override val channelId: String,
            val travelerId: String,
            override val serverId: Long,
        ) : Id

        @Parcelize
        data class AppSupport(
            override val raw: String,
            override val sid: Sid,
            override val channelId: String,
            val travelerId: String,
            override val serverId: Long,
        ) : Id

        @Parcelize
        data class Thread(
            override val raw: String,
            override val sid: Sid,
            val groupTourId: String,
            override val channelId: String,
            val travelerId: String,
            override val serverId: Long,
        ) : Id

        @Parcelize
        data class Announcements(
            override val raw: String,
            override val sid: Sid,
            val groupTourId: String,
            override val channelId: String,
            override val serverId: Long,
        ) : Id

        @Parcelize
        data class GuideAndStaff(
            override val raw: String,
            override val sid: Sid,
            val groupTourId: String,
            override val channelId: String,
            override val serverId: Long,
        ) : Id

        @Parcelize
        data class GroupChat(
            override val raw: String,
            override val sid: Sid,
            val groupTourId: String,
            override val channelId: String,
            override val serverId: Long,
        ) : Id

        /**
         * A fallback kind with no traveler or tour, so userId and tourId are null and every
         * is-flag is false.
         */
        @Parcelize
        data class Other(
            override val raw: String,
            override val sid: Sid,
            override val channelId: String,
            override val serverId: Long
        ) : Id
    }

    enum class State {
        ACTIVE_SYNCED,
        ACTIVE_UN_SYNCED,
        INACTIVE,
    }

    fun getSubject(participants: List<Participant>?): Participant? {
        // userId is parsed to a Long before matching; when it is missing or not numeric, the
        // comparison is made against null.
        return participants?.firstOrNull { it.id == id.userId?.toLongOrNull() }
    }

    fun getLastMessage(messages: Map<Sid, Message>): Message? {
        // The last message is looked up by this conversation's sid, so the result is null when the
        // map has no entry for it.
        return messages[id.sid]
    }

    val sortedTags: List<TourTag>?
        get() {
            // When sorting descending by a Boolean, true comes before false, so DEPARTURE tags
            // lead; the sort is stable, so the other tags keep their order.
            return tourTags?.sortedByDescending { it.category == TourTag.Category.DEPARTURE }
        }

    val guideTag: TourTag?
        get() {
            // Null when tourTags is null or holds no GUIDE tag.
            return tourTags?.firstOrNull { it.category == TourTag.Category.GUIDE }
        }
}
