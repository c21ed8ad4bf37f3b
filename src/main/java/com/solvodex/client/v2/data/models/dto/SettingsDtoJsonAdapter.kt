/*
 * Converts SettingsDto to and from JSON, mapping snake_case keys to the Kotlin properties. Only
 * phone_prefix is mandatory. A missing or null phone_prefix throws, while google_maps_key and
 * images stay null when absent or null. A nested images object is handed to the SettingsImageDto
 * adapter taken from Moshi, so its own required-field rules apply inside. Writing emits all three
 * keys in declaration order, null values included.
 */
package com.solvodex.client.v2.data.models.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class SettingsDtoJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<SettingsDto>() {
  /**
   * The indexes 0 to 2 returned by selectName follow this order and drive the when branches in
   * fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("phone_prefix", "google_maps_key",
      "images")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "phonePrefix")

  /**
   * This is the same String type as stringAdapter but held as a separate nullable field, so a JSON
   * null here is accepted and stored as null instead of raising an error.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "googleMapsKey")

  private val nullableSettingsImageDtoAdapter: JsonAdapter<SettingsImageDto?> =
      moshi.adapter(SettingsImageDto::class.java, emptySet(), "images")

  /**
   * The capacity is 21 + 11 + 1 = 33, the exact length of the returned text.
   */
  public override fun toString(): String = buildString(33) {
      append("GeneratedJsonAdapter(").append("SettingsDto").append(')') }

  public override fun fromJson(reader: JsonReader): SettingsDto {
    var phonePrefix1: String? = null
    var googleMapsKey1: String? = null
    var images1: SettingsImageDto? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> phonePrefix1 = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("phonePrefix",
            "phone_prefix", reader)
        // Unlike phone_prefix, there is no null check: a JSON null leaves googleMapsKey1 null,
        // just as an absent key does.
        1 -> googleMapsKey1 = nullableStringAdapter.fromJson(reader)
        2 -> images1 = nullableSettingsImageDtoAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return SettingsDto(
      phonePrefix = phonePrefix1 ?: throw Util.missingProperty("phonePrefix", "phone_prefix",
          reader),
      googleMapsKey = googleMapsKey1,
      images = images1
    )
  }

  public override fun toJson(writer: JsonWriter, value_: SettingsDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("phone_prefix")
    stringAdapter.toJson(writer, value_.phonePrefix)
    writer.name("google_maps_key")
    nullableStringAdapter.toJson(writer, value_.googleMapsKey)
    writer.name("images")
    nullableSettingsImageDtoAdapter.toJson(writer, value_.images)
    writer.endObject()
  }
}
