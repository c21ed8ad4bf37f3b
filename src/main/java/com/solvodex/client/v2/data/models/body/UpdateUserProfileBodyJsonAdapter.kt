/*
 * Converts UpdateUserProfileBody to and from a JSON object with first_name, last_name and phone.
 * All three use one nullable string adapter, so, unlike the other body adapters, nothing here is
 * required: a missing key and an explicit null both yield null. Writing emits all three names in a
 * fixed order.
 */
package com.solvodex.client.v2.data.models.body

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class UpdateUserProfileBodyJsonAdapter(
    moshi: Moshi
) : JsonAdapter<UpdateUserProfileBody>() {
    private val options: JsonReader.Options = JsonReader.Options.of(
        "first_name", "last_name", "phone"
    )

    /**
     * Typed as String? so that JSON null passes through as Kotlin null instead of throwing.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(
        String::class.java,
        emptySet(), "firstName"
    )

    override fun toString(): String = "GeneratedJsonAdapter(UpdateUserProfileBody)"

    override fun fromJson(reader: JsonReader): UpdateUserProfileBody {
        var firstName: String? = null
        var lastName: String? = null
        var phone: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A repeated key overwrites the earlier value, and null overwrites too; for
                // example, {"phone":"1","phone":null} gives phone = null.
                0 -> firstName = nullableStringAdapter.fromJson(reader)
                1 -> lastName = nullableStringAdapter.fromJson(reader)
                2 -> phone = nullableStringAdapter.fromJson(reader)

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        return UpdateUserProfileBody(
            firstName = firstName,
            lastName = lastName,
            phone = phone
        )
    }

    override fun toJson(writer: JsonWriter, value_: UpdateUserProfileBody?) {
        if (value_ == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values."
            )
        }

        writer.beginObject()
        writer.name("first_name")
        // A null field goes to the writer as JSON null, and whether the name and null appear in
        // the output depends on the writer's serializeNulls setting.
        nullableStringAdapter.toJson(writer, value_.firstName)

        writer.name("last_name")
        nullableStringAdapter.toJson(writer, value_.lastName)

        writer.name("phone")
        nullableStringAdapter.toJson(writer, value_.phone)

        writer.endObject()
    }
}
