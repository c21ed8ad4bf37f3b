/*
 * Holds a factory that must be assigned before use; each provider is called only on the first read
 * of its property, and later reads return that same converter factory or JsonConverter.
 */
package com.solvodex.client.v2.di

import com.solvodex.client.v2.data.json.JsonConverter
import retrofit2.Converter

internal object NetworkComponent {

    lateinit var factory: Factory

    class Factory(
        private val converterFactoryProvider: () -> Converter.Factory,
        private val jsonConverterProvider: () -> JsonConverter
    ) {
        val converterFactory: Converter.Factory by lazy {
            converterFactoryProvider()
        }

        val jsonConverter: JsonConverter by lazy {
            jsonConverterProvider()
        }
    }
}
