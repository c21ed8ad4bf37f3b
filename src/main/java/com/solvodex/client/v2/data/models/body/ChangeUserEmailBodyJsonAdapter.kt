/*
 * Moshi adapter that reads and writes ChangeUserEmailBody as a JSON object with email and extra
 * keys. Email goes through a String adapter that rejects null. Extra uses a nullable Map<String,
 * Any> adapter, so an absent or null extra becomes null rather than an error. Unknown keys are
 * skipped, and toJson writes email before extra.
 */
package com.solvodex.client.v2.data.models.body

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class ChangeUserEmailBodyJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<ChangeUserEmailBody>() {
  private val options: JsonReader.Options = JsonReader.Options.of("email", "extra")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "email")

  /**
   * The parameterized type gives Moshi the full Map<String, Any> shape, which a plain Map class
   * would not carry.
   */
  private val nullableMapOfStringAnyAdapter: JsonAdapter<Map<String, Any>?> =
      moshi.adapter(Types.newParameterizedType(Map::class.java, String::class.java, Any::class.java),
      emptySet(), "extra")

  public override fun toString(): String = buildString(41) {
      append("GeneratedJsonAdapter(").append("ChangeUserEmailBody").append(')') }

  public override fun fromJson(reader: JsonReader): ChangeUserEmailBody {
    var email: String? = null
    var extra: Map<String, Any>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> email = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("email", "email",
            reader)
        // There is no null check here, so {"extra": null} and a missing extra both end up as null.
        1 -> extra = nullableMapOfStringAnyAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return ChangeUserEmailBody(
        email = email ?: throw Util.missingProperty("email", "email", reader),
        extra = extra
    )
  }

  public override fun toJson(writer: JsonWriter, value_: ChangeUserEmailBody?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("email")
    stringAdapter.toJson(writer, value_.email)
    writer.name("extra")
    nullableMapOfStringAnyAdapter.toJson(writer, value_.extra)
    writer.endObject()
  }
}
