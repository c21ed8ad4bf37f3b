/*
 * Maps a participant JSON object to CheckInUserDto.Participant and back, following the same
 * pattern as the check-in user adapter. Keys are matched by index against options, and values are
 * decoded by adapters fetched from Moshi at construction. Required id and email are enforced only
 * after the whole object has been read. avatar is decoded by whatever adapter Moshi supplies for
 * ImageDto.
 */
package com.solvodex.client.features.feature_check_in.data.network.model

import com.solvodex.client.v2.data.models.dto.ImageDto
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class CheckInUserDto_ParticipantJsonAdapter(moshi: Moshi) : JsonAdapter<CheckInUserDto.Participant>() {
    /**
     * Indexes 0 to 5 here are the branch numbers in fromJson; first_name and last_name map to
     * firstName and lastName.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "avatar", "email", "phone", "first_name",
        "last_name")

    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType, emptySet(), "id")

    /**
     * avatar may be null or absent, and both cases yield a null avatar.
     */
    private val nullableImageDtoAdapter: JsonAdapter<ImageDto?> = moshi.adapter(ImageDto::class.java, emptySet(), "avatar")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "email")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "phone")

    override fun toString(): String = buildString(48) { append("GeneratedJsonAdapter(").append("CheckInUserDto.Participant").append(')') }

    override fun fromJson(reader: JsonReader): CheckInUserDto.Participant {
        var id: Long? = null
        var avatar: ImageDto? = null
        var email: String? = null
        var phone: String? = null
        var firstName: String? = null
        var lastName: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> id = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
                1 -> avatar = nullableImageDtoAdapter.fromJson(reader)
                // email is required, so a JSON null throws immediately; phone, first_name and
                // last_name accept either null or absence.
                2 -> email = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("email", "email", reader)
                3 -> phone = nullableStringAdapter.fromJson(reader)
                4 -> firstName = nullableStringAdapter.fromJson(reader)
                5 -> lastName = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    // Unknown keys are skipped together with their full value.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // id is checked before email, so an object that lacks both reports id as missing.
        return CheckInUserDto.Participant(
            id = id ?: throw Util.missingProperty("id", "id", reader),
            avatar = avatar,
            email = email ?: throw Util.missingProperty("email", "email", reader),
            phone = phone,
            firstName = firstName,
            lastName = lastName
        )
    }

    override fun toJson(writer: JsonWriter, value_: CheckInUserDto.Participant?) {
        // Writes all six keys in a fixed order; this adapter itself does not accept a null
        // participant.
        if (value_ == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("id")
        longAdapter.toJson(writer, value_.id)
        writer.name("avatar")
        nullableImageDtoAdapter.toJson(writer, value_.avatar)
        writer.name("email")
        stringAdapter.toJson(writer, value_.email)
        writer.name("phone")
        nullableStringAdapter.toJson(writer, value_.phone)
        writer.name("first_name")
        nullableStringAdapter.toJson(writer, value_.firstName)
        writer.name("last_name")
        nullableStringAdapter.toJson(writer, value_.lastName)
        writer.endObject()
    }
}
