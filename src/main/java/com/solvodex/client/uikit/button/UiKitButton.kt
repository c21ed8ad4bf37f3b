/*
 * Draws a clickable button as a FrameLayout holding one centered text view, with its look chosen
 * by three enums: style, color and text size. The init block reads those enums, the enabled flag
 * and the text from XML attributes into the lastKnown fields, then builds the look from them.
 * Public setters compare incoming values with the cached ones and rebuild only on a change. Both
 * rebuild paths end in setPaddingsInternal, because padding depends on style and text size
 * together.
 */
package com.solvodex.client.uikit.button

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.view.isVisible
import androidx.core.widget.TextViewCompat
import com.solvodex.client.R
import com.solvodex.client.uikit.Text
import com.solvodex.client.uikit.ViewOnTouchAlphaAnimationListener
import com.solvodex.client.uikit.drawables.ColorStateList
import com.solvodex.client.uikit.drawables.DrawableStateList
import com.solvodex.client.uikit.drawables.RippleDrawable
import com.solvodex.client.uikit.drawables.RoundRectDrawable
import com.solvodex.client.uikit.drawables.StrokeRoundRectDrawable
import com.solvodex.client.uikit.setTextAndVisibility
import com.solvodex.client.utils.getDp

class UiKitButton @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    FrameLayout(context, attrs, defStyleAttr) {

    private val textView = AppCompatTextView(context).apply {
        TextViewCompat.setTextAppearance(this, R.style.Legacy_Roboto_Medium)
        textAlignment = View.TEXT_ALIGNMENT_CENTER
        textSize = 14f
        includeFontPadding = false
        // The text view takes its enabled and pressed state from the button, so the text color
        // state list follows changes to isEnabled on the button itself.
        isDuplicateParentStateEnabled = true
    }

    private val radius: Float = 12.getDp().toFloat()
    private val strokeWidth: Float = 1.getDp().toFloat()
    private val commonPadding16 = 16.getDp()
    private val commonPadding10 = 10.getDp()
    private val commonPadding4 = 4.getDp()

    /**
     * These cached values are the input to every internal rebuild and the baseline the public
     * setters compare against; init overwrites the defaults.
     */
    private var lastKnownStyle: Style = Style.PRIMARY
    private var lastKnownTextSize: TextSize = TextSize.REGULAR
    private var lastKnownColor: Color = Color.PRIMARY

    init {
        isFocusable = true
        isClickable = true

        val attributes = context.obtainStyledAttributes(attrs, R.styleable.UiKitButton)

        // Indices into R.styleable.UiKitButton: 0 color, 1 enabled, 2 style, 3 text, 4 textSize
        lastKnownStyle = Style.entries[attributes.getInt(2, 0)]
        // An attribute value outside an enum's range makes entries[...] throw during inflation.
        lastKnownTextSize = TextSize.entries[attributes.getInt(4, 0)]
        lastKnownColor = Color.entries[attributes.getInt(0, 0)]
        isEnabled = attributes.getBoolean(1, true)
        // A missing text attribute gives null, which orEmpty turns into empty Raw text.
        setText(Text.Raw(attributes.getString(3).orEmpty()))

        // The TypedArray must not be read after recycle, so every attribute is read above this
        // line.
        attributes.recycle()

        addView(textView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT).apply {
            gravity = Gravity.CENTER
        })

