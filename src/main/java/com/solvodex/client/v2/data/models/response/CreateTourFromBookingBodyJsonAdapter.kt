/*
 * Converts CreateTourFromBookingBody to and from JSON with Moshi. fromJson matches keys against a
 * fixed options table, keeps values in nullable locals, skips unknown keys and builds the object
 * after the closing brace, so input key order does not matter; toJson writes the three keys in
 * fixed order.
 */
package com.solvodex.client.v2.data.models.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class CreateTourFromBookingBodyJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<CreateTourFromBookingBody>() {

    /**
     * Position here sets the indices that selectName returns: 0 booking_number_id, 1 tour_id, 2
     * datetime; reordering requires changing the when branches too.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "booking_number_id",
        "tour_id",
        "datetime"
    )
    private val longAdapter: JsonAdapter<Long> =
        moshi.adapter(Long::class.javaPrimitiveType!!, emptySet(), "bookingNumberId")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "datetime")

    override fun toString(): String =
        "GeneratedJsonAdapter(CreateTourFromBookingBody)"

    override fun fromJson(reader: JsonReader): CreateTourFromBookingBody {
        reader.beginObject()
        // Null means the key is not yet seen, which later separates a missing key from one sent as
        // null.
        var bookingNumberId: Long? = null
        var tourId: Long? = null
        var datetime: String? = null
        // A key repeated in the input overwrites the value read earlier.
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> bookingNumberId = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "bookingNumberId",
                    "booking_number_id",
                    reader
                )

                1 -> tourId = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "tourId",
                    "tour_id",
                    reader
                )

                2 -> datetime = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "datetime",
                    "datetime",
                    reader
                )

                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        // Any local still null now was never sent, so missingProperty throws naming both the
        // Kotlin property and the JSON key.
        reader.endObject()
        return CreateTourFromBookingBody(
            bookingNumberId = bookingNumberId ?: throw Util.missingProperty(
                "bookingNumberId",
                "booking_number_id",
                reader
            ),
            tourId = tourId ?: throw Util.missingProperty("tourId", "tour_id", reader),
            datetime = datetime ?: throw Util.missingProperty("datetime", "datetime", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: CreateTourFromBookingBody?) {
        // A null body cannot be written; callers that need null output must wrap this adapter with
        // nullSafe.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("booking_number_id")
        longAdapter.toJson(writer, value_.bookingNumberId)
        writer.name("tour_id")
        longAdapter.toJson(writer, value_.tourId)
        writer.name("datetime")
        stringAdapter.toJson(writer, value_.datetime)
        writer.endObject()
    }
}
