/*
 * Reads and writes UpdateTourPreTripItemsBody as a JSON object holding one boolean under "id".
 * Reading scans every key, keeps the last "id" value seen, and builds the body after the object
 * closes. Writing always emits the single member.
 */
package com.solvodex.client.v2.data.models.body

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class UpdateTourPreTripItemsBodyJsonAdapter(
    moshi: Moshi
) : JsonAdapter<UpdateTourPreTripItemsBody>() {
    private val options: JsonReader.Options = JsonReader.Options.of(
        "id"
    )

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(
        Boolean::class.java, emptySet(), "id"
    )

    override fun toString(): String = "GeneratedJsonAdapter(UpdateTourPreTripItemsBody)"

    override fun fromJson(reader: JsonReader): UpdateTourPreTripItemsBody {
        var id: Boolean? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A JSON null here, or a value the boolean adapter rejects as not a boolean, stops
                // reading with an exception.
                0 -> id = booleanAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("id", "id", reader)

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // If "id" never appeared, the null local makes this throw, so {} is rejected rather than
        // defaulting to false.
        return UpdateTourPreTripItemsBody(
            id = id ?: throw Util.missingProperty("id", "id", reader)
        )
    }

    /**
     * A null body is refused here instead of being written as JSON null.
     */
    override fun toJson(writer: JsonWriter, value_: UpdateTourPreTripItemsBody?) {
        if (value_ == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values."
            )
        }

        writer.beginObject()
        writer.name("id")
        booleanAdapter.toJson(writer, value_.id)

        writer.endObject()
    }
}
