/*
 * Converts TourOperatorDto to and from JSON objects using Moshi's streaming reader and writer.
 * Decoding accepts keys in any order and matches each one against a fixed option table. It keeps
 * each value in a local variable, skips unknown keys, and builds the DTO only after the closing
 * brace. It fails if id, name or code is absent or null. Encoding writes all nineteen keys in a
 * fixed order through adapters fetched once from the Moshi instance, and each adapter is shared by
 * every field of its value type.
 */
package com.solvodex.client.v2.data.models.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

public class TourOperatorDtoJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<TourOperatorDto>() {
  /**
   * The position of each key here is the number selectName returns, and the fromJson branches 0 to
   * 18 depend on it. Inserting or reordering a key means renumbering those branches; for example
   * "trip_types_text" sits at 6 and feeds tripTypeText.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "name", "code", "email",
      "url", "bio", "trip_types_text", "search_bar_text", "search_bar_title",
      "external_payment_processing", "payment_url", "hide_alternatives_for_prepaid",
      "allow_custom_activities", "support_contacts", "logo", "twist_workspace_id",
      "cta_button_text", "cta_button_behavior", "config")

  /**
   * javaPrimitiveType asks Moshi for the non-null long adapter; the trailing string only labels
   * the property for Moshi's diagnostics.
   */
  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType,
      emptySet(), "id")

  /**
   * Shared by both required string fields, name and code.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "name")

  /**
   * One instance serves all nine optional string fields; the "email" label only names the first of
   * them.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "email")

  /**
   * javaObjectType gives the boxed Boolean so a JSON null can come back as null; shared by the
   * three optional flag fields.
   */
  private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType,
      emptySet(), "externalPaymentProcessing")

  /**
   * The parameterized List<SupportContactDto> type makes the list elements decode through the
   * SupportContactDto adapter rather than as untyped values.
   */
  private val nullableListOfSupportContactDtoAdapter: JsonAdapter<List<SupportContactDto>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, SupportContactDto::class.java),
      emptySet(), "supportContacts")

  private val nullableImageDtoAdapter: JsonAdapter<ImageDto?> = moshi.adapter(ImageDto::class.java,
      emptySet(), "logo")

  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "ctaButtonBehavior")

  private val nullableConfigDtoAdapter: JsonAdapter<ConfigDto?> = moshi.adapter(ConfigDto::class.java,
      emptySet(), "config")

  /**
   * The capacity 37 is the exact result length: 21 characters for "GeneratedJsonAdapter(", 15 for
   * "TourOperatorDto" and 1 for the closing parenthesis.
   */
  public override fun toString(): String = buildString(37) {
      append("GeneratedJsonAdapter(").append("TourOperatorDto").append(')') }

  /**
   * Every local starts as null so a key never seen can be told apart from a value. A repeated key
   * overwrites the earlier value, and an absent optional key leaves its property null.
   */
  public override fun fromJson(reader: JsonReader): TourOperatorDto {
    var id: Long? = null
    var name: String? = null
    var code: String? = null
    var email: String? = null
    var url: String? = null
    var bio: String? = null
    var tripTypeText: String? = null
    var searchBarText: String? = null
    var searchBarTitle: String? = null
    var externalPaymentProcessing: Boolean? = null
    var paymentUrl: String? = null
    var hideAlternativesForPrepaid: Boolean? = null
    var allowCustomActivities: Boolean? = null
    var supportContacts: List<SupportContactDto>? = null
    var logo: ImageDto? = null
    var twistWorkspaceId: String? = null
    var ctaButtonText: String? = null
    var ctaButtonBehavior: Int? = null
    var config: ConfigDto? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // A JSON null for a required field fails at once, with an error naming both the Kotlin
          // property and the JSON key, instead of waiting for the missing-property check below.
          id = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        }
        1 -> {
          name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name", reader)
        }
        2 -> {
          code = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("code", "code", reader)
        }
        3 -> {
          // Optional fields take a JSON null as is and store null.
          email = nullableStringAdapter.fromJson(reader)
        }
        4 -> {
          url = nullableStringAdapter.fromJson(reader)
        }
        5 -> {
          bio = nullableStringAdapter.fromJson(reader)
        }
        6 -> {
          tripTypeText = nullableStringAdapter.fromJson(reader)
        }
        7 -> {
          searchBarText = nullableStringAdapter.fromJson(reader)
        }
        8 -> {
          searchBarTitle = nullableStringAdapter.fromJson(reader)
        }
        9 -> {
          externalPaymentProcessing = nullableBooleanAdapter.fromJson(reader)
        }
        10 -> {
          paymentUrl = nullableStringAdapter.fromJson(reader)
        }
        11 -> {
          hideAlternativesForPrepaid = nullableBooleanAdapter.fromJson(reader)
        }
        12 -> {
          allowCustomActivities = nullableBooleanAdapter.fromJson(reader)
        }
        13 -> {
          supportContacts = nullableListOfSupportContactDtoAdapter.fromJson(reader)
        }
        14 -> {
          logo = nullableImageDtoAdapter.fromJson(reader)
        }
        15 -> {
          twistWorkspaceId = nullableStringAdapter.fromJson(reader)
        }
        16 -> {
          ctaButtonText = nullableStringAdapter.fromJson(reader)
        }
        17 -> {
          ctaButtonBehavior = nullableIntAdapter.fromJson(reader)
        }
        18 -> {
          config = nullableConfigDtoAdapter.fromJson(reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Skipping the value as well leaves the reader on the next key; a nested object or array
          // under an unknown key is skipped whole.
          reader.skipValue()
        }
      }
    }
    // endObject runs before the required checks, so a body without id fails only after the whole
    // object has been consumed.
    reader.endObject()
    // id, name and code throw if their keys never appeared; the other sixteen fields may be null.
    return TourOperatorDto(
        id = id ?: throw Util.missingProperty("id", "id", reader),
        name = name ?: throw Util.missingProperty("name", "name", reader),
        code = code ?: throw Util.missingProperty("code", "code", reader),
        email = email,
        url = url,
        bio = bio,
        tripTypeText = tripTypeText,
        searchBarText = searchBarText,
        searchBarTitle = searchBarTitle,
        externalPaymentProcessing = externalPaymentProcessing,
        paymentUrl = paymentUrl,
        hideAlternativesForPrepaid = hideAlternativesForPrepaid,
        allowCustomActivities = allowCustomActivities,
        supportContacts = supportContacts,
        logo = logo,
        twistWorkspaceId = twistWorkspaceId,
        ctaButtonText = ctaButtonText,
        ctaButtonBehavior = ctaButtonBehavior,
        config = config
    )
  }

  /**
   * A null value is refused here, so null handling has to come from a wrapping adapter.
   */
  public override fun toJson(writer: JsonWriter, value_: TourOperatorDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Keys go out in the same order as the options table, and null properties are handed to their
    // adapters rather than skipped here.
    writer.beginObject()
    writer.name("id")
    longAdapter.toJson(writer, value_.id)
    writer.name("name")
    stringAdapter.toJson(writer, value_.name)
    writer.name("code")
    stringAdapter.toJson(writer, value_.code)
    writer.name("email")
    nullableStringAdapter.toJson(writer, value_.email)
    writer.name("url")
    nullableStringAdapter.toJson(writer, value_.url)
    writer.name("bio")
    nullableStringAdapter.toJson(writer, value_.bio)
    writer.name("trip_types_text")
    // The property tripTypeText is written under the plural key trip_types_text, the same key
    // fromJson reads at index 6.
    nullableStringAdapter.toJson(writer, value_.tripTypeText)
    writer.name("search_bar_text")
    nullableStringAdapter.toJson(writer, value_.searchBarText)
    writer.name("search_bar_title")
    nullableStringAdapter.toJson(writer, value_.searchBarTitle)
    writer.name("external_payment_processing")
    nullableBooleanAdapter.toJson(writer, value_.externalPaymentProcessing)
    writer.name("payment_url")
    nullableStringAdapter.toJson(writer, value_.paymentUrl)
    writer.name("hide_alternatives_for_prepaid")
    nullableBooleanAdapter.toJson(writer, value_.hideAlternativesForPrepaid)
    writer.name("allow_custom_activities")
    nullableBooleanAdapter.toJson(writer, value_.allowCustomActivities)
    writer.name("support_contacts")
    nullableListOfSupportContactDtoAdapter.toJson(writer, value_.supportContacts)
    writer.name("logo")
    nullableImageDtoAdapter.toJson(writer, value_.logo)
    writer.name("twist_workspace_id")
    nullableStringAdapter.toJson(writer, value_.twistWorkspaceId)
    writer.name("cta_button_text")
    nullableStringAdapter.toJson(writer, value_.ctaButtonText)
    writer.name("cta_button_behavior")
    nullableIntAdapter.toJson(writer, value_.ctaButtonBehavior)
    writer.name("config")
    nullableConfigDtoAdapter.toJson(writer, value_.config)
    writer.endObject()
  }
}
