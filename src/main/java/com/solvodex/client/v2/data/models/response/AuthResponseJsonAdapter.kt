/*
 * Converts between the JSON body of an auth reply and AuthResponse using Moshi, covering the nine
 * snake_case keys listed in options. The constructor fetches one delegate adapter per value type
 * from the given Moshi, and fromJson and toJson hand each key's value to the matching delegate.
 * Every field is nullable, so an absent key or a JSON null both end up as null. The JSON key
 * fake_email is carried by the property isRestrictedLogin in both directions.
 */
package com.solvodex.client.v2.data.models.response

import com.solvodex.client.v2.data.models.dto.AuthMethodDto
import com.solvodex.client.v2.data.models.dto.SettingsDto
import com.solvodex.client.v2.data.models.dto.TourOperatorDto
import com.solvodex.client.v2.data.models.dto.UserDto
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class AuthResponseJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<AuthResponse>() {

    /**
     * The position of each name here is the number selectName returns, and it must match the
     * branches in fromJson: 0 is token, 5 is user, 8 is auth_methods. Reordering this list without
     * renumbering the when would route values into the wrong fields.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "token",
            "message",
            "always_allow_short_codes",
            "email_verified",
            "fake_email",
            "user",
            "tour_operator",
            "settings",
            "auth_methods",
        )

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "token")
    /**
     * Boolean::class.javaObjectType requests the boxed Boolean so a JSON null can come back as
     * null; this one adapter reads all three flags.
     */
    private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
        moshi.adapter(Boolean::class.javaObjectType, emptySet(), "alwaysAllowShortCodes")
    private val nullableUserDtoAdapter: JsonAdapter<UserDto?> =
        moshi.adapter(UserDto::class.java, emptySet(), "user")
    private val nullableTourOperatorDtoAdapter: JsonAdapter<TourOperatorDto?> =
        moshi.adapter(TourOperatorDto::class.java, emptySet(), "tourOperator")
    private val nullableSettingsDtoAdapter: JsonAdapter<SettingsDto?> =
        moshi.adapter(SettingsDto::class.java, emptySet(), "settings")
    /**
     * Types.newParameterizedType builds List<AuthMethodDto> at runtime, because a class literal
     * cannot carry the element type that Moshi needs to pick the element adapter.
     */
    private val nullableListOfAuthMethodDtoAdapter: JsonAdapter<List<AuthMethodDto>?> =
        moshi.adapter<List<AuthMethodDto>?>(
            Types.newParameterizedType(
                List::class.java,
                AuthMethodDto::class.java,
            ),
            emptySet(),
            "authMethods",
        )

    override fun toString(): String =
        buildString(34) {
            append("GeneratedJsonAdapter(")
            append("AuthResponse")
            append(')')
        }

    /**
     * Each key found overwrites its local, so with a duplicate key the last value wins, and a key
     * that never appears leaves its field null.
     */
    override fun fromJson(reader: JsonReader): AuthResponse {
        reader.beginObject()
        var token: String? = null
        var message: String? = null
        var alwaysAllowShortCodes: Boolean? = null
        var emailVerified: Boolean? = null
        var fakeEmail: Boolean? = null
        var user: UserDto? = null
        var tourOperator: TourOperatorDto? = null
        var settings: SettingsDto? = null
        var authMethods: List<AuthMethodDto>? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> token = nullableStringAdapter.fromJson(reader)
                1 -> message = nullableStringAdapter.fromJson(reader)
                2 -> alwaysAllowShortCodes = nullableBooleanAdapter.fromJson(reader)
                3 -> emailVerified = nullableBooleanAdapter.fromJson(reader)
                4 -> fakeEmail = nullableBooleanAdapter.fromJson(reader)
                5 -> user = nullableUserDtoAdapter.fromJson(reader)
                6 -> tourOperator = nullableTourOperatorDtoAdapter.fromJson(reader)
                7 -> settings = nullableSettingsDtoAdapter.fromJson(reader)
                8 -> authMethods = nullableListOfAuthMethodDtoAdapter.fromJson(reader)
                -1 -> {
                    // selectName gave -1 for a name not in options, so the name and its whole
                    // value, including nested objects or arrays, are dropped to leave the reader
                    // at the next key.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // No field is required, so the object is built straight from whatever was read, with
        // fakeEmail passed in as isRestrictedLogin.
        return AuthResponse(
            token = token,
            message = message,
            alwaysAllowShortCodes = alwaysAllowShortCodes,
            emailVerified = emailVerified,
            isRestrictedLogin = fakeEmail,
            user = user,
            tourOperator = tourOperator,
            settings = settings,
            authMethods = authMethods,
        )
    }

    override fun toJson(writer: JsonWriter, value: AuthResponse?) {
        if (value == null) {
            // A null AuthResponse is rejected instead of being written as JSON null; callers that
            // need null output wrap this adapter with nullSafe().
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("token")
        nullableStringAdapter.toJson(writer, value.token)

        writer.name("message")
        nullableStringAdapter.toJson(writer, value.message)

        writer.name("always_allow_short_codes")
        nullableBooleanAdapter.toJson(writer, value.alwaysAllowShortCodes)

        writer.name("email_verified")
        nullableBooleanAdapter.toJson(writer, value.emailVerified)

        // Writes isRestrictedLogin back under fake_email, mirroring fromJson so the value survives
        // a round trip.
        writer.name("fake_email")
        nullableBooleanAdapter.toJson(writer, value.isRestrictedLogin)

        writer.name("user")
        nullableUserDtoAdapter.toJson(writer, value.user)

        writer.name("tour_operator")
        nullableTourOperatorDtoAdapter.toJson(writer, value.tourOperator)

        writer.name("settings")
        nullableSettingsDtoAdapter.toJson(writer, value.settings)

        writer.name("auth_methods")
        nullableListOfAuthMethodDtoAdapter.toJson(writer, value.authMethods)

        writer.endObject()
    }
}
