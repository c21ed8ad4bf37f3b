/*
 * Reports whether a feature is on by reading only its own enabled flag.
 */
package com.solvodex.client.features

class FeaturesRepositoryImpl : FeaturesRepository {

    override fun isEnabled(feature: Feature): Boolean {
        return feature.enabled
    }
}
