/*
 * Converts between RegionDto and its JSON object with Moshi, mapping the keys countries and
 * card_arrangement to countryIds and cardArrangement. Delegate adapters for each value type are
 * fetched once from the Moshi instance at construction and reused on every call. fromJson gathers
 * values into local nullable variables while walking the object's keys, then builds the DTO only
 * after the closing brace, so keys may arrive in any order. toJson writes all five keys in a fixed
 * order.
 */
package com.solvodex.client.v2.data.models.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class RegionDtoJsonAdapter(
  moshi: Moshi
) : JsonAdapter<RegionDto>() {
  /**
   * selectName returns the position of a key in this list, so the order here must match the when
   * branches in fromJson; for example countries yields 2.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "name", "countries", "card_arrangement", "sequence")

  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(), "id")

  /**
   * Reused for both name and card_arrangement.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "name")

  private val nullableListOfLongAdapter: JsonAdapter<List<Long>?> = moshi.adapter(Types.newParameterizedType(List::class.java, Long::class.javaObjectType), emptySet(), "countryIds")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "sequence")

  public override fun toString(): String = buildString(31) {
      append("GeneratedJsonAdapter(").append("RegionDto").append(')') }

  public override fun fromJson(reader: JsonReader): RegionDto {
    var id: Long? = null
    var name: String? = null
    var countryIds: List<Long>? = null
    var cardArrangement: String? = null
    var sequence: Int? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // A repeated key overwrites the earlier value; a key not in the list yields -1, and that key
      // and its value are skipped.
      when (reader.selectName(options)) {
        0 -> {
             id = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id",
                reader)
        }
        1 -> {
             name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name",
                "name", reader)
        }
        2 -> {
             countryIds = nullableListOfLongAdapter.fromJson(reader)
        }
        3 -> {
             cardArrangement = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("cardArrangement", "card_arrangement", reader)
        }
        4 -> {
             sequence = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("sequence", "sequence", reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A required key that never appeared fails here, after the object is consumed; countries may
    // be absent, which leaves countryIds null.
    return RegionDto(
        id = id ?: throw Util.missingProperty("id", "id", reader),
        name = name ?: throw Util.missingProperty("name", "name", reader),
        countryIds = countryIds,
        cardArrangement = cardArrangement ?: throw Util.missingProperty("cardArrangement", "card_arrangement", reader),
        sequence = sequence ?: throw Util.missingProperty("sequence", "sequence", reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value_: RegionDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    longAdapter.toJson(writer, value_.id)
    writer.name("name")
    stringAdapter.toJson(writer, value_.name)
    writer.name("countries")
    nullableListOfLongAdapter.toJson(writer, value_.countryIds)
    writer.name("card_arrangement")
    stringAdapter.toJson(writer, value_.cardArrangement)
    writer.name("sequence")
    intAdapter.toJson(writer, value_.sequence)
    writer.endObject()
  }
}
