/*
 * Moshi adapter for CreateMagicLinkBody, whose single field has a default. A one-bit mask records
 * whether email was read. If it was, the plain constructor runs. If not, a reflected constructor
 * that takes the mask and a marker applies the declared default, and that constructor is cached
 * for later calls.
 */
package com.solvodex.client.v2.data.models.body

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class CreateMagicLinkBodyJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<CreateMagicLinkBody>() {
  private val options: JsonReader.Options = JsonReader.Options.of("email")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "email")

  @Volatile
  private var constructorRef: Constructor<CreateMagicLinkBody>? = null

  public override fun toString(): String = buildString(41) {
      append("GeneratedJsonAdapter(").append("CreateMagicLinkBody").append(')') }

  public override fun fromJson(reader: JsonReader): CreateMagicLinkBody {
    var email: String? = null
    // Bit 0 stays set until the email key is read, even when its value is null.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          email = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x1.inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xfffffffe is -1 with only bit 0 cleared, meaning email was present.
    if (mask0 == 0xfffffffe.toInt()) {
      return CreateMagicLinkBody(
          email = email
      )
    } else {
      // The constructor is looked up once and kept in constructorRef; its parameters are email,
      // the int mask and then the marker type.
      val localConstructor: Constructor<CreateMagicLinkBody> = this.constructorRef ?:
          CreateMagicLinkBody::class.java.getDeclaredConstructor(String::class.java,
          Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
          this.constructorRef = it }
      return localConstructor.newInstance(
          email,
          mask0,
          null
      )
    }
  }

  public override fun toJson(writer: JsonWriter, value_: CreateMagicLinkBody?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("email")
    nullableStringAdapter.toJson(writer, value_.email)
    writer.endObject()
  }
}
