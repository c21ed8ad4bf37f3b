/*
 * Converts TourActivityDto to and from JSON objects with Moshi, mapping snake_case keys to the
 * DTO's properties. fromJson reads the object once, matches each key by index against a fixed
 * options table, and hands each value to a typed delegate adapter built once in the constructor.
 * toJson writes all nineteen keys in the same order. Six properties are required, and either a
 * JSON null or a missing key for them raises an error. The rest accept null and stay null when
 * absent. The options table, the index branches and the write order must be kept in step.
 */
package com.solvodex.client.v2.data.models.dto

class TourActivityDtoJsonAdapter(moshi: com.squareup.moshi.Moshi) : com.squareup.moshi.JsonAdapter<TourActivityDto>() {

  /**
   * The key order here fixes the index that selectName returns, so 0 is "id" and 18 is
   * "display_on_map". Inserting a key shifts every later branch in fromJson.
   */
  private val options: com.squareup.moshi.JsonReader.Options = com.squareup.moshi.JsonReader.Options.of("id", "activity", "sequence", "is_selected", "next_transport", "payment_type", "price_type", "price_level", "cost_min", "cost_max", "currency", "cost_prefix", "cost_unit", "booking_state", "confirmation", "transport_text", "ontrip_documents_type", "documents", "display_on_map")

  /**
   * One non-null Long adapter is shared by "id" and "activity". A JSON null for either is rejected
   * by the caller, not by this adapter.
   */
  private val longAdapter: com.squareup.moshi.JsonAdapter<Long> = moshi.adapter<Long>(Long::class.java, kotlin.collections.emptySet(), "tourActivityId")

  /**
   * Shared by sequence, payment_type and price_type, which are all required Int values.
   */
  private val intAdapter: com.squareup.moshi.JsonAdapter<Int> = moshi.adapter<Int>(Int::class.java, kotlin.collections.emptySet(), "sequence")

  private val booleanAdapter: com.squareup.moshi.JsonAdapter<Boolean> = moshi.adapter<Boolean>(Boolean::class.java, kotlin.collections.emptySet(), "isSelected")

  /**
   * javaObjectType asks for the boxed Long, so null can be read and written. It is shared by
   * next_transport and currency.
   */
  private val nullableLongAdapter: com.squareup.moshi.JsonAdapter<Long?> = moshi.adapter<Long?>(Long::class.javaObjectType, kotlin.collections.emptySet(), "nextTransportId")

  /**
   * Used for price_level, booking_state and ontrip_documents_type.
   */
  private val nullableIntAdapter: com.squareup.moshi.JsonAdapter<Int?> = moshi.adapter<Int?>(Int::class.javaObjectType, kotlin.collections.emptySet(), "priceLevel")

  /**
   * Used for both cost_min and cost_max.
   */
  private val nullableDoubleAdapter: com.squareup.moshi.JsonAdapter<Double?> = moshi.adapter<Double?>(Double::class.javaObjectType, kotlin.collections.emptySet(), "costMin")

  /**
   * Used for cost_prefix, cost_unit, confirmation and transport_text.
   */
  private val nullableStringAdapter: com.squareup.moshi.JsonAdapter<String?> = moshi.adapter<String?>(String::class.java, kotlin.collections.emptySet(), "costPrefix")

  /**
   * newParameterizedType builds the List<OntripDocumentDto> type, so each element is parsed by
   * whatever adapter moshi supplies for OntripDocumentDto.
   */
  private val nullableListOfOntripDocumentDtoAdapter: com.squareup.moshi.JsonAdapter<List<OntripDocumentDto>?> = moshi.adapter<List<OntripDocumentDto>?>(com.squareup.moshi.Types.newParameterizedType(List::class.java, OntripDocumentDto::class.java), kotlin.collections.emptySet(), "documents")

  private val nullableBooleanAdapter: com.squareup.moshi.JsonAdapter<Boolean?> = moshi.adapter<Boolean?>(Boolean::class.javaObjectType, kotlin.collections.emptySet(), "displayOnMap")

  override fun toString(): String = buildString(42) {
      append("GeneratedJsonAdapter(").append("TourActivityDto").append(')') }

