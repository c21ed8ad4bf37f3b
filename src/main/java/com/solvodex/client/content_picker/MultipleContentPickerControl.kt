/*
 * Control for picking several documents of one content type. Subscribing to the Maybe from
 * start(type) fires the start command with that type, and the first list that reaches result
 * completes it.
 */
package com.solvodex.client.content_picker

import android.net.Uri
import com.solvodex.client.rxpm.Action
import com.solvodex.client.rxpm.Command
import com.solvodex.client.rxpm.PresentationModel
import com.solvodex.client.rxpm.action
import com.solvodex.client.rxpm.command
import io.reactivex.Maybe

class MultipleContentPickerControl : PresentationModel() {

    val start: Command<ContentType> = command()
    val result: Action<List<Uri>> = action()

    fun start(type: ContentType): Maybe<List<Uri>> {
        return result
            .observable
            .doOnSubscribe { start.accept(type) }
            .firstElement()
    }
}
