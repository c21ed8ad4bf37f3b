/*
 * Converts TourUpdatesResponse to and from a JSON object whose users array maps to the property
 * tourParticipants. The list adapter is requested from Moshi for the full List<TourParticipantDto>
 * type, so each array element goes through Moshi's adapter for TourParticipantDto. Reading
 * requires users to be present and non-null, and any other keys are skipped.
 */
package com.solvodex.client.v2.data.models.response

import com.solvodex.client.v2.data.models.dto.TourParticipantDto
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

internal class TourUpdatesResponseJsonAdapter(moshi: Moshi) :
        JsonAdapter<TourUpdatesResponse>() {
  private val options: JsonReader.Options = JsonReader.Options.of("users")

  private val listOfTourParticipantDtoAdapter: JsonAdapter<List<TourParticipantDto>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, TourParticipantDto::class.java),
      emptySet(), "tourParticipants")

  override fun toString(): String = buildString(41) {
      append("GeneratedJsonAdapter(").append("TourUpdatesResponse").append(')') }

  override fun fromJson(reader: JsonReader): TourUpdatesResponse {
    reader.beginObject()
    var tourParticipants: List<TourParticipantDto>? = null
    while (reader.hasNext()) {
      val _name = reader.selectName(options)
      when (_name) {
        // An empty array gives an empty list and is accepted. Only a null value or a missing users
        // key makes reading fail.
        0 -> tourParticipants = listOfTourParticipantDtoAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("tourParticipants", "users", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return TourUpdatesResponse(
        tourParticipants = tourParticipants ?: throw Util.missingProperty("tourParticipants",
            "users", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: TourUpdatesResponse?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("users")
    // The list is written under the JSON key users, not under the property name.
    listOfTourParticipantDtoAdapter.toJson(writer, value_.tourParticipants)
    writer.endObject()
  }
}
