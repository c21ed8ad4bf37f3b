/*
 * Declares the parcelable input for the assistant flow: a restriction flag and an optional
 * conversation id.
 */
package com.solvodex.client.ui.assistant.flow

import com.solvodex.client.base.IOData
import com.solvodex.client.features.feature_chat.domain.model.Sid
import kotlinx.parcelize.Parcelize

interface AssistantFlowContract {

    @Parcelize
    data class InputData(
        val isRestricted: Boolean,
        val conversationId: Sid?
    ) : IOData.Input
}
