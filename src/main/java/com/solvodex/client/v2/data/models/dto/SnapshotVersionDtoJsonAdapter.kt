/*
 * Converts SnapshotVersionDto to and from a JSON object with one "version" key holding a whole
 * number. Reading skips every other key. It throws if "version" is null or absent, so a successful
 * read always carries a real value. Writing produces exactly one key.
 */
package com.solvodex.client.v2.data.models.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class SnapshotVersionDtoJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<SnapshotVersionDto>() {
  private val options: JsonReader.Options = JsonReader.Options.of("version")

  /**
   * Long::class.java resolves to the primitive long type, matching the non-null Long property.
   */
  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(), "version")

  /**
   * The capacity is 21 + 18 + 1 = 40, the exact length of the returned text.
   */
  public override fun toString(): String = buildString(40) {
      append("GeneratedJsonAdapter(").append("SnapshotVersionDto").append(')') }

  public override fun fromJson(reader: JsonReader): SnapshotVersionDto {
    var version1: Long? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // If the key appears more than once, the last value read is kept.
        0 -> version1 = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("version",
            "version", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return SnapshotVersionDto(
      version = version1 ?: throw Util.missingProperty("version", "version", reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value_: SnapshotVersionDto?) {
    // A null value throws here; nullSafe() is the way to allow writing a JSON null.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("version")
    longAdapter.toJson(writer, value_.version)
    writer.endObject()
  }
}
