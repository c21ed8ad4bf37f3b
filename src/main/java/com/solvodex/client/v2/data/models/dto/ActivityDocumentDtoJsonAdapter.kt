/*
 * Converts ActivityDocumentDto to and from JSON objects with Moshi, passing each field to a
 * per-type adapter fetched once at construction. Reading matches keys against a fixed option list,
 * collects values into nullable locals and builds the object only after the closing brace. Writing
 * always emits all three keys in a fixed order, including a null document.
 */
package com.solvodex.client.v2.data.models.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ActivityDocumentDtoJsonAdapter(moshi: Moshi) : JsonAdapter<ActivityDocumentDto>() {

    /**
     * Positions 0, 1 and 2 here are the branch numbers in fromJson, so reordering keys means
     * changing both.
     */
    private val options = JsonReader.Options.of(
        "id",
        "document",
        "sequence"
    )

    private val longAdapter = moshi.adapter<Long>(
        Long::class.java,
        emptySet(),
        "activityDocumentId"
    )

    private val nullableOntripDocumentDtoAdapter = moshi.adapter<OntripDocumentDto?>(
        OntripDocumentDto::class.java,
        emptySet(),
        "document"
    )

    private val intAdapter = moshi.adapter<Int>(
        Int::class.java,
        emptySet(),
        "sequence"
    )

    override fun toString() = buildString(41) {
        append("GeneratedJsonAdapter(").append("ActivityDocumentDto").append(')')
    }

    override fun fromJson(reader: JsonReader): ActivityDocumentDto {
        var activityDocumentId: Long? = null
        var document: OntripDocumentDto? = null
        var sequence: Int? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns -1 for keys outside options; such pairs are skipped so extra
            // fields don't fail the read.
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                // An explicit JSON null for id or sequence throws here, while an absent key is
                // caught later as a missing property.
                0 -> activityDocumentId = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "activityDocumentId", "id", reader)
                1 -> document = nullableOntripDocumentDtoAdapter.fromJson(reader)
                2 -> sequence = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("sequence",
                    "sequence", reader)
            }
        }
        reader.endObject()
        // If a key appears twice, the last value wins; an absent document stays null.
        return ActivityDocumentDto(
            activityDocumentId = activityDocumentId ?: throw
            Util.missingProperty("activityDocumentId", "id", reader),
            document = document,
            sequence = sequence ?: throw Util.missingProperty("sequence", "sequence", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: ActivityDocumentDto?) {
        // Null values are rejected rather than written; callers must wrap the adapter with
        // nullSafe to allow them.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        longAdapter.toJson(writer, value.activityDocumentId)
        writer.name("document")
        nullableOntripDocumentDtoAdapter.toJson(writer, value.document)
        writer.name("sequence")
        intAdapter.toJson(writer, value.sequence)
        writer.endObject()
    }
}
