/*
 * Maps ImageDto to and from a JSON object whose short keys "p" and "s" carry the prefix and the
 * suffix. fromJson collects each key into a nullable local, ignores other keys, and constructs the
 * DTO only after endObject. toJson always emits both keys, with "p" first.
 */
package com.solvodex.client.v2.data.models.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ImageDtoJsonAdapter(moshi: Moshi) : JsonAdapter<ImageDto>() {
    private val options: JsonReader.Options = JsonReader.Options.of("p", "s")
    /**
     * A single string adapter reads and writes both fields.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java, emptySet(), "prefix")

    override fun toString(): String = "GeneratedJsonAdapter(ImageDto)"
    override fun fromJson(reader: JsonReader): ImageDto {
        var prefix: String? = null
        var suffix: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // Index 0 is "p" because of the options order; a null value throws instead of
                // leaving prefix unset.
                0 -> prefix = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "prefix", "p",
                    reader
                )

                1 -> suffix = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "suffix", "s",
                    reader
                )

                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Either key missing throws; for example {"p":"a"} fails on the suffix key "s".
        return ImageDto(
            prefix = prefix ?: throw Util.missingProperty("prefix", "p", reader),
            suffix = suffix ?: throw Util.missingProperty("suffix", "s", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: ImageDto?) {
        // Non-null input is required; wrap this adapter with nullSafe() to allow null.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("p")
        stringAdapter.toJson(
            writer,
            value_.prefix
        )
        writer.name("s")
        stringAdapter.toJson(
            writer,
            value_.suffix
        )
        writer.endObject()
    }
}
