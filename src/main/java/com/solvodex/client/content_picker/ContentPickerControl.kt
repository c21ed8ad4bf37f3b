/*
 * Lets presentation code ask for one content pick and get its Uri back. Subscribing to result
 * fires the start command, which the view side binds to a launcher, and the first Uri that reaches
 * result completes the call.
 */
package com.solvodex.client.content_picker

import android.net.Uri
import com.solvodex.client.rxpm.Action
import com.solvodex.client.rxpm.Command
import com.solvodex.client.rxpm.PresentationModel
import com.solvodex.client.rxpm.action
import com.solvodex.client.rxpm.command
import io.reactivex.Maybe
import kotlinx.coroutines.rx2.awaitSingleOrNull

class ContentPickerControl(val types: List<ContentType>) : PresentationModel() {

    val start: Command<Unit> = command()
    val result: Action<Uri> = action()

    fun startRx(): Maybe<Uri> {
        return result
            .observable
            .doOnSubscribe { start.accept(Unit) }
            .firstElement()
    }

    /**
     * Returns null when the stream completes without emitting a Uri.
     */
    suspend fun start(): Uri? {
        return result
            .observable
            .doOnSubscribe { start.accept(Unit) }
            .firstElement().awaitSingleOrNull()
    }
}
