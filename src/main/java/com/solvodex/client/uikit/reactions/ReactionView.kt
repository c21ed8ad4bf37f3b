/*
 * Draws one reaction as a horizontal chip: an emoji image followed by a count, over a rounded
 * stroked background that has a separate selected look. setReaction takes a ReactionModel and
 * compares each field with the lastEmoji, lastCount and lastSelected cache, so only changed parts
 * reach the child views. onMeasure fixes the height at 24dp whatever the parent asks, and touches
 * run a scale animation on the chip itself.
 */
package com.solvodex.client.uikit.reactions

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView

import com.solvodex.client.R
import com.solvodex.client.uikit.Text
import com.solvodex.client.uikit.ViewOnTouchScaleAnimationListener
import com.solvodex.client.uikit.drawables.DrawableStateList
import com.solvodex.client.uikit.drawables.StrokeRoundRectDrawable
import com.solvodex.client.uikit.emoji.Emoji
import com.solvodex.client.uikit.image.EmojiImage
import com.solvodex.client.uikit.setImageAndVisibility
import com.solvodex.client.uikit.setTextAndVisibility
import com.solvodex.client.utils.getDp

class ReactionView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    /**
     * Pixel height that onMeasure applies to every measure pass.
     */
    private val viewHeight = getDp(24)

    private val strokeWidth = getDp(1).toFloat()

    private val drawableRadius = getDp(12).toFloat()

    /**
     * Passed unconverted to EmojiImage; the on-screen box uses the dp-converted imageSizeDp
     * instead.
     */
    private val imageSize = 16

    private val imageSizeDp = getDp(imageSize)

    private val imageView: ImageView

    private val countView: TextView

    /**
     * Starts non-null so that a first reaction whose emoji is null still counts as a change and
     * clears the image.
     */
    private var lastEmoji: Emoji? = Emoji("")

    private var lastCount: Text = Text.EMPTY

    /**
     * Matches the default isSelected of a new view, so a first unselected reaction skips the
     * update.
     */
    private var lastSelected: Boolean = false

    init {
        orientation = HORIZONTAL
        clipToPadding = false
        clipChildren = false

        imageView = addImageView()
        countView = addCountView()
        // The radius of 12dp is half the 24dp height, so the ends are fully round; setReaction
        // switches between the two drawables only through isSelected.
        background = DrawableStateList(
            drawable = StrokeRoundRectDrawable(
                context,
                fillColor = R.color.color_white_2,
                strokeColor = R.color.divider,
                strokeWidth,
                drawableRadius
            ),
            selected = StrokeRoundRectDrawable(
                context,
                fillColor = R.color.blue_50,
                strokeColor = R.color.blue,
                strokeWidth, drawableRadius
            )
        )

        // Keeps whatever vertical padding is set and puts 8dp on each side.
        setPadding(
            getDp(8),
            paddingTop,
            getDp(8),
            paddingBottom
        )

        // The array names this chip as the view the listener scales on touch.
        setOnTouchListener(ViewOnTouchScaleAnimationListener(arrayOf<View>(this)))
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Width follows the parent's spec, but height is always EXACTLY viewHeight, so
        // wrap_content or match_parent on the height has no effect.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(viewHeight, MeasureSpec.EXACTLY))
    }

    /**
     * Rebinding the same model does no view work; a null emoji passes null to
     * setImageAndVisibility instead of building an EmojiImage.
     */
    fun setReaction(reaction: ReactionModel) {
        if (lastEmoji != reaction.emoji) {
            imageView.setImageAndVisibility(reaction.emoji?.let { EmojiImage(it, imageSize, imageSize) })
            lastEmoji = reaction.emoji
        }
        if (lastCount != reaction.count) {
            countView.setTextAndVisibility(reaction.count)
            lastCount = reaction.count
        }
        if (lastSelected != reaction.isSelected) {
            // Setting isSelected is what swaps the background to its selected drawable.
            isSelected = reaction.isSelected
            lastSelected = reaction.isSelected
        }
    }

    private fun addImageView(): ImageView {
        val imageView = AppCompatImageView(context)
        addView(
            imageView,
            LinearLayout.LayoutParams(imageSizeDp, imageSizeDp).apply {
                gravity = Gravity.CENTER_VERTICAL
                // Leaves a 4dp gap between the emoji and the count text.
                marginEnd = getDp(4)
            }
        )
        return imageView
    }

    private fun addCountView(): TextView {
        val textView = AppCompatTextView(context)
        textView.setTextAppearance(R.style.SubTitle1)
        // Drops the font's extra top and bottom padding so the text sits tighter inside the fixed
        // height.
        textView.includeFontPadding = false
        addView(
            textView,
            LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT).apply {
                gravity = Gravity.CENTER_VERTICAL
            }
        )
        return textView
    }
}
