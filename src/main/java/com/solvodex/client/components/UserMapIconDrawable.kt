/*
 * Draws a map marker as a filled, translucent circle with a solid outline, sized and colored by
 * the given icon type. Both paints share the resolved color, and the alpha and color filter
 * setters update both paints together.
 */
package com.solvodex.client.components

import android.content.Context
import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.drawable.Drawable

import androidx.core.content.ContextCompat

class UserMapIconDrawable(val context: Context,
                          val iconType: UserMapIconType) : Drawable() {
    private val paintColor = ContextCompat.getColor(context, iconType.color)

    private val circleFillPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = paintColor
        style = Paint.Style.FILL
        // 170 of 255 leaves the fill about two-thirds opaque, so the map shows through.
        alpha = 170
    }

    private val circleStrokePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = paintColor
        style = Paint.Style.STROKE
    }

    /**
     * Width and height are both the type's size, so the drawable is always square.
     */
    val iHeight = iconType.size
    val iWidth = iconType.size

    override fun getIntrinsicHeight() = iHeight

    override fun getIntrinsicWidth() = iWidth

    override fun draw(canvas: Canvas) {
        // For size 50, both circles are centered at (25, 25) with radius 25, filling the intrinsic
        // bounds.
        canvas.drawCircle(iWidth / 2f, iHeight / 2f, iWidth / 2f, circleFillPaint)
        // The outline is drawn after the fill, so it sits on top. With no stroke width set,
        // Android draws it as a hairline.
        canvas.drawCircle(iWidth / 2f, iHeight / 2f, iWidth / 2f, circleStrokePaint)
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        circleFillPaint.colorFilter = colorFilter
        circleStrokePaint.colorFilter = colorFilter
    }

    /**
     * This replaces the fill's initial 170 alpha, so the fill and outline end up equally opaque.
     */
    override fun setAlpha(alpha: Int) {
        circleFillPaint.alpha = alpha
        circleStrokePaint.alpha = alpha
    }

    override fun getOpacity() = PixelFormat.TRANSLUCENT
}
