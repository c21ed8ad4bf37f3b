/*
 * Converts ReportUserLocationResponse to and from a JSON object with a single status key, and
 * ignores any other keys when reading. fromJson needs status to be present and non-null, or it
 * throws. toJson writes that one key back.
 */
package com.solvodex.client.v2.data.models.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class ReportUserLocationResponseJsonAdapter(moshi: Moshi) :
        JsonAdapter<ReportUserLocationResponse>() {
  private val options: JsonReader.Options = JsonReader.Options.of("status")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "status")

  /**
   * The capacity 48 equals the length of the built string: 21 characters for the prefix, 26 for
   * the class name and 1 for the closing parenthesis.
   */
  override fun toString(): String = buildString(48) {
      append("GeneratedJsonAdapter(").append("ReportUserLocationResponse").append(')') }

  override fun fromJson(reader: JsonReader): ReportUserLocationResponse {
    reader.beginObject()
    var status: String? = null
    while (reader.hasNext()) {
      val _name = reader.selectName(options)
      when (_name) {
        // For {"status": null} this throws at once, while {} gets past the loop and fails at the
        // missing-property check after endObject.
        0 -> status = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("status", "status",
            reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return ReportUserLocationResponse(
        status = status ?: throw Util.missingProperty("status", "status", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: ReportUserLocationResponse?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("status")
    stringAdapter.toJson(writer, value_.status)
    writer.endObject()
  }
}
