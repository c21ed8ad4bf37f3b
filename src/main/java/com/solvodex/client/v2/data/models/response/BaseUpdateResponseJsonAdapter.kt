/*
 * Converts between JSON and BaseUpdateResponse with Moshi, where all five keys are required and
 * none may be null. fromJson collects values into nullable locals while scanning the object. It
 * fails at once on an explicit null and, after the object closes, on any key that never appeared.
 * toJson writes the five fields in a fixed order using adapters taken from the Moshi given to the
 * constructor.
 */
package com.solvodex.client.v2.data.models.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class BaseUpdateResponseJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<BaseUpdateResponse>() {

    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "version",
            "type",
            "id",
            "action",
            "enum",
        )

    /**
     * One long adapter serves both version and id.
     */
    private val longAdapter: JsonAdapter<Long> =
        moshi.adapter(Long::class.javaPrimitiveType!!, emptySet(), "version")
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "type")
    private val intAdapter: JsonAdapter<Int> =
        moshi.adapter(Int::class.javaPrimitiveType!!, emptySet(), "action")

    override fun toString(): String =
        buildString(40) {
            append("GeneratedJsonAdapter(")
            append("BaseUpdateResponse")
            append(')')
        }

    override fun fromJson(reader: JsonReader): BaseUpdateResponse {
        reader.beginObject()
        // The locals are nullable even though the properties are not, so that null after the loop
        // means the key was absent.
        var version: Long? = null
        var id: Long? = null
        var action: Int? = null
        var enum: Int? = null
        var type: String? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A JSON null for a required key throws immediately, naming both the property and
                // the JSON key.
                0 -> version =
                    longAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "version",
                        "version",
                        reader,
                    )
                1 -> type =
                    stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type", "type", reader)
                2 -> id = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
                3 -> action =
                    intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("action", "action", reader)
                // Errors name the property enum_ while the JSON key stays enum.
                4 -> enum = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("enum_", "enum", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Absent keys are checked in argument order, so if both type and id are missing, the
        // thrown error names type.
        return BaseUpdateResponse(
            version = version ?: throw Util.missingProperty("version", "version", reader),
            type = type ?: throw Util.missingProperty("type", "type", reader),
            id = id ?: throw Util.missingProperty("id", "id", reader),
            action = action ?: throw Util.missingProperty("action", "action", reader),
            enum = enum ?: throw Util.missingProperty("enum_", "enum", reader),
        )
    }

    override fun toJson(writer: JsonWriter, value: BaseUpdateResponse?) {
        if (value == null) {
            // A null value is rejected; wrap with nullSafe() to write JSON null.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("version")
        longAdapter.toJson(writer, value.version)

        writer.name("type")
        stringAdapter.toJson(writer, value.type)

        writer.name("id")
        longAdapter.toJson(writer, value.id)

        writer.name("action")
        intAdapter.toJson(writer, value.action)

        writer.name("enum")
        intAdapter.toJson(writer, value.enum)

        writer.endObject()
    }
}
