/*
 * Predicate that is true once the Data wrapper carries a video file, false while content is null.
 */
package com.solvodex.client.ui.assistant.screen.chat_conversation

import com.solvodex.client.base.Data

import java.io.File

internal object HasVideoFileContent : Function1<Data<File>, Boolean> {

    override fun invoke(data: Data<File>): Boolean = data.content != null
}
