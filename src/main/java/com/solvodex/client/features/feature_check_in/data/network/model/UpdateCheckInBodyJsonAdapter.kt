/*
 * Converts UpdateCheckInBody to and from JSON by delegating the users map to an adapter for
 * Map<String, UpdateCheckInBody.User>. Each User entry is therefore read and written by whatever
 * adapter the given Moshi resolves for that class. Only the "users" key is recognised, and any
 * other key is skipped along with its value.
 */
package com.solvodex.client.features.feature_check_in.data.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class UpdateCheckInBodyJsonAdapter(
    moshi: Moshi
) : JsonAdapter<UpdateCheckInBody>() {
    private val options: JsonReader.Options = JsonReader.Options.of("users")

    private val mapOfStringUserAdapter: JsonAdapter<Map<String,
            UpdateCheckInBody.User>> = moshi.adapter(Types.newParameterizedType(Map::class.java,
        String::class.java, UpdateCheckInBody.User::class.java), setOf(), "users")

    /**
     * 39 is 21 + 17 + 1 characters, the exact length of the built string.
     */
    override fun toString(): String = buildString(39) {
        append("GeneratedJsonAdapter(").append("UpdateCheckInBody").append(')')
    }


	override fun fromJson(reader: JsonReader): UpdateCheckInBody {
        var users: Map<String, UpdateCheckInBody.User>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit null map fails here, while an absent key fails after endObject. An
                // empty object under "users" yields an empty map and passes.
                0 -> users = mapOfStringUserAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("users", "users", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return UpdateCheckInBody(
            users = users ?: throw Util.missingProperty("users", "users", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: UpdateCheckInBody?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("users")
        // The map adapter writes every entry, so an empty map produces an empty JSON object rather
        // than omitting the key.
        mapOfStringUserAdapter.toJson(writer, value_.users)
        writer.endObject()
    }

}
