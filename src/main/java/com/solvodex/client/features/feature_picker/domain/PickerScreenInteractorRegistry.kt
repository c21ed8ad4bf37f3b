/*
 * Looks up a picker interactor by string key, with its type arguments erased to Any.
 */
package com.solvodex.client.features.feature_picker.domain

interface PickerScreenInteractorRegistry {

    fun getInteractor(key: String): PickerScreenInteractor<Any, Any>
}
