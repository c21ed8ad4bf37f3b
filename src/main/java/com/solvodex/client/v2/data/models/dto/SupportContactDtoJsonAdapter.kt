/*
 * Converts SupportContactDto to and from a JSON object, using three nullable delegate adapters
 * taken from the supplied Moshi instance. fromJson accepts keys in any order, matches each one
 * against a fixed option list by index, and builds the object only after the closing brace. toJson
 * writes all six keys in a fixed order.
 */
package com.solvodex.client.v2.data.models.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class SupportContactDtoJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<SupportContactDto>() {
  /**
   * The position of each name is the index that selectName returns, so 0 is contact_type and 5 is
   * sequence; reordering this list without reordering the when branches would put values into the
   * wrong fields.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("contact_type",
      "subtype", "name", "contact", "enabled", "sequence")

  /**
   * The boxed Integer type is requested so that a JSON null gives null; contact_type, subtype and
   * sequence all share this adapter.
   */
  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "contactType")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "name")

  private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
      moshi.adapter(Boolean::class.javaObjectType, emptySet(), "enabled")

  override fun toString(): String = "GeneratedJsonAdapter(${"SupportContactDto"})"

  override fun fromJson(reader: JsonReader): SupportContactDto {
    // Every local starts as null, so a key absent from the input leaves that property null in the
    // result.
    var contactType: Int? = null
    var subType: Int? = null
    var name: String? = null
    var contact: String? = null
    var enabled: Boolean? = null
    var sequence: Int? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> contactType = nullableIntAdapter.fromJson(reader)
        1 -> subType = nullableIntAdapter.fromJson(reader)
        2 -> name = nullableStringAdapter.fromJson(reader)
        3 -> contact = nullableStringAdapter.fromJson(reader)
        4 -> enabled = nullableBooleanAdapter.fromJson(reader)
        5 -> sequence = nullableIntAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    // The object is closed before construction, which leaves the reader positioned after this
    // object for the caller.
    reader.endObject()
    return SupportContactDto(
        contactType = contactType,
        subType = subType,
        name = name,
        contact = contact,
        enabled = enabled,
        sequence = sequence,
    )
  }

  /**
   * A null value is rejected instead of being written; whether null fields appear in the output
   * depends on the writer's serializeNulls setting.
   */
  override fun toJson(writer: JsonWriter, value_: SupportContactDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("contact_type")
    nullableIntAdapter.toJson(writer, value_.contactType)
    writer.name("subtype")
    nullableIntAdapter.toJson(writer, value_.subType)
    writer.name("name")
    nullableStringAdapter.toJson(writer, value_.name)
    writer.name("contact")
    nullableStringAdapter.toJson(writer, value_.contact)
    writer.name("enabled")
    nullableBooleanAdapter.toJson(writer, value_.enabled)
    writer.name("sequence")
    nullableIntAdapter.toJson(writer, value_.sequence)
    writer.endObject()
  }
}
