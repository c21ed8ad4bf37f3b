/*
 * Converts TourParticipantUserDto to and from JSON through one delegate adapter per property type,
 * each obtained once from the given Moshi. fromJson collects values into locals key by key and
 * builds the DTO only after the object closes, so required fields can be checked. toJson writes
 * all eleven keys in one fixed order.
 */
package com.solvodex.client.v2.data.models.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

/**
 * JSON adapter for data class TourParticipantUserDto.
 */
class TourParticipantUserDtoJsonAdapter(moshi: Moshi) : JsonAdapter<TourParticipantUserDto>() {
  /**
   * A name's position in this list is the number selectName returns, so "id" is 0 and "phone" is
   * 10. Inserting or reordering a name means renumbering the when branches in fromJson to match.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "first_name", "last_name",
      "display_name", "latest_position", "latest_app_versions", "position_status",
      "location_status", "notification_status", "avatar", "phone")

  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType,
      emptySet(), "tourParticipantUserId")

  /**
   * Shared by first_name, last_name, position_status and phone in both directions, since all four
   * are String?.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "firstName")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "displayName")

  private val nullableUserLatestPositionDtoAdapter: JsonAdapter<UserLatestPositionDto?> =
      moshi.adapter(UserLatestPositionDto::class.java, emptySet(), "latestPosition")

  /**
   * Built from a parameterized Map<String, UserLatestAppVersionDto> type so the value type is kept
   * despite erasure, and the JSON object keys become the map keys.
   */
  private val nullableMapOfStringUserLatestAppVersionDtoAdapter:
      JsonAdapter<Map<String, UserLatestAppVersionDto>?> =
      moshi.adapter(Types.newParameterizedType(Map::class.java, String::class.java,
      UserLatestAppVersionDto::class.java), emptySet(), "latestAppVersions")

  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "locationStatus")

  private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType,
      emptySet(), "notificationStatus")

  private val nullableImageDtoAdapter: JsonAdapter<ImageDto?> = moshi.adapter(ImageDto::class.java,
      emptySet(), "avatar")

  /**
   * The initial capacity 44 equals 21 characters of the prefix, 22 of the class name and 1 for the
   * closing parenthesis.
   */
  override fun toString(): String = buildString(44) {
      append("GeneratedJsonAdapter(").append("TourParticipantUserDto").append(')') }

  override fun fromJson(reader: JsonReader): TourParticipantUserDto {
    // Every field starts as null, so after the loop a required field that is still null means its
    // key never appeared.
    var tourParticipantUserId: Long? = null
    var firstName: String? = null
    var lastName: String? = null
    var displayName: String? = null
    var latestPosition: UserLatestPositionDto? = null
    var latestAppVersions: Map<String, UserLatestAppVersionDto>? = null
    var positionStatus: String? = null
    var locationStatus: Int? = null
    var notificationStatus: Boolean? = null
    var avatar: ImageDto? = null
    var phone: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // selectName returns the index of a matching name in options, or -1 for any other key. If a
      // key repeats, the later value overwrites the earlier one.
      when (reader.selectName(options)) {
        0 -> {
          // An id that is present but null is rejected here, while an absent id is only caught
          // after the loop by missingProperty.
          tourParticipantUserId = longAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("tourParticipantUserId", "id", reader)
        }
        1 -> {
          firstName = nullableStringAdapter.fromJson(reader)
        }
        2 -> {
          lastName = nullableStringAdapter.fromJson(reader)
        }
        3 -> {
          displayName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("displayName",
              "display_name", reader)
        }
        4 -> {
          latestPosition = nullableUserLatestPositionDtoAdapter.fromJson(reader)
        }
        5 -> {
          latestAppVersions = nullableMapOfStringUserLatestAppVersionDtoAdapter.fromJson(reader)
        }
        6 -> {
          positionStatus = nullableStringAdapter.fromJson(reader)
        }
        7 -> {
          locationStatus = nullableIntAdapter.fromJson(reader)
        }
        8 -> {
          notificationStatus = nullableBooleanAdapter.fromJson(reader)
        }
        9 -> {
          avatar = nullableImageDtoAdapter.fromJson(reader)
        }
        10 -> {
          phone = nullableStringAdapter.fromJson(reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // skipValue discards the whole value, including any nested object or array, so unknown
          // fields do not fail parsing.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Example: {"id": 5} with no display_name gets through the loop but throws missingProperty for
    // displayName here.
    return TourParticipantUserDto(
        tourParticipantUserId = tourParticipantUserId ?: throw Util.missingProperty("tourParticipantUserId", "id", reader),
        firstName = firstName,
        lastName = lastName,
        displayName = displayName ?: throw Util.missingProperty("displayName", "display_name",
            reader),
        latestPosition = latestPosition,
        latestAppVersions = latestAppVersions,
        positionStatus = positionStatus,
        locationStatus = locationStatus,
        notificationStatus = notificationStatus,
        avatar = avatar,
        phone = phone
    )
  }

  override fun toJson(writer: JsonWriter, value_: TourParticipantUserDto?) {
    if (value_ == null) {
      // A null top-level value is refused, so callers that need null output must wrap this adapter
      // with nullSafe().
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    // Keys are written in options order. Whether a null property becomes a JSON null or is left
    // out depends on the writer's settings.
    writer.name("id")
    longAdapter.toJson(writer, value_.tourParticipantUserId)
    writer.name("first_name")
    nullableStringAdapter.toJson(writer, value_.firstName)
    writer.name("last_name")
    nullableStringAdapter.toJson(writer, value_.lastName)
    writer.name("display_name")
    stringAdapter.toJson(writer, value_.displayName)
    writer.name("latest_position")
    nullableUserLatestPositionDtoAdapter.toJson(writer, value_.latestPosition)
    writer.name("latest_app_versions")
    nullableMapOfStringUserLatestAppVersionDtoAdapter.toJson(writer, value_.latestAppVersions)
    writer.name("position_status")
    nullableStringAdapter.toJson(writer, value_.positionStatus)
    writer.name("location_status")
    nullableIntAdapter.toJson(writer, value_.locationStatus)
    writer.name("notification_status")
    nullableBooleanAdapter.toJson(writer, value_.notificationStatus)
    writer.name("avatar")
    nullableImageDtoAdapter.toJson(writer, value_.avatar)
    writer.name("phone")
    nullableStringAdapter.toJson(writer, value_.phone)
    writer.endObject()
  }

}
