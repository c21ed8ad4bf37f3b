/*
 * Converts between JSON objects with snake_case keys and CheckInUserDto, using one adapter per
 * property type that is obtained from the Moshi instance once at construction. fromJson reads keys
 * in any order into local nullable holders, passes each value to its typed adapter, and builds the
 * DTO after the closing brace. So id, status, user and tags must be present and non-null, while
 * the other nine keys may be absent. toJson writes all thirteen keys in a fixed order with the
 * same adapters, so key names stay stable across a round trip.
 */
package com.solvodex.client.features.feature_check_in.data.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class CheckInUserDtoJsonAdapter(moshi: Moshi) : JsonAdapter<CheckInUserDto>() {
    /**
     * Each key's position in this list is the index that selectName returns, and the when branches
     * in fromJson depend on it; inserting a key in the middle shifts every later branch.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "main_booking", "status",
        "remote_checkin_enabled", "checkin_url", "user", "tags", "checkin_error", "search_index",
        "checkin_notes", "booking_notes", "tour_conversation_unique_name", "ticket_types_text")

    /**
     * The primitive long adapter is used only for id, which is required and may not be null.
     */
    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType, emptySet(), "id")

    private val nullableLongAdapter: JsonAdapter<Long?> = moshi.adapter(Long::class.javaObjectType, emptySet(), "mainBooking")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "status")

    private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType, emptySet(), "remoteCheckInEnabled")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "checkInUrl")

    private val participantAdapter: JsonAdapter<CheckInUserDto.Participant> = moshi.adapter(CheckInUserDto.Participant::class.java, emptySet(), "user")

    /**
     * Tags are read as a map from string keys to lists of boxed Long values; for example,
     * {"a":[1,2]} becomes mapOf("a" to listOf(1L, 2L)).
     */
    private val mapOfStringListOfLongAdapter: JsonAdapter<Map<String, List<Long>>> = moshi.adapter(Types.newParameterizedType(Map::class.java, String::class.java, Types.newParameterizedType(List::class.java, Long::class.javaObjectType)), emptySet(), "tags")

    private val nullableListOfSearchIndexAdapter: JsonAdapter<List<CheckInUserDto.SearchIndex>?> = moshi.adapter(
        Types.newParameterizedType(List::class.java, CheckInUserDto.SearchIndex::class.java), emptySet(), "searchIndex")

    override fun toString(): String = buildString(36) {
        append("GeneratedJsonAdapter(").append("CheckInUserDto").append(')')
    }

    /**
     * Every holder starts as null, so after the loop a null means the key never appeared or, for
     * an optional key, its JSON value was null. A repeated key overwrites the earlier value, so
     * the last occurrence wins.
     */
    override fun fromJson(reader: JsonReader): CheckInUserDto {
        var id: Long? = null
        var mainBooking: Long? = null
        var status: String? = null
        var remoteCheckInEnabled: Boolean? = null
        var checkInUrl: String? = null
        var user: CheckInUserDto.Participant? = null
        var tags: Map<String, List<Long>>? = null
        var error: String? = null
        var searchIndex: List<CheckInUserDto.SearchIndex>? = null
        var checkinNotes: String? = null
        var bookingNotes: String? = null
        var tourConversationUniqueName: String? = null
        var ticketTypesText: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A required key fails as soon as its value is JSON null, but a missing required
                // key is only detected after the whole object has been read.
                0 -> id = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
                1 -> mainBooking = nullableLongAdapter.fromJson(reader)
                2 -> status = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("status", "status", reader)
                3 -> remoteCheckInEnabled = nullableBooleanAdapter.fromJson(reader)
                4 -> checkInUrl = nullableStringAdapter.fromJson(reader)
                5 -> user = participantAdapter.fromJson(reader) ?: throw Util.unexpectedNull("user", "user", reader)
                6 -> tags = mapOfStringListOfLongAdapter.fromJson(reader) ?: throw Util.unexpectedNull("tags", "tags", reader)
                7 -> error = nullableStringAdapter.fromJson(reader)
                8 -> searchIndex = nullableListOfSearchIndexAdapter.fromJson(reader)
                9 -> checkinNotes = nullableStringAdapter.fromJson(reader)
                10 -> bookingNotes = nullableStringAdapter.fromJson(reader)
                11 -> tourConversationUniqueName = nullableStringAdapter.fromJson(reader)
                12 -> ticketTypesText = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    // An index of -1 means the key is not in options; both the name and its entire
                    // value, even a nested object, are skipped, so extra server fields do not
                    // break parsing.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Required properties are checked in the order id, status, user, tags, so the first
        // missing one in that order is the one reported, as a JsonDataException from Moshi's Util
        // helpers.
        return CheckInUserDto(
            id = id ?: throw Util.missingProperty("id", "id", reader),
            mainBooking = mainBooking,
            status = status ?: throw Util.missingProperty("status", "status", reader),
            remoteCheckInEnabled = remoteCheckInEnabled,
            checkInUrl = checkInUrl,
            user = user ?: throw Util.missingProperty("user", "user", reader),
            tags = tags ?: throw Util.missingProperty("tags", "tags", reader),
            error = error,
            searchIndex = searchIndex,
            checkinNotes = checkinNotes,
            bookingNotes = bookingNotes,
            tourConversationUniqueName = tourConversationUniqueName,
            ticketTypesText = ticketTypesText
        )
    }

    override fun toJson(writer: JsonWriter, value_: CheckInUserDto?) {
        // A null DTO cannot be written directly; callers who need null support wrap this adapter
        // with nullSafe(), which writes JSON null before this method is reached.
        if (value_ == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("id")
        longAdapter.toJson(writer, value_.id)
        writer.name("main_booking")
        // Nullable properties go through nullable adapters, which emit JSON null; whether the name
        // and null actually appear in the output depends on the writer's serializeNulls setting.
        nullableLongAdapter.toJson(writer, value_.mainBooking)
        writer.name("status")
        stringAdapter.toJson(writer, value_.status)
        writer.name("remote_checkin_enabled")
        nullableBooleanAdapter.toJson(writer, value_.remoteCheckInEnabled)
        writer.name("checkin_url")
        nullableStringAdapter.toJson(writer, value_.checkInUrl)
        writer.name("user")
        participantAdapter.toJson(writer, value_.user)
        writer.name("tags")
        mapOfStringListOfLongAdapter.toJson(writer, value_.tags)
        writer.name("checkin_error")
        // The Kotlin property error is written under checkin_error, matching the key read at index
        // 7.
        nullableStringAdapter.toJson(writer, value_.error)
        writer.name("search_index")
        nullableListOfSearchIndexAdapter.toJson(writer, value_.searchIndex)
        writer.name("checkin_notes")
        nullableStringAdapter.toJson(writer, value_.checkinNotes)
        writer.name("booking_notes")
        nullableStringAdapter.toJson(writer, value_.bookingNotes)
        writer.name("tour_conversation_unique_name")
        nullableStringAdapter.toJson(writer, value_.tourConversationUniqueName)
        writer.name("ticket_types_text")
        nullableStringAdapter.toJson(writer, value_.ticketTypesText)
        writer.endObject()
    }
}
