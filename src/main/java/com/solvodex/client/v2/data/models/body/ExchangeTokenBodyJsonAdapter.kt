/*
 * Converts ExchangeTokenBody to and from a JSON object through Moshi. Parsing collects each key
 * into a nullable local, skips unknown keys, and then requires all four values before it builds
 * the body. Writing emits host, idx, client_id and token in that order. The string adapter is
 * shared by the three string fields, and a separate long adapter handles idx.
 */
package com.solvodex.client.v2.data.models.body

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ExchangeTokenBodyJsonAdapter(moshi: Moshi) : JsonAdapter<ExchangeTokenBody>() {
    private val options: JsonReader.Options = JsonReader.Options.of("host", "idx", "client_id", "token")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "host")

    /**
     * The primitive long type means a JSON null for idx is rejected. A value that can't be read as
     * a Long makes the adapter fail instead of producing a number.
     */
    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType!!, emptySet(), "idx")

    override fun toString(): String = "GeneratedJsonAdapter(ExchangeTokenBody)"

    override fun fromJson(reader: JsonReader): ExchangeTokenBody {
        var host: String? = null
        // Boxed and starting at null, so a missing idx can be told apart from a real 0.
        var idx: Long? = null
        var clientId: String? = null
        var token: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> host = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("host", "host", reader)
                1 -> idx = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("idx", "idx", reader)
                // Each error names both the Kotlin property and the JSON key, here clientId and
                // client_id, so the failing field can be found on either side.
                2 -> clientId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("clientId", "client_id", reader)
                3 -> token = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("token", "token", reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // If, for example, token never appears, this throws missingProperty for token even when
        // the other three keys were read.
        return ExchangeTokenBody(
            host = host ?: throw Util.missingProperty("host", "host", reader),
            idx = idx ?: throw Util.missingProperty("idx", "idx", reader),
            clientId = clientId ?: throw Util.missingProperty("clientId", "client_id", reader),
            token = token ?: throw Util.missingProperty("token", "token", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: ExchangeTokenBody?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Every field is non-null, so each key is written with a value and none is left out.
        writer.beginObject()
        writer.name("host")
        stringAdapter.toJson(writer, value_.host)
        writer.name("idx")
        longAdapter.toJson(writer, value_.idx)
        writer.name("client_id")
        stringAdapter.toJson(writer, value_.clientId)
        writer.name("token")
        stringAdapter.toJson(writer, value_.token)
        writer.endObject()
    }
}
