/*
 * Reads and writes ChangeEmailBypassAuthenticationResponse with Moshi, treating all three fields
 * as optional. Reading collects token, email_verified and fake_email into nullable locals and
 * ignores any other key. Writing emits the three keys in a fixed order.
 */
package com.solvodex.client.v2.data.models.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class ChangeEmailBypassAuthenticationResponseJsonAdapter(moshi: Moshi) :
    JsonAdapter<ChangeEmailBypassAuthenticationResponse>() {

    private val options = JsonReader.Options.of(
        "token",
        "email_verified",
        "fake_email"
    )

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(
        String::class.java,
        emptySet(),
        "token"
    )

    /**
     * One Boolean adapter handles both flags; javaObjectType selects the boxed type, so a JSON
     * null can be carried through.
     */
    private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(
        Boolean::class.javaObjectType,
        emptySet(),
        "emailVerified"
    )

    override fun fromJson(reader: JsonReader): ChangeEmailBypassAuthenticationResponse {
        var token: String? = null
        var emailVerified: Boolean? = null
        var fakeEmail: Boolean? = null

        reader.beginObject()
        while (reader.hasNext()) {
            // With no required fields, an absent or null key just leaves its value null. For
            // example, {"token":"abc","extra":1} yields token "abc" and both flags null, after
            // "extra" is skipped.
            when (reader.selectName(options)) {
                0 -> token = nullableStringAdapter.fromJson(reader)
                1 -> emailVerified = nullableBooleanAdapter.fromJson(reader)
                2 -> fakeEmail = nullableBooleanAdapter.fromJson(reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        return ChangeEmailBypassAuthenticationResponse(
            token = token,
            emailVerified = emailVerified,
            fakeEmail = fakeEmail
        )
    }

    override fun toJson(writer: JsonWriter, value: ChangeEmailBypassAuthenticationResponse?) {
        if (value == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        // A null field still has its name written, but JsonWriter drops the name-value pair unless
        // serializeNulls is enabled.
        writer.name("token")
        nullableStringAdapter.toJson(writer, value.token)
        writer.name("email_verified")
        nullableBooleanAdapter.toJson(writer, value.emailVerified)
        writer.name("fake_email")
        nullableBooleanAdapter.toJson(writer, value.fakeEmail)
        writer.endObject()
    }

    override fun toString() = "GeneratedJsonAdapter(ChangeEmailBypassAuthenticationResponse)"
}
