/*
 * Reads and writes CheckInUserDto.SearchIndex entries, each a small object with four required
 * strings and an optional display flag. Parsing collects values by key index, skips unknown keys,
 * and then requires id, value, label and match. Writing emits all five keys in the same order as
 * options.
 */
package com.solvodex.client.features.feature_check_in.data.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class CheckInUserDto_SearchIndexJsonAdapter(moshi: Moshi) : JsonAdapter<CheckInUserDto.SearchIndex>() {
    /**
     * Order matters here: index 4 is display, the only optional key.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "value", "label", "match", "display")

    /**
     * One string adapter serves all four required string keys.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "id")

    private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType, emptySet(), "display")

    override fun toString(): String = buildString(48) { append("GeneratedJsonAdapter(").append("CheckInUserDto.SearchIndex").append(')') }

    override fun fromJson(reader: JsonReader): CheckInUserDto.SearchIndex {
        var id: String? = null
        var value: String? = null
        var label: String? = null
        var match: String? = null
        var display: Boolean? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
                // The error for a null value names the property as value__, while the JSON key is
                // value.
                1 -> value = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("value__", "value", reader)
                2 -> label = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("label", "label", reader)
                3 -> match = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("match", "match", reader)
                // display stays null whether the key is absent or explicitly null, so callers
                // cannot tell those two cases apart.
                4 -> display = nullableBooleanAdapter.fromJson(reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Checks run in the order id, value, label, match, so for {"id":"x"} the reported missing
        // property is value.
        return CheckInUserDto.SearchIndex(
            id = id ?: throw Util.missingProperty("id", "id", reader),
            value = value ?: throw Util.missingProperty("value__", "value", reader),
            label = label ?: throw Util.missingProperty("label", "label", reader),
            match = match ?: throw Util.missingProperty("match", "match", reader),
            display = display
        )
    }

    override fun toJson(writer: JsonWriter, value_: CheckInUserDto.SearchIndex?) {
        if (value_ == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value_.id)
        writer.name("value")
        stringAdapter.toJson(writer, value_.value)
        writer.name("label")
        stringAdapter.toJson(writer, value_.label)
        writer.name("match")
        stringAdapter.toJson(writer, value_.match)
        writer.name("display")
        nullableBooleanAdapter.toJson(writer, value_.display)
        writer.endObject()
    }
}
