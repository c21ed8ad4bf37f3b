/*
 * Paints a filled circle sized to its bounds, an optional ring inside its edge, and one line of
 * text centred in it. The paints take their colours, text size and font from the builder once, at
 * construction. The builder itself is kept, though, so its width, height and border width are read
 * again whenever the drawable is measured or drawn.
 */
package com.solvodex.client.uikit

import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.Typeface
import android.graphics.drawable.Drawable

/**
 * A round drawable with a text in its centre (initials, a pin number), optionally with a border.
 */
class TextDrawable private constructor(
    private val text: String,
    private val color: Int,
    private val config: Builder,
) : Drawable() {

    private val textPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = config.textColor
        textSize = config.fontSize.toFloat()
        textAlign = Paint.Align.CENTER
        config.font?.let { typeface = it }
    }
    private val fillPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = this@TextDrawable.color }
    private val borderPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeWidth = config.borderWidth.toFloat()
        color = config.borderColor
    }

    override fun draw(canvas: Canvas) {
        val bounds = bounds
        // The circle fits the shorter side: bounds of 48 by 40 give a radius of 20.
        val radius = minOf(bounds.width(), bounds.height()) / 2f
        canvas.drawCircle(bounds.exactCenterX(), bounds.exactCenterY(), radius, fillPaint)
        if (config.borderWidth > 0) {
            // A stroke is centred on its path, so pulling the radius in by half the width keeps
            // the ring inside the fill. A width of 4 on a radius of 20 paints from 16 to 20.
            canvas.drawCircle(bounds.exactCenterX(), bounds.exactCenterY(), radius - config.borderWidth / 2f, borderPaint)
        }
        // ascent is negative, so this moves the baseline down by half the glyph height. An ascent
        // of -30 and a descent of 8 put the baseline 11 below the centre.
        val y = bounds.exactCenterY() - (textPaint.descent() + textPaint.ascent()) / 2
        canvas.drawText(text, bounds.exactCenterX(), y, textPaint)
    }

    /**
     * Stays -1, which means no intrinsic size, unless the builder set one.
     */
    override fun getIntrinsicWidth() = config.width

    override fun getIntrinsicHeight() = config.height

    override fun setAlpha(alpha: Int) {
        textPaint.alpha = alpha
        fillPaint.alpha = alpha
        borderPaint.alpha = alpha
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        textPaint.colorFilter = colorFilter
    }

    @Deprecated("Deprecated in Java")
    override fun getOpacity() = PixelFormat.TRANSLUCENT

    /**
     * Reached only through builder(). beginConfig and endConfig return the builder unchanged, and
     * textColor defaults to opaque white.
     */
    class Builder internal constructor() {
        internal var width = -1
        internal var height = -1
        internal var textColor = 0xffffffff.toInt()
        internal var fontSize = -1
        internal var font: Typeface? = null
        internal var borderWidth = 0
        internal var borderColor = 0

        fun beginConfig() = this
        fun endConfig() = this
        fun width(width: Int) = apply { this.width = width }
        fun height(height: Int) = apply { this.height = height }
        fun textColor(color: Int) = apply { textColor = color }
        fun fontSize(size: Int) = apply { fontSize = size }
        fun useFont(font: Typeface?) = apply { this.font = font }
        fun withBorder(width: Int, color: Int) = apply {
            borderWidth = width
            borderColor = color
        }

        fun buildRound(text: String, color: Int): TextDrawable = TextDrawable(text, color, this)
    }

    companion object {
        fun builder() = Builder()
    }
}
