/*
 * Converts ConversationDto to and from a JSON object with snake_case keys, using Moshi. The
 * constructor gets six value adapters from the given Moshi once, and both directions reuse them.
 * fromJson walks the object's entries and routes each key through the options table to a typed
 * local, then checks the required values and builds the DTO. toJson writes every property back
 * under the same keys, in the same order as that table. Seven properties are required and fail
 * parsing when absent or null; the rest treat a missing key and JSON null alike.
 */
package com.solvodex.client.features.feature_chat.data.model.dto

import com.solvodex.client.v2.data.models.dto.ImageDto
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

/**
 * All of its properties are vals set in the constructor, so one instance can serve any number of
 * reads and writes.
 */
public class ConversationDtoJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<ConversationDto>() {
  /**
   * Key positions here are the indices matched by fromJson's when branches: id is 0 and
   * group_tour_timezone is 22. Inserting or reordering a key therefore shifts every later branch.
   * Two keys differ from their property names: default_channel_name_without_date_or_tags fills
   * name, and visible_only_chat_tags fills userTags.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id",
      "twilio_conversation_sid", "twilio_conversation_unique_name",
      "twilio_conversation_friendly_name", "non_guest_participants_state",
      "default_channel_name_without_date_or_tags", "travel_date", "last_date_of_tour",
      "unread_message_count", "group_tour_id", "group_tour_chat_channel_id",
      "channel_category_type", "cover_image", "most_recent_msg_datetime",
      "latest_message_in_conversation", "date_created", "subject_user_profile_img",
      "notification_level", "tour_tags", "visible_only_chat_tags", "tour_start_datetime",
      "tour_end_datetime", "group_tour_timezone")

  /**
   * Primitive long adapter shared by id and unreadMessageCount. The trailing name only labels
   * Moshi's error if no adapter exists for the type.
   */
  private val longAdapter: JsonAdapter<Long> = moshi.adapter<Long>(Long::class.javaPrimitiveType,
      kotlin.collections.emptySet(), "id")

  /**
   * Non-null String adapter used by all five required text fields, not only the one named in its
   * label.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
      kotlin.collections.emptySet(), "twilioConversationSid")

  /**
   * Used for every optional text field, including the date and datetime strings, which pass
   * through unparsed.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(String::class.java,
      kotlin.collections.emptySet(), "name")

  /**
   * The boxed Long type gives an adapter that accepts JSON null, used by groupTourId and
   * groupTourChatChannelId.
   */
  private val nullableLongAdapter: JsonAdapter<Long?> = moshi.adapter<Long?>(Long::class.javaObjectType,
      kotlin.collections.emptySet(), "groupTourId")

  private val nullableImageDtoAdapter: JsonAdapter<ImageDto?> =
      moshi.adapter<ImageDto?>(ImageDto::class.java, kotlin.collections.emptySet(), "coverImage")

  /**
   * Types.newParameterizedType builds List<TourTagDto> at runtime because List::class.java alone
   * carries no element type; shared by tourTags and userTags.
   */
  private val nullableListOfTourTagDtoAdapter: JsonAdapter<List<TourTagDto>?> =
      moshi.adapter<List<TourTagDto>?>(Types.newParameterizedType(List::class.java,
      TourTagDto::class.java), kotlin.collections.emptySet(), "tourTags")

  /**
   * The capacity 37 is the exact length of the result: 21 characters of prefix, 15 for
   * ConversationDto and 1 for the closing parenthesis.
   */
  public override fun toString(): String = buildString (37) {
      append("GeneratedJsonAdapter(").append("ConversationDto").append(')') }

