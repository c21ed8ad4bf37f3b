/*
 * Converts MessageTemplatesResponse to and from JSON with Moshi. Each of its three list fields is
 * handled by a list adapter taken from the Moshi instance when this adapter is built. Reading
 * accepts the keys in any order and skips unknown ones, but needs all three present and non-null.
 * Writing always emits the three keys in a fixed order.
 */
package com.solvodex.client.features.feature_chat.data.model.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class MessageTemplatesResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<MessageTemplatesResponse>() {
    /**
     * The position of each name here is the index selectName returns, so "templates" is 0,
     * "topics" 1 and "languages" 2, matching the when branches; a name not in the list gives -1.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("templates",
            "topics", "languages")

    /**
     * The adapter is looked up once per instance and reused on every call; the trailing name
     * labels the field in Moshi's error messages.
     */
    private val listOfMessageTemplateDtoAdapter: JsonAdapter<List<MessageTemplateDto>> =
            moshi.adapter(Types.newParameterizedType(List::class.java, MessageTemplateDto::class.java),
            emptySet(), "templates")

    private val listOfMessageTemplateTopicDtoAdapter:
            JsonAdapter<List<MessageTemplateTopicDto>> =
            moshi.adapter(Types.newParameterizedType(List::class.java, MessageTemplateTopicDto::class.java),
            emptySet(), "topics")

    private val listOfMessageTemplateLanguageDtoAdapter:
            JsonAdapter<List<MessageTemplateLanguageDto>> =
            moshi.adapter(Types.newParameterizedType(List::class.java,
            MessageTemplateLanguageDto::class.java), emptySet(), "languages")

    override fun toString(): String = buildString(46) {
        append("GeneratedJsonAdapter(").append("MessageTemplatesResponse")
        append(')')
    }

    override fun fromJson(reader: JsonReader): MessageTemplatesResponse {
        // Each local stays null until its key is read; if a key appears twice, the later value
        // wins.
        var templates: List<MessageTemplateDto>? = null
        var topics: List<MessageTemplateTopicDto>? = null
        var languages: List<MessageTemplateLanguageDto>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit JSON null fails here at once, rather than being treated as a missing
                // key.
                0 -> templates =
                        listOfMessageTemplateDtoAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("templates", "templates", reader)
                1 -> topics =
                        listOfMessageTemplateTopicDtoAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("topics", "topics", reader)
                2 -> languages =
                        listOfMessageTemplateLanguageDtoAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("languages", "languages", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Keys absent from the object surface only now, so {"templates":[],"topics":[]} fails on
        // languages after the whole object has been consumed.
        return MessageTemplatesResponse(
                templates = templates ?: throw
                        Util.missingProperty("templates", "templates", reader),
                topics = topics ?: throw Util.missingProperty("topics", "topics", reader),
                languages = languages ?: throw Util.missingProperty("languages", "languages", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: MessageTemplatesResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Key order is fixed no matter how the input was ordered.
        writer.beginObject()
        writer.name("templates")
        listOfMessageTemplateDtoAdapter.toJson(writer, value_.templates)
        writer.name("topics")
        listOfMessageTemplateTopicDtoAdapter.toJson(writer, value_.topics)
        writer.name("languages")
        listOfMessageTemplateLanguageDtoAdapter.toJson(writer, value_.languages)
        writer.endObject()
    }
}
