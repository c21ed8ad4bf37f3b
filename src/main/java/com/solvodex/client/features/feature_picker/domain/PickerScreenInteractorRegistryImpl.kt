/*
 * Caches interactors built by the supplied factory, one per key.
 */
package com.solvodex.client.features.feature_picker.domain

class PickerScreenInteractorRegistryImpl(private val factory: (String) -> PickerScreenInteractor<Any, Any>) :
    PickerScreenInteractorRegistry {

    private val registry = mutableMapOf<String, PickerScreenInteractor<Any, Any>>()

    /**
     * getOrPut runs the factory only when the key is absent, so later calls return the same
     * instance.
     */
    override fun getInteractor(key: String): PickerScreenInteractor<Any, Any> = registry.getOrPut(key) { factory(key) }
}
