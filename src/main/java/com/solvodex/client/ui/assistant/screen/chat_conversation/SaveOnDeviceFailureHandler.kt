/*
 * Handles any save error by sending one fixed failure text to the presenter's text message
 * command; the throwable is never inspected.
 */
package com.solvodex.client.ui.assistant.screen.chat_conversation

import com.solvodex.client.R
import com.solvodex.client.uikit.Text

internal class SaveOnDeviceFailureHandler(
    private val pm: ChatConversationScreenPm,
) : (Throwable) -> Unit {
    override operator fun invoke(e: Throwable) {
        pm.accept(pm.textMessageCommand, Text.Res(R.string.save_on_device_failed))
    }
}
