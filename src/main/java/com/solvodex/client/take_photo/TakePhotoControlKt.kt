/*
 * Helpers that create a TakePhotoControl attached to a parent model and wire its start command to
 * an activity-result launcher.
 */
package com.solvodex.client.take_photo

import android.net.Uri
import androidx.activity.result.ActivityResultLauncher
import com.solvodex.client.rxpm.PresentationModel
import com.solvodex.client.rxpm.bindTo
import com.solvodex.client.v2.domain.repository.FileRepository

fun PresentationModel.takePhotoControl(
    fileRepository: FileRepository,
) = TakePhotoControl(
    fileRepository = fileRepository,
).apply { attachToParent(this@takePhotoControl) }

fun TakePhotoControl.bindTo(launcher: ActivityResultLauncher<Uri>) {
    start.bindTo {
        // The file Uri is stored before launching, so taken can later emit it as the result.
        fileUri = fileRepository.createImageFile()
        launcher.launch(fileUri!!)
    }
}
