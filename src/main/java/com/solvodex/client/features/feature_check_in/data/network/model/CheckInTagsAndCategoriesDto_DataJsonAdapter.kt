/*
 * Maps the "data" object of the check-in tags response to CheckInTagsAndCategoriesDto.Data and
 * back. fromJson reads id, name, departure and tag_categories into locals in any key order and
 * skips unrecognised keys. It constructs Data only after endObject, so all four fields are
 * required and must not be null. The tag_categories array goes through a list adapter that hands
 * each element to the adapter Moshi resolves for CheckInTagCategoryDto. toJson writes all four
 * keys in a fixed order.
 */
package com.solvodex.client.features.feature_check_in.data.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class CheckInTagsAndCategoriesDto_DataJsonAdapter(moshi: Moshi) :
    JsonAdapter<CheckInTagsAndCategoriesDto.Data>() {
    /**
     * Indexes: 0 is id, 1 is name, 2 is departure and 3 is tag_categories. The when branches in
     * fromJson rely on this order.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("id", "name", "departure", "tag_categories")

    private val longAdapter: JsonAdapter<Long> =
        moshi.adapter(Long::class.javaPrimitiveType, emptySet(), "id")

    /**
     * A single String adapter serves both name and departure, since both are plain Strings with no
     * qualifier annotations.
     */
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "name")

    /**
     * Types.newParameterizedType builds the List<CheckInTagCategoryDto> type at runtime, because a
     * class literal cannot carry the element type. Moshi then returns a collection adapter that
     * delegates each element.
     */
    private val listOfCheckInTagCategoryDtoAdapter:
            JsonAdapter<List<CheckInTagCategoryDto>> =
        moshi.adapter(
            Types.newParameterizedType(
                List::class.java, CheckInTagCategoryDto::class.java
            ), emptySet(), "tagCategories"
        )

    override fun toString(): String =
        buildString(54) {
            append("GeneratedJsonAdapter(")
            append("CheckInTagsAndCategoriesDto.Data")
            append(')')
        }

    override fun fromJson(reader: JsonReader): CheckInTagsAndCategoriesDto.Data {
        var l: Long? = null
        var s: String? = null
        var s1: String? = null
        var list: List<CheckInTagCategoryDto>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    l = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "id", "id", reader
                    )
                }

                1 -> {
                    s = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "name", "name", reader
                    )
                }

                2 -> {
                    s1 = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "departure", "departure", reader
                    )
                }

                // The Kotlin property name and the JSON key differ here, so both are passed. An
                // empty array is accepted and yields an empty list, while null is rejected.
                3 -> {
                    list = listOfCheckInTagCategoryDtoAdapter.fromJson(
                        reader
                    ) ?: throw Util.unexpectedNull(
                        "tagCategories", "tag_categories", reader
                    )
                }
            }
        }
        reader.endObject()
        // Missing keys are checked in parameter order, so if both id and name are absent the error
        // cites id. {"id":3,"name":"Gate","departure":"D","tag_categories":[]} builds Data(3,
        // "Gate", "D", emptyList()).
        return CheckInTagsAndCategoriesDto.Data(
            id = l ?: throw Util.missingProperty("id", "id", reader),
            name = s ?: throw Util.missingProperty("name", "name", reader),
            departure = s1 ?: throw Util.missingProperty(
                "departure", "departure", reader
            ),
            tagCategories = list ?: throw Util.missingProperty(
                "tagCategories", "tag_categories", reader
            )
        )
    }

    override fun toJson(writer: JsonWriter, value_: CheckInTagsAndCategoriesDto.Data?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Keys are written in this fixed order whatever order they were read in, so reading and
        // then writing may reorder them and drops unknown keys.
        writer.beginObject()
        writer.name("id")
        longAdapter.toJson(writer, value_.id)
        writer.name("name")
        stringAdapter.toJson(writer, value_.name)
        writer.name("departure")
        stringAdapter.toJson(writer, value_.departure)
        writer.name("tag_categories")
        listOfCheckInTagCategoryDtoAdapter.toJson(writer, value_.tagCategories)
        writer.endObject()
    }
}
