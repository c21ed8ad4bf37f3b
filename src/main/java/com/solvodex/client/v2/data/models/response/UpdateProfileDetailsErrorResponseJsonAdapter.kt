/*
 * Converts between UpdateProfileDetailsErrorResponse values and JSON objects holding one "errors"
 * array. Reading walks the object's keys, hands the array to a Moshi list adapter and skips any
 * other key. Writing emits that single key through the same list adapter.
 */
package com.solvodex.client.v2.data.models.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class UpdateProfileDetailsErrorResponseJsonAdapter(moshi: Moshi) :
    JsonAdapter<UpdateProfileDetailsErrorResponse>() {

    /**
     * selectName matches a key against this list and returns 0 for "errors" or -1 for any other
     * name.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("errors")

    /**
     * The third argument names the field for Moshi's error reporting, and the element type is
     * UpdateProfileDetailsError.
     */
    private val listOfUpdateProfileDetailsErrorAdapter:
            JsonAdapter<List<UpdateProfileDetailsError>> =
        moshi.adapter(
            Types.newParameterizedType(List::class.java, UpdateProfileDetailsError::class.java),
            emptySet(), "errors"
        )

    /**
     * The capacity of 55 fits "GeneratedJsonAdapter(UpdateProfileDetailsErrorResponse)" exactly:
     * 21 + 33 + 1 characters.
     */
    override fun toString(): String =
        buildString(55) {
            append("GeneratedJsonAdapter(").append("UpdateProfileDetailsErrorResponse")
            append(')')
        }

    override fun fromJson(reader: JsonReader): UpdateProfileDetailsErrorResponse {
        var errors: List<UpdateProfileDetailsError>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // An explicit JSON null throws here instead of being stored. If "errors"
                    // appears twice, the last value wins.
                    errors =
                        listOfUpdateProfileDetailsErrorAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("errors", "errors", reader)
                }

                -1 -> {
                    // Both the name and the value are consumed so the next loop pass starts at a
                    // key.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A missing "errors" key reaches this throw, so a result always carries a non-null list.
        return UpdateProfileDetailsErrorResponse(
            errors = errors ?: throw Util.missingProperty("errors", "errors", reader)
        )
    }

    override fun toJson(
        writer: JsonWriter,
        value_: UpdateProfileDetailsErrorResponse?,
    ) {
        // A null value is rejected, so callers wanting null output must wrap the adapter with
        // nullSafe().
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("errors")
        listOfUpdateProfileDetailsErrorAdapter.toJson(writer, value_.errors)
        writer.endObject()
    }
}
