/*
 * Converts a participant JSON object to and from ParticipantDto with Moshi, mapping snake_case
 * keys onto the DTO's properties. The options table fixes the key order, and fromJson's when
 * branches use those positions as indices. The delegate adapters are fetched once from the Moshi
 * instance and shared by every field of the same type. Reading gathers each value into a local and
 * checks required fields only after the whole object is consumed, while writing emits all fifteen
 * keys in table order.
 */
package com.solvodex.client.features.feature_chat.data.model.dto

import com.solvodex.client.v2.data.models.dto.ImageDto
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.io.IOException

class ParticipantDtoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ParticipantDto>() {
    /**
     * The position of each key is the index selectName returns, so branch 0 is "id" and branch 14
     * is "whatsapp_status"; inserting or reordering a key here means renumbering every branch in
     * fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "id",
        "twilio_identity",
        "conversation_role",
        "last_read_msg_idx",
        "avatar",
        "first_name",
        "last_name",
        "display_name",
        "shortened_display_name",
        "email",
        "phone",
        "is_staff",
        "is_admin",
        "is_guide",
        "whatsapp_status"
    )

    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(), "id")

    /**
     * Shared by all seven optional string keys: twilio_identity, first_name, last_name,
     * display_name, shortened_display_name, email and phone.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(), "twilioIdentity")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
        emptySet(), "conversationRole")

    private val nullableLongAdapter: JsonAdapter<Long?> = moshi.adapter(Long::class.javaObjectType,
        emptySet(), "lastReadMessageIndex")

    private val nullableImageDtoAdapter: JsonAdapter<ImageDto?> = moshi.adapter(ImageDto::class.java,
        emptySet(), "avatar")

    /**
     * Serves the three required flags is_staff, is_admin and is_guide.
     */
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java,
        emptySet(), "isStaff")

    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
        emptySet(), "whatsappStatus")

    /**
     * The capacity of 36 is exactly the length of "GeneratedJsonAdapter(" (21) plus
     * "ParticipantDto" (14) plus ")" (1).
     */
    override fun toString(): String = buildString(36) {
        append("GeneratedJsonAdapter(").append("ParticipantDto")
        append(')')
    }

    @Throws(IOException::class)
    override fun fromJson(reader: JsonReader): ParticipantDto {
        // A null local afterwards means the key never appeared. If a key repeats, the later value
        // overwrites the earlier one, so the last occurrence wins.
        var id: Long? = null
        var twilioIdentity: String? = null
        var conversationRole: String? = null
        var lastReadMessageIndex: Long? = null
        var avatar: ImageDto? = null
        var firstName: String? = null
        var lastName: String? = null
        var displayName: String? = null
        var shortDisplayName: String? = null
        var email: String? = null
        var phone: String? = null
        var isStaff: Boolean? = null
        var isAdmin: Boolean? = null
        var isGuide: Boolean? = null
        var whatsappStatus: Int? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // For required fields, a null from the delegate (an explicit JSON null) throws
                // unexpectedNull with both the property name and the JSON key instead of storing
                // null.
                0 -> id = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id",
                    reader
                )
                // Optional fields take JSON null and keep it, which ends the same way as an absent
                // key.
                1 -> twilioIdentity = nullableStringAdapter.fromJson(reader)
                2 -> conversationRole = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("conversationRole", "conversation_role", reader)
                3 -> lastReadMessageIndex = nullableLongAdapter.fromJson(reader)
                4 -> avatar = nullableImageDtoAdapter.fromJson(reader)
                5 -> firstName = nullableStringAdapter.fromJson(reader)
                6 -> lastName = nullableStringAdapter.fromJson(reader)
                7 -> displayName = nullableStringAdapter.fromJson(reader)
                8 -> shortDisplayName = nullableStringAdapter.fromJson(reader)
                9 -> email = nullableStringAdapter.fromJson(reader)
                10 -> phone = nullableStringAdapter.fromJson(reader)
                11 -> isStaff = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isStaff", "is_staff", reader)
                12 -> isAdmin = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isAdmin", "is_admin", reader)
                13 -> isGuide = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isGuide", "is_guide", reader)
                14 -> whatsappStatus = nullableIntAdapter.fromJson(reader)
                -1 -> {
                    // An unknown key yields -1, and its name and whole value, nested objects or
                    // arrays included, are skipped so the loop stays aligned on the next key.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // An absent required key throws missingProperty here. Example:
        // {"id":5,"conversation_role":"guest","is_staff":false,"is_admin":false} lacks is_guide
        // and throws on isGuide. Adding "is_guide":true instead builds a DTO whose ten optional
        // fields are all null.
        return ParticipantDto(
            id = id ?: throw Util.missingProperty("id", "id", reader),
            twilioIdentity = twilioIdentity,
            conversationRole = conversationRole ?: throw Util.missingProperty("conversationRole",
                "conversation_role", reader),
            lastReadMessageIndex = lastReadMessageIndex,
            avatar = avatar,
            firstName = firstName,
            lastName = lastName,
            displayName = displayName,
            shortDisplayName = shortDisplayName,
            email = email,
            phone = phone,
            isStaff = isStaff ?: throw Util.missingProperty("isStaff", "is_staff", reader),
            isAdmin = isAdmin ?: throw Util.missingProperty("isAdmin", "is_admin", reader),
            isGuide = isGuide ?: throw Util.missingProperty("isGuide", "is_guide", reader),
            whatsappStatus = whatsappStatus
        )
    }

    @Throws(IOException::class)
    override fun toJson(writer: JsonWriter, value_: ParticipantDto?) {
        // Callers that must write a null DTO wrap this adapter with nullSafe(), which handles null
        // before this method runs.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Keys go out in the same order as the options table; whether null optional values appear
        // as "key": null or are dropped depends on the writer's serializeNulls setting.
        writer.beginObject()
        writer.name("id")
        longAdapter.toJson(writer, value_.id)
        writer.name("twilio_identity")
        nullableStringAdapter.toJson(writer, value_.twilioIdentity)
        writer.name("conversation_role")
        stringAdapter.toJson(writer, value_.conversationRole)
        writer.name("last_read_msg_idx")
        nullableLongAdapter.toJson(writer, value_.lastReadMessageIndex)
        writer.name("avatar")
        nullableImageDtoAdapter.toJson(writer, value_.avatar)
        writer.name("first_name")
        nullableStringAdapter.toJson(writer, value_.firstName)
        writer.name("last_name")
        nullableStringAdapter.toJson(writer, value_.lastName)
        writer.name("display_name")
        nullableStringAdapter.toJson(writer, value_.displayName)
        writer.name("shortened_display_name")
        nullableStringAdapter.toJson(writer, value_.shortDisplayName)
        writer.name("email")
        nullableStringAdapter.toJson(writer, value_.email)
        writer.name("phone")
        nullableStringAdapter.toJson(writer, value_.phone)
        writer.name("is_staff")
        booleanAdapter.toJson(writer, value_.isStaff)
        writer.name("is_admin")
        booleanAdapter.toJson(writer, value_.isAdmin)
        writer.name("is_guide")
        booleanAdapter.toJson(writer, value_.isGuide)
        writer.name("whatsapp_status")
        nullableIntAdapter.toJson(writer, value_.whatsappStatus)
        writer.endObject()
    }
}
