/*
 * Creates picker controls attached to a presentation model and connects their start commands to
 * activity-result launchers. When start fires, a request for images alone goes to the system photo
 * picker, but only if a visualMedia launcher was passed and the device has the photo picker. The
 * multiple picker does the same for image and video requests, using ImageOnly or VideoOnly. Every
 * other case launches the generic document launcher with the requested types.
 */
@file:JvmName("ContentPickerControlKt")

package com.solvodex.client.content_picker

import android.content.Context
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import com.solvodex.client.rxpm.PresentationModel
import com.solvodex.client.rxpm.bindTo

fun PresentationModel.contentPicker(types: List<ContentType>): ContentPickerControl {
    val contentPicker = ContentPickerControl(types).also { it.attachToParent(this) }
    return contentPicker
}

fun ContentPickerControl.bindTo(context: Context, launcher: ActivityResultLauncher<List<ContentType>>, visualMedia: ActivityResultLauncher<PickVisualMediaRequest>? = null) {

    start.bindTo {
        if (visualMedia != null) {
            // Only a list holding exactly one entry, IMAGE, qualifies here; for example, [IMAGE,
            // VIDEO] goes to the document launcher.
            if (types.size == 1 && types.contains(ContentType.IMAGE)) {
                // If the device has no photo picker, the request falls back to the document
                // launcher with the same types.
                if (ActivityResultContracts.PickVisualMedia.isPhotoPickerAvailable(context)) {
                    visualMedia.launch(
                        PickVisualMediaRequest(
                            ActivityResultContracts.PickVisualMedia.ImageOnly
                        )
                    )
                }
                else {
                    launcher.launch(types)
                }
            }
            else {
                launcher.launch(types)
            }
        }
        else {
            launcher.launch(types)
        }
    }
}

fun PresentationModel.multipleContentPicker(): MultipleContentPickerControl {
    val contentPicker = MultipleContentPickerControl().also { it.attachToParent(this) }
    return contentPicker
}

fun MultipleContentPickerControl.bindTo(context: Context, launcher: ActivityResultLauncher<ContentType>, visualMedia: ActivityResultLauncher<PickVisualMediaRequest>? = null) {
    start.bindTo {
        if (visualMedia != null) {
            // it is the ContentType passed to start. AUDIO and PDF always use the document
            // launcher.
            when (it) {
                ContentType.IMAGE -> {
                    if (ActivityResultContracts.PickVisualMedia.isPhotoPickerAvailable(context))
                        visualMedia.launch(
                            PickVisualMediaRequest(
                                ActivityResultContracts.PickVisualMedia.ImageOnly
                            )
                        )
                    else
                        launcher.launch(it)
                }
                ContentType.VIDEO -> {
                    // This is the same availability check as for images, but the visual media
                    // launcher receives a VideoOnly request.
                    if (ActivityResultContracts.PickVisualMedia.isPhotoPickerAvailable(context))
                        visualMedia.launch(
                            PickVisualMediaRequest(
                                ActivityResultContracts.PickVisualMedia.VideoOnly
                            )
                        )
                    else
                        launcher.launch(it)
                }
                else -> launcher.launch(it)
            }
        }
        else
            launcher.launch(it)
    }
}
