/*
 * Type-check predicate: true only for ChatImageItem instances, so null and other values give
 * false.
 */
package com.solvodex.client.ui.assistant.screen.chat_conversation

import com.solvodex.client.ui.common.items.ChatImageItem

object IsChatImageItem : Function1<Any?, Boolean> {

    override fun invoke(obj: Any?) = obj is ChatImageItem
}
