/*
 * Reads and writes RoleParticipantDto as a JSON object whose id key maps to roleId. Both
 * properties are nullable, so fromJson never requires a key: an empty object yields a DTO with
 * both fields null. Unknown keys are skipped, and toJson writes id then name.
 */
package com.solvodex.client.v2.data.models.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class RoleParticipantDtoJsonAdapter(
  moshi: Moshi
) : JsonAdapter<RoleParticipantDto>() {
  private val options: JsonReader.Options = JsonReader.Options.of("id", "name")

  /**
   * Long::class.javaObjectType asks for the boxed type, so a JSON null decodes to null rather than
   * failing.
   */
  private val nullableLongAdapter: JsonAdapter<Long?> = moshi.adapter(Long::class.javaObjectType, emptySet(), "roleId")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "name")

  /**
   * Capacity 40 is the exact length: 21 characters of prefix, 18 of the class name and the closing
   * parenthesis.
   */
  public override fun toString(): String = buildString(40) {
      append("GeneratedJsonAdapter(").append("RoleParticipantDto").append(')') }

  public override fun fromJson(reader: JsonReader): RoleParticipantDto {
    var roleId: Long? = null
    var name: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
             roleId = nullableLongAdapter.fromJson(reader)
        }
        1 -> {
             name = nullableStringAdapter.fromJson(reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return RoleParticipantDto(
        roleId = roleId,
        name = name
    )
  }

  public override fun toJson(writer: JsonWriter, value_: RoleParticipantDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    nullableLongAdapter.toJson(writer, value_.roleId)
    writer.name("name")
    nullableStringAdapter.toJson(writer, value_.name)
    writer.endObject()
  }
}
