package com.solvodex.client.uikit

import android.content.Context
import android.text.Layout
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import kotlin.math.ceil
import kotlin.math.max

/**
 * TextView that shrinks its measured width to the widest line when the text spans several lines.
 * This helps to see and calculate correct width of content that really exists.
 */
class AccurateWidthTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : AppCompatTextView(context, attrs, defStyleAttr) {

    /**
     * With two or more lines, the measured width is trimmed by the gap between the layout width
     * and the widest line. Example: layout 300, widest line 241.3 rounded up to 242, so 58 is
     * removed. Single-line text is left as measured.
     */
    override fun onMeasure(
        widthMeasureSpec: Int,
        heightMeasureSpec: Int,
    ) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        if (layout != null && layout.lineCount >= 2) {
            val currentContentWidth = ceil(getMaxLineWidth(layout)).toInt()
            val currentPaddings = layout.width - currentContentWidth
                setMeasuredDimension(
                    measuredWidth - currentPaddings,
                    measuredHeight
                )
        }
    }

    /**
     * Returns 0 when the layout has no lines.
     */
    private fun getMaxLineWidth(layout: Layout): Float {
        return (0 until layout.lineCount)
            .maxOfOrNull { layout.getLineWidth(it) }
            ?: 0f
    }
}
