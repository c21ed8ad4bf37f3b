/*
 * Converts CreateTourFromBookingRefBody to and from a JSON object through Moshi. fromJson reads
 * keys in any order into nullable locals by matching them against the options table, and builds
 * the body only after the object closes. toJson always writes all three keys, in a fixed order.
 * Both value adapters are fetched from the Moshi instance once, at construction, and reused for
 * every call.
 */
package com.solvodex.client.v2.data.models.body

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class CreateTourFromBookingRefBodyJsonAdapter(moshi: Moshi) : JsonAdapter<CreateTourFromBookingRefBody>() {
    private val options: JsonReader.Options = JsonReader.Options.of("ref", "name", "public_id")

    /**
     * Used for both ref and name, so a JSON null in either throws instead of being stored.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "ref")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "publicId")

    override fun toString(): String = "GeneratedJsonAdapter(CreateTourFromBookingRefBody)"

    override fun fromJson(reader: JsonReader): CreateTourFromBookingRefBody {
        var ref: String? = null
        var name: String? = null
        var publicId: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> ref = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("ref", "ref", reader)
                1 -> name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name", reader)
                // Only public_id goes through the nullable adapter, so "public_id": null leaves
                // publicId null without an error.
                2 -> publicId = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    // An unknown key is skipped together with its value, so extra fields don't
                    // stop parsing.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A key that never appeared throws here, after the whole object has been read. A key that
        // was present with a null value already threw inside the loop.
        return CreateTourFromBookingRefBody(
            ref = ref ?: throw Util.missingProperty("ref", "ref", reader),
            name = name ?: throw Util.missingProperty("name", "name", reader),
            publicId = publicId
        )
    }

    override fun toJson(writer: JsonWriter, value_: CreateTourFromBookingRefBody?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("ref")
        stringAdapter.toJson(writer, value_.ref)
        writer.name("name")
        stringAdapter.toJson(writer, value_.name)
        writer.name("public_id")
        nullableStringAdapter.toJson(writer, value_.publicId)
        writer.endObject()
    }
}
