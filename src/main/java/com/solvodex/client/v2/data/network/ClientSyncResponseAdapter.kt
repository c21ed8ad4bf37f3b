/*
 * Decodes one sync message, a JSON object, into a ClientSyncResponse. Each key is matched against
 * a fixed option list, and scalar fields are read with Moshi's built-in adapters. The "data" value
 * is decoded by whichever DTO adapter matches the "type" string already read, so "type" must come
 * before "data" in the stream. Serializing is not supported, and the JsonReader extensions wrap
 * the begin, hasNext and end looping.
 */
package com.solvodex.client.v2.data.network

import com.solvodex.client.features.feature_chat.data.model.dto.ConversationDto
import com.solvodex.client.v2.data.models.dto.CountryDto
import com.solvodex.client.v2.data.models.dto.CurrencyDto
import com.solvodex.client.v2.data.models.dto.ItineraryDto
import com.solvodex.client.v2.data.models.dto.OntripDocumentDto
import com.solvodex.client.v2.data.models.dto.RegionDto
import com.solvodex.client.v2.data.models.dto.SyncData
import com.solvodex.client.v2.data.models.dto.TourOperatorDto
import com.solvodex.client.v2.data.models.dto.TripTypeDto
import com.solvodex.client.v2.data.models.dto.UserDto
import com.solvodex.client.v2.data.models.dto.tour.TourItemDto
import com.solvodex.client.v2.data.models.dto.tour.TourTemplatePreviewDto
import com.solvodex.client.v2.data.models.response.ClientSyncResponse
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

// Hand-written adapter: the "data" payload is parsed with the adapter matching the preceding "type" field
class ClientSyncResponseAdapter(val moshi: Moshi) : JsonAdapter<ClientSyncResponse>() {
  /**
   * Option indexes 0 to 6 are the branch numbers in fromJson's when, so reordering these names
   * changes which field each key fills.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("version", "type", "id", "action", "data", "url", "url_data_size")

  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java)
  /**
   * Wraps the long adapter so a JSON null yields null instead of failing; only url_data_size uses
   * it.
   */
  private val longNullSafeAdapter: JsonAdapter<Long?> = longAdapter.nullSafe()
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java)
  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java)
  private val itineraryAdapter: JsonAdapter<ItineraryDto> = moshi.adapter(ItineraryDto::class.java)
  private val currencyAdapter: JsonAdapter<CurrencyDto> = moshi.adapter(CurrencyDto::class.java)
  private val countryAdapter: JsonAdapter<CountryDto> = moshi.adapter(CountryDto::class.java)
  private val regionAdapter: JsonAdapter<RegionDto> = moshi.adapter(RegionDto::class.java)
  private val tourOperatorAdapter: JsonAdapter<TourOperatorDto> = moshi.adapter(TourOperatorDto::class.java)
  private val userAdapter: JsonAdapter<UserDto> = moshi.adapter(UserDto::class.java)
  private val tripTypeAdapter: JsonAdapter<TripTypeDto> = moshi.adapter(TripTypeDto::class.java)
  private val ontripDocumentAdapter: JsonAdapter<OntripDocumentDto> = moshi.adapter(OntripDocumentDto::class.java)
  private val conversationAdapter: JsonAdapter<ConversationDto> = moshi.adapter(ConversationDto::class.java)
  private val tourItemAdapter: JsonAdapter<TourItemDto> = moshi.adapter(TourItemDto::class.java)
  private val tourTemplatePreviewAdapter: JsonAdapter<TourTemplatePreviewDto> = moshi.adapter(TourTemplatePreviewDto::class.java)

  override fun fromJson(reader: JsonReader): ClientSyncResponse {
    // Defaults when a key is absent: version stays -1 and action stays 0, since only an explicit
    // null on those keys raises JsonDataException.
    var version: Long = -1
    var type: String? = null
    var id: Long? = null
    var action: Int = 0
    var data: SyncData? = null
    var url: String? = null
    var urlDataSize: Long? = null

    reader.readObject {
      // selectName returns -1 for a key not in options and leaves that name unconsumed, which is
      // why the else branch skips both the name and its value.
      val selectedName = reader.selectName(options)
      when (selectedName) {
        0 -> version = longAdapter.fromJson(reader) ?: throw JsonDataException("Non-null value 'version' was null at ${reader.path}")
        1 -> type = stringAdapter.fromJson(reader)
        2 -> id = longAdapter.fromJson(reader)
        3 -> action = intAdapter.fromJson(reader) ?: throw JsonDataException("Non-null value 'action' was null at ${reader.path}")
        // type holds whatever was read before this key, so {"type":"currency","data":{...}} yields
        // a CurrencyDto, while {"data":{...},"type":"currency"} finds type null, skips the payload
        // and leaves data null.
        4 -> data = when (type) {
          "itinerary" -> itineraryAdapter.fromJson(reader)
          "region" -> regionAdapter.fromJson(reader)
          "country" -> countryAdapter.fromJson(reader)
          "user" -> userAdapter.fromJson(reader)
          "twilio_conversation" -> conversationAdapter.fromJson(reader)
          "currency" -> currencyAdapter.fromJson(reader)
          "tour_operator" -> tourOperatorAdapter.fromJson(reader)
          "trip_type" -> tripTypeAdapter.fromJson(reader)
          "tour_template" -> tourTemplatePreviewAdapter.fromJson(reader)
          "tour_participant" -> tourItemAdapter.fromJson(reader)
          "ontrip_document" -> ontripDocumentAdapter.fromJson(reader)
          else -> {
            // An unrecognised type still has its whole payload consumed, so the reader ends up at
            // the next key.
            reader.skipValue()
            null
          }
        }
        5 -> url = stringAdapter.fromJson(reader)
        6 -> urlDataSize = longNullSafeAdapter.fromJson(reader)
        else -> reader.skipNameAndValue()
      }
    }

    return ClientSyncResponse(version, type, id, action, data, url, urlDataSize)
  }

  /**
   * Writes nothing, so this adapter can only read.
   */
  override fun toJson(writer: JsonWriter, value: ClientSyncResponse?) = Unit

  /**
   * The body runs once per remaining entry and must consume exactly one name and its value each
   * time, or hasNext never turns false and endObject fails.
   */
  inline fun JsonReader.readObject(body: () -> Unit) {
    beginObject()
    while (hasNext()) body()
    endObject()
  }

  inline fun JsonReader.readArray(body: () -> Unit) {
    beginArray()
    while (hasNext()) body()
    endArray()
  }

  /**
   * Keeps each non-null result of body and drops the nulls, so an array whose middle element maps
   * to null yields a two-element list.
   */
  inline fun <T> JsonReader.readArrayToList(body: () -> T?): List<T & Any> {
    val list = arrayListOf<T & Any>()
    beginArray()
    while (hasNext()) {
      body()?.let(list::add)
    }
    endArray()
    return list
  }

  /**
   * Discards one entry whose name is still pending in the reader.
   */
  fun JsonReader.skipNameAndValue() {
    skipName()
    skipValue()
  }
}
