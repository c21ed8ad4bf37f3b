/*
 * Passes only Data results whose content file is non-null, ahead of the !! unwrap.
 */
package com.solvodex.client.ui.assistant.screen.chat_conversation

import com.solvodex.client.base.Data
import java.io.File

internal object VideoContentFilterA : (Data<File>) -> Boolean {
    override fun invoke(data: Data<File>) = data.content != null
}
