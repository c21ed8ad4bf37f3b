/*
 * Converts SettingsImageDto to and from a JSON object with a "base" string and an "allowed"
 * object. The "allowed" value is parsed by the SettingsAllowedImageDto adapter from Moshi, so its
 * fit, width and height rules are enforced during this same read. Both fields are required: an
 * explicit null throws inside the read loop, and an absent key throws after endObject. Unknown
 * keys are skipped, so extra server fields do not break parsing.
 */
package com.solvodex.client.v2.data.models.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class SettingsImageDtoJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<SettingsImageDto>() {
  private val options: JsonReader.Options = JsonReader.Options.of("base", "allowed")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "base")

  private val settingsAllowedImageDtoAdapter: JsonAdapter<SettingsAllowedImageDto> =
      moshi.adapter(SettingsAllowedImageDto::class.java, emptySet(), "allowed")

  /**
   * The capacity is 21 + 16 + 1 = 38 characters, matching the returned text exactly.
   */
  public override fun toString(): String = buildString(38) {
      append("GeneratedJsonAdapter(").append("SettingsImageDto").append(')') }

  public override fun fromJson(reader: JsonReader): SettingsImageDto {
    var base1: String? = null
    var allowed1: SettingsAllowedImageDto? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> base1 = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("base", "base",
            reader)
        // Any exception from the nested adapter, such as a missing "fit", propagates out of this
        // call unchanged.
        1 -> allowed1 = settingsAllowedImageDtoAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("allowed", "allowed", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return SettingsImageDto(
      base = base1 ?: throw Util.missingProperty("base", "base", reader),
      allowed = allowed1 ?: throw Util.missingProperty("allowed", "allowed", reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value_: SettingsImageDto?) {
    // Throws for a null value; callers needing null output wrap this adapter with nullSafe().
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("base")
    stringAdapter.toJson(writer, value_.base)
    writer.name("allowed")
    settingsAllowedImageDtoAdapter.toJson(writer, value_.allowed)
    writer.endObject()
  }
}