        // Init calls the internal builders directly, because the setters would skip the work when
        // the new values equal the lastKnown values just assigned.
        setStyleInternal()
        setTextSizeInternal()
    }

    fun setText(text: Text) {
        textView.setTextAndVisibility(text)
    }

    fun setTextSize(textSize: TextSize) {
        if (lastKnownTextSize != textSize) {
            lastKnownTextSize = textSize
            setTextSizeInternal()
        }
    }

    fun setStyle(style: Style, color: Color) {
        if (lastKnownStyle != style || lastKnownColor != color) {
            lastKnownStyle = style
            lastKnownColor = color
            setStyleInternal()
        }
    }

    /**
     * A null model only hides the button and leaves text and enabled state as they were; a
     * non-null model applies both and then shows the button.
     */
    fun setModelAndVisibility(model: ButtonModel?) {
        val wasVisible = isVisible
        val shouldBeVisible = model != null

        model?.let {
            setText(it.text)
            isEnabled = it.enabled
        }

        // Visibility is written only when it actually changes.
        if (shouldBeVisible != wasVisible) {
            isVisible = shouldBeVisible
        }
    }

    private fun setStyleInternal() {
        val backgroundColor = when (lastKnownColor) {
            Color.PRIMARY -> R.color.blue
            Color.ERROR -> R.color.error
        }

        val strokeColor = when (lastKnownColor) {
            Color.PRIMARY -> R.color.divider
            Color.ERROR -> R.color.error
        }

        // Stays null for PRIMARY and SECONDARY, so the call at the end replaces any alpha listener
        // left from an earlier TERTIARY style.
        var onTouchListener: OnTouchListener? = null

        val textColorStateList: ColorStateList
        // TERTIARY never assigns this, so that style draws with no background drawable.
        var backgroundDrawableStates: Drawable? = null
        when (lastKnownStyle) {
            Style.PRIMARY -> {
                textColorStateList = ColorStateList(context, R.color.white, R.color.grey)
                backgroundDrawableStates = DrawableStateList(
                    RippleDrawable(context, R.color.white, RoundRectDrawable(context, backgroundColor, radius)),
                    RoundRectDrawable(context, R.color.color_white_2, radius),
                )
            }

            Style.SECONDARY -> {
                textColorStateList = ColorStateList(context, backgroundColor, R.color.dark_disabled)
                backgroundDrawableStates = DrawableStateList(
                    RippleDrawable(
                        context, backgroundColor, StrokeRoundRectDrawable(
                            context, R.color.white, strokeColor, strokeWidth, radius)),
                    StrokeRoundRectDrawable(
                        context, R.color.white, R.color.dark_disabled, strokeWidth, radius),
                )
            }

            Style.TERTIARY -> {
                textColorStateList = ColorStateList(context, backgroundColor, R.color.dark_disabled)
                // The listener is given the button itself as its only target.
                onTouchListener = ViewOnTouchAlphaAnimationListener(arrayOf(this))
            }
        }

        background = backgroundDrawableStates
        textView.setTextColor(textColorStateList)

        // Padding is rebuilt here because TERTIARY uses different padding from the other styles.
        setPaddingsInternal()

        setOnTouchListener(onTouchListener)
    }

    private fun setTextSizeInternal() {
        when (lastKnownTextSize) {
            TextSize.REGULAR -> textView.textSize = 14f
            TextSize.SMALL -> textView.textSize = 12f
        }

        setPaddingsInternal()
    }

    /**
     * Worked cases: PRIMARY or SECONDARY always get 16 dp start and end with 10 dp top and bottom
     * at either text size, while TERTIARY with SMALL gets 0 start and end with 4 dp top and
     * bottom.
     */
    private fun setPaddingsInternal() {
        var startAndEndPadding = commonPadding16
        var topAndBottomPadding = commonPadding10

        when (lastKnownStyle) {
            Style.PRIMARY, Style.SECONDARY -> {
                // nothing to do
            }

            Style.TERTIARY -> {
                startAndEndPadding = 0

                when (lastKnownTextSize) {
                    TextSize.REGULAR -> topAndBottomPadding = commonPadding10
                    TextSize.SMALL -> topAndBottomPadding = commonPadding4
                }
            }
        }

        // Padding goes on the text view rather than the frame, so the background drawable still
        // fills the whole button.
        textView.setPadding(startAndEndPadding, topAndBottomPadding, startAndEndPadding, topAndBottomPadding)
    }

    enum class Style {
        PRIMARY,
        SECONDARY,
        TERTIARY,
    }

    enum class TextSize {
        REGULAR,
        SMALL,
    }

    enum class Color {
        PRIMARY,
        ERROR,
    }
}
