/*
 * Converts UserLatestAppVersionDto to and from a JSON object with long fields major, minor and
 * patch. fromJson keeps each value in a nullable local and builds the object only after the
 * closing brace, once all three keys were seen. toJson writes the three keys in fixed order
 * through one shared long adapter.
 */
package com.solvodex.client.v2.data.models.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class UserLatestAppVersionDtoJsonAdapter(moshi: Moshi) : JsonAdapter<UserLatestAppVersionDto>() {
  /**
   * The key order fixes the indices 0, 1 and 2 that selectName returns, so reordering it breaks
   * the branches in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("major", "minor", "patch")

  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType,
      emptySet(), "major")

  override fun toString(): String = buildString(45) {
      append("GeneratedJsonAdapter(").append("UserLatestAppVersionDto").append(')') }

  override fun fromJson(reader: JsonReader): UserLatestAppVersionDto {
    // Null here means the key has not been seen yet, so a missing key is caught after the loop.
    var major: Long? = null
    var minor: Long? = null
    var patch: Long? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An explicit JSON null is rejected at once rather than treated as an absent key.
        0 -> major = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("major", "major",
            reader)
        1 -> minor = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("minor", "minor",
            reader)
        2 -> patch = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("patch", "patch",
            reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // selectName leaves an unmatched name unread, so the name is skipped before its value;
          // in {"major":1,"build":7,...} build is ignored.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A repeated key keeps its last value; for {"major":1,"minor":2} the absent patch throws here.
    return UserLatestAppVersionDto(
        major = major ?: throw Util.missingProperty("major", "major", reader),
        minor = minor ?: throw Util.missingProperty("minor", "minor", reader),
        patch = patch ?: throw Util.missingProperty("patch", "patch", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: UserLatestAppVersionDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("major")
    longAdapter.toJson(writer, value_.major)
    writer.name("minor")
    longAdapter.toJson(writer, value_.minor)
    writer.name("patch")
    longAdapter.toJson(writer, value_.patch)
    writer.endObject()
  }
}
