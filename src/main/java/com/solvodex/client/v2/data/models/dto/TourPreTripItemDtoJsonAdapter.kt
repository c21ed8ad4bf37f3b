/*
 * Converts TourPreTripItemDto to and from a JSON object with the keys id, item, sequence,
 * is_required and is_checked, where "item" maps to preTripItemId. fromJson walks the object once,
 * matches each key by its position in options and hands the value to a shared per-type adapter.
 * toJson writes all five keys in a fixed order. Every field is required and may not be null in
 * either direction.
 */
package com.solvodex.client.v2.data.models.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class TourPreTripItemDtoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<TourPreTripItemDto>() {
    /**
     * The index of each name must match the branches of the when in fromJson, so reordering this
     * list without updating those branches would misassign values; for example, "is_required" is
     * index 3.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "item", "sequence", "is_required", "is_checked")

    /**
     * A single adapter reads both id and item, and booleanAdapter likewise serves both flags.
     */
    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(), "id")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "sequence")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(), "isRequired")

    override fun toString(): String = "GeneratedJsonAdapter(TourPreTripItemDto)"

    /**
     * Each local starts as null so an absent key can be told apart after the loop. An explicit
     * JSON null fails at once with unexpectedNull, while an absent key fails with missingProperty
     * after endObject. If a key repeats, the last value wins.
     */
    override fun fromJson(reader: JsonReader): TourPreTripItemDto {
        var id: Long? = null
        var preTripItemId: Long? = null
        var sequence: Int? = null
        var isRequired: Boolean? = null
        var isChecked: Boolean? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> id = longAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("id", "id", reader)
                1 -> preTripItemId = longAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("preTripItemId", "item", reader)
                2 -> sequence = intAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("sequence", "sequence", reader)
                3 -> isRequired = booleanAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("isRequired", "is_required", reader)
                4 -> isChecked = booleanAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("isChecked", "is_checked", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Both the name and the value must be skipped to keep the reader positioned at
                    // the next key.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return TourPreTripItemDto(
                id = id ?: throw Util.missingProperty("id", "id", reader),
                preTripItemId = preTripItemId ?: throw Util.missingProperty("preTripItemId", "item", reader),
                sequence = sequence ?: throw Util.missingProperty("sequence", "sequence", reader),
                isRequired = isRequired ?: throw Util.missingProperty("isRequired", "is_required", reader),
                isChecked = isChecked ?: throw Util.missingProperty("isChecked", "is_checked", reader)
        )
    }

    /**
     * A null value throws here, so nullable values must go through nullSafe().
     */
    override fun toJson(writer: JsonWriter, value_: TourPreTripItemDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        longAdapter.toJson(writer, value_.id)
        writer.name("item")
        longAdapter.toJson(writer, value_.preTripItemId)
        writer.name("sequence")
        intAdapter.toJson(writer, value_.sequence)
        writer.name("is_required")
        booleanAdapter.toJson(writer, value_.isRequired)
        writer.name("is_checked")
        booleanAdapter.toJson(writer, value_.isChecked)
        writer.endObject()
    }
}
