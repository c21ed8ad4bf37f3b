/*
 * Converts the outer response object, whose "results" key holds an array of participant wrappers,
 * to and from ParticipantsResponse. Data flows down a chain: this adapter reads the list, and each
 * element goes to the ParticipantsDto adapter. That adapter hands its own list to the
 * ParticipantDto adapter, so an error in a required participant field propagates up through this
 * adapter.
 */
package com.solvodex.client.features.feature_chat.data.model.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import java.io.IOException

class ParticipantsResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ParticipantsResponse>() {
    private val options: JsonReader.Options = JsonReader.Options.of("results")

    private val nullableListOfParticipantsDtoAdapter: JsonAdapter<List<ParticipantsDto>?> =
        moshi.adapter(Types.newParameterizedType(List::class.java, ParticipantsDto::class.java),
            emptySet(), "results")

    /**
     * The capacity of 42 is 21 for "GeneratedJsonAdapter(" plus 20 for "ParticipantsResponse" plus
     * 1 for ")".
     */
    override fun toString(): String = buildString(42) {
        append("GeneratedJsonAdapter(").append("ParticipantsResponse")
        append(')')
    }

    @Throws(IOException::class)
    override fun fromJson(reader: JsonReader): ParticipantsResponse {
        var results: List<ParticipantsDto>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An absent "results" key leaves results null rather than an empty list, and any
                // other key is skipped.
                0 -> results = nullableListOfParticipantsDtoAdapter.fromJson(reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return ParticipantsResponse(
            results = results
        )
    }

    @Throws(IOException::class)
    override fun toJson(writer: JsonWriter, value_: ParticipantsResponse?) {
        // Same null contract as the other adapters: wrap with nullSafe() to write null.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("results")
        nullableListOfParticipantsDtoAdapter.toJson(writer, value_.results)
        writer.endObject()
    }
}
