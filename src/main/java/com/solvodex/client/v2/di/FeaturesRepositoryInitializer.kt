/*
 * Acts as a no-argument function that creates a new FeaturesRepositoryImpl each time it is
 * invoked.
 */
package com.solvodex.client.v2.di

import com.solvodex.client.features.FeaturesRepositoryImpl

internal object FeaturesRepositoryInitializer : () -> FeaturesRepositoryImpl {

    override fun invoke(): FeaturesRepositoryImpl {
        return FeaturesRepositoryImpl()
    }
}
