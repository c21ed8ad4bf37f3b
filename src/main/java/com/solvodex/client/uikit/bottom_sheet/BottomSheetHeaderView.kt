/*
 * Inflates the bottom-sheet header layout into this frame as it is constructed and exposes one
 * child view from it, looked up on first access.
 */
package com.solvodex.client.uikit.bottom_sheet

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import com.solvodex.client.R

class BottomSheetHeaderView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Looked up once on first read and then cached, so it sees the children that the init block
     * has already inflated.
     */
    val headerPickerView: View by lazy { findViewById<View>(R.id.headerPickerView) }

    init {
        inflate(context, R.layout.uikit_layout_bottom_sheet_header, this)
    }
}
