/*
 * Reads and writes UserCheckResponse as a JSON object with the keys "token", "email_verified" and
 * "fake_email". Every field is nullable, so absent or null keys produce nulls rather than errors.
 * One Boolean adapter serves both flag fields.
 */
package com.solvodex.client.v2.data.models.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class UserCheckResponseJsonAdapter(moshi: Moshi) : JsonAdapter<UserCheckResponse>() {

    /**
     * selectName returns 0, 1 or 2 for these keys in this order, and -1 for any other key.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("token", "email_verified", "fake_email")

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "token")

    /**
     * javaObjectType gives the boxed Boolean, so JSON null is accepted. This adapter is reused for
     * both email_verified and fake_email.
     */
    private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
        moshi.adapter(Boolean::class.javaObjectType, emptySet(), "emailVerified")

    override fun toString(): String =
        buildString(39) {
            append("GeneratedJsonAdapter(").append("UserCheckResponse")
            append(')')
        }

    override fun fromJson(reader: JsonReader): UserCheckResponse {
        var token: String? = null
        var emailVerified: Boolean? = null
        // The JSON key "fake_email" feeds isRestrictedLogin. Every local starts as null, so a
        // missing key leaves its field null.
        var restrictedLogin: Boolean? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    token = nullableStringAdapter.fromJson(reader)
                }

                1 -> {
                    emailVerified = nullableBooleanAdapter.fromJson(reader)
                }

                2 -> {
                    restrictedLogin = nullableBooleanAdapter.fromJson(reader)
                }

                -1 -> {
                    // Skipping the name and value of an unrecognised key keeps the reader aligned
                    // for the next hasNext check.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return UserCheckResponse(
            token = token,
            emailVerified = emailVerified,
            isRestrictedLogin = restrictedLogin
        )
    }

    /**
     * A null value throws. All three names are written even when their values are null, but
     * JsonWriter omits null pairs unless serializeNulls is enabled.
     */
    override fun toJson(writer: JsonWriter, value_: UserCheckResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("token")
        nullableStringAdapter.toJson(writer, value_.token)

        writer.name("email_verified")
        nullableBooleanAdapter.toJson(writer, value_.emailVerified)

        writer.name("fake_email")
        nullableBooleanAdapter.toJson(writer, value_.isRestrictedLogin)
        writer.endObject()
    }
}
