/*
 * Converts PendingCheckInRequestDto to and from a JSON object with the keys tourId and users. It
 * hands the number to Moshi's Long adapter and the user map to a Map<String, User> adapter, both
 * obtained from the given Moshi instance. fromJson accepts fields in any order, skips unknown keys
 * and builds the object only after the closing brace. A missing or null field fails with a
 * JsonDataException that names it.
 */
package com.solvodex.client.features.feature_check_in.data.network

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class PendingCheckInRequestDtoJsonAdapter(moshi: Moshi) : JsonAdapter<PendingCheckInRequestDto>() {
    /**
     * The order here fixes what selectName returns: 0 for tourId, 1 for users, -1 for any other
     * key. Change this list and the when branches together.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "tourId",
        "users",
    )

    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java,
        emptySet(), "tourId")

    private val mapOfStringUserAdapter: JsonAdapter<Map<String, PendingCheckInRequestDto.User>> =
        moshi.adapter(Types.newParameterizedType(Map::class.java, String::class.java,
            PendingCheckInRequestDto.User::class.java), emptySet(), "users")

    public override fun toString(): String = buildString(46) {
        append("GeneratedJsonAdapter(").append("PendingCheckInRequestDto").append(')')
    }

    public override fun fromJson(reader: JsonReader): PendingCheckInRequestDto {
        var tourId: Long? = null
        var users: Map<String, PendingCheckInRequestDto.User>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // An explicit JSON null is rejected at this key instead of at the final check.
                    // For example, {"tourId":null} fails here, while an object with no tourId key
                    // fails only after endObject.
                    tourId = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("tourId",
                        "tourId", reader)
                }
                1 -> {
                    users = mapOfStringUserAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("users", "users", reader)
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // When a key appears twice, the last value wins. For example,
        // {"tourId":1,"tourId":2,"users":{}} yields tourId 2 with an empty user map.
        return PendingCheckInRequestDto(
            tourId = tourId ?: throw Util.missingProperty("tourId", "tourId", reader),
            users = users ?: throw Util.missingProperty("users", "users", reader)
        )
    }

    public override fun toJson(writer: JsonWriter, value_: PendingCheckInRequestDto?): Unit {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("tourId")
        longAdapter.toJson(writer, value_.tourId)
        writer.name("users")
        mapOfStringUserAdapter.toJson(writer, value_.users)
        writer.endObject()
    }
}
