/*
 * Turns a string key into a picker interactor, built when the returned function is called and fed
 * its dependency from the SharedFactory. There are three known keys, each spelled like the class
 * it builds. Every call makes a fresh instance and casts it to PickerScreenInteractor<Any, Any>,
 * so callers can hold all three under one type.
 */
package com.solvodex.client.v2.di

import com.solvodex.client.features.feature_check_in.ui.picker.CheckInCategoryTagsPickerInteractor
import com.solvodex.client.features.feature_picker.domain.PickerScreenInteractor
import com.solvodex.client.ui.assistant.screen.chat_message_template.MessageTemplateLanguagePickerInteractor
import com.solvodex.client.ui.assistant.screen.chat_message_template.MessageTemplateTopicPickerInteractor

/**
 * The casts are unchecked because of generic erasure, so wrong type arguments surface only when
 * the interactor is used.
 */
@Suppress("FunctionName", "UNCHECKED_CAST")
internal fun PickerScreenInteractorRegistry(factory: SharedFactory): (String) -> PickerScreenInteractor<Any, Any> {

    return { key ->
        when (key) {
            "MessageTemplateTopicPickerInteractor" -> MessageTemplateTopicPickerInteractor(
                conversationInteractor = factory.conversationInteractor
            ) as PickerScreenInteractor<Any, Any>

            "CheckInCategoryTagsPickerInteractor" -> CheckInCategoryTagsPickerInteractor(
                checkInRepository = factory.checkInRepository
            ) as PickerScreenInteractor<Any, Any>

            "MessageTemplateLanguagePickerInteractor" -> MessageTemplateLanguagePickerInteractor(
                conversationInteractor = factory.conversationInteractor
            ) as PickerScreenInteractor<Any, Any>

            else -> {
                // Keys must match exactly, case included; any other key throws, and the message
                // names the key.
                throw IllegalArgumentException("Unknown key: $key")
            }
        }
    }
}
