package com.solvodex.client.content_picker

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.activity.result.contract.ActivityResultContract
import androidx.activity.result.contract.ActivityResultContract.SynchronousResult

/**
 * A contract for picking one or more documents of a single content type via
 * Intent.ACTION_OPEN_DOCUMENT.
 */
class GetContentMultiple : ActivityResultContract<ContentType, List<Uri>>() {
    /**
     * Returns an intent for the generic system activity that handles given inputs.
     */
    override fun createIntent(context: Context, input: ContentType): Intent {
        val mime = input.value
        return Intent(Intent.ACTION_OPEN_DOCUMENT)
            .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            .addCategory(Intent.CATEGORY_OPENABLE)
            .setType(mime)
            .putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true)
    }

    /**
     * Returns the picked documents' [Uri]s: the single data [Uri] if present, otherwise at most
     * the first 10 items of the clip data. Empty when the result is not [Activity.RESULT_OK]
     * or carries nothing.
     */
    override fun parseResult(resultCode: Int, intent: Intent?): List<Uri> {
        return if (resultCode != Activity.RESULT_OK) emptyList() else {
            val uri = intent?.data
            // A single pick arrives in data; a multiple pick arrives in clipData instead.
            if (uri != null) {
                listOf(uri)
            }
            else {
                val clipData = intent?.clipData
                if (clipData != null) {
                    val uris = mutableListOf<Uri>()
                    // Caps the result at 10 Uris, so 15 picked items give the first 10.
                    val limit = minOf(clipData.itemCount, 10)
                    for (i in 0 until limit) {
                        uris += clipData.getItemAt(i).uri
                    }
                    uris
                }
                else {
                    emptyList()
                }
            }
        }
    }

    /**
     * Returning null means a result is never produced without starting the activity.
     */
    override fun getSynchronousResult(
        context: Context,
        input: ContentType
    ): SynchronousResult<List<Uri>>? {
        return null
    }
}
