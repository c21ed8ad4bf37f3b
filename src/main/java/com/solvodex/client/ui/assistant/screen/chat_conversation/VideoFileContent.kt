/*
 * Returns the video file inside a Data wrapper, throwing when content is null.
 */
package com.solvodex.client.ui.assistant.screen.chat_conversation

import com.solvodex.client.base.Data

import java.io.File

internal object VideoFileContent : Function1<Data<File>, File> {

    override fun invoke(data: Data<File>): File = data.content!!
}
