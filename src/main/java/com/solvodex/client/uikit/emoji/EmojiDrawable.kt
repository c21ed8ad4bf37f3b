/*
 * Draws one emoji as text into a square drawable whose intrinsic size is imageSize pixels. The
 * text is passed through EmojiCompat when it has loaded, then laid out once into a StaticLayout
 * that draw reuses on every call. If EmojiCompat is still loading, the raw text is laid out first,
 * and an init callback later rebuilds the layout and invalidates the drawable. The layout field is
 * therefore state shared by construction, that callback and draw.
 */
package com.solvodex.client.uikit.emoji

import android.content.Context
import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.drawable.Drawable
import android.text.Layout
import android.text.Spanned
import android.text.StaticLayout
import android.text.TextPaint
import android.util.TypedValue
import androidx.core.graphics.withSave
import androidx.emoji2.text.EmojiCompat

class EmojiDrawable(
    context: Context,
    private val emojiSize: Float,
    private val imageSize: Int,
    emoji: CharSequence,
) : Drawable() {
    private val textPaint: TextPaint =
        TextPaint(Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG).apply {
            // Converts emojiSize from sp to pixels using the display metrics, so the glyph follows
            // the user's font scale.
            textSize =
                TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_SP,
                    emojiSize,
                    context.resources.displayMetrics
                )
        }

    /**
     * Declared after textPaint because building the layout measures with that paint; it is a var
     * so the EmojiCompat callback can replace it.
     */
    private var layout: StaticLayout = createStaticLayout(processEmojiCompat(emoji), imageSize)

    override fun draw(canvas: Canvas) {
        val x1 = bounds.left.toFloat()
        // Centres the layout vertically: with a bounds height of 100 and a layout height of 60, y1
        // is top plus 20; horizontal centring comes from ALIGN_CENTER across the imageSize width.
        val y1 = bounds.top.toFloat() + (bounds.height() - layout.height) / 2.0f

        // withSave restores the canvas afterwards, so the translation does not leak into later
        // drawing.
        canvas.withSave {
            translate(x1, y1)
            layout.draw(this)
        }
    }

    /**
     * Alpha and colour filter go on textPaint, the paint the layout draws with.
     */
    override fun setAlpha(alpha: Int) {
        textPaint.alpha = alpha
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        textPaint.colorFilter = colorFilter
    }

    /**
     * Reported as translucent because the glyph does not cover all of its bounds.
     */
    override fun getOpacity(): Int = PixelFormat.TRANSLUCENT

    override fun getIntrinsicWidth() = imageSize

    override fun getIntrinsicHeight() = imageSize

    private fun createStaticLayout(
        emojiCharSeq: CharSequence,
        width: Int,
    ): StaticLayout =
        if (emojiCharSeq is Spanned) {
            StaticLayout.Builder
                .obtain(
                    emojiCharSeq,
                    0,
                    emojiCharSeq.length,
                    textPaint,
                    width,
                ).setAlignment(Layout.Alignment.ALIGN_CENTER)
                .setLineSpacing(0f, 1f)
                .setIncludePad(false)
                .build()
        } else {
            // Plain text uses the deprecated constructor with the same settings: multiplier 1,
            // extra spacing 0, no include padding.
            @Suppress("DEPRECATION")
            StaticLayout(
                emojiCharSeq,
                textPaint,
                width,
                Layout.Alignment.ALIGN_CENTER,
                1f,
                0f,
                false,
            )
        }

    private fun processEmojiCompat(emoji: CharSequence): CharSequence =
        if (EmojiCompat.isConfigured()) {
            // Only a successful load yields processed text, and a null result from process falls
            // back to the original text.
            when (EmojiCompat.get().loadState) {
                EmojiCompat.LOAD_STATE_SUCCEEDED -> {
                    EmojiCompat.get().process(emoji) ?: emoji
                }
                // While EmojiCompat is loading or has not started, the raw text is returned now
                // and replaced once initialisation finishes.
                EmojiCompat.LOAD_STATE_LOADING, EmojiCompat.LOAD_STATE_DEFAULT -> {
                    // Re-create the layout once EmojiCompat has finished loading
                    EmojiCompat
                        .get()
                        .registerInitCallback(
                            object : EmojiCompat.InitCallback() {
                                override fun onInitialized() {
                                    EmojiCompat.get().process(emoji)?.let { processedEmojiText ->
                                        layout =
                                            createStaticLayout(
                                                processedEmojiText,
                                                imageSize,
                                            )
                                        // Requests a redraw so the rebuilt layout is shown.
                                        invalidateSelf()
                                    }
                                }

                                // On failure the layout built from the raw text is kept.
                                override fun onFailed(throwable: Throwable?) = Unit
                            },
                        )
                    emoji
                }
                else -> emoji
            }
        } else {
            emoji
        }
}
