/*
 * Converts ReportUserLocationBody to and from a two-key JSON object through Moshi. A single
 * primitive double adapter reads and writes both fields. Keys may arrive in any order, unknown
 * keys are skipped, and the body is built only once both values have been seen.
 */
package com.solvodex.client.v2.data.models.body

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ReportUserLocationBodyJsonAdapter(moshi: Moshi) : JsonAdapter<ReportUserLocationBody>() {
    private val options: JsonReader.Options = JsonReader.Options.of("lat", "lng")

    /**
     * Because the type is primitive, "lat": null or "lng": null throws instead of yielding a
     * missing coordinate.
     */
    private val doubleAdapter: JsonAdapter<Double> = moshi.adapter(Double::class.javaPrimitiveType!!, emptySet(), "lat")

    override fun toString(): String = "GeneratedJsonAdapter(ReportUserLocationBody)"

    override fun fromJson(reader: JsonReader): ReportUserLocationBody {
        // Nullable locals let an absent key be told apart from 0.0. For example, {"lat": 1.5} ends
        // with lng still null, which throws missingProperty.
        var lat: Double? = null
        var lng: Double? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> lat = doubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull("lat", "lat", reader)
                1 -> lng = doubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull("lng", "lng", reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // If a key repeats, the later value overwrites the earlier one in the loop before this
        // point.
        return ReportUserLocationBody(
            lat = lat ?: throw Util.missingProperty("lat", "lat", reader),
            lng = lng ?: throw Util.missingProperty("lng", "lng", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: ReportUserLocationBody?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("lat")
        doubleAdapter.toJson(writer, value_.lat)
        writer.name("lng")
        doubleAdapter.toJson(writer, value_.lng)
        writer.endObject()
    }
}
