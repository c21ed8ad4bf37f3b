/*
 * Moshi adapter for CheckUserExistsBody, whose fields all have defaults. While reading, it records
 * in a bitmask which keys appeared. If all three keys are present, the plain constructor runs.
 * Otherwise a reflected constructor receives the mask, so fields that were not read take their
 * declared defaults.
 */
package com.solvodex.client.v2.data.models.body

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class CheckUserExistsBodyJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<CheckUserExistsBody>() {
  private val options: JsonReader.Options = JsonReader.Options.of("email", "did", "referral_code")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "email")

  @Volatile
  private var constructorRef: Constructor<CheckUserExistsBody>? = null

  public override fun toString(): String = buildString(41) {
      append("GeneratedJsonAdapter(").append("CheckUserExistsBody").append(')') }

  public override fun fromJson(reader: JsonReader): CheckUserExistsBody {
    var email: String? = null
    var deviceId: String? = null
    var referralCode: String? = null
    // Every bit starts set: bit 0 is email, bit 1 is did and bit 2 is referral_code, and a set bit
    // means the field uses its default.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          email = nullableStringAdapter.fromJson(reader)
          // The bit is cleared even when the value is JSON null, so an explicit null counts as
          // present.
          mask0 = mask0 and 0x1.inv()
        }
        1 -> {
          deviceId = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x2.inv()
        }
        2 -> {
          referralCode = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x4.inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // All three low bits cleared, as in -1 & ~1 & ~2 & ~4 = 0xfffffff8, means every key was read.
    if (mask0 == 0xfffffff8.toInt()) {
      return CheckUserExistsBody(
          email = email,
          deviceId = deviceId,
          referralCode = referralCode
      )
    } else {
      val localConstructor: Constructor<CheckUserExistsBody> = this.constructorRef ?:
          CheckUserExistsBody::class.java.getDeclaredConstructor(String::class.java,
          String::class.java, String::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // Example: input {"email":"a"} leaves mask0 = 0xfffffffe, so deviceId and referralCode get
      // their defaults; the trailing null fills the marker parameter.
      return localConstructor.newInstance(
          email,
          deviceId,
          referralCode,
          mask0,
          null
      )
    }
  }

  public override fun toJson(writer: JsonWriter, value_: CheckUserExistsBody?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("email")
    nullableStringAdapter.toJson(writer, value_.email)
    writer.name("did")
    nullableStringAdapter.toJson(writer, value_.deviceId)
    writer.name("referral_code")
    nullableStringAdapter.toJson(writer, value_.referralCode)
    writer.endObject()
  }
}
