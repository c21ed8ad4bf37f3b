/*
 * Converts UpdateTourDetailsBody to and from a JSON object with two integer-array members,
 * "tripflow" and "request_booking". Reading walks the object key by key and matches each name
 * against a fixed options table. Each list is kept in a local, and the body is built only after
 * the object closes, so both members are required and neither may be null. Writing emits both
 * names in a fixed order through one shared list adapter.
 */
package com.solvodex.client.v2.data.models.body

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class UpdateTourDetailsBodyJsonAdapter(
    moshi: Moshi
) : JsonAdapter<UpdateTourDetailsBody>() {
    /**
     * Index order here fixes the branch numbers in fromJson: 0 is "tripflow" and 1 is
     * "request_booking".
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "tripflow", "request_booking"
    )

    /**
     * One List<Int> adapter serves both members because they share a type.
     */
    private val listOfIntAdapter: JsonAdapter<List<Int>> = moshi.adapter(
        Types.newParameterizedType(
            List::class.java, Int::class.javaObjectType
        ),
        emptySet(), "tripflow"
    )

    override fun toString(): String = "GeneratedJsonAdapter(UpdateTourDetailsBody)"

    override fun fromJson(reader: JsonReader): UpdateTourDetailsBody {
        var tripflow: List<Int>? = null
        var requestBooking: List<Int>? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit JSON null throws a JsonDataException at once, and a repeated key
                // overwrites the earlier list.
                0 -> tripflow = listOfIntAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull(
                        "tripflow",
                        "tripflow",
                        reader
                    )

                1 -> requestBooking = listOfIntAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull(
                        "requestBooking",
                        "request_booking",
                        reader
                    )

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // A key that never appeared leaves its local null, which throws here; for example,
        // {"tripflow":[1,2]} fails on request_booking.
        return UpdateTourDetailsBody(
            tripflow = tripflow ?: throw Util.missingProperty(
                "tripflow",
                "tripflow",
                reader
            ),
            requestBooking = requestBooking ?: throw Util.missingProperty(
                "requestBooking",
                "request_booking",
                reader
            )
        )
    }

    override fun toJson(writer: JsonWriter, value_: UpdateTourDetailsBody?) {
        if (value_ == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values."
            )
        }

        writer.beginObject()
        writer.name("tripflow")
        listOfIntAdapter.toJson(writer, value_.tripflow)

        writer.name("request_booking")
        listOfIntAdapter.toJson(writer, value_.requestBooking)

        writer.endObject()
    }
}
