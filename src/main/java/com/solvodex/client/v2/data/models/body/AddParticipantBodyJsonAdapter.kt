/*
 * Converts AddParticipantBody to and from a JSON object with Moshi, using one shared String
 * adapter for both fields. Reading collects each known key into a local variable and skips unknown
 * keys. The object is built only after the closing brace, so both fields must have appeared with
 * non-null values.
 */
package com.solvodex.client.v2.data.models.body

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class AddParticipantBodyJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<AddParticipantBody>() {
  /**
   * The order here sets what selectName returns: 0 for date, 1 for time, and -1 for any other key.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("date", "time")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "date")

  public override fun toString(): String = buildString(40) {
      append("GeneratedJsonAdapter(").append("AddParticipantBody").append(')') }

  public override fun fromJson(reader: JsonReader): AddParticipantBody {
    var date: String? = null
    var time: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An explicit JSON null fails here, while a repeated key simply overwrites the earlier
        // value.
        0 -> date = stringAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("date", "date", reader)
        1 -> time = stringAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("time", "time", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A key that never appeared leaves its local null, which throws a missing-property error.
    return AddParticipantBody(
        date = date ?: throw Util.missingProperty("date", "date", reader),
        time = time ?: throw Util.missingProperty("time", "time", reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value_: AddParticipantBody?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("date")
    stringAdapter.toJson(writer, value_.date)
    writer.name("time")
    stringAdapter.toJson(writer, value_.time)
    writer.endObject()
  }
}
