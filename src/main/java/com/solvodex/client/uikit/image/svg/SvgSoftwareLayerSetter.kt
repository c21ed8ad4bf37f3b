package com.solvodex.client.uikit.image.svg

import android.graphics.drawable.PictureDrawable
import android.view.View
import android.widget.ImageView
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.ImageViewTarget
import com.bumptech.glide.request.target.Target

/**
 * Pictures can't be drawn on a hardware layer, so the image view is switched to a software layer
 * while it shows an SVG, and back when loading fails.
 */
class SvgSoftwareLayerSetter : RequestListener<PictureDrawable> {

    override fun onLoadFailed(
        e: GlideException?,
        model: Any?,
        target: Target<PictureDrawable>,
        isFirstResource: Boolean,
    ): Boolean {
        target.imageView()?.setLayerType(View.LAYER_TYPE_NONE, null)
        // false lets Glide go on with its usual handling of the failure, such as showing the error
        // drawable.
        return false
    }

    override fun onResourceReady(
        resource: PictureDrawable,
        model: Any,
        target: Target<PictureDrawable>?,
        dataSource: DataSource,
        isFirstResource: Boolean,
    ): Boolean {
        // Only an ImageViewTarget has a view to switch; for any other target nothing changes.
        target?.imageView()?.setLayerType(View.LAYER_TYPE_SOFTWARE, null)
        return false
    }

    private fun Target<PictureDrawable>.imageView(): ImageView? = (this as? ImageViewTarget<*>)?.view
}
