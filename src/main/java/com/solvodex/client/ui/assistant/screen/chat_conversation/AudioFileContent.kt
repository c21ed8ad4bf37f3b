/*
 * Returns the file held in a Data wrapper, throwing if its content is null.
 */
package com.solvodex.client.ui.assistant.screen.chat_conversation

import com.solvodex.client.base.Data

import java.io.File

internal object AudioFileContent : Function1<Data<File>, File> {

    override fun invoke(data: Data<File>): File = data.content!!
}
