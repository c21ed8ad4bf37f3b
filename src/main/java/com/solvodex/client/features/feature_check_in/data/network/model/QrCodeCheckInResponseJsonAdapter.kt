/*
 * Reads and writes QrCodeCheckInResponse JSON, using one string adapter shared by status and
 * message and a nullable Long adapter for tour_participant_id. fromJson collects each field into a
 * local nullable variable and consumes the whole object before checking the required fields, so a
 * missing key is reported only after endObject. toJson emits all three keys in declaration order.
 */
package com.solvodex.client.features.feature_check_in.data.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class QrCodeCheckInResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<QrCodeCheckInResponse>() {
    /**
     * Indexes 0, 1 and 2 map to status, message and tour_participant_id in the when below, so
     * reordering these names requires changing the branches too.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("status", "message",
        "tour_participant_id")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, setOf(),
        "status")

    private val nullableLongAdapter: JsonAdapter<Long?> = moshi.adapter(Long::class.javaObjectType,
        setOf(), "userId")

    /**
     * The capacity of 43 is 21 for the prefix plus 21 for the class name plus 1 for the
     * parenthesis.
     */
    override fun toString(): String = buildString(43) {
        append("GeneratedJsonAdapter(").append("QrCodeCheckInResponse").append(')')
    }


	override fun fromJson(reader: JsonReader): QrCodeCheckInResponse {
        var status: String? = null
        var message: String? = null
        var userId: Long? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> status = stringAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("status", "status", reader)
                1 -> message = stringAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("message", "message", reader)
                // A null value and an absent key both leave userId null, and the response is still
                // built.
                2 -> userId = nullableLongAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // status is checked before message, so an object lacking both reports status as the
        // missing property.
        return QrCodeCheckInResponse(
            status = status ?: throw Util.missingProperty("status", "status", reader),
            message = message ?: throw Util.missingProperty("message", "message", reader),
            userId = userId
        )
    }

    override fun toJson(writer: JsonWriter, value_: QrCodeCheckInResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("status")
        stringAdapter.toJson(writer, value_.status)
        writer.name("message")
        stringAdapter.toJson(writer, value_.message)
        writer.name("tour_participant_id")
        // Whether a null userId keeps its key in the output depends on the writer's serializeNulls
        // setting.
        nullableLongAdapter.toJson(writer, value_.userId)
        writer.endObject()
    }

}
