/*
 * Moshi adapter for the top-level check-in state response. fromJson reads the required status and
 * the optional data object in any order and ignores other keys, delegating data to the adapter
 * Moshi supplies for CheckInStateDto.Data. toJson writes the two keys back in a fixed order.
 */
package com.solvodex.client.features.feature_check_in.data.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

@Suppress("NAME_SHADOWING", "DEPRECATION")
class CheckInStateDtoJsonAdapter(moshi: Moshi) : JsonAdapter<CheckInStateDto>()
 {
  /**
   * Indexes 0 and 1 returned by selectName correspond to these names, matching the when branches
   * below.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("status", "data")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "status")

  /**
   * Failures inside data, such as a missing id, propagate out of this adapter as well.
   */
  private val nullableDataAdapter: JsonAdapter<CheckInStateDto.Data?> =
      moshi.adapter(CheckInStateDto.Data::class.java, emptySet(), "data")

  override fun toString(): String = buildString(37) {
      append("GeneratedJsonAdapter(").append("CheckInStateDto").append(')') }

  override fun fromJson(reader: JsonReader): CheckInStateDto {
    var status: String? = null
    var data: CheckInStateDto.Data? = null

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An explicit "status": null fails immediately rather than being treated as absent.
        0 -> status = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("status", "status",
            reader)
        // An absent key and an explicit JSON null both leave data as null.
        1 -> data = nullableDataAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Skipping both name and value keeps the reader aligned on the next key.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A missing status is reported only here, after the whole object has been consumed.
    return CheckInStateDto(
        status = status ?: throw Util.missingProperty("status", "status", reader),
        data = data
    )
  }

  /**
   * Writing a null data value follows the writer's serializeNulls setting.
   */
  override fun toJson(writer: JsonWriter, value: CheckInStateDto?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }

    writer.beginObject()
    writer.name("status")
    stringAdapter.toJson(writer, value.status)
    writer.name("data")
    nullableDataAdapter.toJson(writer, value.data)
    writer.endObject()
  }
}
