/*
 * Converts booking JSON objects to and from BookingDto with Moshi, mapping seven snake_case keys
 * onto the DTO's camelCase properties. Reading walks the object once and matches each key against
 * a prebuilt option list. It holds each value in a local nullable and builds the DTO only after
 * the closing brace, so every key is required and must be non-null. Writing emits the same seven
 * keys in a fixed order through the same two delegate adapters.
 */
package com.solvodex.client.v2.data.models.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class BookingDtoJsonAdapter(moshi: Moshi) : JsonAdapter<BookingDto>() {

    /**
     * Each key's position in this list is the index selectName returns, so the when branches 0 to
     * 6 in fromJson must keep exactly this order.
     */
    private val options = JsonReader.Options.of(
        "tour_name",
        "tour_length",
        "start_datetime",
        "start_timezone",
        "first_name",
        "last_name",
        "public_id"
    )

    /**
     * One String adapter serves all six text fields; the last argument names the property Moshi
     * reports in its error messages.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "tourName")
    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType, emptySet(), "tourLength")

    override fun fromJson(reader: JsonReader): BookingDto {
        reader.beginObject()
        // The locals start null so that, after the loop, a null still left here means the key
        // never appeared in the object.
        var tourName: String? = null
        var tourLength: Long? = null
        var startDateTime: String? = null
        var startTimeZone: String? = null
        var firstName: String? = null
        var lastName: String? = null
        var publicId: String? = null

        while (reader.hasNext()) {
            // A key not in options gives -1. Repeating a known key overwrites the earlier value,
            // so the last occurrence wins.
            when (reader.selectName(options)) {
                // An explicit JSON null fails here with unexpectedNull, while a key that is absent
                // altogether is only caught after the loop.
                0 -> tourName = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("tourName", "tour_name", reader)
                1 -> tourLength = longAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("tourLength", "tour_length", reader)
                2 -> startDateTime = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("startDateTime", "start_datetime", reader)
                3 -> startTimeZone = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("startTimeZone", "start_timezone", reader)
                4 -> firstName = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("firstName", "first_name", reader)
                5 -> lastName = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("lastName", "last_name", reader)
                6 -> publicId = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("publicId", "public_id", reader)
                -1 -> {
                    // An unknown key is dropped by skipping both its name and its value, which
                    // leaves the reader positioned on the next key.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // Properties are checked in constructor order, so the input {"tour_name":"X"} fails on
        // tourLength, the first absent key, with missingProperty.
        return BookingDto(
            tourName = tourName ?: throw Util.missingProperty("tourName", "tour_name", reader),
            tourLength = tourLength ?: throw Util.missingProperty("tourLength", "tour_length", reader),
            startDateTime = startDateTime ?: throw Util.missingProperty(
                "startDateTime",
                "start_datetime",
                reader
            ),
            startTimeZone = startTimeZone ?: throw Util.missingProperty(
                "startTimeZone",
                "start_timezone",
                reader
            ),
            firstName = firstName ?: throw Util.missingProperty("firstName", "first_name", reader),
            lastName = lastName ?: throw Util.missingProperty("lastName", "last_name", reader),
            publicId = publicId ?: throw Util.missingProperty("publicId", "public_id", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: BookingDto?) {
        // A null DTO is rejected here instead of being written as JSON null.
        if (value == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        // Keys are written in this fixed order whatever order they had in the input.
        writer.name("tour_name"); stringAdapter.toJson(writer, value.tourName)
        writer.name("tour_length"); longAdapter.toJson(writer, value.tourLength)
        writer.name("start_datetime"); stringAdapter.toJson(writer, value.startDateTime)
        writer.name("start_timezone"); stringAdapter.toJson(writer, value.startTimeZone)
        writer.name("first_name"); stringAdapter.toJson(writer, value.firstName)
        writer.name("last_name"); stringAdapter.toJson(writer, value.lastName)
        writer.name("public_id"); stringAdapter.toJson(writer, value.publicId)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(BookingDto)"
}
