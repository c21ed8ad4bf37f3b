/*
 * Makes Moshi write nulls as JSON null for classes annotated with AlwaysSerializeNulls; every
 * other type gets null here, so later factories handle it.
 */
package com.solvodex.client.v2.data.network

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import java.lang.reflect.Type

/**
 * Writes nulls as JSON null for classes marked @AlwaysSerializeNulls.
 */
class AlwaysSerializeNullsFactory : JsonAdapter.Factory {
    override fun create(type: Type, annotations: MutableSet<out Annotation>, moshi: Moshi): JsonAdapter<*>? {
        val rawType = Types.getRawType(type)
        if (!rawType.isAnnotationPresent(AlwaysSerializeNulls::class.java)) return null
        // nextAdapter skips this factory, which avoids recursion.
        return moshi.nextAdapter<Any>(this, type, annotations).serializeNulls()
    }
}
