/*
 * Converts ItineraryActivityDto to and from JSON with Moshi. fromJson reads each key, finds its
 * index in options, decodes the value with the matching type adapter and keeps it in a local. Only
 * after endObject does it check the five required values and build the DTO. toJson writes all
 * eleven keys in the order of options, reusing the adapters fetched once from the Moshi passed in.
 */
package com.solvodex.client.v2.data.models.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * Адаптер Moshi для [ItineraryActivityDto].
 */
class ItineraryActivityDtoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ItineraryActivityDto>() {

    /**
     * selectName returns a key's position in this list, and fromJson's branches 0 to 10 rely on
     * exactly this order. Inserting or reordering a key would route every later key to the wrong
     * property.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "activity",
        "sequence",
        "is_selected",
        "payment_type",
        "price_type",
        "price_level",
        "cost_min",
        "cost_max",
        "currency",
        "cost_prefix",
        "cost_unit"
    )

    /**
     * Non-null adapters back the five required properties; intAdapter serves sequence,
     * payment_type and price_type alike.
     */
    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType, emptySet(), "activityId")
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(), "sequence")
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType, emptySet(), "isSelected")
    /**
     * Boxed-type adapters back the optional properties and accept JSON null; the Double and String
     * adapters are each shared by two properties.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(), "priceLevel")
    private val nullableDoubleAdapter: JsonAdapter<Double?> = moshi.adapter(Double::class.javaObjectType, emptySet(), "costMin")
    private val nullableLongAdapter: JsonAdapter<Long?> = moshi.adapter(Long::class.javaObjectType, emptySet(), "currencyId")
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "costPrefix")

    /**
     * Returns a fixed label naming the DTO, built through a StringBuilder sized to that label's
     * length.
     */
    override fun toString(): String = "GeneratedJsonAdapter(ItineraryActivityDto)".length.let { length ->
        StringBuilder(length).append("GeneratedJsonAdapter(ItineraryActivityDto)").toString()
    }

    override fun fromJson(reader: JsonReader): ItineraryActivityDto {
        reader.beginObject()

        // Required values start as null, so a null after the loop means the key never appeared.
        var activityId: Long? = null
        var sequence: Int? = null
        var isSelected: Boolean? = null
        var paymentType: Int? = null
        var priceType: Int? = null

        // Optional values end up null both when the key is absent and when it holds JSON null.
        var priceLevel: Int? = null
        var costMin: Double? = null
        var costMax: Double? = null
        var currencyId: Long? = null
        var costPrefix: String? = null
        var costUnit: String? = null

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // selectName leaves an unknown name unread, so the name must be skipped before
                    // its value; an extra "notes" object is passed over whole.
                    reader.skipName()
                    reader.skipValue()
                }
                // A null for a required key is rejected at once, naming both property and JSON
                // key; a repeated key simply overwrites the earlier value.
                0 -> activityId = longAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("activityId", "activity", reader)
                1 -> sequence = intAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("sequence", "sequence", reader)
                2 -> isSelected = booleanAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("isSelected", "is_selected", reader)
                3 -> paymentType = intAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("paymentType", "payment_type", reader)
                4 -> priceType = intAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("priceType", "price_type", reader)
                5 -> priceLevel = nullableIntAdapter.fromJson(reader)
                6 -> costMin = nullableDoubleAdapter.fromJson(reader)
                7 -> costMax = nullableDoubleAdapter.fromJson(reader)
                8 -> currencyId = nullableLongAdapter.fromJson(reader)
                9 -> costPrefix = nullableStringAdapter.fromJson(reader)
                10 -> costUnit = nullableStringAdapter.fromJson(reader)
            }
        }

        reader.endObject()

        // A missing required key is reported only here, once the object is fully read, checked in
        // the order activity, sequence, is_selected, payment_type, price_type.
        // {"activity":5,"sequence":1} fails on is_selected, while absent cost fields just become
        // null.
        return ItineraryActivityDto(
            activityId = activityId ?: throw Util.missingProperty("activityId", "activity", reader),
            sequence = sequence ?: throw Util.missingProperty("sequence", "sequence", reader),
            isSelected = isSelected ?: throw Util.missingProperty("isSelected", "is_selected", reader),
            paymentType = paymentType ?: throw Util.missingProperty("paymentType", "payment_type", reader),
            priceType = priceType ?: throw Util.missingProperty("priceType", "price_type", reader),
            priceLevel = priceLevel,
            costMin = costMin,
            costMax = costMax,
            currencyId = currencyId,
            costPrefix = costPrefix,
            costUnit = costUnit
        )
    }

    override fun toJson(writer: JsonWriter, value: ItineraryActivityDto?) {
        // A null DTO is refused rather than written as JSON null; callers needing that wrap the
        // adapter with nullSafe().
        if (value == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()

        // Every key is written even when its value is null; whether those null entries remain
        // follows the writer's serializeNulls setting.
        writer.name("activity")
        longAdapter.toJson(writer, value.activityId)

        writer.name("sequence")
        intAdapter.toJson(writer, value.sequence)

        writer.name("is_selected")
        booleanAdapter.toJson(writer, value.isSelected)

        writer.name("payment_type")
        intAdapter.toJson(writer, value.paymentType)

        writer.name("price_type")
        intAdapter.toJson(writer, value.priceType)

        writer.name("price_level")
        nullableIntAdapter.toJson(writer, value.priceLevel)

        writer.name("cost_min")
        nullableDoubleAdapter.toJson(writer, value.costMin)

        writer.name("cost_max")
        nullableDoubleAdapter.toJson(writer, value.costMax)

        writer.name("currency")
        nullableLongAdapter.toJson(writer, value.currencyId)

        writer.name("cost_prefix")
        nullableStringAdapter.toJson(writer, value.costPrefix)

        writer.name("cost_unit")
        nullableStringAdapter.toJson(writer, value.costUnit)

        writer.endObject()
    }
}
