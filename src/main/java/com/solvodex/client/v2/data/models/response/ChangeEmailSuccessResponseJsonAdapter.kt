/*
 * Converts ChangeEmailSuccessResponse to and from JSON with Moshi, treating all four fields as
 * optional. The reader matches each key by its index in options, fills nullable locals and skips
 * unknown keys. The writer emits the same four keys in order and writes isRestrictedLogin under
 * fake_email.
 */
package com.solvodex.client.v2.data.models.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class ChangeEmailSuccessResponseJsonAdapter(moshi: Moshi) :
    JsonAdapter<ChangeEmailSuccessResponse>() {

    /**
     * Indices 0 to 3 here drive the when branches in fromJson, so reordering this list without
     * them would store values in the wrong fields.
     */
    private val options = JsonReader.Options.of(
        "message",
        "token",
        "email_verified",
        "fake_email"
    )

    /**
     * Shared by the message and token fields.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(
        String::class.java,
        emptySet(),
        "message"
    )

    private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(
        Boolean::class.javaObjectType,
        emptySet(),
        "emailVerified"
    )

    override fun fromJson(reader: JsonReader): ChangeEmailSuccessResponse {
        var message: String? = null
        var token: String? = null
        var emailVerified: Boolean? = null
        var isRestrictedLogin: Boolean? = null

        reader.beginObject()
        while (reader.hasNext()) {
            // A duplicate key overwrites the earlier value. Absent keys stay null rather than
            // causing a failure, unlike in the required-field booking adapter.
            when (reader.selectName(options)) {
                0 -> message = nullableStringAdapter.fromJson(reader)
                1 -> token = nullableStringAdapter.fromJson(reader)
                2 -> emailVerified = nullableBooleanAdapter.fromJson(reader)
                // The fake_email value lands in isRestrictedLogin, so {"fake_email":true} gives
                // isRestrictedLogin true.
                3 -> isRestrictedLogin = nullableBooleanAdapter.fromJson(reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        return ChangeEmailSuccessResponse(
            message = message,
            token = token,
            emailVerified = emailVerified,
            isRestrictedLogin = isRestrictedLogin
        )
    }

    override fun toJson(writer: JsonWriter, value: ChangeEmailSuccessResponse?) {
        // A null response object is rejected here rather than being written as JSON null.
        if (value == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("message")
        nullableStringAdapter.toJson(writer, value.message)
        writer.name("token")
        nullableStringAdapter.toJson(writer, value.token)
        writer.name("email_verified")
        nullableBooleanAdapter.toJson(writer, value.emailVerified)
        // Null values for these flags are kept or dropped according to the writer's serializeNulls
        // setting.
        writer.name("fake_email")
        nullableBooleanAdapter.toJson(writer, value.isRestrictedLogin)
        writer.endObject()
    }

    override fun toString() = "GeneratedJsonAdapter(ChangeEmailSuccessResponse)"
}
