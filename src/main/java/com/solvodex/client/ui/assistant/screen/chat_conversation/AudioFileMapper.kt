/*
 * Unwraps the downloaded File from Data; throws NullPointerException on null content.
 */
package com.solvodex.client.ui.assistant.screen.chat_conversation

import com.solvodex.client.base.Data
import java.io.File

internal object AudioFileMapper : (Data<File>) -> File {
    override fun invoke(data: Data<File>) = data.content!!
}
