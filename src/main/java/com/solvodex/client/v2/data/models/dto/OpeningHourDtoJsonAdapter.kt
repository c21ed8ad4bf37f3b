/*
 * Converts OpeningHourDto to and from JSON by streaming one object field by field through
 * JsonReader and JsonWriter. The constructor resolves one adapter per field type from the given
 * Moshi, and fromJson and toJson reuse those adapters on every call. Reading matches each key
 * against a fixed option list, skips unknown keys and requires open_now. Writing emits all three
 * keys in a fixed order.
 */
package com.solvodex.client.v2.data.models.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class OpeningHourDtoJsonAdapter(moshi: Moshi) : JsonAdapter<OpeningHourDto>() {
  /**
   * selectName returns positions in this list, so branches 0, 1 and 2 in fromJson depend on this
   * order.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("open_now",
      "periods",
      "weekday_text")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(),
      "openNow")

  private val nullableListOfPeriodDtoAdapter: JsonAdapter<List<PeriodDto>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, PeriodDto::class.java), emptySet(),
      "periods")

  private val nullableListOfStringAdapter: JsonAdapter<List<String>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(),
      "weekdayText")

  /**
   * Capacity 36 is the exact length of the result, 21 + 14 + 1 characters, so the builder never
   * grows.
   */
  override fun toString(): String = buildString(36) {
      append("GeneratedJsonAdapter(").append("OpeningHourDto").append(')') }

  override fun fromJson(reader: JsonReader): OpeningHourDto {
    var openNow: Boolean? = null
    var periods: List<PeriodDto>? = null
    var weekdayText: List<String>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // A repeated key overwrites the value read earlier, so the last occurrence wins.
      when (reader.selectName(options)) {
        0 -> openNow = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("openNow",
            "open_now", reader)
        1 -> periods = nullableListOfPeriodDtoAdapter.fromJson(reader)
        2 -> weekdayText = nullableListOfStringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A missing open_now fails here with missingProperty, while missing lists stay null. For
    // {"open_now": true, "rating": 4}, rating is skipped and both lists come back null.
    return OpeningHourDto(
        openNow = openNow ?: throw Util.missingProperty("openNow", "open_now", reader),
        periods = periods,
        weekdayText = weekdayText
    )
  }

  override fun toJson(writer: JsonWriter, value_: OpeningHourDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("open_now")
    booleanAdapter.toJson(writer, value_.openNow)
    writer.name("periods")
    nullableListOfPeriodDtoAdapter.toJson(writer, value_.periods)
    writer.name("weekday_text")
    nullableListOfStringAdapter.toJson(writer, value_.weekdayText)
    writer.endObject()
  }
}
