/*
 * Converts TourParticipantDto to and from JSON with Moshi. fromJson reads the id, user and role
 * keys in any order, and an unknown key is skipped with its value. After the closing brace it
 * requires id and user, while role may be absent or null. toJson writes all three keys in that
 * order, using adapters fetched once from the Moshi instance at construction.
 */
package com.solvodex.client.v2.data.models.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class TourParticipantDtoJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<TourParticipantDto>() {
  /**
   * The order 0, 1, 2 here must match the fromJson branch numbers.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "user", "role")

  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType,
      emptySet(), "tourParticipantId")

  private val tourParticipantUserDtoAdapter: JsonAdapter<TourParticipantUserDto> =
      moshi.adapter(TourParticipantUserDto::class.java, emptySet(), "tourParticipantUser")

  private val nullableRoleParticipantDtoAdapter: JsonAdapter<RoleParticipantDto?> =
      moshi.adapter(RoleParticipantDto::class.java, emptySet(), "roleParticipant")

  /**
   * The capacity 40 is the exact result length: 21 for "GeneratedJsonAdapter(", 18 for
   * "TourParticipantDto" and 1 for the closing parenthesis.
   */
  public override fun toString(): String = buildString(40) {
      append("GeneratedJsonAdapter(").append("TourParticipantDto").append(')') }

  public override fun fromJson(reader: JsonReader): TourParticipantDto {
    var tourParticipantId: Long? = null
    var tourParticipantUser: TourParticipantUserDto? = null
    var roleParticipant: RoleParticipantDto? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // A JSON null id fails immediately, with an error naming the property tourParticipantId
          // and the key id; the user branch below does the same.
          tourParticipantId =
              longAdapter.fromJson(reader)
              ?: throw Util.unexpectedNull("tourParticipantId", "id", reader)
        }
        1 -> {
          tourParticipantUser =
              tourParticipantUserDtoAdapter.fromJson(reader)
              ?: throw Util.unexpectedNull("tourParticipantUser", "user", reader)
        }
        2 -> {
          // role accepts JSON null, and a repeated key keeps its last value.
          roleParticipant = nullableRoleParticipantDtoAdapter.fromJson(reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Consuming the value keeps the reader on the next key, even when the skipped value is a
          // nested object.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A missing id or user key throws here after the object is fully read, while a missing role
    // becomes null.
    return TourParticipantDto(
        tourParticipantId = tourParticipantId ?: throw Util.missingProperty("tourParticipantId",
            "id", reader),
        tourParticipantUser = tourParticipantUser ?: throw Util.missingProperty("tourParticipantUser",
            "user", reader),
        roleParticipant = roleParticipant
    )
  }

  /**
   * A null value is refused rather than written, so null support has to come from a wrapping
   * adapter.
   */
  public override fun toJson(writer: JsonWriter, value_: TourParticipantDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    longAdapter.toJson(writer, value_.tourParticipantId)
    writer.name("user")
    tourParticipantUserDtoAdapter.toJson(writer, value_.tourParticipantUser)
    writer.name("role")
    nullableRoleParticipantDtoAdapter.toJson(writer, value_.roleParticipant)
    writer.endObject()
  }
}
