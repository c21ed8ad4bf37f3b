/*
 * Presentation model for taking one photo. start or startRx emits the start command on
 * subscription and waits for the first Uri on result. taken either forwards the pending fileUri or
 * drops it.
 */
package com.solvodex.client.take_photo

import android.net.Uri
import com.solvodex.client.rxpm.Action
import com.solvodex.client.rxpm.Command
import com.solvodex.client.rxpm.PresentationModel
import com.solvodex.client.rxpm.action
import com.solvodex.client.rxpm.command
import com.solvodex.client.v2.domain.repository.FileRepository
import kotlinx.coroutines.rx2.awaitSingleOrNull

class TakePhotoControl(
    val fileRepository: FileRepository,
): PresentationModel() {

    /**
     * Set by the bindTo helper before the camera launches. Cleared when a request finishes or no
     * photo is taken.
     */
    var fileUri: Uri? = null

    val start: Command<Unit> = command<Unit>()
    val result: Action<Uri> = action<Uri>()

    suspend fun start() = result
        .observable
        .doOnSubscribe { start.accept(Unit) }
        .firstElement()
        .doFinally { fileUri = null }
        .awaitSingleOrNull()

    fun startRx() = result
        .observable
        .doOnSubscribe { start.accept(Unit) }
        .firstElement()
        .doFinally { fileUri = null }

    fun taken(isTaken: Boolean) {
        if (isTaken && fileUri != null) {
            result.accept(fileUri!!)
        } else {
            fileUri = null
        }
    }
}
