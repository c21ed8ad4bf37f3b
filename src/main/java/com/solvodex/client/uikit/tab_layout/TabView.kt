/*
 * Draws a pill-shaped tab: a horizontal row holding an optional 16dp icon and a caption, always
 * measured 34dp tall, whose background and text colour follow the view's selected state. Both
 * child views are built and added while the fields initialise, which runs before the init block
 * sets the background and padding. setModel keeps the last image, text and selection it was given
 * and pushes each one to the views only when it differs, so binding the same model again does no
 * view work.
 */
package com.solvodex.client.uikit.tab_layout

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView

import com.solvodex.client.R
import com.solvodex.client.uikit.Image
import com.solvodex.client.uikit.Text
import com.solvodex.client.uikit.drawables.ColorStateList
import com.solvodex.client.uikit.drawables.DrawableStateList
import com.solvodex.client.uikit.drawables.RippleDrawable
import com.solvodex.client.uikit.drawables.RoundRectDrawable
import com.solvodex.client.uikit.drawables.StrokeRoundRectDrawable
import com.solvodex.client.uikit.setImageAndVisibility
import com.solvodex.client.uikit.setTextAndVisibility
import com.solvodex.client.utils.getDp

class TabView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : LinearLayout(context, attrs, defStyleAttr) {

    /**
     * Height forced in onMeasure; the corner radius below is half of it, so both ends of the
     * background are full semicircles.
     */
    private val viewHeight = getDp(34)
    private val drawableRadius = getDp(17).toFloat()
    private val imageSize = 16
    private val imageSizeDp = getDp(16)

    /**
     * Built during property initialisation, so the image view is added first and sits before the
     * text in the row; imageSizeDp must be declared above, because addImageView reads it at this
     * point.
     */
    private val imageView: ImageView = addImageView()
    private val textView: TextView = addTextView()

    /**
     * Null means nothing has been bound yet, so the first setModel call applies every value.
     */
    private var lastImage: Image? = null
    private var lastText: Text? = null
    private var lastSelected: Boolean? = null

    init {
        orientation = HORIZONTAL
        clipToPadding = false
        clipChildren = false
        isDuplicateParentStateEnabled = true
        // Unselected: white fill with a 1dp divider-coloured stroke and a blue ripple; selected:
        // blue fill with a white ripple, both with the 17dp radius.
        background = DrawableStateList(
            RippleDrawable(context, R.color.blue,
                StrokeRoundRectDrawable(context, R.color.white, R.color.divider, getDp(1).toFloat(), drawableRadius)
            ),
            selected = RippleDrawable(context, R.color.white,
                RoundRectDrawable(context, R.color.blue, drawableRadius)
            ),
        )
        // Only horizontal padding is set; top and bottom keep their current values, since the
        // height is fixed in onMeasure anyway.
        setPadding(getDp(12), paddingTop, getDp(12), paddingBottom)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Width is measured from the parent's spec as usual, but the height spec is always
        // replaced with exactly 34dp.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(viewHeight, MeasureSpec.EXACTLY))
    }

    fun setModel(image: Image?, text: Text, isSelected: Boolean) {
        // A null image on the first call leaves lastImage null, so a null image is applied again
        // on each call until a non-null one arrives.
        if (lastImage == null || lastImage != image) {
            imageView.setImageAndVisibility(image)
            lastImage = image
        }
        if (lastText == null || lastText != text) {
            textView.setTextAndVisibility(text)
            lastText = text
        }
        if (lastSelected == null || lastSelected != isSelected) {
            // The text view duplicates this view's state, so selecting the tab switches its colour
            // to white along with the blue background.
            setSelected(isSelected)
            lastSelected = isSelected
        }
    }

    private fun addImageView(): ImageView {
        val imageView = AppCompatImageView(context)
        val params = LayoutParams(imageSizeDp, imageSizeDp)
        params.gravity = Gravity.CENTER_VERTICAL
        // 4dp gap between the icon and the text.
        params.marginEnd = getDp(4)
        addView(imageView, params)
        return imageView
    }

    private fun addTextView(): TextView {
        val textView = AppCompatTextView(context)
        textView.setTextAppearance(R.style.Caption)
        // Dark medium text normally, white when selected, so it stays readable on the blue
        // selected background.
        textView.setTextColor(ColorStateList(textView.context, R.color.colorDarkMedium, selected = R.color.white))
        // Drops the extra font padding so the caption centres vertically in the fixed 34dp row.
        textView.includeFontPadding = false
        textView.isDuplicateParentStateEnabled = true
        val params = LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
        params.gravity = Gravity.CENTER_VERTICAL
        addView(textView, params)
        return textView
    }
}
