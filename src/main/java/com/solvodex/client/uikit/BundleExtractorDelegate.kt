/*
 * Property delegate that runs the extractor on the owner at the first read and caches the result.
 * Later reads return it, and writes replace it. A private marker, not null, means unset, so null
 * results stay cached.
 */
package com.solvodex.client.uikit

import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

class BundleExtractorDelegate<R, T>(private val extractor: (R) -> T) : ReadWriteProperty<R, T> {

    private object EMPTY

    private var value: Any? = EMPTY

    @Suppress("UNCHECKED_CAST")
    override fun getValue(thisRef: R, property: KProperty<*>): T {
        return if (value == EMPTY) {
            extractor.invoke(thisRef).also {
                value = it
            }
        } else {
            value as T
        }
    }

    override fun setValue(thisRef: R, property: KProperty<*>, value: T) {
        this.value = value
    }
}
