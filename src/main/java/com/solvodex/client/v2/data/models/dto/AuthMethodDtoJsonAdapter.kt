/*
 * Reads and writes AuthMethodDto as a JSON object with the keys backend, name, domain and
 * client_id. fromJson collects values by option index into local variables, skips unknown keys,
 * and requires backend to be present and non-null; the other three stay null when missing. toJson
 * rejects a null DTO and writes all four keys in fixed order.
 */
package com.solvodex.client.v2.data.models.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class AuthMethodDtoJsonAdapter(moshi: Moshi) : JsonAdapter<AuthMethodDto>() {
  /**
   * The list order defines the indices 0 to 3 used by the branches in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("backend", "name", "domain",
      "client_id")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "backend")

  /**
   * One nullable adapter is shared by name, domain and client_id.
   */
  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "name")

  /**
   * Capacity 35 is 21 characters for "GeneratedJsonAdapter(", 13 for the class name and 1 for the
   * closing parenthesis.
   */
  override fun toString(): String = buildString(35) {
      append("GeneratedJsonAdapter(").append("AuthMethodDto").append(')')
  }

  override fun fromJson(reader: JsonReader): AuthMethodDto {
    var backend: String? = null
    var name: String? = null
    var domain: String? = null
    var clientId: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An explicit null backend fails here; a missing backend is only detected when the DTO is
        // built after endObject.
        0 -> backend = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("backend",
            "backend", reader)

        1 -> name = nullableStringAdapter.fromJson(reader)

        2 -> domain = nullableStringAdapter.fromJson(reader)

        3 -> clientId = nullableStringAdapter.fromJson(reader)

        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // The unmatched name and its value are both consumed so unknown keys do not stop
          // parsing.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return AuthMethodDto(
      backend = backend ?: throw Util.missingProperty("backend", "backend", reader),
      name = name,
      domain = domain,
      clientId = clientId
    )
  }

  override fun toJson(writer: JsonWriter, value_: AuthMethodDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("backend")
    stringAdapter.toJson(writer, value_.backend)
    writer.name("name")
    nullableStringAdapter.toJson(writer, value_.name)
    writer.name("domain")
    nullableStringAdapter.toJson(writer, value_.domain)
    writer.name("client_id")
    nullableStringAdapter.toJson(writer, value_.clientId)
    writer.endObject()
  }
}
