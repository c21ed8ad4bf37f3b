/*
 * Converts DayTimeDto to and from a JSON object with an integer "day" and a string "time".
 * fromJson reads the keys in any order into nullable locals and builds the object only after the
 * whole JSON object is consumed. toJson writes both keys in a fixed order.
 */
package com.solvodex.client.v2.data.models.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class DayTimeDtoJsonAdapter(moshi: Moshi) : JsonAdapter<DayTimeDto>() {
    private val options: JsonReader.Options = JsonReader.Options.of("day", "time")
    private val intAdapter: JsonAdapter<Int> = moshi.adapter<Int>(Int::class.javaPrimitiveType!!, emptySet(), "day")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java, emptySet(), "time")
    override fun toString(): String = "GeneratedJsonAdapter(DayTimeDto)"
    override fun fromJson(reader: JsonReader): DayTimeDto {
        var day: Int? = null
        var time: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns the matched key's index in options, or -1 for any other key.
            when (reader.selectName(options)) {
                // An explicit JSON null throws instead of being stored, and a repeated key keeps
                // its last value.
                0 -> day = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("day", "day", reader)
                1 -> time = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("time", "time", reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A key that never appeared leaves its local null, so construction throws a
        // missing-property error; for example {"day":3} fails on "time".
        return DayTimeDto(
            day = day ?: throw Util.missingProperty("day", "day", reader),
            time = time ?: throw Util.missingProperty("time", "time", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: DayTimeDto?) {
        if (value_ == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("day")
        intAdapter.toJson(writer, value_.day)
        writer.name("time")
        stringAdapter.toJson(writer, value_.time)
        writer.endObject()
    }
}