  override fun fromJson(reader: com.squareup.moshi.JsonReader): TourActivityDto {
    // Every local starts as null, so after the loop a required field that is still null means its
    // key never appeared.
    var tourActivityId: Long? = null
    var activityId: Long? = null
    var sequence: Int? = null
    var isSelected: Boolean? = null
    var nextTransportId: Long? = null
    var paymentType: Int? = null
    var priceType: Int? = null
    var priceLevel: Int? = null
    var costMin: Double? = null
    var costMax: Double? = null
    var currencyId: Long? = null
    var costPrefix: String? = null
    var costUnit: String? = null
    var bookingState: Int? = null
    var confirmation: String? = null
    var transportText: String? = null
    var ontripDocumentsType: Int? = null
    var documents: List<OntripDocumentDto>? = null
    var displayOnMap: Boolean? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // selectName returns the key's position in options, or -1 when the key is not listed there.
      when (reader.selectName(this.options)) {
        -1 -> {
          // Unknown keys are skipped together with their whole value, including nested objects, so
          // extra fields do not fail parsing.
          reader.skipName()
          reader.skipValue()
        }
        // An explicit null for a required key, such as "id": null, fails at once with
        // unexpectedNull, which names both the property and the JSON key.
        0 -> tourActivityId = this.longAdapter.fromJson(reader) ?: throw com.squareup.moshi.internal.Util.unexpectedNull("tourActivityId", "id", reader)
        1 -> activityId = this.longAdapter.fromJson(reader) ?: throw com.squareup.moshi.internal.Util.unexpectedNull("activityId", "activity", reader)
        2 -> sequence = this.intAdapter.fromJson(reader) ?: throw com.squareup.moshi.internal.Util.unexpectedNull("sequence", "sequence", reader)
        3 -> isSelected = this.booleanAdapter.fromJson(reader) ?: throw com.squareup.moshi.internal.Util.unexpectedNull("isSelected", "is_selected", reader)
        // Nullable fields keep a JSON null as null. If a key repeats, the later value overwrites
        // the earlier one.
        4 -> nextTransportId = this.nullableLongAdapter.fromJson(reader)
        5 -> paymentType = this.intAdapter.fromJson(reader) ?: throw com.squareup.moshi.internal.Util.unexpectedNull("paymentType", "payment_type", reader)
        6 -> priceType = this.intAdapter.fromJson(reader) ?: throw com.squareup.moshi.internal.Util.unexpectedNull("priceType", "price_type", reader)
        7 -> priceLevel = this.nullableIntAdapter.fromJson(reader)
        8 -> costMin = this.nullableDoubleAdapter.fromJson(reader)
        9 -> costMax = this.nullableDoubleAdapter.fromJson(reader)
        10 -> currencyId = this.nullableLongAdapter.fromJson(reader)
        11 -> costPrefix = this.nullableStringAdapter.fromJson(reader)
        12 -> costUnit = this.nullableStringAdapter.fromJson(reader)
        13 -> bookingState = this.nullableIntAdapter.fromJson(reader)
        14 -> confirmation = this.nullableStringAdapter.fromJson(reader)
        15 -> transportText = this.nullableStringAdapter.fromJson(reader)
        16 -> ontripDocumentsType = this.nullableIntAdapter.fromJson(reader)
        17 -> documents = this.nullableListOfOntripDocumentDtoAdapter.fromJson(reader)
        18 -> displayOnMap = this.nullableBooleanAdapter.fromJson(reader)
        else -> Unit
      }
    }
    reader.endObject()
    // Required checks run only after the whole object is consumed. For example,
    // {"id":5,"activity":7,"sequence":1,"is_selected":true,"payment_type":0} has no price_type, so
    // missingProperty("priceType", "price_type") is thrown here.
    return TourActivityDto(tourActivityId = tourActivityId ?: throw com.squareup.moshi.internal.Util.missingProperty("tourActivityId", "id", reader), activityId = activityId ?: throw com.squareup.moshi.internal.Util.missingProperty("activityId", "activity", reader), sequence = sequence ?: throw com.squareup.moshi.internal.Util.missingProperty("sequence", "sequence", reader), isSelected = isSelected ?: throw com.squareup.moshi.internal.Util.missingProperty("isSelected", "is_selected", reader), nextTransportId = nextTransportId, paymentType = paymentType ?: throw com.squareup.moshi.internal.Util.missingProperty("paymentType", "payment_type", reader), priceType = priceType ?: throw com.squareup.moshi.internal.Util.missingProperty("priceType", "price_type", reader), priceLevel = priceLevel, costMin = costMin, costMax = costMax, currencyId = currencyId, costPrefix = costPrefix, costUnit = costUnit, bookingState = bookingState, confirmation = confirmation, transportText = transportText, ontripDocumentsType = ontripDocumentsType, documents = documents, displayOnMap = displayOnMap)
  }

  override fun toJson(writer: com.squareup.moshi.JsonWriter, value_: TourActivityDto?) {
    // Only a non-null DTO can be written. Callers that need null output must wrap this adapter
    // with nullSafe().
    if (value_ == null)
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    writer.beginObject()
    writer.name("id")
    this.longAdapter.toJson(writer, value_.tourActivityId)
    writer.name("activity")
    this.longAdapter.toJson(writer, value_.activityId)
    writer.name("sequence")
    this.intAdapter.toJson(writer, value_.sequence)
    writer.name("is_selected")
    this.booleanAdapter.toJson(writer, value_.isSelected)
    writer.name("next_transport")
    // Nullable fields are always given their key. Whether a null value appears as JSON null or the
    // name is dropped depends on the writer's serializeNulls setting.
    this.nullableLongAdapter.toJson(writer, value_.nextTransportId)
    writer.name("payment_type")
    this.intAdapter.toJson(writer, value_.paymentType)
    writer.name("price_type")
    this.intAdapter.toJson(writer, value_.priceType)
    writer.name("price_level")
    this.nullableIntAdapter.toJson(writer, value_.priceLevel)
    writer.name("cost_min")
    this.nullableDoubleAdapter.toJson(writer, value_.costMin)
    writer.name("cost_max")
    this.nullableDoubleAdapter.toJson(writer, value_.costMax)
    writer.name("currency")
    this.nullableLongAdapter.toJson(writer, value_.currencyId)
    writer.name("cost_prefix")
    this.nullableStringAdapter.toJson(writer, value_.costPrefix)
    writer.name("cost_unit")
    this.nullableStringAdapter.toJson(writer, value_.costUnit)
    writer.name("booking_state")
    this.nullableIntAdapter.toJson(writer, value_.bookingState)
    writer.name("confirmation")
    this.nullableStringAdapter.toJson(writer, value_.confirmation)
    writer.name("transport_text")
    this.nullableStringAdapter.toJson(writer, value_.transportText)
    writer.name("ontrip_documents_type")
    this.nullableIntAdapter.toJson(writer, value_.ontripDocumentsType)
    writer.name("documents")
    // A null list goes through the same nullable path, while a non-null list is written element by
    // element by the delegate.
    this.nullableListOfOntripDocumentDtoAdapter.toJson(writer, value_.documents)
    writer.name("display_on_map")
    this.nullableBooleanAdapter.toJson(writer, value_.displayOnMap)
    writer.endObject()
  }
}
