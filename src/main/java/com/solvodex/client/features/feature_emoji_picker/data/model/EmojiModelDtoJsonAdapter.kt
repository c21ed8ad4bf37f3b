/*
 * Reads and writes EmojiModelDto JSON for Moshi. fromJson matches each key against a fixed name
 * table by index and fills locals through a shared String adapter and a List<String> adapter. It
 * skips unknown keys and throws on a JSON null or a missing key. toJson writes the four fields in
 * a fixed order and rejects a null value.
 */
package com.solvodex.client.features.feature_emoji_picker.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class EmojiModelDtoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<EmojiModelDto>() {
    /**
     * The index order here decides the branches in fromJson (0 is emoji through 3 is keywords), so
     * reordering these names means reordering those branches too.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("emoji", "description", "group", "keywords")

    /**
     * A single String adapter serves emoji, description and group.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "emoji")

    private val listOfStringAdapter: JsonAdapter<List<String>> = moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(), "keywords")

    override fun toString(): String = buildString(35) {
        append("GeneratedJsonAdapter(").append("EmojiModelDto").append(')')
    }

    override fun fromJson(reader: JsonReader): EmojiModelDto {
        var emoji: String? = null
        var description: String? = null
        var group: String? = null
        var keywords: List<String>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A repeated key overwrites the earlier value, so the last occurrence wins.
                0 -> emoji = stringAdapter.fromJson(reader) ?: throw com.squareup.moshi.internal.Util.unexpectedNull("emoji", "emoji", reader)
                1 -> description = stringAdapter.fromJson(reader) ?: throw com.squareup.moshi.internal.Util.unexpectedNull("description", "description", reader)
                2 -> group = stringAdapter.fromJson(reader) ?: throw com.squareup.moshi.internal.Util.unexpectedNull("group", "group", reader)
                3 -> keywords = listOfStringAdapter.fromJson(reader) ?: throw com.squareup.moshi.internal.Util.unexpectedNull("keywords", "keywords", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Both the name and the value must be skipped so that the reader moves past
                    // the whole unknown entry.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Presence is checked only after the whole object has been read, so key order in the input
        // does not matter. For example, {"emoji":"x","keywords":[]} fails on the missing
        // description.
        return EmojiModelDto(
            emoji = emoji ?: throw com.squareup.moshi.internal.Util.missingProperty("emoji", "emoji", reader),
            description = description ?: throw com.squareup.moshi.internal.Util.missingProperty("description", "description", reader),
            group = group ?: throw com.squareup.moshi.internal.Util.missingProperty("group", "group", reader),
            keywords = keywords ?: throw com.squareup.moshi.internal.Util.missingProperty("keywords", "keywords", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: EmojiModelDto?) {
        if (value == null) {
            // Nullable values have to go through nullSafe(), which handles null before this method
            // is called.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("emoji")
        stringAdapter.toJson(writer, value.emoji)
        writer.name("description")
        stringAdapter.toJson(writer, value.description)
        writer.name("group")
        stringAdapter.toJson(writer, value.group)
        writer.name("keywords")
        listOfStringAdapter.toJson(writer, value.keywords)
        writer.endObject()
    }
}
