/*
 * A rounded tab that centers an all-caps label and takes its background and text color from one of
 * three styles. The style is read from the UiKitTab styleable at inflation and can be replaced
 * later with setStyle. Either way, setStyleInternal rebuilds a text color state list and a
 * two-drawable background state list for the current style.
 */
package com.solvodex.client.uikit.tab

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.FrameLayout

import androidx.appcompat.widget.AppCompatTextView
import androidx.core.widget.TextViewCompat

import com.solvodex.client.R
import com.solvodex.client.uikit.Text
import com.solvodex.client.uikit.drawables.ColorStateList
import com.solvodex.client.uikit.drawables.DrawableStateList
import com.solvodex.client.uikit.drawables.RippleDrawable
import com.solvodex.client.uikit.drawables.RoundRectDrawable
import com.solvodex.client.uikit.drawables.StrokeRoundRectDrawable
import com.solvodex.client.uikit.setTextAndVisibility
import com.solvodex.client.utils.dp

class UiKitTab @JvmOverloads constructor(
	context: Context,
	attrs: AttributeSet? = null,
	defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

	/**
	 * Order matters: the integer read from XML in init indexes entries, so 0 is ACTIVE, 1
	 * ACTIVE_NOT_CLICKABLE and 2 BUTTON.
	 */
	enum class Style {
		ACTIVE,
		ACTIVE_NOT_CLICKABLE,
		BUTTON,
	}

	private val radius = 8.dp.toFloat()
	private val strokeWidth = 1.dp.toFloat()
	private val commonPadding12 = 12.dp
	private val commonPadding8 = 8.dp

	private val textView = AppCompatTextView(context).apply {
		TextViewCompat.setTextAppearance(this, R.style.Roboto_SemiBold)
		textAlignment = TEXT_ALIGNMENT_CENTER
		textSize = 12f
		includeFontPadding = false
		// The label takes its drawable state, such as pressed, from the tab itself, so its color
		// state list follows the tab rather than the text view.
		isDuplicateParentStateEnabled = true
		isAllCaps = true
	}

	private var lastKnownStyle: Style = Style.BUTTON

	init {
		isFocusable = true
		isClickable = true

		val typedArray = context.obtainStyledAttributes(attrs, R.styleable.UiKitTab)
		// first attribute of the UiKitTab styleable: the tab style
		lastKnownStyle = Style.entries[typedArray.getInt(0, 0)]
		typedArray.recycle()

		addView(
			textView,
			LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT).apply {
				gravity = Gravity.CENTER
			}
		)
		textView.setPadding(
			commonPadding12,
			commonPadding8,
			commonPadding12,
			commonPadding8,
		)

		// Called directly because the style is already stored, and setStyle skips a value equal to
		// the stored one.
		setStyleInternal()
	}

	fun setText(text: Text) {
		textView.setTextAndVisibility(text)
	}

	fun setStyle(style: Style) {
		if (lastKnownStyle != style) {
			lastKnownStyle = style
			setStyleInternal()
		}
	}

	/**
	 * All three branches share the same text colors and the same light_background_disabled second
	 * drawable. They differ only in the first drawable: ACTIVE draws a ripple over a light blue
	 * fill, ACTIVE_NOT_CLICKABLE draws the same fill without a ripple, and BUTTON draws a ripple
	 * over a white fill with a 1dp primary outline.
	 */
	private fun setStyleInternal() {
		when (lastKnownStyle) {
			Style.ACTIVE -> {
				val textColor = ColorStateList(
					context,
					R.color.colorPrimary,
					R.color.dark_medium
				)
				val activeDrawable = RippleDrawable(
					context,
					R.color.colorPrimary,
					RoundRectDrawable(
						context,
						R.color.light_blue,
						radius
					)
				)
				val inactiveDrawable = RoundRectDrawable(
					context,
					R.color.light_background_disabled,
					radius
				)
				background = DrawableStateList(
					activeDrawable,
					inactiveDrawable
				)
				textView.setTextColor(textColor)
			}
			// The clickability set in init stays as it is; only the ripple is dropped from the
			// background.
			Style.ACTIVE_NOT_CLICKABLE -> {
				val textColor = ColorStateList(
					context,
					R.color.colorPrimary,
					R.color.dark_medium
				)
				val activeDrawable = RoundRectDrawable(
					context,
					R.color.light_blue,
					radius
				)
				val inactiveDrawable = RoundRectDrawable(
					context,
					R.color.light_background_disabled,
					radius
				)
				background = DrawableStateList(
					activeDrawable,
					inactiveDrawable
				)
				textView.setTextColor(textColor)
			}
			Style.BUTTON -> {
				val textColor = ColorStateList(
					context,
					R.color.colorPrimary,
					R.color.dark_medium
				)
				val activeDrawable = RippleDrawable(
					context,
					R.color.colorPrimary,
					StrokeRoundRectDrawable(
						context,
						R.color.white,
						R.color.colorPrimary,
						strokeWidth,
						radius
					)
				)
				val inactiveDrawable = RoundRectDrawable(
					context,
					R.color.light_background_disabled,
					radius
				)
				background = DrawableStateList(
					activeDrawable,
					inactiveDrawable
				)
				textView.setTextColor(textColor)
			}
		}
	}
}
