// Stand-in for PhotoView (com.github.chrisbanes.photoview, not served here): an image view with the zoom
// limits and the tap listener that ImageFullDelegate calls; a tap reports where it fell, as a share of the view's size.
package com.github.chrisbanes.photoview

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import androidx.appcompat.widget.AppCompatImageView

class PhotoView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : AppCompatImageView(context, attrs) {

    var minimumScale = 1f
    var mediumScale = 1.75f
    var maximumScale = 3f

    private var viewTapListener: OnViewTapListener? = null

    fun setOnViewTapListener(listener: OnViewTapListener?) {
        viewTapListener = listener
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (event.actionMasked == MotionEvent.ACTION_UP) {
            // Fractions of the view's size; the library passes pixels here.
            viewTapListener?.onViewTap(this, event.x / width.coerceAtLeast(1), event.y / height.coerceAtLeast(1))
            performClick()
        }
        return true
    }
}

fun interface OnViewTapListener {
    fun onViewTap(view: View, x: Float, y: Float)
}
