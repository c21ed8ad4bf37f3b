/*
 * Implements JsonConverter with Moshi: every call asks Moshi for an adapter for the given Type and
 * hands parsing or serialization to it. getParametrizedType builds generic types, such as a list
 * of some class, which callers then pass in as that Type.
 */
package com.solvodex.client.v2.data.json

import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import okio.BufferedSource
import java.lang.reflect.Type

class MoshiJsonConverter(private val moshi: Moshi) : JsonConverter {

    @Suppress("UNCHECKED_CAST")
    override fun <T> fromJson(input: String, type: Type): T = moshi.adapter<T>(type).fromJson(input) as T

    @Suppress("UNCHECKED_CAST")
    override fun <T> fromJson(input: BufferedSource, type: Type): T =
        moshi.adapter<T>(type).fromJson(input) as T

    override fun <T : Any> toJson(value: T, type: Type): String = moshi.adapter<T>(type).toJson(value)

    override fun getParametrizedType(rawType: Type, vararg types: Type): Type {
        return Types.newParameterizedType(rawType, *types)
    }
}
