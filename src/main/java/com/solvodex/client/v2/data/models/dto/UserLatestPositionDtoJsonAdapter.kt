/*
 * Converts UserLatestPositionDto to and from a JSON object keyed timestamp, latitude and
 * longitude. fromJson walks the object once, sending the timestamp through a string adapter and
 * both coordinates through one shared double adapter. It builds the object only after every key
 * was found with a non-null value. toJson writes the keys in that same fixed order, whatever order
 * the input had.
 */
package com.solvodex.client.v2.data.models.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class UserLatestPositionDtoJsonAdapter(moshi: Moshi) : JsonAdapter<UserLatestPositionDto>() {
  /**
   * The indices 0 timestamp, 1 latitude and 2 longitude must match the branches of the when in
   * fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("timestamp", "latitude",
      "longitude")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "timestamp")

  private val doubleAdapter: JsonAdapter<Double> = moshi.adapter(Double::class.javaPrimitiveType,
      emptySet(), "latitude")

  override fun toString(): String = buildString(43) {
      append("GeneratedJsonAdapter(").append("UserLatestPositionDto").append(')') }

  override fun fromJson(reader: JsonReader): UserLatestPositionDto {
    var timestamp: String? = null
    var latitude: Double? = null
    // Null marks a key not yet seen, so absence is checked only after the object closes.
    var longitude: Double? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A JSON null timestamp fails here, so the built object never holds a null string.
        0 -> timestamp = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("timestamp",
            "timestamp", reader)
        // A null coordinate throws instead of defaulting to 0.0.
        1 -> latitude = doubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull("latitude",
            "latitude", reader)
        2 -> longitude = doubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull("longitude",
            "longitude", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // The unmatched name is skipped first, then its value, whatever its type.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // For {"timestamp":"t","latitude":1.5} the absent longitude throws here, and repeated keys
    // keep their last value.
    return UserLatestPositionDto(
        timestamp = timestamp ?: throw Util.missingProperty("timestamp", "timestamp", reader),
        latitude = latitude ?: throw Util.missingProperty("latitude", "latitude", reader),
        longitude = longitude ?: throw Util.missingProperty("longitude", "longitude", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: UserLatestPositionDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("timestamp")
    stringAdapter.toJson(writer, value_.timestamp)
    writer.name("latitude")
    doubleAdapter.toJson(writer, value_.latitude)
    writer.name("longitude")
    doubleAdapter.toJson(writer, value_.longitude)
    writer.endObject()
  }
}
