package com.solvodex.client.content_picker

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.activity.result.contract.ActivityResultContract
import androidx.activity.result.contract.ActivityResultContract.SynchronousResult

/**
 * A contract for picking a single document of the given content types via [Intent.ACTION_OPEN_DOCUMENT].
 */
class GetContent : ActivityResultContract<List<ContentType>, Uri?>() {
    /**
     * Returns an intent for the generic system activity that handles given inputs.
     */
    override fun createIntent(context: Context, input: List<ContentType>): Intent {
         val mime = input.joinToString(separator = "|") { it.value }
         val mimes = input.map { it.value }.toTypedArray()
        return Intent(Intent.ACTION_OPEN_DOCUMENT)
            .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            .addCategory(Intent.CATEGORY_OPENABLE)
            .setType(mime)
            .putExtra(Intent.EXTRA_MIME_TYPES, mimes)
            .putExtra(Intent.EXTRA_ALLOW_MULTIPLE, false)
    }

    /**
     * Returns the picked document's [Uri], or null when the result is not
     * [Activity.RESULT_OK] or carries no data.
     */
    override fun parseResult(resultCode: Int, intent: Intent?): Uri? {
        return if(resultCode != Activity.RESULT_OK) null else intent?.data
    }

    /**
     * Returning null means a result is never produced without starting the activity.
     */
    override fun getSynchronousResult(
        context: Context,
        input: List<ContentType>
    ): SynchronousResult<Uri?>? {
        return null
    }
}
