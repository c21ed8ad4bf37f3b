/*
 * Reads and writes ScheduleDto as a JSON object with the keys end, dates, start and enabled. Only
 * enabled is required: fromJson leaves the three optional values null when absent or null, but
 * fails if enabled is null or never appears. The end and start keys share one nullable string
 * adapter. toJson writes all four keys in the fixed order of the options list.
 */
package com.solvodex.client.v2.data.models.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class ScheduleDtoJsonAdapter(
  moshi: Moshi
) : JsonAdapter<ScheduleDto>() {
  private val options: JsonReader.Options = JsonReader.Options.of("end", "dates", "start", "enabled")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "end")

  private val nullableListOfStringAdapter: JsonAdapter<List<String>?> = moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(), "dates")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(), "enabled")

  public override fun toString(): String = buildString(33) {
      append("GeneratedJsonAdapter(").append("ScheduleDto").append(')') }

  public override fun fromJson(reader: JsonReader): ScheduleDto {
    var end: String? = null
    var dates: List<String>? = null
    var start: String? = null
    // Nullable here only so a missing key can be told apart from a present one until the object is
    // fully read.
    var enabled: Boolean? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
             end = nullableStringAdapter.fromJson(reader)
        }
        1 -> {
             dates = nullableListOfStringAdapter.fromJson(reader)
        }
        2 -> {
             start = nullableStringAdapter.fromJson(reader)
        }
        3 -> {
             // An explicit JSON null for enabled fails at once, naming the property and key,
             // rather than defaulting to false.
             enabled = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("enabled",
                "enabled", reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return ScheduleDto(
        end = end,
        dates = dates,
        start = start,
        enabled = enabled ?: throw Util.missingProperty("enabled", "enabled", reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value_: ScheduleDto?) {
    // Nullable values must go through nullSafe(), which writes a JSON null instead of reaching
    // this method.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("end")
    nullableStringAdapter.toJson(writer, value_.end)
    writer.name("dates")
    nullableListOfStringAdapter.toJson(writer, value_.dates)
    writer.name("start")
    nullableStringAdapter.toJson(writer, value_.start)
    writer.name("enabled")
    booleanAdapter.toJson(writer, value_.enabled)
    writer.endObject()
  }
}
