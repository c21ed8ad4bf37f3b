/*
 * Converts between JSON objects with "id" and "name" keys and CheckInTagCategoryDto.Tag values
 * through Moshi. Reading walks the object key by key and stores each recognised field in a local.
 * The Tag is built only once the object has closed. Writing emits both keys in a fixed order. The
 * two field adapters are looked up once from the Moshi instance at construction and reused on
 * every call.
 */
package com.solvodex.client.features.feature_check_in.data.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class CheckInTagCategoryDto_TagJsonAdapter(moshi: Moshi) :
    JsonAdapter<CheckInTagCategoryDto.Tag>() {
    /**
     * The order here fixes the indexes selectName returns: 0 for id and 1 for name. The when
     * branches below depend on it.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "name")

    private val longAdapter: JsonAdapter<Long> =
        moshi.adapter(Long::class.javaPrimitiveType, emptySet(), "id")

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "name")

    override fun toString(): String =
        buildString(47) {
            append("GeneratedJsonAdapter(").append("CheckInTagCategoryDto.Tag")
            append(')')
        }

    override fun fromJson(reader: JsonReader): CheckInTagCategoryDto.Tag {
        var l: Long? = null
        var s: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // Keys may arrive in any order, and a repeated key overwrites the earlier value, so
            // {"id":1,"id":7,"name":"Bags"} yields Tag(7, "Bags").
            when (reader.selectName(options)) {
                -1 -> {
                    // selectName leaves an unmatched name unconsumed, so the name must be skipped
                    // before its value can be.
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    l = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "id",
                        "id",
                        reader
                    )
                }

                1 -> {
                    s = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "name",
                        "name",
                        reader
                    )
                }
            }
        }
        reader.endObject()
        // Absence is checked only after the whole object is read, so {"name":"Bags"} fails here on
        // id rather than partway through the stream.
        return CheckInTagCategoryDto.Tag(
            id = l ?: throw Util.missingProperty("id", "id", reader),
            name = s ?: throw Util.missingProperty("name", "name", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: CheckInTagCategoryDto.Tag?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        longAdapter.toJson(writer, value_.id)
        writer.name("name")
        stringAdapter.toJson(writer, value_.name)
        writer.endObject()
    }
}
