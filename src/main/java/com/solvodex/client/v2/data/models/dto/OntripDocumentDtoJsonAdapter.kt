/*
 * Reads and writes OntripDocumentDto as a JSON object with Moshi. fromJson collects values into
 * local nullable slots while scanning keys against the options table, then builds the DTO, failing
 * if id, name or link is absent. toJson writes all nine keys in declaration order. Each per-type
 * adapter is created once in the constructor and shared by every property of that type, so name
 * and link both go through stringAdapter.
 */
package com.solvodex.client.v2.data.models.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class OntripDocumentDtoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<OntripDocumentDto>() {

    /**
     * Indices 0 to 8 here drive the when branches in fromJson, and selectName matches these JSON
     * names, not the Kotlin ones, so "offset_360_degree" lands in degreeOffset.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "id", "name", "link", "type", "deep_link", "sequence", "content_type", "is_360_degree", "offset_360_degree"
    )

    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(), "id")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "name")
    /**
     * Boxed Java types let these adapters return null; nullableIntAdapter serves both type and
     * sequence, and nullableBooleanAdapter serves both deepLink and is360Degree.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(), "type")
    private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType, emptySet(), "deepLink")
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "contentType")
    private val nullableDoubleAdapter: JsonAdapter<Double?> = moshi.adapter(Double::class.javaObjectType, emptySet(), "degreeOffset")

    override fun toString(): String = "GeneratedJsonAdapter(OntripDocumentDto)"

    override fun fromJson(reader: JsonReader): OntripDocumentDto {
        reader.beginObject()

        var id: Long? = null
        var name: String? = null
        var link: String? = null
        var type: Int? = null
        var deepLink: Boolean? = null
        var sequence: Int? = null
        var contentType: String? = null
        var is360Degree: Boolean? = null
        var degreeOffset: Double? = null

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A required key given as JSON null throws at once through unexpectedNull, so
                // {"id":1,"name":null,"link":"x"} fails on name even though link is valid.
                0 -> id = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
                1 -> name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name", reader)
                2 -> link = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("link", "link", reader)
                3 -> type = nullableIntAdapter.fromJson(reader)
                4 -> deepLink = nullableBooleanAdapter.fromJson(reader)
                5 -> sequence = nullableIntAdapter.fromJson(reader)
                6 -> contentType = nullableStringAdapter.fromJson(reader)
                7 -> is360Degree = nullableBooleanAdapter.fromJson(reader)
                8 -> degreeOffset = nullableDoubleAdapter.fromJson(reader)
                -1 -> {
                    // An unmatched key must have both its name and its value skipped so the reader
                    // stays aligned on the next key.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }

        reader.endObject()

        // missingProperty throws for id, name or link never seen; for example {"id":1,"name":"a"}
        // fails on link.
        return OntripDocumentDto(
            id = id ?: throw Util.missingProperty("id", "id", reader),
            name = name ?: throw Util.missingProperty("name", "name", reader),
            link = link ?: throw Util.missingProperty("link", "link", reader),
            type = type,
            deepLink = deepLink,
            sequence = sequence,
            contentType = contentType,
            is360Degree = is360Degree,
            degreeOffset = degreeOffset
        )
    }

    override fun toJson(writer: JsonWriter, value_: OntripDocumentDto?) {
        // Writing a null document throws; wrap the adapter in nullSafe() when null output is
        // needed.
        value_ ?: throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()

        writer.name("id")
        longAdapter.toJson(writer, value_.id)
        writer.name("name")
        stringAdapter.toJson(writer, value_.name)
        writer.name("link")
        stringAdapter.toJson(writer, value_.link)
        writer.name("type")
        nullableIntAdapter.toJson(writer, value_.type)
        writer.name("deep_link")
        nullableBooleanAdapter.toJson(writer, value_.deepLink)
        writer.name("sequence")
        nullableIntAdapter.toJson(writer, value_.sequence)
        writer.name("content_type")
        nullableStringAdapter.toJson(writer, value_.contentType)
        writer.name("is_360_degree")
        nullableBooleanAdapter.toJson(writer, value_.is360Degree)
        writer.name("offset_360_degree")
        nullableDoubleAdapter.toJson(writer, value_.degreeOffset)

        writer.endObject()
    }
}
