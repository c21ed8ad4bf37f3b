/*
 * Converts the {"participants": [...]} wrapper to and from ParticipantsDto. Each list element is
 * delegated to the ParticipantDto adapter, through the adapter Moshi resolves for the
 * parameterized List type. Reading keeps only the one known key and skips anything else, and
 * writing always emits that single key.
 */
package com.solvodex.client.features.feature_chat.data.model.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import java.io.IOException

class ParticipantsDtoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ParticipantsDto>() {
    private val options: JsonReader.Options = JsonReader.Options.of("participants")

    /**
     * Built from a List<ParticipantDto> type token, so Moshi combines its collection adapter with
     * the element adapter and both the list and its elements are read through this one delegate.
     */
    private val nullableListOfParticipantDtoAdapter: JsonAdapter<List<ParticipantDto>?> =
        moshi.adapter(Types.newParameterizedType(List::class.java, ParticipantDto::class.java),
            emptySet(), "participants")

    /**
     * The capacity of 37 is 21 for "GeneratedJsonAdapter(" plus 15 for "ParticipantsDto" plus 1
     * for ")".
     */
    override fun toString(): String = buildString(37) {
        append("GeneratedJsonAdapter(").append("ParticipantsDto")
        append(')')
    }

    @Throws(IOException::class)
    override fun fromJson(reader: JsonReader): ParticipantsDto {
        var participants: List<ParticipantDto>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An absent key leaves participants null rather than an empty list, and a repeated
                // key keeps the last list read.
                0 -> participants = nullableListOfParticipantDtoAdapter.fromJson(reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return ParticipantsDto(
            participants = participants
        )
    }

    @Throws(IOException::class)
    override fun toJson(writer: JsonWriter, value_: ParticipantsDto?) {
        // To write a null wrapper, callers go through nullSafe() instead.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("participants")
        nullableListOfParticipantDtoAdapter.toJson(writer, value_.participants)
        writer.endObject()
    }
}
