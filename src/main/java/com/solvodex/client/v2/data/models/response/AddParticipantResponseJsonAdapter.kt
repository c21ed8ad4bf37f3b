/*
 * Converts AddParticipantResponse to and from JSON with Moshi, using per-type adapters taken from
 * the Moshi instance when the adapter is built. fromJson walks the object once, matching each key
 * by index against the options table and keeping values in locals. It builds the response only
 * after the object closes. toJson writes all four keys in a fixed order, null ones included.
 */
package com.solvodex.client.v2.data.models.response

import com.solvodex.client.v2.data.models.dto.tour.TourItemDto
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class AddParticipantResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<AddParticipantResponse>() {
    /**
     * The order of the keys here fixes the indices that selectName returns below: 0 is status, 1
     * is type, 2 is message and 3 is tour_participant.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("status", "type",
        "message", "tour_participant")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
        emptySet(), "status")

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "type")

    private val nullableTourItemDtoAdapter: JsonAdapter<TourItemDto?> =
        moshi.adapter(TourItemDto::class.java, emptySet(), "tourItem")

    override fun toString(): String = "GeneratedJsonAdapter(AddParticipantResponse)"

    override fun fromJson(reader: JsonReader): AddParticipantResponse {
        reader.beginObject()
        var status: String? = null
        var type: String? = null
        var message: String? = null
        var tourItem: TourItemDto? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A JSON null for status fails at once rather than at the end.
                0 -> status = stringAdapter.fromJson(reader)
                ?: throw Util.unexpectedNull("status", "status", reader)
                1 -> type = nullableStringAdapter.fromJson(reader)
                2 -> message = nullableStringAdapter.fromJson(reader)
                3 -> tourItem = nullableTourItemDtoAdapter.fromJson(reader)
                -1 -> {
                    reader.skipName()
                reader.skipValue() }
            }
        }

        reader.endObject()
        // If the status key never appeared, this throws; the other fields stay null when they are
        // absent.
        return AddParticipantResponse(
            status = status ?: throw Util.missingProperty("status", "status", reader),
        type = type,
        message = message,
        tourItem = tourItem
        )
    }

    override fun toJson(writer: JsonWriter, value_: AddParticipantResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("status")
        stringAdapter.toJson(writer, value_.status)

    writer.name("type")
    nullableStringAdapter.toJson(writer, value_.type)

    writer.name("message")
    nullableStringAdapter.toJson(writer, value_.message)

    writer.name("tour_participant")
    nullableTourItemDtoAdapter.toJson(writer, value_.tourItem)

        writer.endObject()
    }
}
