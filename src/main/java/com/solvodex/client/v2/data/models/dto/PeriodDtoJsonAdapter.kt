/*
 * Reads and writes PeriodDto as a JSON object. One shared adapter for lists of DayTimeDto handles
 * both the open key and the close key. No key is required and unknown keys are skipped.
 */
package com.solvodex.client.v2.data.models.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class PeriodDtoJsonAdapter(moshi: Moshi) : JsonAdapter<PeriodDto>() {
  /**
   * Index 0 maps to open and index 1 maps to close in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("open", "close")

  private val nullableListOfDayTimeDtoAdapter: JsonAdapter<List<DayTimeDto>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, DayTimeDto::class.java),
      emptySet(), "open")

  /**
   * 31 is the exact result length: 21 + 9 + 1 characters.
   */
  override fun toString(): String = buildString(31) {
      append("GeneratedJsonAdapter(").append("PeriodDto").append(')') }

  override fun fromJson(reader: JsonReader): PeriodDto {
    var open: List<DayTimeDto>? = null
    var close: List<DayTimeDto>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> open = nullableListOfDayTimeDtoAdapter.fromJson(reader)
        1 -> close = nullableListOfDayTimeDtoAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    // Consumes the closing brace so the caller's reader sits past this object. An empty {} yields
    // PeriodDto(null, null).
    reader.endObject()
    return PeriodDto(
        open = open,
        close = close
    )
  }

  /**
   * A null period throws here and is not written, so callers that need JSON null must wrap this
   * adapter with nullSafe().
   */
  override fun toJson(writer: JsonWriter, value_: PeriodDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("open")
    nullableListOfDayTimeDtoAdapter.toJson(writer, value_.open)
    writer.name("close")
    nullableListOfDayTimeDtoAdapter.toJson(writer, value_.close)
    writer.endObject()
  }
}
