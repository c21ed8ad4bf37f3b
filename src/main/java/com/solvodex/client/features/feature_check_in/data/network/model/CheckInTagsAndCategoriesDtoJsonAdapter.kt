/*
 * Reads and writes the top-level check-in tags response. It holds a "status" string and an
 * optional "data" object, whose parsing is handed to the adapter Moshi supplies for
 * CheckInTagsAndCategoriesDto.Data. fromJson gathers both fields while scanning keys in any order
 * and skips unknown keys. Only after that does it check that status was present. toJson writes
 * status before data.
 */
package com.solvodex.client.features.feature_check_in.data.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class CheckInTagsAndCategoriesDtoJsonAdapter(moshi: Moshi) :
    JsonAdapter<CheckInTagsAndCategoriesDto>() {
    private val options: JsonReader.Options = JsonReader.Options.of("status", "data")

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "status")

    /**
     * Typed as nullable so that a value read for "data" is stored as given, unlike status, which
     * is rejected when null.
     */
    private val nullableDataAdapter: JsonAdapter<CheckInTagsAndCategoriesDto.Data?> =
        moshi.adapter(CheckInTagsAndCategoriesDto.Data::class.java, emptySet(), "data")

    override fun toString(): String =
        buildString(49) {
            append("GeneratedJsonAdapter(").append("CheckInTagsAndCategoriesDto")
            append(')')
        }

    override fun fromJson(reader: JsonReader): CheckInTagsAndCategoriesDto {
        var s: String? = null
        var data: CheckInTagsAndCategoriesDto.Data? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    s = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "status",
                        "status",
                        reader
                    )
                }
                // No null check applies here, and a missing "data" key also leaves data null, so
                // callers must handle data == null.
                1 -> data = nullableDataAdapter.fromJson(reader)
            }
        }
        reader.endObject()
        // Only status is mandatory; {"data":{}} with no status throws here, after the whole object
        // has been consumed.
        return CheckInTagsAndCategoriesDto(
            status = s ?: throw Util.missingProperty("status", "status", reader),
            data = data
        )
    }

    override fun toJson(writer: JsonWriter, value_: CheckInTagsAndCategoriesDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("status")
        stringAdapter.toJson(writer, value_.status)
        writer.name("data")
        nullableDataAdapter.toJson(writer, value_.data)
        writer.endObject()
    }
}
