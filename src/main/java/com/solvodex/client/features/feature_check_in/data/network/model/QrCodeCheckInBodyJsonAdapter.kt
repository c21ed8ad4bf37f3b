/*
 * Converts the check-in request body between JSON and QrCodeCheckInBody. fromJson reads the
 * object's keys once, matches each against options by index, and hands the value to the adapter
 * for its type. The object is built only after the closing brace is read. toJson writes both keys
 * in a fixed order, using sub-adapters taken from the supplied Moshi.
 */
package com.solvodex.client.features.feature_check_in.data.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class QrCodeCheckInBodyJsonAdapter(
    moshi: Moshi
) : JsonAdapter<QrCodeCheckInBody>() {
    /**
     * selectName returns 0 for "value" and 1 for "tags", and the when branches in fromJson rely on
     * that order, so reordering these names means changing the branches too.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("value", "tags")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, setOf(),
        "value")

    private val nullableMapOfStringListOfLongAdapter:
            JsonAdapter<Map<String, List<Long>>?> = moshi.adapter(Types.newParameterizedType(Map::class.java,
        String::class.java, Types.newParameterizedType(List::class.java,
        Long::class.javaObjectType)), setOf(), "tags")

    /**
     * The capacity of 39 is the exact length: 21 for the prefix, 17 for the class name and 1 for
     * the closing parenthesis.
     */
    override fun toString(): String = buildString(39) {
        append("GeneratedJsonAdapter(").append("QrCodeCheckInBody").append(')')
    }


	override fun fromJson(reader: JsonReader): QrCodeCheckInBody {
        var value__: String? = null
        var tags: Map<String, List<Long>>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit JSON null for "value" fails here, while an absent key fails later at
                // construction. A repeated key keeps the last value read.
                0 -> value__ = stringAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("value__", "value", reader)
                // A null and an absent "tags" both leave tags null.
                1 -> tags = nullableMapOfStringListOfLongAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return QrCodeCheckInBody(
            value = value__ ?: throw Util.missingProperty("value__", "value", reader),
            tags = tags
        )
    }

    override fun toJson(writer: JsonWriter, value_: QrCodeCheckInBody?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("value")
        stringAdapter.toJson(writer, value_.value)
        writer.name("tags")
        nullableMapOfStringListOfLongAdapter.toJson(writer, value_.tags)
        writer.endObject()
    }

}
