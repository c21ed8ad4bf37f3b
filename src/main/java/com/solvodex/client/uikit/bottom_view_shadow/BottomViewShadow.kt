/*
 * Stacks one full-width child view, 8.getDp() tall and painted with the uikit_bottom_view_shadow
 * drawable, inside a vertical LinearLayout; there is no state or behaviour beyond construction.
 */
package com.solvodex.client.uikit.bottom_view_shadow

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import com.solvodex.client.R
import com.solvodex.client.utils.getDp

class BottomViewShadow @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    LinearLayout(context, attrs, defStyleAttr) {

    init {
        orientation = VERTICAL
        addView(View(context).apply {
            layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, 8.getDp())
            setBackgroundResource(R.drawable.uikit_bottom_view_shadow)
        })
    }
}
