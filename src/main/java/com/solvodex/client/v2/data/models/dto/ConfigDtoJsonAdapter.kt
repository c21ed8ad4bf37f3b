/*
 * Reads and writes ConfigDto as a JSON object with Moshi. It keeps no bitmask or reflective
 * constructor: every property is nullable, so an absent key simply leaves its local null and the
 * constructor is called directly.
 */
package com.solvodex.client.v2.data.models.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

public class ConfigDtoJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<ConfigDto>() {
    private val options: JsonReader.Options = JsonReader.Options.of("client_image_compression",
            "checkin_start_delta_minutes", "checkin_end_delta_minutes")

    private val nullableImageCompressionDtoAdapter: JsonAdapter<ImageCompressionDto?> =
            moshi.adapter(ImageCompressionDto::class.java, emptySet(), "imageCompression")

    /**
     * One boxed Int delegate serves both delta fields; a JSON null gives null, while a fractional
     * or out-of-range number makes it throw.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
            emptySet(), "checkInStartDeltaMinutes")

    /**
     * 31 is the exact output length: 21 characters for the prefix, 9 for the DTO name and 1 for
     * the parenthesis.
     */
    public override fun toString(): String = buildString(31) {
            append("GeneratedJsonAdapter(").append("ConfigDto").append(')') }

    /**
     * The option index 0 to 2 picks the branch, unknown keys are skipped, a repeated key keeps its
     * last value, and a top-level non-object fails at beginObject.
     */
    public override fun fromJson(reader: JsonReader): ConfigDto {
        var imageCompression: ImageCompressionDto? = null
        var checkInStartDeltaMinutes: Int? = null
        var checkInEndDeltaMinutes: Int? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> imageCompression = nullableImageCompressionDtoAdapter.fromJson(reader)
                1 -> checkInStartDeltaMinutes = nullableIntAdapter.fromJson(reader)
                2 -> checkInEndDeltaMinutes = nullableIntAdapter.fromJson(reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return ConfigDto(
            imageCompression = imageCompression,
            checkInStartDeltaMinutes = checkInStartDeltaMinutes,
            checkInEndDeltaMinutes = checkInEndDeltaMinutes,
        )
    }

    /**
     * A null value throws; the three keys are written in options order, and with serializeNulls
     * off, null properties are dropped from the output.
     */
    public override fun toJson(writer: JsonWriter, value_: ConfigDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("client_image_compression")
        nullableImageCompressionDtoAdapter.toJson(writer, value_.imageCompression)
        writer.name("checkin_start_delta_minutes")
        nullableIntAdapter.toJson(writer, value_.checkInStartDeltaMinutes)
        writer.name("checkin_end_delta_minutes")
        nullableIntAdapter.toJson(writer, value_.checkInEndDeltaMinutes)
        writer.endObject()
    }
}
