/*
 * Converts the JSON object with keys id and rank to and from ItinerarySearchResponse, and maps the
 * key id to the property itinerary. fromJson reads each key once. It picks each value's adapter by
 * the key's index in options, and it builds the object only if both values were present and
 * non-null. toJson writes the two keys back in a fixed order.
 */
package com.solvodex.client.v2.data.models.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class ItinerarySearchResponseJsonAdapter(moshi: Moshi) :
        JsonAdapter<ItinerarySearchResponse>() {
  /**
   * The order here sets the indices that selectName returns: id is 0 and rank is 1, which match
   * the when branches in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "rank")

  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(),
      "itinerary")

  private val doubleAdapter: JsonAdapter<Double> = moshi.adapter(Double::class.java, emptySet(),
      "rank")

  override fun toString(): String = buildString(45) {
      append("GeneratedJsonAdapter(").append("ItinerarySearchResponse").append(')') }

  override fun fromJson(reader: JsonReader): ItinerarySearchResponse {
    reader.beginObject()
    var itinerary: Long? = null
    var rank: Double? = null
    while (reader.hasNext()) {
      val _name = reader.selectName(options)
      when (_name) {
        // A repeated key overwrites the earlier value. An explicit null fails right away instead
        // of reaching the missing-property check.
        0 -> itinerary = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("itinerary", "id",
            reader)
        1 -> rank = doubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull("rank", "rank",
            reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return ItinerarySearchResponse(
        itinerary = itinerary ?: throw Util.missingProperty("itinerary", "id", reader),
        rank = rank ?: throw Util.missingProperty("rank", "rank", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: ItinerarySearchResponse?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    longAdapter.toJson(writer, value_.itinerary)
    writer.name("rank")
    doubleAdapter.toJson(writer, value_.rank)
    writer.endObject()
  }
}
