/*
 * Reads and writes ImageCompressionDto as a JSON object with compression_rate, max_pixel_width and
 * max_pixel_height. fromJson matches each key against options, fills nullable locals, skips
 * unknown keys, and builds the DTO once the object ends. toJson writes the three keys back in a
 * fixed order, using the same child adapters.
 */
package com.solvodex.client.v2.data.models.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ImageCompressionDtoJsonAdapter(moshi: Moshi) : JsonAdapter<ImageCompressionDto>() {
    /**
     * The order of these names fixes the indices that the when branches in fromJson match on, so
     * reordering them would swap fields.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("compression_rate", "max_pixel_width", "max_pixel_height")
    private val doubleAdapter: JsonAdapter<Double> = moshi.adapter<Double>(
        Double::class.javaPrimitiveType!!, emptySet(), "compressionRate"
    )
    /**
     * One int adapter serves both width and height, since the two share a type and no qualifier
     * annotations are requested.
     */
    private val intAdapter: JsonAdapter<Int> =
        moshi.adapter<Int>(Int::class.javaPrimitiveType!!, emptySet(), "maxPixelWidth")

    override fun toString(): String = "GeneratedJsonAdapter(ImageCompressionDto)"

    override fun fromJson(reader: JsonReader): ImageCompressionDto {
        var compressionRate: Double? = null
        var maxPixelWidth: Int? = null
        var maxPixelHeight: Int? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A key that is present with a null value throws here; for example
                // {"compression_rate":null} fails before any later keys are read.
                0 -> compressionRate = doubleAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull(
                        "compressionRate", "compression_rate",
                        reader
                    )

                1 -> maxPixelWidth = intAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull(
                        "maxPixelWidth", "max_pixel_width",
                        reader
                    )

                2 -> maxPixelHeight = intAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull(
                        "maxPixelHeight", "max_pixel_height",
                        reader
                    )

                -1 -> {
                    // An unknown key is skipped together with its whole value, whether nested or
                    // not, so extra fields in the input are ignored.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Every field is required: an absent key throws a missing-property error naming both the
        // Kotlin and the JSON name, for example when max_pixel_height is omitted.
        return ImageCompressionDto(
            compressionRate = compressionRate
                ?: throw Util.missingProperty("compressionRate", "compression_rate", reader),
            maxPixelWidth = maxPixelWidth
                ?: throw Util.missingProperty("maxPixelWidth", "max_pixel_width", reader),
            maxPixelHeight = maxPixelHeight
                ?: throw Util.missingProperty("maxPixelHeight", "max_pixel_height", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: ImageCompressionDto?) {
        // Null is rejected; callers that need null output use the nullSafe wrapper that the
        // message names.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("compression_rate")
        doubleAdapter.toJson(
            writer,
            value_.compressionRate
        )
        writer.name("max_pixel_width")
        intAdapter.toJson(
            writer,
            value_.maxPixelWidth
        )
        writer.name("max_pixel_height")
        intAdapter.toJson(
            writer,
            value_.maxPixelHeight
        )
        writer.endObject()
    }

}