  /**
   * Reads one JSON object, so the reader must be positioned at its opening brace. A repeated key
   * overwrites the earlier value. Example: {"id":5} survives the loop but throws missingProperty
   * for twilioConversationSid at the constructor call, while {"id":null} throws unexpectedNull
   * inside the loop.
   */
  public override fun fromJson(reader: JsonReader): ConversationDto {
    // Every local starts as null so that, after the loop, null means the key never appeared; for
    // required fields this is what separates missingProperty from unexpectedNull.
    var id: Long? = null
    var twilioConversationSid: String? = null
    var twilioConversationUniqueName: String? = null
    var twilioConversationFriendlyName: String? = null
    var nonGuestParticipantsState: String? = null
    var name: String? = null
    var travelDate: String? = null
    var lastDateOfTour: String? = null
    var unreadMessageCount: Long? = null
    var groupTourId: Long? = null
    var groupTourChatChannelId: Long? = null
    var channelCategoryType: String? = null
    var coverImage: ImageDto? = null
    var lastMessageDateTime: String? = null
    var lastMessageText: String? = null
    var dateCreated: String? = null
    var subjectImage: ImageDto? = null
    var notificationLevel: String? = null
    var tourTags: List<TourTagDto>? = null
    var userTags: List<TourTagDto>? = null
    var tourStartDatetime: String? = null
    var tourEndDatetime: String? = null
    var tourTimeZone: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // selectName returns the index of the matching entry in options, or -1 for any other key.
      when (reader.selectName(options)) {
        // Required field: an explicit JSON null fails at once, naming both the Kotlin property and
        // the JSON key.
        0 -> id = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)

                1 -> twilioConversationSid = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("twilioConversationSid",
                "twilio_conversation_sid", reader)

                2 -> twilioConversationUniqueName = stringAdapter.fromJson(reader)
                ?: throw Util.unexpectedNull("twilioConversationUniqueName",
                "twilio_conversation_unique_name", reader)

                3 -> twilioConversationFriendlyName = stringAdapter.fromJson(reader)
                ?: throw Util.unexpectedNull("twilioConversationFriendlyName",
                "twilio_conversation_friendly_name", reader)

                4 -> nonGuestParticipantsState = stringAdapter.fromJson(reader)
                ?: throw Util.unexpectedNull("nonGuestParticipantsState",
                "non_guest_participants_state",  reader)

        // Optional fields treat JSON null and a missing key the same way: both leave the local
        // null.
        5 -> name = nullableStringAdapter.fromJson(reader)
        6 -> travelDate = nullableStringAdapter.fromJson(reader)
        7 -> lastDateOfTour = nullableStringAdapter.fromJson(reader)
        // Required, although the fields around it are optional.
        8 -> unreadMessageCount = longAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("unreadMessageCount",
                "unread_message_count", reader)

        9 -> groupTourId = nullableLongAdapter.fromJson(reader)
        10 -> groupTourChatChannelId = nullableLongAdapter.fromJson(reader)
        // Required, unlike its image and message neighbours.
        11 -> channelCategoryType = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("channelCategoryType",
                "channel_category_type", reader)

        12 -> coverImage = nullableImageDtoAdapter.fromJson(reader)
        13 -> lastMessageDateTime = nullableStringAdapter.fromJson(reader)
        14 -> lastMessageText = nullableStringAdapter.fromJson(reader)
        15 -> dateCreated = nullableStringAdapter.fromJson(reader)
        16 -> subjectImage = nullableImageDtoAdapter.fromJson(reader)
        17 -> notificationLevel = nullableStringAdapter.fromJson(reader)
        18 -> tourTags = nullableListOfTourTagDtoAdapter.fromJson(reader)
        19 -> userTags = nullableListOfTourTagDtoAdapter.fromJson(reader)
        20 -> tourStartDatetime = nullableStringAdapter.fromJson(reader)
        21 -> tourEndDatetime = nullableStringAdapter.fromJson(reader)
        22 -> tourTimeZone = nullableStringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // skipName and then skipValue discard the unknown key together with its whole value,
          // nested objects included, so extra keys from the server don't stop parsing.
          reader.skipValue()
        }
      }
    }
    // Consumes the closing brace, so the required-field checks below run only after the whole
    // object has been read.
    reader.endObject()
    // Required locals are unwrapped here in argument order, and the first absent one raises
    // missingProperty.
    return ConversationDto(
      id = id ?: throw Util.missingProperty("id", "id", reader),
      twilioConversationSid = twilioConversationSid ?: throw Util.missingProperty("twilioConversationSid", "twilio_conversation_sid", reader),
      twilioConversationUniqueName = twilioConversationUniqueName ?: throw Util.missingProperty("twilioConversationUniqueName", "twilio_conversation_unique_name", reader),
      twilioConversationFriendlyName = twilioConversationFriendlyName ?: throw Util.missingProperty("twilioConversationFriendlyName", "twilio_conversation_friendly_name", reader),
      nonGuestParticipantsState = nonGuestParticipantsState ?: throw Util.missingProperty("nonGuestParticipantsState", "non_guest_participants_state", reader),
      name = name,
      travelDate = travelDate,
      lastDateOfTour = lastDateOfTour,
      unreadMessageCount = unreadMessageCount ?: throw Util.missingProperty("unreadMessageCount", "unread_message_count", reader),
      groupTourId = groupTourId,
      groupTourChatChannelId = groupTourChatChannelId,
      channelCategoryType = channelCategoryType ?: throw Util.missingProperty("channelCategoryType", "channel_category_type", reader),
      coverImage = coverImage,
      lastMessageDateTime = lastMessageDateTime,
      lastMessageText = lastMessageText,
      dateCreated = dateCreated,
      subjectImage = subjectImage,
      notificationLevel = notificationLevel,
      tourTags = tourTags,
      userTags = userTags,
      tourStartDatetime = tourStartDatetime,
      tourEndDatetime = tourEndDatetime,
      tourTimeZone = tourTimeZone,
    )
  }

  /**
   * Writes the 23 keys in options order. For a null property the nullable adapter emits JSON null,
   * which the writer keeps or drops together with its name according to its serializeNulls
   * setting.
   */
  public override fun toJson(writer: JsonWriter, value_: ConversationDto?) {
    // Rejects a null top-level value instead of writing JSON null.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    longAdapter.toJson(writer, value_.id)
    writer.name("twilio_conversation_sid")
    stringAdapter.toJson(writer, value_.twilioConversationSid)
    writer.name("twilio_conversation_unique_name")
    stringAdapter.toJson(writer, value_.twilioConversationUniqueName)
    writer.name("twilio_conversation_friendly_name")
    stringAdapter.toJson(writer, value_.twilioConversationFriendlyName)
    writer.name("non_guest_participants_state")
    stringAdapter.toJson(writer, value_.nonGuestParticipantsState)
    // name is written back under the same long key it was read from.
    writer.name("default_channel_name_without_date_or_tags")
    nullableStringAdapter.toJson(writer, value_.name)
    writer.name("travel_date")
    nullableStringAdapter.toJson(writer, value_.travelDate)
    writer.name("last_date_of_tour")
    nullableStringAdapter.toJson(writer, value_.lastDateOfTour)
    writer.name("unread_message_count")
    longAdapter.toJson(writer, value_.unreadMessageCount)
    writer.name("group_tour_id")
    nullableLongAdapter.toJson(writer, value_.groupTourId)
    writer.name("group_tour_chat_channel_id")
    nullableLongAdapter.toJson(writer, value_.groupTourChatChannelId)
    writer.name("channel_category_type")
    stringAdapter.toJson(writer, value_.channelCategoryType)
    writer.name("cover_image")
    nullableImageDtoAdapter.toJson(writer, value_.coverImage)
    writer.name("most_recent_msg_datetime")
    nullableStringAdapter.toJson(writer, value_.lastMessageDateTime)
    writer.name("latest_message_in_conversation")
    nullableStringAdapter.toJson(writer, value_.lastMessageText)
    writer.name("date_created")
    nullableStringAdapter.toJson(writer, value_.dateCreated)
    writer.name("subject_user_profile_img")
    nullableImageDtoAdapter.toJson(writer, value_.subjectImage)
    writer.name("notification_level")
    nullableStringAdapter.toJson(writer, value_.notificationLevel)
    writer.name("tour_tags")
    nullableListOfTourTagDtoAdapter.toJson(writer, value_.tourTags)
    writer.name("visible_only_chat_tags")
    nullableListOfTourTagDtoAdapter.toJson(writer, value_.userTags)
    writer.name("tour_start_datetime")
    nullableStringAdapter.toJson(writer, value_.tourStartDatetime)
    writer.name("tour_end_datetime")
    nullableStringAdapter.toJson(writer, value_.tourEndDatetime)
    writer.name("group_tour_timezone")
    nullableStringAdapter.toJson(writer, value_.tourTimeZone)
    // Closes the single object opened above, matching the one-object shape that fromJson expects.
    writer.endObject()
  }
}
