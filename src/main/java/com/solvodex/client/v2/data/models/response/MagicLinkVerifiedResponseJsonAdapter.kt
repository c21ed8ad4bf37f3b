/*
 * Reads and writes MagicLinkVerifiedResponse as a JSON object with the keys token, user,
 * tour_operator and settings. fromJson reads each key into a local variable and hands the three
 * DTO values to the adapters Moshi supplies for their types. Only the token is enforced: it must
 * be present and non-null. toJson always writes all four keys in the same order, whatever their
 * values.
 */
package com.solvodex.client.v2.data.models.response

import com.solvodex.client.v2.data.models.dto.SettingsDto
import com.solvodex.client.v2.data.models.dto.TourOperatorDto
import com.solvodex.client.v2.data.models.dto.UserDto
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class MagicLinkVerifiedResponseJsonAdapter(moshi: Moshi) :
        JsonAdapter<MagicLinkVerifiedResponse>() {
  /**
   * Indices 0 to 3 follow this order and drive the when in fromJson. A key outside the list, such
   * as "expires", yields -1 and is skipped.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("token", "user", "tour_operator",
      "settings")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "token")

  private val nullableUserDtoAdapter: JsonAdapter<UserDto?> = moshi.adapter(UserDto::class.java,
      emptySet(), "user")

  private val nullableTourOperatorDtoAdapter: JsonAdapter<TourOperatorDto?> =
      moshi.adapter(TourOperatorDto::class.java, emptySet(), "tourOperator")

  private val nullableSettingsDtoAdapter: JsonAdapter<SettingsDto?> =
      moshi.adapter(SettingsDto::class.java, emptySet(), "settings")

  override fun toString(): String = buildString(47) {
      append("GeneratedJsonAdapter(").append("MagicLinkVerifiedResponse").append(')') }

  override fun fromJson(reader: JsonReader): MagicLinkVerifiedResponse {
    reader.beginObject()
    var token: String? = null
    var user: UserDto? = null
    var tourOperator: TourOperatorDto? = null
    var settings: SettingsDto? = null
    while (reader.hasNext()) {
      val _name = reader.selectName(options)
      when (_name) {
        0 -> token = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("token", "token",
            reader)
        // These fields take whatever their adapters return, null included. A key that never
        // appears leaves its local at null, so the constructor gets null without any error.
        1 -> user = nullableUserDtoAdapter.fromJson(reader)
        2 -> tourOperator = nullableTourOperatorDtoAdapter.fromJson(reader)
        3 -> settings = nullableSettingsDtoAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return MagicLinkVerifiedResponse(
        token = token ?: throw Util.missingProperty("token", "token", reader),
        user = user,
        tourOperator = tourOperator,
        settings = settings
    )
  }

  /**
   * A null response is refused here. The three nullable fields go to their adapters even when
   * null, while token is always a non-null string.
   */
  override fun toJson(writer: JsonWriter, value_: MagicLinkVerifiedResponse?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("token")
    stringAdapter.toJson(writer, value_.token)
    writer.name("user")
    nullableUserDtoAdapter.toJson(writer, value_.user)
    writer.name("tour_operator")
    nullableTourOperatorDtoAdapter.toJson(writer, value_.tourOperator)
    writer.name("settings")
    nullableSettingsDtoAdapter.toJson(writer, value_.settings)
    writer.endObject()
  }
}
