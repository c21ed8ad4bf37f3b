/*
 * Converts CreateTourFromBookingRefResponse to and from JSON with Moshi. fromJson reads keys in
 * any order into nullable locals, skips unknown ones and requires only status once the object
 * closes; toJson writes all five keys in fixed order.
 */
package com.solvodex.client.v2.data.models.response

import com.solvodex.client.v2.data.models.dto.tour.TourItemDto
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class CreateTourFromBookingRefResponseJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<CreateTourFromBookingRefResponse>() {

    /**
     * Index order must match the when branches in fromJson: 0 status through 4 tour_participant.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "status",
        "type",
        "message",
        "bookings",
        "tour_participant"
    )
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "status")
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "errorType")
    /**
     * The element type is passed via Types.newParameterizedType because List<BookingDto> cannot be
     * expressed as a plain class token under erasure.
     */
    private val nullableListOfBookingDtoAdapter =
        moshi.adapter<List<BookingDto>?>(Types.newParameterizedType(List::class.java, BookingDto::class.java), emptySet(), "bookings")
    private val nullableTourItemDtoAdapter =
        moshi.adapter<TourItemDto?>(TourItemDto::class.java, emptySet(), "tour")

    override fun toString(): String =
        "GeneratedJsonAdapter(CreateTourFromBookingRefResponse)"

    override fun fromJson(reader: JsonReader): CreateTourFromBookingRefResponse {
        reader.beginObject()
        var status: String? = null
        var errorType: String? = null
        var message: String? = null
        var bookings: List<BookingDto>? = null
        var tour: TourItemDto? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // status is the one field where an explicit JSON null throws unexpectedNull
                // instead of being stored.
                0 -> status = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "status",
                    "status",
                    reader
                )

                // For these four fields an explicit null and an absent key both leave the local
                // null, so the result cannot tell them apart.
                1 -> errorType = nullableStringAdapter.fromJson(reader)
                2 -> message = nullableStringAdapter.fromJson(reader)
                3 -> bookings = nullableListOfBookingDtoAdapter.fromJson(reader)
                4 -> tour = nullableTourItemDtoAdapter.fromJson(reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Only status is checked for absence; a body such as {"status":"ok"} yields a response
        // with every other field null.
        return CreateTourFromBookingRefResponse(
            status = status ?: throw Util.missingProperty("status", "status", reader),
            errorType = errorType,
            message = message,
            bookings = bookings,
            tour = tour
        )
    }

    override fun toJson(writer: JsonWriter, value_: CreateTourFromBookingRefResponse?) {
        // Writing a null response throws; wrap the adapter with nullSafe to emit JSON null.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("status")
        stringAdapter.toJson(writer, value_.status)
        // Null values are passed on to the writer, which drops the key unless its serializeNulls
        // setting is on.
        writer.name("type")
        nullableStringAdapter.toJson(writer, value_.errorType)
        writer.name("message")
        nullableStringAdapter.toJson(writer, value_.message)
        writer.name("bookings")
        nullableListOfBookingDtoAdapter.toJson(writer, value_.bookings)
        writer.name("tour_participant")
        nullableTourItemDtoAdapter.toJson(writer, value_.tour)
        writer.endObject()
    }
}
